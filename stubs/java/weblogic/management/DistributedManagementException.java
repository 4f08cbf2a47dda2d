package weblogic.management;

/** Stand-in for the server's management exception. */
public class DistributedManagementException extends Exception {
   public DistributedManagementException(String msg) { super(msg); }
}
