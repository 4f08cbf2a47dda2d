package weblogic.security.spi;

/** Stand-in for the server's auditor service: providers write their audit events through it. */
public interface AuditorService {
   void providerAuditWriteEvent(AuditEvent event);
}
