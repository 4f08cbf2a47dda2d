// Stand-in for the server's start-up property service: this server is the domain's only server,
// so its administration server.
package weblogic.management.provider;

public class PropertyService {
  static final PropertyService THIS_SERVER = new PropertyService();

  public boolean isAdminServer() {
    return true;
  }
}
