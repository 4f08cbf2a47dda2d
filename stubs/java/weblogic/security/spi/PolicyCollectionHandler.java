package weblogic.security.spi;

/** Stand-in: receives the policies of one collection, then done(). */
public interface PolicyCollectionHandler {
   void setPolicy(Resource resource, String[] roleNames) throws ConsumptionException;
   void setUncheckedPolicy(Resource resource) throws ConsumptionException;
   void done() throws ConsumptionException;
}
