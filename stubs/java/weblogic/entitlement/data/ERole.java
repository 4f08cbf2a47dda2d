package weblogic.entitlement.data;

import java.util.Properties;

/** Stand-in for the entitlement store's role entry. */
public class ERole extends EEntry {
   private final ERoleId id;

   public ERole(ERoleId id) { this.id = id; }

   public ERoleId getId() { return id; }

   public String getResourceName() { return id.getResourceName(); }

   public String getRoleName() { return id.getRoleName(); }

   public Properties getProperties() {
      Properties p = super.getProperties();
      p.setProperty("RoleName", id.getRoleName());
      return p;
   }
}
