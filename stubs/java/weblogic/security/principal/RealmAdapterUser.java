package weblogic.security.principal;

import weblogic.security.spi.WLSUser;

/** Stand-in for the server's principal of a user of the compatibility realm. */
public class RealmAdapterUser extends WLSAbstractPrincipal implements WLSUser {
   public RealmAdapterUser(String name) { super(name); }
}
