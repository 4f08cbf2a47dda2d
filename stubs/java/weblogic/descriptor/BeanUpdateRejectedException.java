package weblogic.descriptor;

/** Stand-in: a listener refuses a proposed update. */
public class BeanUpdateRejectedException extends Exception {
   public BeanUpdateRejectedException(String msg) { super(msg); }
}
