/*
 * Writes a servlet response's character encoding and committed flag as a two-line CONTEXTELEMENT
 * block; when the element's value is null, only a debug message is logged.
 */
package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import javax.servlet.http.HttpServletResponse;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/** 
 * Handling for ContextElement with value of HttpServletResponse -
 */
public class HttpServletResponseContextElementHandler implements AuditContextElementHandler {

    private static final String HTTPSERVLETRESPONSE_COMMITTED = "Committed";
    private static final String HTTPSERVLETRESPONSE_CHARACTERENCODING = "CharacterEncoding";

    /**
     * Process the ContextElement, with value of type HttpServletResponse, writing
     * its character encoding and committed state to the auditLog file.
     */
    public void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element) {
        // The element must be non-null, and its value must be null or an HttpServletResponse,
        // since neither is checked before this cast.
        HttpServletResponse resp = (HttpServletResponse) element.getValue();
        if (resp != null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("HttpServletResponse ContextHandler processing HttpServletResponse");
            }
            auditLog.writeNoLock("\n <<<CONTEXTELEMENT: "+element.getName()+":\n");
            auditLog.writeNoLock("  "+HTTPSERVLETRESPONSE_CHARACTERENCODING+"="+resp.getCharacterEncoding()+",\n");
            // isCommitted reports whether the status and headers have already been sent, so the
            // flag reflects the response at audit time, for example Committed=false before any
            // output is flushed.
            auditLog.writeNoLock("  "+HTTPSERVLETRESPONSE_COMMITTED+"="+resp.isCommitted());
            auditLog.writeNoLock("\n CONTEXTELEMENT>>>");
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("HttpServletResponse ContextHandler found no HttpServletResponse to audit");
            }
        }
    }
}
