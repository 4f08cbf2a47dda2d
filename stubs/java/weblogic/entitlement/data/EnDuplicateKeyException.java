package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: an entry to create exists already. */
public class EnDuplicateKeyException extends Exception {
   public EnDuplicateKeyException(String msg) { super(msg); }
}
