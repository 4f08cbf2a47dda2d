// Stand-in for the server's log file settings (com.bea.logging), which are not in this repository:
// the file, the size at which it rotates and how many rotated files are kept.
package com.bea.logging;

import java.io.File;

public class LogFileConfig {

    private final File logFile;
    private final long rotationSize;
    private final int fileCount;

    public LogFileConfig(File logFile, long rotationSize, int fileCount) {
        this.logFile = logFile;
        this.rotationSize = rotationSize;
        this.fileCount = fileCount;
    }

    public File getLogFile() {
        return logFile;
    }

    public long getRotationSize() {
        return rotationSize;
    }

    public int getFileCount() {
        return fileCount;
    }
}
