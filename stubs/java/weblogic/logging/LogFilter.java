// Stand-in for the server's log filter (weblogic.logging), which is not in this repository: passes an
// entry whose severity is at least as severe as the filter's level (severities are flags, smaller is
// more severe, 0 is off) and, when the filter names subsystems, whose subsystem is one of them.
package weblogic.logging;

import java.util.Arrays;

import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;

public class LogFilter {

    private final String logName;
    private final LogFilterMBean filter;

    public LogFilter(LogMBean log, String logName, LogFilterMBean filter) {
        this.logName = logName;
        this.filter = filter;
    }

    public boolean filterLogEntry(LogEntry entry) {
        if (filter == null) {
            return true;
        }
        int severity = entry.getSeverity();
        if (severity == 0 || severity > filter.getSeverityLevel()) {
            return false;
        }
        String[] subsystems = filter.getSubsystemNames();
        return subsystems == null || subsystems.length == 0
                || Arrays.asList(subsystems).contains(entry.getSubsystem());
    }

    public String toString() {
        if (filter == null) {
            return "LogFilter[" + logName + "]";
        }
        return "LogFilter[" + logName + ", severity<=" + filter.getSeverityLevel()
                + ", subsystems=" + Arrays.toString(filter.getSubsystemNames()) + "]";
    }
}
