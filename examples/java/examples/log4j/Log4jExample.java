package examples.log4j;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

import com.bea.logging.LogBufferHandler;

import weblogic.logging.log4j.WLLog4jLevel;
import weblogic.logging.log4j.WLLog4jLogEvent;
import weblogic.logging.log4j.WLLog4jLogFilter;
import weblogic.logging.log4j.WLLog4jLogger;
import weblogic.logging.log4j.WLLog4jMemoryBufferAppender;
import weblogic.logging.log4j.WLLog4jRotatingFileAppender;
import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;

/**
 * Plays the server's logging part: builds the project's rotating file appender, memory buffer
 * appender with its log filter, and server logger from a log configuration, logs the events of an
 * input file through real log4j, then shows the log files, the buffer and an externalized event.
 * Usage: Log4jExample EVENTS.txt LOG_DIR
 */
public class Log4jExample {

    /** The server's log configuration: file, rotation size in KB and rotated files kept. */
    public static class Log implements LogMBean {
        final String path;
        final int minSizeKB;
        final int count;
        OutputStream out;

        public Log(String path, int minSizeKB, int count) {
            this.path = path;
            this.minSizeKB = minSizeKB;
            this.count = count;
        }

        public String computeLogFilePath() { return path; }
        public int getFileMinSize() { return minSizeKB; }
        public int getFileCount() { return count; }
        public void setOutputStream(OutputStream out) { this.out = out; }
    }

    /** The server's log filter configuration. */
    public static class Filter implements LogFilterMBean {
        final int severity;
        final String[] subsystems;

        public Filter(int severity, String... subsystems) {
            this.severity = severity;
            this.subsystems = subsystems;
        }

        public int getSeverityLevel() { return severity; }
        public String[] getSubsystemNames() { return subsystems; }
    }

    /** How the server makes its loggers. */
    public static final LoggerFactory FACTORY = new LoggerFactory() {
        public Logger makeNewLoggerInstance(String name) {
            return new WLLog4jLogger(name);
        }
    };

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Log4jExample EVENTS.txt LOG_DIR");
            System.exit(2);
        }
        File dir = new File(args[1]);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            if (f.getName().startsWith("server.log")) f.delete();
        }
        System.setProperty("server.name", "exampleServer");

        Log log = new Log(new File(dir, "server.log").getPath(), 1, 2);
        WLLog4jRotatingFileAppender file = new WLLog4jRotatingFileAppender(log);
        LogBufferHandler buffer = new LogBufferHandler(50);
        WLLog4jMemoryBufferAppender memory = new WLLog4jMemoryBufferAppender(log, buffer);
        // The buffer keeps warnings and worse (severity flags 1..16).
        memory.addFilter(new WLLog4jLogFilter(log, "ServerLog", new Filter(16)));

        Logger root = Logger.getRootLogger();
        root.setLevel(Level.ALL);
        root.addAppender(file);
        root.addAppender(memory);
        Logger server = Logger.getLogger(WLLog4jLogger.SERVER_LOGGER_NAME, FACTORY);
        System.out.println("server logger: " + server.getClass().getName() + ", file appender: " + file);

        int n = 0;
        BufferedReader in = new BufferedReader(new FileReader(args[0]));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().length() == 0 || line.startsWith("#")) continue;
            String[] f = line.trim().split("\\s+", 3);
            if (f.length < 3) {
                System.out.println("skipped (not LEVEL LOGGER MESSAGE): " + line);
                continue;
            }
            Level level = WLLog4jLevel.toLevel(f[0]);
            Logger logger = f[1].equals("server") ? server : Logger.getLogger(f[1]);
            Throwable th = level.isGreaterOrEqual(Level.ERROR) ? new IllegalStateException(f[2]) : null;
            logger.log(level, f[2], th);
            n++;
        }
        in.close();
        System.out.println("logged " + n + " events");

        System.out.println();
        System.out.println("log files in " + dir + " (rotated at " + log.getFileMinSize() + " KB, "
                + log.getFileCount() + " kept):");
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            System.out.println("  " + f.getName() + ": " + f.length() + " bytes, "
                    + Files.readAllLines(f.toPath()).stream().filter(l -> l.startsWith("####")).count() + " records");
        }
        System.out.println("current server.log:");
        for (String l : Files.readAllLines(new File(dir, "server.log").toPath())) {
            if (l.startsWith("####")) System.out.println("  " + l);
        }

        System.out.println();
        System.out.println("buffered events (filter " + memory.getFilter() + "):");
        for (Object o : buffer.getBufferedLogObjects()) {
            WLLog4jLogEvent e = (WLLog4jLogEvent) o;
            System.out.println("  severity " + e.getSeverity() + " " + WLLog4jLevel.getLevel(e.getSeverity())
                    + " [" + e.getSubsystem() + "] " + e.getLogMessage());
        }

        WLLog4jLogEvent first = null;
        for (Object o : buffer.getBufferedLogObjects()) {
            if (first == null && ((WLLog4jLogEvent) o).getThrowableWrapper() != null) first = (WLLog4jLogEvent) o;
        }
        if (first == null) {
            System.out.println();
            System.out.println("no buffered event with a throwable to externalize");
            file.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(first);
        out.close();
        WLLog4jLogEvent back = (WLLog4jLogEvent) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        System.out.println();
        System.out.println("externalized first buffered event with a throwable (" + bytes.size() + " bytes) read back: severity "
                + back.getSeverity() + ", server " + back.getServerName() + ", thread " + back.getThreadName()
                + ", message \"" + back.getLogMessage() + "\", throwable " + back.getThrowableWrapper().getThrowable());
        file.close();
    }
}
