package weblogic.security.providers.utils;

/**
 * A credential mapping could not be made (a mapped keystore alias missing or unusable).
 */
public class CredMappingException extends Exception {
    public CredMappingException(String message) {
        super(message);
    }
}
