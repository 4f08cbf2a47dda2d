package weblogic.security.spi;

/** Stand-in: a policy could not be removed. */
public class ResourceRemovalException extends Exception {
   public ResourceRemovalException(String msg) { super(msg); }
   public ResourceRemovalException(String msg, Throwable cause) { super(msg, cause); }
   public ResourceRemovalException(Throwable cause) { super(cause); }
}
