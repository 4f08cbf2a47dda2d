package weblogic.security.acl;

/** Stand-in for the compatibility realm's user name and password. */
public class DefaultUserInfoImpl implements UserInfo {
   private final String name;
   private final String password;
   private final String realmName;

   public DefaultUserInfoImpl() { this(null, null, null); }

   public DefaultUserInfoImpl(String name, String password) { this(name, password, null); }

   public DefaultUserInfoImpl(String name, String password, String realmName) {
      this.name = name;
      this.password = password;
      this.realmName = realmName;
   }

   public String getName() { return name; }

   public String getPassword() { return password; }

   public String getRealmName() { return realmName; }
}
