package weblogic.security.spi;

/** Stand-in: a deployment session could not start. */
public class DeployHandleCreationException extends Exception {
   public DeployHandleCreationException(String msg) { super(msg); }
   public DeployHandleCreationException(String msg, Throwable cause) { super(msg, cause); }
   public DeployHandleCreationException(Throwable cause) { super(cause); }
}
