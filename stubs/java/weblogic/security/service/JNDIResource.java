package weblogic.security.service;

/** Stand-in for the server's JNDI resource: a path of names and an action. */
public class JNDIResource extends ResourceBase {
   private static final String[] KEYS = {"application", "path", "action"};

   public JNDIResource(String application, String[] path, String action) {
      super("<jndi>", KEYS, new String[] {"path"}, new Object[] {application, path, action});
   }

   /** The path's names joined by dots, null without a path. */
   public String getPathName() {
      String[] path = (String[])getValue("path");
      return path == null ? null : String.join(".", path);
   }

   public String getActionName() { return (String)getValue("action"); }
}
