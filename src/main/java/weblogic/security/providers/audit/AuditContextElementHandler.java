package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/**
 * Writes one context element of an audited request to the audit log file.
 */
public interface AuditContextElementHandler {
    void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element);
}
