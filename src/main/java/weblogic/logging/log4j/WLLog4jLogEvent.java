package weblogic.logging.log4j;

import com.bea.logging.DateFormatter;
import com.bea.logging.ThrowableWrapper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.WeakHashMap;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogEntry;
import weblogic.logging.LogEntryInitializer;
import weblogic.logging.ThrowableInfo;

/**
 * A log4j event that also carries the LogEntry fields and writes its own serialized form.
 */
public class WLLog4jLogEvent extends LoggingEvent implements LogEntry, Externalizable {


    /**
     * Strings start empty rather than null because writeExternal's writeUTF calls throw on null.
     */
    private static final String EMPTY = "";
    // defaults
    String msgId = "BEA-000000";
    String machineName = EMPTY;
    String serverName = EMPTY;
    String threadName = EMPTY;
    String userId = EMPTY;
    String txId = EMPTY;
    String subSystem = "Default";
    String diagCtxId = EMPTY;
    int severity;
    private String logMessage = EMPTY;
    private long ts;
    private ThrowableWrapper thWrapper;
    /**
     * Transient state is rebuilt after deserialization: getThrowableInfo derives thInfo from
     * thWrapper, and formattedDate is recomputed on demand.
     */
    private transient ThrowableInfo thInfo;
    private transient String formattedDate;

    /**
     * Keys are weak, so a cached conversion is released once the original log4j event is no longer
     * reachable.
     */
    private static final WeakHashMap NORMALIZED_CACHE = new WeakHashMap();
    private static final Logger DEFAULT_LOGGER = new WLLog4jLogger(EMPTY);

    /**
     * Externalizable requires a public no-arg constructor; readExternal then overwrites the
     * fields.
     */
    public WLLog4jLogEvent() {
        super(EMPTY, DEFAULT_LOGGER,
                0L, Level.ALL, EMPTY, null);
    }

    /**
     * The log4j level is derived from the entry's severity flag, so an unmapped severity becomes
     * OFF.
     */
    public WLLog4jLogEvent(Category category, LogEntry entry) {
        super( category.getClass().getName(),
                category,
                entry.getTimestamp(),
                WLLog4jLevel.getLevel(entry.getSeverity()),
                entry.getLogMessage(),
                (entry.getThrowableWrapper() != null) ? entry.getThrowableWrapper().getThrowable() : null );
        logMessage = entry.getLogMessage();
        ts = entry.getTimestamp();
        msgId = entry.getId();
        machineName = entry.getMachineName();
        serverName = entry.getServerName();
        severity = entry.getSeverity();
        txId = entry.getTransactionId();
        threadName = entry.getThreadName();
        userId = entry.getUserId();
        msgId = entry.getId();
        subSystem = entry.getSubsystem();
        diagCtxId = entry.getDiagnosticContextId();
        thWrapper = entry.getThrowableWrapper();
    }

    public WLLog4jLogEvent(String fqnOfCategoryClass, Category logger, long timeStamp,
                           Priority level, Object message, Throwable throwable) {

        super(fqnOfCategoryClass, logger, timeStamp, level, message, throwable);

        ts = timeStamp;
        logMessage = (message != null) ? message.toString() :  EMPTY;
        // A Priority that is not a Level is treated as INFO, giving severity 64.
        severity = WLLog4jLevel.getSeverity((level instanceof Level) ? (Level) level : Level.INFO);

        // The logger's name doubles as the subsystem (fqnOfCategoryClass names log4j's own logger class).
        subSystem = logger.getName();

        if(throwable != null) {
            thWrapper = new ThrowableWrapper(throwable);
        }

        threadName = Thread.currentThread().getName();

        LogEntryInitializer.initializeLogEntry(this);
    }


    /**
     * Returns the <code>time</code> this event was created as seen
     * by the application server.
     *
     * @see com.bea.logging.DateFormatter
     */
    public String getFormattedDate() {
        // The date is formatted once and cached, so later calls return the first result.
        ensureFormattedDateInitialized(DateFormatter.getDefaultInstance());
        return formattedDate;
    }

    /**
     * Returns the message ID of this event.
     */
    public String getId() {
        // A null id, for example one copied from an entry without an id, reads as the default.
        if(msgId == null) return "BEA-000000";
        return msgId;
    }

    /**
     * Returns the machine name on which this event occurred.
     */
    public String getMachineName() {
        return machineName;
    }

    /**
     * Returns the server name which generated this event.
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * Returns the name of the thread which generated this event.
     */
    public String getThreadName() {
        return threadName;
    }

    /**
     * Returns the transaction ID of the transaction in which this event
     * occurred.
     */
    public String getTransactionId() {
        return txId;
    }

    /**
     * Returns the authenticated user Id for this thread when the
     * event was logged.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns the severity of this event.
     */
    public int getSeverity() {
        return severity;
    }

    /**
     * Returns the sub system name which generated this event.
     */
    public String getSubsystem() {
        return subSystem;
    }

    /**
     * Returns the creation time of the event as a long.
     */
    public long getTimestamp() {
        return ts;
    }

    /**
     * Returns a throwableInfo object which captures the throwable object
     * which was generated as a part of this event, if any.
     */
    public ThrowableInfo getThrowableInfo(){
        // While a throwable is wrapped, each call builds a new ThrowableInfo. Otherwise it returns
        // whatever setThrowableInfo stored, possibly null.
        if(thWrapper != null && thWrapper.getThrowable()!=null)
            thInfo = new ThrowableInfo(thWrapper.getThrowable());
        return thInfo;
    }

    /**
     * Returns the text of the log statement as passed to the logger by
     * the application.
     */
    public String getLogMessage() {
        return logMessage;
    }

    /**
     * Returns the log message in string format.
     */
    public String toString() {
        return getLogMessage();
    }

    /**
     * Returns the diagnostic context associated with this message, if any.
     */
    public String getDiagnosticContextId() {
        return diagCtxId;
    }

    public void setDiagnosticContextId(String s) {
        diagCtxId = s;
    }

    /**
     * Setter for TransactionID field
     */
    public void setTransactionId(String s) {
        txId = s;
    }

    public void setUserId(String s) {
        userId = s;
    }

    /**
     * Setter for ServerName field
     */
    public void setServerName(String s) {
        serverName = s;
    }

    /**
     * Setter for MachineName field
     */
    public void setMachineName(String s) {
        machineName = s;
    }

    /**
     * Setter for ThrowableInfo field
     */
    public void setThrowableInfo(ThrowableInfo t) {
        thInfo = t;
        if ((thInfo != null) && (thInfo.getThrowable() != null))
            thWrapper = new ThrowableWrapper(thInfo.getThrowable());
    }

    /**
     * Events already of this type pass through unchanged. Any other event is converted at most
     * once while it stays reachable, so filters and appenders seeing it share one result.
     */
    static public WLLog4jLogEvent normalizeLoggingEvent(LoggingEvent log4jEvent) {
        // Give it a first try...
        if( log4jEvent instanceof WLLog4jLogEvent)
            return (WLLog4jLogEvent)log4jEvent;

        // Reuse an event already converted from this log4j event
        WLLog4jLogEvent loggingEvent;
        synchronized (NORMALIZED_CACHE) {
            loggingEvent = (WLLog4jLogEvent)NORMALIZED_CACHE.get(log4jEvent);
        }
        if (loggingEvent != null)
            return loggingEvent;

        Level log66Level = WLLog4jLevel.INFO;
        int levelVal = log4jEvent.getLevel().toInt();
        if(levelVal >= WLLog4jLevel.EMERGENCY.toInt()) log66Level = WLLog4jLevel.EMERGENCY;
        else if(levelVal >= WLLog4jLevel.ALERT.toInt()) log66Level = WLLog4jLevel.ALERT;
        else if(levelVal >= WLLog4jLevel.CRITICAL.toInt()) log66Level = WLLog4jLevel.CRITICAL;
        else if(levelVal >= WLLog4jLevel.ERROR.toInt()) log66Level = WLLog4jLevel.ERROR;
        else if(levelVal >= WLLog4jLevel.WARN.toInt() - 1) log66Level = WLLog4jLevel.WARN;
        else if(levelVal >= WLLog4jLevel.NOTICE.toInt()) log66Level = WLLog4jLevel.NOTICE;
        else if(levelVal >= WLLog4jLevel.INFO.toInt() - 1) log66Level = WLLog4jLevel.INFO;
        else log66Level = WLLog4jLevel.DEBUG;

        // The logger name becomes the subsystem, and a null name becomes "Default".
        String sSubsystem = log4jEvent.getLoggerName();
        if( sSubsystem == null) sSubsystem = "Default";
        Throwable thObj = (log4jEvent.getThrowableInformation() != null) ? log4jEvent.getThrowableInformation().getThrowable() : null;
        // The mapped level gives the severity: FATAL, for example, becomes EMERGENCY.
        loggingEvent = new WLLog4jLogEvent(sSubsystem, new WLLog4jLogger(sSubsystem), log4jEvent.timeStamp,
                log66Level, log4jEvent.getMessage(), thObj);

        // Cache it
        synchronized (NORMALIZED_CACHE) {
            WLLog4jLogEvent cached = (WLLog4jLogEvent)NORMALIZED_CACHE.get(log4jEvent);
            if (cached != null)
                return cached;
            NORMALIZED_CACHE.put(log4jEvent, loggingEvent);
        }

        return loggingEvent;
    }

 /* (non-Javadoc)
  * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
  */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Field order must match readExternal exactly. The message is written as length-prefixed
        // UTF-8 bytes rather than writeUTF, which cannot encode more than 65535 bytes. A null
        // message is written as length 0.
        out.writeUTF(getSubsystem());
        out.writeUTF(getId());
        String msg = getLogMessage();
        byte[] bytes = msg !=null? msg.getBytes("UTF-8"):new byte[0];

        out.writeInt(bytes.length);
        out.write(bytes);
        out.writeInt(getSeverity());
        out.writeLong(getTimestamp());
        out.writeObject(getThrowableWrapper());
        out.writeUTF(getMachineName());
        out.writeUTF(getServerName());
        out.writeUTF(getThreadName());
        out.writeUTF(getTransactionId());
        out.writeUTF(getDiagnosticContextId());
        out.writeUTF(getUserId());
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in writeExternal's order. A message written as null comes back as the empty
        // string.
        subSystem = in.readUTF();
        msgId = in.readUTF();
        int len = in.readInt();
        byte[] bytes = new byte[len];
        in.readFully(bytes);
        logMessage = new String(bytes,"UTF-8");
        severity = in.readInt();
        ts = in.readLong();
        thWrapper = (ThrowableWrapper) in.readObject();
        machineName = in.readUTF();
        serverName = in.readUTF();
        threadName = in.readUTF();
        txId = in.readUTF();
        diagCtxId = in.readUTF();
        userId = in.readUTF();
    }


    /**
     * Does nothing once a date is cached, even if a different formatter is passed.
     */
    public void ensureFormattedDateInitialized(DateFormatter fmt) {
        if (formattedDate == null) {
            formattedDate = fmt.formatDate(new Date(getTimestamp()));
        }
    }

    public ThrowableWrapper getThrowableWrapper() {
        return thWrapper;
    }

    public void setThrowableWrapper(ThrowableWrapper tw) {
        thWrapper = tw;
    }

    /**
     * Sets the message ID of this event.
     */
    void setId(String s) {
        msgId = s;
    }
}
