package weblogic.management.utils;

/** Stand-in: a management operation failed: something could not be created. */
public class CreateException extends NestedManagementException {
   public CreateException(String msg) { super(msg); }
   public CreateException(String msg, Throwable nested) { super(msg, nested); }
   public CreateException(Throwable nested) { super(nested); }
}
