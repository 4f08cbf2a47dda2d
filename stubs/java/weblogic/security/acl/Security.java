package weblogic.security.acl;

/** Stand-in for the server's access to the compatibility realm, once the security service started it. */
public final class Security {
   private static BasicRealm realm;
   private static PasswordGuessing passwordGuessing;

   private Security() {
   }

   public static BasicRealm getRealm() { return realm; }

   public static PasswordGuessing getPasswordGuessing() { return passwordGuessing; }

   public static void setRealm(BasicRealm realm, PasswordGuessing passwordGuessing) {
      Security.realm = realm;
      Security.passwordGuessing = passwordGuessing;
   }
}
