package config;

import android.content.res.Resources;
import android.os.Environment;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** Scheme of the app's own links: scheme://host?k=v */
    public static final String scheme = "hq0564lt";
    public static final String USER_AGENT_SUFFIX = "hq0564lt";
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) " + USER_AGENT_SUFFIX;
    public static final String VERSION = "1.0.0";
    /** The site this app build serves. */
    public static final String SITE_ID = "1";
    /**
     * The site version follows VERSION, so changing VERSION changes both.
     */
    public static final String SITE_VERSION = VERSION;
    public static final int SITE_VERSION_CODE = 1;
    public static final String appName = "论坛";
    public static final String notificationChannelId = "message";
    /**
     * Read once at class load from the system metrics, so later rotation or resizing leaves these
     * values unchanged.
     */
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** The app's folder on external storage, and the folders in it (each ends with "/"). */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + scheme + "/";
    /**
     * log and log_zip are separate folders side by side under BASE_PATH.
     */
    public static final String LOG_DIR = BASE_PATH + "log/";
    public static final String LOG_ZIP_DIR = BASE_PATH + "log_zip/";
    public static final String VIDEO_DIR = BASE_PATH + "video/";
}
