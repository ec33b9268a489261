// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves: an upload's outcome.
package com.qiniu.android.http;

import org.json.JSONObject;

public class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
