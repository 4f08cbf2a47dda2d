package weblogic.management.utils;

/** Stand-in: a management operation names something that does not exist. */
public class NotFoundException extends NestedManagementException {
   public NotFoundException(String msg) { super(msg); }
   public NotFoundException(String msg, Throwable nested) { super(msg, nested); }
   public NotFoundException(Throwable nested) { super(nested); }
}
