package weblogic.security.spi;

/** Stand-in for the services the server's security framework hands to a provider. */
public interface SecurityServices {
   AuditorService getAuditorService();
}
