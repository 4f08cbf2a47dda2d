package weblogic.security.spi;

/** Stand-in for the server's first deployable authorization provider SPI: one policy per resource. */
public interface DeployableAuthorizationProvider extends AuthorizationProvider {
   void deployPolicy(Resource resource, String[] userAndGroupNames) throws ResourceCreationException;
   void undeployPolicy(Resource resource) throws ResourceRemovalException;
}
