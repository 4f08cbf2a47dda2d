package weblogic.entitlement.data;

/** Stand-in for the entitlement engine's role key: a role name scoped by a resource id, or global (no resource). */
public class ERoleId {
   private final String resourceName;
   private final String roleName;

   public ERoleId(String resourceName, String roleName) {
      this.resourceName = resourceName;
      this.roleName = roleName;
   }

   public ERoleId(String roleName) {
      this(null, roleName);
   }

   public String getResourceName() { return resourceName; }

   public String getRoleName() { return roleName; }

   public boolean equals(Object o) {
      return o instanceof ERoleId && toString().equals(o.toString());
   }

   public int hashCode() { return toString().hashCode(); }

   /** "resourceId::roleName", "::roleName" for a global role. */
   public String toString() { return (resourceName == null ? "" : resourceName) + "::" + roleName; }
}
