package weblogic.security.service;

/** Stand-in for the server's server life-cycle resource. */
public class ServerResource extends ResourceBase {
   private static final String[] KEYS = {"application", "server", "action"};

   public ServerResource(String application, String serverName, String action) {
      super("<svr>", KEYS, null, new Object[] {application, serverName, action});
   }

   public String getServerName() { return (String)getValue("server"); }

   public String getActionName() { return (String)getValue("action"); }
}
