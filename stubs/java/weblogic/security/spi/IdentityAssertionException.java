package weblogic.security.spi;

/** Stand-in: an identity could not be asserted from a token. */
public class IdentityAssertionException extends Exception {
   public IdentityAssertionException(String msg) { super(msg); }
}
