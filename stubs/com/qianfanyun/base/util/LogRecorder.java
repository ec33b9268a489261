// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: appends lines to a log file in the log directory.
package com.qianfanyun.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import config.AppConstants;

public class LogRecorder {
    private static final LogRecorder instance = new LogRecorder();

    public static LogRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String line) {
        File dir = new File(AppConstants.LOG_DIR);
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "record_" + day + ".txt"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()) + " " + line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
