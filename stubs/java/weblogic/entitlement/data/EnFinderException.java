package weblogic.entitlement.data;

/** Stand-in for the entitlement store's exception: an entry is not found. */
public class EnFinderException extends Exception {
   public EnFinderException(String msg) { super(msg); }
}
