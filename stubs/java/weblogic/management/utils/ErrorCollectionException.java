package weblogic.management.utils;

/** Stand-in: an import or export met errors. */
public class ErrorCollectionException extends Exception {
   public ErrorCollectionException(String msg) { super(msg); }
}
