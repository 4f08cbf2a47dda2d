package weblogic.security.providers.authentication.shared;

/**
 * A query that must find at most one row found more than one.
 */
public class NotUniqueException extends Exception {
    public NotUniqueException() {
    }
}
