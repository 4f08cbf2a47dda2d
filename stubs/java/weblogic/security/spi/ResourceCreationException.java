package weblogic.security.spi;

/** Stand-in: a policy could not be deployed. */
public class ResourceCreationException extends Exception {
   public ResourceCreationException(String msg) { super(msg); }
   public ResourceCreationException(String msg, Throwable cause) { super(msg, cause); }
   public ResourceCreationException(Throwable cause) { super(cause); }
}
