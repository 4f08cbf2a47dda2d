package weblogic.security.principal;

import weblogic.security.spi.WLSUser;

/** Stand-in for the server's user principal. */
public class WLSUserImpl extends WLSAbstractPrincipal implements WLSUser {
   public WLSUserImpl(String name) { super(name); }
}
