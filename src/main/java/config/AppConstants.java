package config;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** Scheme of the app's own links: scheme://host?k=v */
    public static final String scheme = "hq0564lt";
    public static final String USER_AGENT_SUFFIX = "hq0564lt";
}
