package weblogic.security.spi;

/** Stand-in for the server's deployable authorization provider SPI: an application's policies in one session. */
public interface DeployableAuthorizationProviderV2 extends AuthorizationProvider {
   DeployPolicyHandle startDeployPolicies(ApplicationInfo info) throws DeployHandleCreationException;
   void deployPolicy(DeployPolicyHandle handle, Resource resource, String[] roleNames) throws ResourceCreationException;
   void deployUncheckedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;
   void deployExcludedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;
   void endDeployPolicies(DeployPolicyHandle handle) throws ResourceCreationException;
   void undeployAllPolicies(DeployPolicyHandle handle) throws ResourceRemovalException;
   void deleteApplicationPolicies(ApplicationInfo info) throws ResourceRemovalException;
}
