package weblogic.security.service;

/** Stand-in for the server's web application URL resource. */
public class URLResource extends ResourceBase {
   private static final String[] KEYS = {"application", "contextPath", "uri", "httpMethod", "transportType"};

   public URLResource(String application, String contextPath, String uri, String httpMethod, String transportType) {
      super("<url>", KEYS, null, new Object[] {application, contextPath, uri, httpMethod, transportType});
   }
}
