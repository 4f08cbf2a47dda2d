package weblogic.security.service;

/** Stand-in for the server's EJB method resource. */
public class EJBResource extends ResourceBase {
   private static final String[] KEYS = {"application", "module", "ejb", "method", "methodInterface", "signature"};

   public EJBResource(String application, String module, String ejb, String method, String methodInterface, String[] signature) {
      super("<ejb>", KEYS, new String[] {"signature"}, new Object[] {application, module, ejb, method, methodInterface, signature});
   }
}
