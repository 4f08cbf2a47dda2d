package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: a collection entry meets an entry set otherwise, which it leaves alone. */
public class EnConflictException extends Exception {
   public EnConflictException(String msg) { super(msg); }
}
