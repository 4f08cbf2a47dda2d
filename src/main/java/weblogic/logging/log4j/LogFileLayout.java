package weblogic.logging.log4j;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.ThrowableInfo;
import weblogic.management.configuration.LogMBean;

/**
 * Formats an event for the log file, one record per event:
 * <pre>####&lt;date&gt; &lt;severity&gt; &lt;subsystem&gt; &lt;machine&gt; &lt;server&gt; &lt;thread&gt; &lt;user&gt; &lt;tx&gt; &lt;diagnostic context&gt; &lt;timestamp&gt; &lt;id&gt; &lt;message&gt;</pre>
 * followed by the stack trace of the event's throwable, if any.
 */
public class LogFileLayout extends Layout {

    /** The record's form is the same for every log; the log's settings choose only the file. */
    public LogFileLayout(LogMBean log) {
    }

    public String format(LoggingEvent log4jEvent) {
        WLLog4jLogEvent event = WLLog4jLogEvent.normalizeLoggingEvent(log4jEvent);
        StringBuilder sb = new StringBuilder("####");
        append(sb, event.getFormattedDate());
        append(sb, WLLog4jLevel.getLevel(event.getSeverity()).toString());
        append(sb, event.getSubsystem());
        append(sb, event.getMachineName());
        append(sb, event.getServerName());
        append(sb, event.getThreadName());
        append(sb, event.getUserId());
        append(sb, event.getTransactionId());
        append(sb, event.getDiagnosticContextId());
        append(sb, String.valueOf(event.getTimestamp()));
        append(sb, event.getId());
        sb.append('<').append(event.getLogMessage()).append('>').append(LINE_SEP);
        ThrowableInfo th = event.getThrowableInfo();
        if (th != null && th.getThrowable() != null) {
            StringWriter sw = new StringWriter();
            th.getThrowable().printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String field) {
        sb.append('<').append(field == null ? "" : field).append("> ");
    }

    /** The stack trace is part of the record, so appenders need not print it. */
    public boolean ignoresThrowable() {
        return false;
    }

    public void activateOptions() {
    }
}
