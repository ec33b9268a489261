// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: records API calls through LogRecorder.
package com.qianfanyun.base.util;

public class ApiLogger {
    private static final ApiLogger instance = new ApiLogger();

    public static ApiLogger getInstance() {
        return instance;
    }

    public void logInfo(String request, String response, String url, String title, String message) {
        LogRecorder.getInstance().record(title + " " + url + "\n" + request + response + "\n" + message);
    }

    public void logError(String request, int code, String url, String response, String title, String message) {
        LogRecorder.getInstance().record(title + " " + code + " " + url + "\n" + request + response + "\n" + message);
    }
}
