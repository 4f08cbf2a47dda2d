package weblogic.security.spi;

/** Stand-in for the server's deployable role provider SPI: an application's roles in one session. */
public interface DeployableRoleProviderV2 extends RoleProvider {
   DeployRoleHandle startDeployRoles(ApplicationInfo info) throws DeployHandleCreationException;
   void deployRole(DeployRoleHandle handle, Resource resource, String roleName, String[] userAndGroupNames) throws RoleCreationException;
   void endDeployRoles(DeployRoleHandle handle) throws RoleCreationException;
   void undeployAllRoles(DeployRoleHandle handle) throws RoleRemovalException;
   void deleteApplicationRoles(ApplicationInfo info) throws RoleRemovalException;
}
