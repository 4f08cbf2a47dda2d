/*
 * Writes the main fields of a servlet request as a CONTEXTELEMENT block of name=value lines. Each
 * line is indented two spaces and ends with a comma, except the last. Header values are written
 * one line per value, between ContextPath and Method. Every other field is read through a single
 * getter and concatenated, so a getter that returns null shows as the word null.
 */
package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/** 
 * Handling for ContextElement with value of HttpServletRequest -
 */
public class HttpServletRequestContextElementHandler implements AuditContextElementHandler {

    /**
     * These labels are written before each equals sign. HTTPSERVLETREQUEST_HEADER is joined
     * directly to the header name with no separator.
     */
    private static final String HTTPSERVLETREQUEST_AUTHTYPE = "AuthType";
    private static final String HTTPSERVLETREQUEST_CONTEXTPATH = "ContextPath";
    private static final String HTTPSERVLETREQUEST_HEADER = "Header";
    private static final String HTTPSERVLETREQUEST_METHOD = "Method";
    private static final String HTTPSERVLETREQUEST_PATHINFO = "PathInfo";
    private static final String HTTPSERVLETREQUEST_PATHTRANSLATED = "PathTranslated";
    private static final String HTTPSERVLETREQUEST_QUERYSTRING = "QueryString";
    private static final String HTTPSERVLETREQUEST_REMOTEUSER = "RemoteUser";
    private static final String HTTPSERVLETREQUEST_REQUESTEDSESSIONID = "RequestedSessionId";
    private static final String HTTPSERVLETREQUEST_REQUESTURI = "RequestURI";
    private static final String HTTPSERVLETREQUEST_REQUESTURL = "RequestURL";
    private static final String HTTPSERVLETREQUEST_SERVLETPATH = "ServletPath";
    private static final String HTTPSERVLETREQUEST_USERPRINCIPAL = "UserPrincipal";

    /**
     * Process the ContextElement, with value of type HttpServletRequest, writing
     * the request's attributes and headers to the auditLog file.
     */
    public void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element) {
        // The element must be non-null, and its value must be null or an HttpServletRequest.
        // Neither is checked before this cast, so any other value type throws ClassCastException.
        HttpServletRequest req = (HttpServletRequest) element.getValue();
        if (req != null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("HttpServletRequest ContextHandler processing HttpServletRequest");
            }
            auditLog.writeNoLock("\n <<<CONTEXTELEMENT: "+element.getName()+":\n");
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_AUTHTYPE+"="+req.getAuthType()+",\n");
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_CONTEXTPATH+"="+req.getContextPath()+",\n");
            // The servlet API lets getHeaderNames return null when the container denies header
            // access. In that case no header lines are written, but all other fields still are.
            Enumeration headerNames = req.getHeaderNames();
            if (headerNames != null) {
                while (headerNames.hasMoreElements()) {
                    String currentHeaderName = (String) headerNames.nextElement();
                    // A header with several values yields one line per value; for example, Accept
                    // with text/html and application/json gives HeaderAccept=text/html, and
                    // HeaderAccept=application/json, on separate lines. Null values are dropped.
                    for (Enumeration values=req.getHeaders(currentHeaderName);values.hasMoreElements();) {
                        String current = (String)values.nextElement();
                        if (current != null) {
                            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_HEADER+currentHeaderName+
                                    "="+current+",\n");
                        }
                    }
                }
            }
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_METHOD+"="+req.getMethod()+",\n");
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_PATHINFO+"="+req.getPathInfo()+",\n");
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_PATHTRANSLATED+"="+req.getPathTranslated()+",\n");

            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_QUERYSTRING+"="+req.getQueryString()+",\n");

            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_REMOTEUSER+"="+req.getRemoteUser()+",\n");
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_REQUESTEDSESSIONID+"="+req.getRequestedSessionId()+",\n");

            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_REQUESTURI+"="+req.getRequestURI()+",\n");
            // getRequestURL returns a StringBuffer holding scheme, host, port and path without the
            // query string; the QueryString line records the query separately.
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_REQUESTURL+"="+req.getRequestURL()+",\n");

            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_SERVLETPATH+"="+req.getServletPath()+",\n");

            // The last field ends without a comma, and the footer write supplies the line break.
            auditLog.writeNoLock("  "+HTTPSERVLETREQUEST_USERPRINCIPAL+"="+req.getUserPrincipal());
            auditLog.writeNoLock("\n CONTEXTELEMENT>>>");
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("HttpServletRequest ContextHandler found no HttpServletRequest to audit");
            }
        }
    }
}
