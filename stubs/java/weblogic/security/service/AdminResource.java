package weblogic.security.service;

/** Stand-in for the server's administrative resource: a category (e.g. Configuration), a type and an action. */
public class AdminResource extends ResourceBase {
   private static final String[] KEYS = {"category", "resourceType", "action"};

   public AdminResource(String category, String resourceType, String action) {
      super("<adm>", KEYS, null, new Object[] {category, resourceType, action});
   }

   public String getResourceType() { return (String)getValue("resourceType"); }

   public String getActionName() { return (String)getValue("action"); }
}
