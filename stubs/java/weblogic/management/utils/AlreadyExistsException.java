package weblogic.management.utils;

/** Stand-in: a management operation would create something that exists already. */
public class AlreadyExistsException extends NestedManagementException {
   public AlreadyExistsException(String msg) { super(msg); }
   public AlreadyExistsException(String msg, Throwable nested) { super(msg, nested); }
   public AlreadyExistsException(Throwable nested) { super(nested); }
}
