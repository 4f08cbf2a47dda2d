package weblogic.security.spi;

/** Stand-in: receives the roles of one collection, then done(). */
public interface RoleCollectionHandler {
   void setRole(Resource resource, String roleName, String[] userAndGroupNames) throws ConsumptionException;
   void done() throws ConsumptionException;
}
