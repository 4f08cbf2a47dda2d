package weblogic.logging.log4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bea.logging.LogBufferHandler;

import examples.log4j.Log4jExample;

class Log4jIntegrationTest {

    @Test
    void rotatingFileAppenderWritesAndRotates(@TempDir Path dir) throws Exception {
        Log4jExample.Log log = new Log4jExample.Log(dir.resolve("server.log").toString(), 1, 5);
        WLLog4jRotatingFileAppender file = new WLLog4jRotatingFileAppender(log);
        Logger logger = Logger.getLogger("test.rotate", Log4jExample.FACTORY);
        logger.setAdditivity(false);
        logger.addAppender(file);
        for (int i = 0; i < 20; i++) {
            logger.warn("record number " + i + " padded to make the file grow past one kilobyte");
        }
        file.close();

        assertTrue(new File(dir.toFile(), "server.log00001").length() > 0, "no rotated file");
        List<String> current = Files.readAllLines(dir.resolve("server.log"));
        String last = current.get(current.size() - 1);
        assertTrue(last.startsWith("####") && last.contains("<WARN> <test.rotate>") && last.contains("record number 19"), last);
    }

    @Test
    void plainLog4jLevelsMapToSeverities() {
        Logger plain = Logger.getLogger("test.levels");
        assertEquals(1, severity(plain, Level.FATAL));
        assertEquals(2, severity(plain, WLLog4jLevel.ALERT));
        assertEquals(4, severity(plain, WLLog4jLevel.CRITICAL));
        assertEquals(8, severity(plain, Level.ERROR));
        assertEquals(32, severity(plain, WLLog4jLevel.NOTICE));
        assertEquals(128, severity(plain, Level.TRACE));
    }

    @Test
    void normalizedEventKeepsTheOriginalTime() {
        LoggingEvent earlier = new LoggingEvent(Logger.class.getName(), Logger.getLogger("test.time"),
                1000000000000L, Level.WARN, "m", null);
        assertEquals(1000000000000L, WLLog4jLogEvent.normalizeLoggingEvent(earlier).getTimestamp());
    }

    private static int severity(Logger logger, Level level) {
        return WLLog4jLogEvent.normalizeLoggingEvent(
                new LoggingEvent(Logger.class.getName(), logger, level, "m", null)).getSeverity();
    }

    @Test
    void bufferKeepsWhatTheFilterPasses() throws Exception {
        Log4jExample.Log log = new Log4jExample.Log("unused.log", 0, 0);
        LogBufferHandler buffer = new LogBufferHandler(10);
        WLLog4jMemoryBufferAppender memory = new WLLog4jMemoryBufferAppender(log, buffer);
        memory.addFilter(new WLLog4jLogFilter(log, "test", new Log4jExample.Filter(16)));
        Logger logger = Logger.getLogger("test.buffer", Log4jExample.FACTORY);
        logger.setAdditivity(false);
        logger.addAppender(memory);

        logger.info("kept out");
        logger.log(WLLog4jLevel.NOTICE, "kept out too");
        logger.error("kept", new IllegalStateException("cause"));

        assertEquals(1, buffer.getBufferedLogObjects().size());
        WLLog4jLogEvent event = (WLLog4jLogEvent) buffer.getBufferedLogObjects().get(0);
        assertEquals(8, event.getSeverity());
        assertEquals("test.buffer", event.getSubsystem());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event);
        }
        WLLog4jLogEvent back = (WLLog4jLogEvent) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("kept", back.getLogMessage());
        assertEquals(8, back.getSeverity());
        assertEquals("test.buffer", back.getSubsystem());
        assertEquals(event.getTimestamp(), back.getTimestamp());
        assertEquals("cause", back.getThrowableInfo().getThrowable().getMessage());
    }
}
