package weblogic.security.spi;

/** Stand-in: the provider's handle of one policy deployment session. */
public interface DeployPolicyHandle {
}
