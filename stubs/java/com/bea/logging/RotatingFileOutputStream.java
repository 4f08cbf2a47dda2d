// Stand-in for the server's rotating log file stream (com.bea.logging), which is not in this
// repository. It appends to the configured file; once the file reaches the rotation size it is renamed
// to NAME00001, NAME00002, ... (the oldest beyond the file count is deleted) and a new file is begun.
package com.bea.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RotatingFileOutputStream extends OutputStream {

    private final LogFileConfig config;
    private FileOutputStream out;
    private long written;
    private int rotations;
    private Object rotationMonitor = this;

    public RotatingFileOutputStream(LogFileConfig config) throws IOException {
        this.config = config;
        File dir = config.getLogFile().getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        open();
    }

    private void open() throws IOException {
        out = new FileOutputStream(config.getLogFile(), true);
        written = config.getLogFile().length();
    }

    /** Writers into this stream synchronize on the monitor; rotation holds it too. */
    public void setRotationMonitor(Object monitor) {
        rotationMonitor = monitor;
    }

    public synchronized boolean isStreamOpened() {
        return out != null;
    }

    public synchronized void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    public synchronized void write(byte[] b, int off, int len) throws IOException {
        if (out == null) {
            throw new IOException("Log file stream is closed");
        }
        out.write(b, off, len);
        written += len;
        if (config.getRotationSize() > 0 && written >= config.getRotationSize()) {
            synchronized (rotationMonitor) {
                rotate();
            }
        }
    }

    /** Closes the current file, renames it to the next numbered name and opens a new file. */
    public synchronized void rotate() throws IOException {
        out.close();
        File file = config.getLogFile();
        rotations++;
        file.renameTo(numbered(rotations));
        int keep = config.getFileCount();
        if (keep > 0 && rotations > keep) {
            numbered(rotations - keep).delete();
        }
        open();
    }

    public File numbered(int n) {
        return new File(config.getLogFile().getPath() + String.format("%05d", n));
    }

    public synchronized void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }

    public synchronized void close() throws IOException {
        if (out != null) {
            out.close();
            out = null;
        }
    }
}
