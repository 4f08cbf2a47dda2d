/*
 * Copies the raw bytes of a message stream held in a context element into the audit log, between
 * CONTEXTELEMENT markers. The stream is read to its end and closed, so it is consumed by this
 * call.
 */
package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import java.io.IOException;
import java.io.InputStream;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/** 
 * Handling for ContextElement with value of an InputStream for the JMX Message or WebServices Message
 */
public class MessageContextElementHandler implements AuditContextElementHandler {

    /**
     * Process the ContextElement, with value of type InputStream, writing
     * to the auditLog file. 
     * <P>
     */
    public void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Message ContextHandler processing");
        }
        if (element != null) {
            // The element's value must be null or an InputStream; any other type makes this cast
            // throw ClassCastException.
            InputStream stream = (InputStream) element.getValue();
            if (stream == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("null ContextElement ignored");
                }
                return;
            }
            auditLog.writeNoLock("\n <<<CONTEXTELEMENT: "+element.getName()+":\n");
            try {
                 // Bytes are passed one by one as ints until read returns -1. An IOException stops
                 // the copy and keeps the bytes written so far; it is logged only at debug level,
                 // and the closing marker below is still written.
                 int c = stream.read();
                 while (c != -1) {
                      auditLog.writeNoLock(c);
                      c = stream.read();
                 }
                 stream.close();
             } catch (IOException ioe) {
                if (LOGGER.isDebugEnabled()) {
                   LOGGER.debug("IOException processing Message InputStream", ioe);
                }
             }
            auditLog.writeNoLock("\n CONTEXTELEMENT>>>");
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("null ContextElement ignored");
            }
        }
    }
}
