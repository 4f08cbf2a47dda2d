package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: an entry could not be created or set (a bad expression). */
public class EnCreateException extends Exception {
   public EnCreateException(String msg) { super(msg); }
}
