package weblogic.descriptor;

/** Stand-in: a bean of the same name exists already (unchecked: binders catch it around setters that don't declare it). */
public class BeanAlreadyExistsException extends RuntimeException {
   public BeanAlreadyExistsException(String msg) { super(msg); }
}
