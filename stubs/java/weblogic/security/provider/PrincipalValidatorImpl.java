package weblogic.security.provider;

import java.security.Principal;

import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.WLSPrincipal;

/** Stand-in for the server's principal validator: accepts the server's own principals with a name. */
public class PrincipalValidatorImpl implements PrincipalValidator {
   public boolean validate(Principal p) { return p instanceof WLSPrincipal && p.getName() != null; }

   public boolean sign(Principal p) { return p instanceof WLSPrincipal; }

   public Class getPrincipalBaseClass() { return WLSPrincipal.class; }
}
