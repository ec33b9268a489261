// Stand-in for the maker's analytics library (com.qianfanyidong.bury_point), which no registry serves: an analytics
// service is not rebuilt, so clicks are only logged.
package com.qianfanyidong.bury_point;

import android.util.Log;

public class BuryPointManager {
    private static final BuryPointManager instance = new BuryPointManager();

    public static BuryPointManager getInstance() {
        return instance;
    }

    public void toutiaoClick(String id, String serviceMessageId) {
        Log.i("BuryPoint", "click " + id + " " + serviceMessageId);
    }
}
