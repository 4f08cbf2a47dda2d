package weblogic.security.spi;

/** Stand-in: where an audit provider receives the events. */
public interface AuditChannel {
   void writeEvent(AuditEvent event);
}
