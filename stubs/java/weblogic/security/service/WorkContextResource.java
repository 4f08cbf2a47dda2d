package weblogic.security.service;

/** Stand-in for the server's work context property resource. */
public class WorkContextResource extends ResourceBase {
   private static final String[] KEYS = {"path", "action"};

   public WorkContextResource(String[] path, String action) {
      super("<workcontext>", KEYS, new String[] {"path"}, new Object[] {path, action});
   }
}
