package weblogic.entitlement.expression;

/** Stand-in for the entitlement engine's exception: a predicate class that cannot be loaded. */
public class InvalidPredicateClassException extends Exception {
   public InvalidPredicateClassException(String msg, Throwable cause) { super(msg, cause); }
}
