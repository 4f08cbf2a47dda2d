package weblogic.utils;

/** Stand-in: a runtime exception carrying its cause. */
public class NestedRuntimeException extends RuntimeException {
   public NestedRuntimeException(String msg, Throwable nested) { super(msg, nested); }
}
