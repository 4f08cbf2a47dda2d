package weblogic.security.utils;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuditAtnEventV2;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditSeverity;

/** Stand-in for the server's authentication audit event: the user name and the kind of login. */
public class AuditAtnEventImpl extends AuditBaseEventImpl implements AuditAtnEventV2, AuditContext {
   private final String username;
   private final AtnEventTypeV2 atnEventType;
   private final ContextHandler context;

   public AuditAtnEventImpl(AuditSeverity severity, String username, AtnEventTypeV2 atnEventType, ContextHandler context, Exception failure) {
      super(severity, "Authentication Audit Event");
      this.username = username;
      this.atnEventType = atnEventType;
      this.context = context;
      setFailureException(failure);
   }

   public String getUsername() { return username; }

   public AtnEventTypeV2 getAtnEventType() { return atnEventType; }

   public ContextHandler getContext() { return context; }

   protected void writeAttributes(StringBuffer buf) {
      buf.append("<").append(username).append("><").append(atnEventType).append(">");
      super.writeAttributes(buf);
   }
}
