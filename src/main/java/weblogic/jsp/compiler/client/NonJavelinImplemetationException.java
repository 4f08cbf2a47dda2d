package weblogic.jsp.compiler.client;

/**
 * Unchecked, so callers are not forced to catch it.
 */
public class NonJavelinImplemetationException extends RuntimeException {

    /**
     * Create a Non Javelin Implementation Exception. This exception
     * signals a failure to cast an implementation to an Javelin
     * implementation.
     */
    public NonJavelinImplemetationException(String message) {
        // Carries only a message; no cause is attached.
        super(message);
    }

}
