/*
 * Appender that normalizes each event to a WLLog4jLogEvent and hands it to a LogBufferHandler. It
 * needs no layout because events are buffered as objects, not as formatted text.
 */
package weblogic.logging.log4j;

import com.bea.logging.LogBufferHandler;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.management.configuration.LogMBean;

/**
 * Appender that hands normalized events to an in-memory log buffer.
 */
public class WLLog4jMemoryBufferAppender extends AppenderSkeleton {

    private LogBufferHandler delegate = null;

    public WLLog4jMemoryBufferAppender(LogMBean log, LogBufferHandler handler) {
        delegate = handler;
        this.name = "WLLog4jMemoryBufferAppender";
    }


    public void append(LoggingEvent log4jEvent) {
        WLLog4jLogEvent loggingEvent = WLLog4jLogEvent.normalizeLoggingEvent(log4jEvent);
        delegate.bufferLogObject(loggingEvent);
    }

    public boolean requiresLayout() {
        return false;
    }

    public void close() {
        // Only marks the appender closed; the handler is left as it is.
        closed = true;
    }
}
