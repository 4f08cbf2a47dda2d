package weblogic.security.spi;

import java.security.Principal;

/** Stand-in for the server's principal validator SPI. */
public interface PrincipalValidator {
   boolean validate(Principal principal) throws SecurityException;
   boolean sign(Principal principal);
   Class getPrincipalBaseClass();
}
