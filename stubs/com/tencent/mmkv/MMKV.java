// Stand-in for MMKV (com.tencent.mmkv), a native-only key-value store: the members the app calls, kept in
// SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.AppContextHolder;

public class MMKV {
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Unlike the library, which throws until MMKV.initialize has run, this needs only
     * AppContextHolder.init to have run first.
     */
    public static MMKV defaultMMKV() {
        return new MMKV(AppContextHolder.getContext().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public String decodeString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }
}
