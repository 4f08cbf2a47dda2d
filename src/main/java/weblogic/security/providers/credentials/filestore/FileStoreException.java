package weblogic.security.providers.credentials.filestore;

/**
 * The credential file store could not read, write or change its file.
 */
public class FileStoreException extends Exception {
    public FileStoreException(String message) {
        super(message);
    }

    public FileStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
