package weblogic.management.utils;

/** Stand-in: base of the management.utils exceptions, carrying an optional nested exception. */
public class NestedManagementException extends Exception {
   public NestedManagementException(String msg) { super(msg); }
   public NestedManagementException(String msg, Throwable nested) { super(msg, nested); }
   public NestedManagementException(Throwable nested) { super(nested); }

   public Throwable getNested() { return getCause(); }
}
