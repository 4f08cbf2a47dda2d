package weblogic.security.spi;

/** Stand-in: an application version could not be removed. */
public class ApplicationVersionRemovalException extends Exception {
   public ApplicationVersionRemovalException(String msg) { super(msg); }
   public ApplicationVersionRemovalException(String msg, Throwable cause) { super(msg, cause); }
   public ApplicationVersionRemovalException(Throwable cause) { super(cause); }
}
