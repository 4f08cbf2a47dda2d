package weblogic.logging.log4j;

import com.bea.logging.RotatingFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogFileConfigUtil;
import weblogic.management.configuration.LogMBean;

/**
   Appends log events to a rotating log file.
*/
public class WLLog4jRotatingFileAppender extends WriterAppender {

    private final LogMBean logConfig;
    private RotatingFileOutputStream rotatingFileOutputStream;

    /**
     * The layout is set before the writer is created. The same stream is registered with the log
     * configuration, and this appender becomes its rotation monitor.
     */
    public WLLog4jRotatingFileAppender(LogMBean log) throws IOException {
        logConfig = log;
        this.name = "WLLog4jRotatingFileAppender";
        setLayout(new LogFileLayout(log));
        rotatingFileOutputStream =
                new RotatingFileOutputStream(LogFileConfigUtil.getLogFileConfig(log));
        rotatingFileOutputStream.setRotationMonitor(this);
        setWriter(new OutputStreamWriter(rotatingFileOutputStream));
        log.setOutputStream(rotatingFileOutputStream);
    }

    public boolean requiresLayout() {
        return true;
    }

    /**
     * Writes the normalized event through {@link WriterAppender#append} while the
     * rotating stream is open.
     */
    public synchronized void append(LoggingEvent log4jEvent) {
        // Serialized with other synchronized calls on this appender. Events that arrive while the
        // stream is not open are dropped without error.
        if (rotatingFileOutputStream.isStreamOpened()) {
            super.append(WLLog4jLogEvent.normalizeLoggingEvent(log4jEvent));
        }
    }

    /**
        Get the underlying RotatingFileOutputStream
    */
    public RotatingFileOutputStream getRotatingFileOutputStream() {
        return rotatingFileOutputStream;
    }

    /**
     * Returns the canonical path of the current log file, or the configured
     * path if it cannot be resolved.
     */
    public String toString() {
        // getCanonicalPath can throw, so the raw configured path is returned instead.
        try {
            return getCurrentLogFile().getCanonicalPath();
        } catch (IOException e) {
            return logConfig.computeLogFilePath();
        }
    }

    private File getCurrentLogFile() {
        return new File(logConfig.computeLogFilePath());
    }
}
