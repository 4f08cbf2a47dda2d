package weblogic.management.utils;

/** Stand-in: a management operation failed: a predicate class is not valid. */
public class InvalidPredicateException extends NestedManagementException {
   public InvalidPredicateException(String msg) { super(msg); }
   public InvalidPredicateException(String msg, Throwable nested) { super(msg, nested); }
   public InvalidPredicateException(Throwable nested) { super(nested); }
}
