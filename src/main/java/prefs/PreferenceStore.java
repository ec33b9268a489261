/*
 * Wraps one private SharedPreferences file, app_prefs, behind a process-wide singleton, with typed
 * get and put pairs for strings, booleans, ints and string sets. Each call looks the preferences
 * up again through AppContextHolder, so that holder must have a context before first use. Writes
 * use apply, which updates the in-memory values at once and saves to disk in the background.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地存储：the app's SharedPreferences
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    /** A copy of the stored set, so callers may change it. */
    public HashSet<String> getStringSet(String key, HashSet<String> defValue) {
        // Reads with a null default so that a missing key returns the caller's own defValue object
        // uncopied, while a stored set is copied.
        Set<String> set = preferences().getStringSet(key, null);
        return set == null ? defValue : new HashSet<>(set);
    }

    public void putStringSet(String key, Set<String> value) {
        preferences().edit().putStringSet(key, value).apply();
    }
}
