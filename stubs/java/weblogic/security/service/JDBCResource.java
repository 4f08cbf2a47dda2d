package weblogic.security.service;

/** Stand-in for the server's JDBC resource: a data source or pool and an action. */
public class JDBCResource extends ResourceBase {
   private static final String[] KEYS = {"application", "module", "resourceType", "resource", "action"};

   public JDBCResource(String application, String module, String resourceType, String resourceName, String action) {
      super("<jdbc>", KEYS, null, new Object[] {application, module, resourceType, resourceName, action});
   }

   public String getResourceType() { return (String)getValue("resourceType"); }

   public String getResourceName() { return (String)getValue("resource"); }

   public String getActionName() { return (String)getValue("action"); }
}
