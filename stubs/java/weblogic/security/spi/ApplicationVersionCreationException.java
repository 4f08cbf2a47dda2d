package weblogic.security.spi;

/** Stand-in: an application version could not be created. */
public class ApplicationVersionCreationException extends Exception {
   public ApplicationVersionCreationException(String msg) { super(msg); }
   public ApplicationVersionCreationException(String msg, Throwable cause) { super(msg, cause); }
   public ApplicationVersionCreationException(Throwable cause) { super(cause); }
}
