package weblogic.security.spi;

/** Stand-in: a policy or role collection could not be consumed. */
public class ConsumptionException extends Exception {
   public ConsumptionException(String msg) { super(msg); }
   public ConsumptionException(String msg, Throwable cause) { super(msg, cause); }
   public ConsumptionException(Throwable cause) { super(cause); }
}
