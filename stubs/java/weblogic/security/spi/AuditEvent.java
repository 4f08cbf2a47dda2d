package weblogic.security.spi;

/** Stand-in: an audit event; toString gives its record text. */
public interface AuditEvent {
   String getEventType();
   AuditSeverity getSeverity();
   Exception getFailureException();
}
