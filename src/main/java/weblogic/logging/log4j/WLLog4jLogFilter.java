/*
 * Adapts a WebLogic LogFilter, built from log configuration, a log name and filter settings, to
 * log4j's Filter contract. Each event is first normalized to a WLLog4jLogEvent, then ACCEPT or
 * DENY follows the delegate's answer, never NEUTRAL.
 */
package weblogic.logging.log4j;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogFilter;
import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;

public class WLLog4jLogFilter extends Filter {

    private LogFilter delegateFilter = null;

    public WLLog4jLogFilter(LogMBean log, String logName, LogFilterMBean filter) {
        delegateFilter = new LogFilter(log, logName, filter);
    }

    public int decide(LoggingEvent log4jEvent) {

        WLLog4jLogEvent loggingEvent = WLLog4jLogEvent.normalizeLoggingEvent(log4jEvent);

        if(delegateFilter.filterLogEntry(loggingEvent)) return Filter.ACCEPT;

        return Filter.DENY;
    }

    public String toString() {
        return delegateFilter.toString();
    }
}
