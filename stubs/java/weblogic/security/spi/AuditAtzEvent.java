package weblogic.security.spi;

import javax.security.auth.Subject;

/** Stand-in: an authorization audit event, the decision on a subject's access to a resource. */
public interface AuditAtzEvent extends AuditEvent {
   Subject getSubject();
   Resource getResource();
}
