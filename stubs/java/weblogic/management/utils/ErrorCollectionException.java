package weblogic.management.utils;

/** Stand-in: an import or export met errors; the message lists them. */
public class ErrorCollectionException extends NestedManagementException {
   public ErrorCollectionException(String msg) { super(msg); }
}
