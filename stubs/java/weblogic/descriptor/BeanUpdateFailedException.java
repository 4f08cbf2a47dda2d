package weblogic.descriptor;

/** Stand-in: a listener could not apply an update. */
public class BeanUpdateFailedException extends Exception {
   public BeanUpdateFailedException(String msg) { super(msg); }
}
