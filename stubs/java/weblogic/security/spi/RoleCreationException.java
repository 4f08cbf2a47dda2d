package weblogic.security.spi;

/** Stand-in: a role could not be deployed. */
public class RoleCreationException extends Exception {
   public RoleCreationException(String msg) { super(msg); }
   public RoleCreationException(String msg, Throwable cause) { super(msg, cause); }
   public RoleCreationException(Throwable cause) { super(cause); }
}
