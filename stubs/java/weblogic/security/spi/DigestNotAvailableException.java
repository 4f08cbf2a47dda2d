package weblogic.security.spi;

/** Stand-in: a user's password digest cannot be given. */
public class DigestNotAvailableException extends Exception {
   public DigestNotAvailableException(String msg) { super(msg); }
}
