// Stand-in for the server's management exception: thrown when a runtime MBean cannot be created.
package weblogic.management;

public class ManagementException extends Exception {

  public ManagementException(String message, Throwable cause) {
    super(message, cause);
  }
}
