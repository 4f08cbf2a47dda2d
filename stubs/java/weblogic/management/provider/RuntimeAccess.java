// Stand-in for the server's runtime access: the runtime MBean of this server, whose administration URL
// is the system property server.administrationURL set by the host (e.g. rmi://127.0.0.1:PORT) and whose
// directory is the system property weblogic.RootDirectory (else the working directory); the domain
// name is set by the realm host.
package weblogic.management.provider;

import weblogic.management.runtime.ServerRuntimeMBean;

public class RuntimeAccess {

  private final ServerRuntimeMBean serverRuntime = new ServerRuntimeMBean() {
    public String getName() {
      return "server";
    }

    public String getAdministrationURL() {
      return System.getProperty("server.administrationURL");
    }

    public String getCurrentDirectory() {
      return System.getProperty("weblogic.RootDirectory", System.getProperty("user.dir"));
    }
  };

  /** This server is the domain's only server, so its administration server. */
  public boolean isAdminServer() {
    return true;
  }

  public ServerRuntimeMBean getServerRuntime() {
    return serverRuntime;
  }

  private static String domainName = "mydomain";

  public String getDomainName() {
    return domainName;
  }

  public static void setDomainName(String name) {
    domainName = name;
  }
}
