package weblogic.security.service;

/** Stand-in for the server's resource of a whole application. */
public class ApplicationResource extends ResourceBase {
   private static final String[] KEYS = {"application"};

   public ApplicationResource(String application) {
      super("<app>", KEYS, null, new Object[] {application});
   }
}
