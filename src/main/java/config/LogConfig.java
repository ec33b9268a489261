/*
 * Holds the tag string used for the HTTP log.
 */
package config;

public class LogConfig {
    public static class Tag {
        public static final String TAG = "http_log";
    }
}
