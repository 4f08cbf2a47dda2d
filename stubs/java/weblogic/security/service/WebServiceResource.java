package weblogic.security.service;

/** Stand-in for the server's web service operation resource. */
public class WebServiceResource extends ResourceBase {
   private static final String[] KEYS = {"application", "contextPath", "webService", "method", "signature"};

   public WebServiceResource(String application, String contextPath, String webService, String method, String[] signature) {
      super("<webservices>", KEYS, new String[] {"signature"}, new Object[] {application, contextPath, webService, method, signature});
   }
}
