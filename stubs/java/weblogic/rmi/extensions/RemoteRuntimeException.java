// Stand-in for the server RMI runtime's unchecked wrapper of an unexpected exception of a remote call.
package weblogic.rmi.extensions;

public class RemoteRuntimeException extends RuntimeException {
  public RemoteRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
