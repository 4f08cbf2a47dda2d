package weblogic.security.service;

/** Stand-in for the server's unchecked exception of a bad argument to a security service. */
public class InvalidParameterException extends RuntimeException {
   public InvalidParameterException(String msg) { super(msg); }
}
