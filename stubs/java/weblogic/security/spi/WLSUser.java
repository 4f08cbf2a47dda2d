package weblogic.security.spi;

/** Stand-in for the server's user principal type. */
public interface WLSUser extends WLSPrincipal {
}
