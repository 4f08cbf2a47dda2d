// Stand-in for the server's runtime MBean of one server.
package weblogic.management.runtime;

public interface ServerRuntimeMBean extends RuntimeMBean {

  String getAdministrationURL();

  String getCurrentDirectory();
}
