package weblogic.security.principal;

/** Stand-in for the server's principal type as the principal factory hands it out. */
public interface WLSPrincipal extends weblogic.security.spi.WLSPrincipal {
}
