package weblogic.security.spi;

/** Stand-in: a role could not be removed. */
public class RoleRemovalException extends Exception {
   public RoleRemovalException(String msg) { super(msg); }
   public RoleRemovalException(String msg, Throwable cause) { super(msg, cause); }
   public RoleRemovalException(Throwable cause) { super(cause); }
}
