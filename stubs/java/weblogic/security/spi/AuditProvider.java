package weblogic.security.spi;

/** Stand-in for the server's audit provider SPI. */
public interface AuditProvider extends SecurityProvider {
   AuditChannel getAuditChannel();
}
