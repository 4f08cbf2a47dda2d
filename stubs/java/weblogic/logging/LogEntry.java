// Stand-in for the server's log record interface (weblogic.logging), which is not in this repository:
// the fields a log event carries, as the log4j integration reads and sets them.
package weblogic.logging;

import com.bea.logging.ThrowableWrapper;

public interface LogEntry {

    String getId();

    String getMachineName();

    String getServerName();

    String getThreadName();

    String getTransactionId();

    String getUserId();

    int getSeverity();

    String getSubsystem();

    long getTimestamp();

    ThrowableInfo getThrowableInfo();

    String getLogMessage();

    String getDiagnosticContextId();

    ThrowableWrapper getThrowableWrapper();

    void setDiagnosticContextId(String s);

    void setTransactionId(String s);

    void setUserId(String s);

    void setServerName(String s);

    void setMachineName(String s);

    void setThrowableInfo(ThrowableInfo t);
}
