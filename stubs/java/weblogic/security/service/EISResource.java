package weblogic.security.service;

/** Stand-in for the server's resource adapter (EIS) resource. */
public class EISResource extends ResourceBase {
   private static final String[] KEYS = {"application", "module", "eis"};

   public EISResource(String application, String module, String eis) {
      super("<eis>", KEYS, null, new Object[] {application, module, eis});
   }
}
