package weblogic.entitlement.data;

/** Stand-in for the entitlement store's policy entry of a resource. */
public class EResource extends EEntry {
   private final String name;

   public EResource(String name) { this.name = name; }

   public String getName() { return name; }

   public String getResourceName() { return name; }
}
