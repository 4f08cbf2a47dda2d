package weblogic.security.spi;

/** Stand-in: a provider could not initialize (unchecked, as its callers throw it undeclared). */
public class ProviderInitializationException extends RuntimeException {
   public ProviderInitializationException(String msg) { super(msg); }
   public ProviderInitializationException(String msg, Throwable cause) { super(msg, cause); }
}
