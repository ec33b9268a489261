// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: appends entries to a log
// file in the log folder.
package com.qianfanyun.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import config.AppConstants;

public class FileLogger {
    private static final FileLogger instance = new FileLogger();

    public static FileLogger getInstance() {
        return instance;
    }

    public synchronized void write(String text) {
        File file = new File(AppConstants.LOG_DIR, "file_logger.txt");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
