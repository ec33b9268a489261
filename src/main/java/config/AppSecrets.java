package config;

import android.provider.Settings;

import com.wangjing.utilslibrary.AppContextHolder;

/**
 * The device key the requests carry (hashed).
 */
public class AppSecrets {

    public static String getKey() {
        // String concatenation turns a null ANDROID_ID into the text "null", so this never returns
        // null.
        return "" + Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
