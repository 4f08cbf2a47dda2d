package com.bea.common.store.bootstrap;

import java.util.Collection;

/**
 * Stand-in for the server's target of a bootstrap load or import: it tells which objects it holds
 * already, links the objects of one load together and stores them.
 */
public interface BootStrapPersistence {
   boolean has(Object object) throws Exception;

   void makePersistentAll(Collection objects) throws Exception;

   void close();

   String getStoreId();

   Collection postProcessObjects(Collection objects);
}
