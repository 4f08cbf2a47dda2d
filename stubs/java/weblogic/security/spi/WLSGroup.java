package weblogic.security.spi;

/** Stand-in for the server's group principal type. */
public interface WLSGroup extends WLSPrincipal {
}
