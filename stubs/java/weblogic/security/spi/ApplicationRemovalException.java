package weblogic.security.spi;

/** Stand-in: an application's data could not be removed. */
public class ApplicationRemovalException extends Exception {
   public ApplicationRemovalException(String msg) { super(msg); }
   public ApplicationRemovalException(String msg, Throwable cause) { super(msg, cause); }
   public ApplicationRemovalException(Throwable cause) { super(cause); }
}
