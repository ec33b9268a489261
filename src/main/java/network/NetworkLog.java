package network;

import android.util.Log;

/**
 * Logs request and response bodies.
 */
public class NetworkLog {
    private static final String TAG = "NetworkLog";

    public static void log(String text) {
        // Prefixing "" turns a null text into "null" before it is passed to Log.
        Log.d(TAG, "" + text);
    }
}
