package weblogic.security.spi;

/** Stand-in: the provider's handle of one role deployment session. */
public interface DeployRoleHandle {
}
