package weblogic.security.providers.audit;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuditChannel;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

/**
 * The default auditor. Each event whose severity the configuration enables is written to the
 * audit log file DefaultAuditRecorder.log as one record: the begin marker, the time, severity and
 * event fields (each between the field prefix and suffix), the active context elements of the
 * event's context through their handlers, and the end marker. The file is closed and a new one
 * started every RotationMinutes; the old one keeps the time of its rotation in its name.
 */
public final class DefaultAuditProviderImpl implements AuditProvider, AuditChannel {

    /** The context elements this auditor can write, comma-separated. */
    public static final String SUPPORTED_ELEMENT_NAMES =
        "com.bea.contextelement.servlet.HttpServletRequest, com.bea.contextelement.servlet.HttpServletResponse, "
        + "com.bea.contextelement.jmx.ObjectName, com.bea.contextelement.jmx.Signature, "
        + "com.bea.contextelement.jmx.Parameters, com.bea.contextelement.jmx.AuditProtectedArgInfo, "
        + "com.bea.contextelement.wsee.SOAPMessage, com.bea.contextelement.wsee.MessageContext";

    static final String LOG_FILE_NAME = "DefaultAuditRecorder.log";

    /** The severities from the lowest; a configured level enables itself and those above it. */
    private static final List SEVERITY_ORDER = Arrays.asList(new String[] {
        "INFORMATION", "WARNING", "ERROR", "SUCCESS", "FAILURE" });

    private static final Map HANDLERS = new HashMap();
    static {
        HANDLERS.put("com.bea.contextelement.servlet.HttpServletRequest", new HttpServletRequestContextElementHandler());
        HANDLERS.put("com.bea.contextelement.servlet.HttpServletResponse", new HttpServletResponseContextElementHandler());
        HANDLERS.put("com.bea.contextelement.jmx.Parameters", new JMXParametersContextElementHandler());
        HANDLERS.put("com.bea.contextelement.wsee.SOAPMessage", new MessageContextElementHandler());
    }
    private static final AuditContextElementHandler GENERIC_HANDLER = new GenericContextElementHandler();

    private LoggerSpi logger;
    private DefaultAuditorMBean config;
    private AuditLogFile auditLog;
    private long rotationMillis;
    private long nextRotation;

    public void initialize(ProviderMBean mbean, SecurityServices services) {
        logger = ((ExtendedSecurityServices) services).getLogger("SecurityAuditor");
        config = (DefaultAuditorMBean) mbean;
        rotationMillis = config.getRotationMinutes() * 60000L;
        openLog();
        if (logger.isDebugEnabled()) {
            logger.debug("DefaultAuditProviderImpl writes " + auditLog.getFile() + " at severity " + config.getSeverity());
        }
    }

    public String getDescription() {
        return config.getDescription();
    }

    public synchronized void shutdown() {
        try {
            if (auditLog != null) {
                auditLog.close();
            }
        } catch (IOException e) {
            logger.error("Unable to close the audit log " + auditLog.getFile(), e);
        }
        auditLog = null;
    }

    public AuditChannel getAuditChannel() {
        return this;
    }

    /**
     * Writes the event to the audit log when its severity is enabled.
     */
    public synchronized void writeEvent(AuditEvent event) {
        if (event == null || auditLog == null || !isEnabled(String.valueOf(event.getSeverity()))) {
            return;
        }
        try {
            if (System.currentTimeMillis() >= nextRotation) {
                rotate();
            }
            String prefix = config.getFieldPrefix();
            String suffix = config.getFieldSuffix();
            auditLog.writeNoLock(config.getBeginMarker());
            auditLog.writeNoLock(prefix + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + suffix);
            auditLog.writeNoLock(prefix + "Severity = " + event.getSeverity() + suffix);
            auditLog.writeNoLock(prefix + event + suffix);
            if (event instanceof AuditContext) {
                writeContext(((AuditContext) event).getContext());
            }
            auditLog.writeNoLock(config.getEndMarker() + "\n");
            auditLog.flush();
        } catch (IOException e) {
            logger.error("Unable to write the audit log " + auditLog.getFile(), e);
        }
    }

    /** A severity is enabled by its CUSTOM flag, else when it ranks at or above the configured one. */
    private boolean isEnabled(String severity) {
        String configured = config.getSeverity();
        if ("CUSTOM".equals(configured)) {
            return ("INFORMATION".equals(severity) && config.getInformationAuditSeverityEnabled())
                || ("WARNING".equals(severity) && config.getWarningAuditSeverityEnabled())
                || ("ERROR".equals(severity) && config.getErrorAuditSeverityEnabled())
                || ("SUCCESS".equals(severity) && config.getSuccessAuditSeverityEnabled())
                || ("FAILURE".equals(severity) && config.getFailureAuditSeverityEnabled());
        }
        int level = SEVERITY_ORDER.indexOf(severity);
        return level >= 0 && level >= SEVERITY_ORDER.indexOf(configured);
    }

    /** The active context elements present in the context, each through its handler. */
    private void writeContext(ContextHandler context) {
        String[] active = config.getActiveContextHandlerEntries();
        if (context == null || active == null) {
            return;
        }
        for (int i = 0; i < active.length; i++) {
            Object value = context.getValue(active[i]);
            if (value == null) {
                continue;
            }
            AuditContextElementHandler handler = (AuditContextElementHandler) HANDLERS.get(active[i]);
            (handler != null ? handler : GENERIC_HANDLER).auditContextElement(
                logger, auditLog, context, new ContextElement(active[i], value));
        }
    }

    private void openLog() {
        try {
            auditLog = new AuditLogFile(LOG_FILE_NAME);
        } catch (IOException e) {
            throw new ProviderInitializationException("Unable to open the audit log " + LOG_FILE_NAME + ": " + e);
        }
        nextRotation = System.currentTimeMillis() + rotationMillis;
    }

    /** Closes the log, keeps it under the time of its rotation and opens a new one. */
    private void rotate() throws IOException {
        File file = auditLog.getFile();
        auditLog.close();
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File kept = new File(file.getParentFile(), LOG_FILE_NAME.replace(".log", "." + stamp + ".log"));
        if (!file.renameTo(kept)) {
            logger.warn("Unable to rename the audit log " + file + " to " + kept);
        }
        openLog();
    }
}
