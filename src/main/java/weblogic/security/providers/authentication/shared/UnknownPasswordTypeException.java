package weblogic.security.providers.authentication.shared;

/**
 * The password column has a type the provider cannot read.
 */
public class UnknownPasswordTypeException extends Exception {
    public UnknownPasswordTypeException() {
    }
}
