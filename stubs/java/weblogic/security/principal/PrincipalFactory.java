package weblogic.security.principal;

/**
 * Stand-in for the server's principal factory. The GUID and DN a provider found are not kept:
 * principals here are equal by class and name, and nothing reads them back.
 */
public class PrincipalFactory {
   private static final PrincipalFactory INSTANCE = new PrincipalFactory();

   public static PrincipalFactory getInstance() { return INSTANCE; }

   public WLSPrincipal createWLSUser(String name, String guid, String dn) { return new WLSUserImpl(name); }

   public WLSPrincipal createWLSGroup(String name, String guid, String dn) { return new WLSGroupImpl(name); }
}
