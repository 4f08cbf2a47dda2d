// Stand-in for the server RMI runtime's exception for an operation a plug-in does not offer.
package weblogic.rmi.extensions;

public class NotImplementedException extends RuntimeException {
  public NotImplementedException(String message) {
    super(message);
  }
}
