package weblogic.management.security.authorization;

/** Stand-in for the server's configuration bean of a role mapper that takes deployed roles. */
public interface DeployableRoleMapperMBean extends RoleMapperMBean {
}
