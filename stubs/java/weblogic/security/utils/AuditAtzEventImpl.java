package weblogic.security.utils;

import javax.security.auth.Subject;

import weblogic.security.SubjectUtils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuditAtzEvent;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.Resource;

/** Stand-in for the server's authorization audit event: who, which resource, permitted (SUCCESS) or not. */
public class AuditAtzEventImpl extends AuditBaseEventImpl implements AuditAtzEvent, AuditContext {
   private final Subject subject;
   private final Resource resource;
   private final ContextHandler context;

   public AuditAtzEventImpl(AuditSeverity severity, Subject subject, Resource resource, ContextHandler context) {
      super(severity, "Authorization Audit Event");
      this.subject = subject;
      this.resource = resource;
      this.context = context;
   }

   public Subject getSubject() { return subject; }

   public Resource getResource() { return resource; }

   public ContextHandler getContext() { return context; }

   protected void writeAttributes(StringBuffer buf) {
      buf.append("<Subject = ").append(SubjectUtils.displaySubject(subject)).append("><Resource = ").append(resource).append(">");
      super.writeAttributes(buf);
   }
}
