package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: the store failed (unchecked). */
public class EnStorageException extends RuntimeException {
   public EnStorageException(String msg) { super(msg); }
}
