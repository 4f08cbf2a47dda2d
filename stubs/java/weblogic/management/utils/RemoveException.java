package weblogic.management.utils;

/** Stand-in: a management operation failed: something could not be removed. */
public class RemoveException extends NestedManagementException {
   public RemoveException(String msg) { super(msg); }
   public RemoveException(String msg, Throwable nested) { super(msg, nested); }
   public RemoveException(Throwable nested) { super(nested); }
}
