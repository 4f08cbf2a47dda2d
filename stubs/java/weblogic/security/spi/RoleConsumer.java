package weblogic.security.spi;

/** Stand-in: hands out a handler for a role collection, or null when it is consumed already. */
public interface RoleConsumer {
   RoleCollectionHandler getRoleCollectionHandler(RoleCollectionInfo info) throws ConsumptionException;
}
