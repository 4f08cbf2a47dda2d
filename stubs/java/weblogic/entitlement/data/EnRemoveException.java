package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: an entry could not be removed. */
public class EnRemoveException extends Exception {
   public EnRemoveException(String msg) { super(msg); }
}
