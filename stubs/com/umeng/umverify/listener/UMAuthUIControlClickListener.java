// Stand-in for the Umeng one-click verification SDK (com.umeng.umverify), which is not rebuilt.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
