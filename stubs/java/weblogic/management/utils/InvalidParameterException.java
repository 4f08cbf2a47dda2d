package weblogic.management.utils;

/** Stand-in: a management operation got a bad argument. */
public class InvalidParameterException extends NestedManagementException {
   public InvalidParameterException(String msg) { super(msg); }
   public InvalidParameterException(String msg, Throwable nested) { super(msg, nested); }
   public InvalidParameterException(Throwable nested) { super(nested); }
}
