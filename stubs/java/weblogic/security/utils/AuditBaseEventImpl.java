package weblogic.security.utils;

import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditSeverity;

/**
 * Stand-in for the server's base of audit events: a severity, a type and an optional failure;
 * toString writes "<SEVERITY> <type>" then the attributes of writeAttributes.
 */
public class AuditBaseEventImpl implements AuditEvent {
   private final AuditSeverity severity;
   private final String eventType;
   private Exception failureException;

   public AuditBaseEventImpl(AuditSeverity severity, String eventType) {
      this.severity = severity;
      this.eventType = eventType;
   }

   public String getEventType() { return eventType; }

   public AuditSeverity getSeverity() { return severity; }

   public Exception getFailureException() { return failureException; }

   public void setFailureException(Exception e) { failureException = e; }

   /** The failure, when there is one. */
   protected void writeAttributes(StringBuffer buf) {
      if (failureException != null) buf.append("<FailureException = ").append(failureException).append(">");
   }

   public String toString() {
      StringBuffer buf = new StringBuffer("<").append(severity).append("> <").append(eventType).append("> ");
      writeAttributes(buf);
      return buf.toString();
   }
}
