package weblogic.security.spi;

/** Stand-in: hands out a handler for a policy collection, or null when it is consumed already. */
public interface PolicyConsumer {
   PolicyCollectionHandler getPolicyCollectionHandler(PolicyCollectionInfo info) throws ConsumptionException;
}
