package weblogic.management.utils;

/** Stand-in: a list cursor is unknown or closed. */
public class InvalidCursorException extends NestedManagementException {
   public InvalidCursorException(String msg) { super(msg); }
   public InvalidCursorException(String msg, Throwable nested) { super(msg, nested); }
   public InvalidCursorException(Throwable nested) { super(nested); }
}
