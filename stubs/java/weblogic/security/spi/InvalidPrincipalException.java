package weblogic.security.spi;

/** Stand-in: a principal the provider does not know. Unchecked. */
public class InvalidPrincipalException extends SecurityException {
   public InvalidPrincipalException(String msg) { super(msg); }
}
