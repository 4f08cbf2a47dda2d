package weblogic.security.service;

/** Stand-in for the server's COM class resource. */
public class COMResource extends ResourceBase {
   private static final String[] KEYS = {"application", "className"};

   public COMResource(String application, String className) {
      super("<com>", KEYS, null, new Object[] {application, className});
   }
}
