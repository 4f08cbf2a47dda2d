/*
 * Base audit event for authorization providers that records which subject was acting when the
 * event was built, and adds that subject to the text the parent class writes. The subject is
 * looked up with the kernel identity, while the context handler is only stored and handed back
 * through getContext. Subclasses call this writeAttributes first, so the Subject attribute comes
 * before their own.
 */
package weblogic.security.providers.authorization;

import java.security.AccessController;

import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditSeverity;

public class AuditBaseEventImpl extends weblogic.security.utils.AuditBaseEventImpl
        implements AuditEvent, AuditContext {

    /**
     * Kernel identity, obtained once per class load and passed in to read the current subject.
     */
    private static final AuthenticatedSubject kernelId =
            (AuthenticatedSubject) AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());
    private static final String SUBJECT_ATTR = "Subject";

    private ContextHandler context;
    private AuthenticatedSubject subject;

    public AuditBaseEventImpl(AuditSeverity severity, String type) {
        super(severity, type);
        // Captured here, so the text shows the caller that built the event, not whoever logs it
        // later.
        subject = SecurityServiceManager.getCurrentSubject(kernelId);
    }

    /*
     * @see weblogic.security.spi.AuditContext#setContext(weblogic.security.service.ContextHandler)
     */
    public void setContext(ContextHandler context) {
        this.context = context;
    }

    /*
     * @see weblogic.security.spi.AuditContext#getContext()
     */
    public ContextHandler getContext() {
        return context;
    }

    /**
     * Write event attributes into buffer.
     * @param buf Buffer to append data to.
     */
    protected void writeAttributes(StringBuffer buf) {

        super.writeAttributes(buf);
        buf.append("<");
        buf.append(SUBJECT_ATTR);
        buf.append(" = ");
        buf.append(SubjectUtils.displaySubject(subject));
        buf.append(">");
    }

}
