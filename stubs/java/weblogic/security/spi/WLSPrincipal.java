package weblogic.security.spi;

import java.security.Principal;

/** Stand-in for the server's principal type. */
public interface WLSPrincipal extends Principal {
}
