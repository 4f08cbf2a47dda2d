package com.bea.common.store.service;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;

/**
 * Stand-in for the server's security store service: JDO persistence managers over DataNucleus on a
 * JDBC database (the realm file's "store" line), whose tables it creates for the store's data
 * classes, known from the start so that a new process finds stored objects by their ids. Query
 * results are read whole (a fetch size makes PostgreSQL read through a cursor, which ends with the
 * read's transaction). The factory is made on first use; a failure is a StoreInitializationException.
 */
public class StoreService {
   private static final Logger LOG = Logger.getLogger("DataNucleus");
   private final Properties properties = new Properties();
   private PersistenceManagerFactory factory;

   public StoreService(String url, String user, String password) {
      // DataNucleus logs its warnings through the JDK's logging, not the log4j it would find on the class path
      if (System.getProperty("datanucleus.loggingType") == null) System.setProperty("datanucleus.loggingType", "java.util.logging.Logger");
      LOG.setLevel(Level.WARNING);
      properties.setProperty("javax.jdo.PersistenceManagerFactoryClass", "org.datanucleus.api.jdo.JDOPersistenceManagerFactory");
      properties.setProperty("javax.jdo.option.ConnectionURL", url);
      properties.setProperty("javax.jdo.option.ConnectionUserName", user);
      properties.setProperty("javax.jdo.option.ConnectionPassword", password);
      properties.setProperty("datanucleus.schema.autoCreateAll", "true");
      properties.setProperty("datanucleus.cache.level2.type", "none");
      properties.setProperty("datanucleus.connectionPoolingType", "None");
      properties.setProperty("datanucleus.identifier.case", "UpperCase");
      properties.setProperty("datanucleus.autoStartMechanism", "Classes");
      properties.setProperty("datanucleus.autoStartClassNames", "com.bea.common.security.store.data.PasswordCredentialMap,"
            + "com.bea.common.security.store.data.ResourceMap,com.bea.common.security.store.data.PKIResourceMap");
      properties.setProperty("datanucleus.rdbms.query.resultSetType", "scroll-insensitive");
   }

   public synchronized PersistenceManager getPersistenceManager() {
      try {
         if (factory == null) {
            String url = properties.getProperty("javax.jdo.option.ConnectionURL");
            properties.setProperty("javax.jdo.option.ConnectionDriverName", DriverManager.getDriver(url).getClass().getName());
            factory = JDOHelper.getPersistenceManagerFactory(properties);
         }
         return factory.getPersistenceManager();
      } catch (RuntimeException | SQLException e) {
         throw new StoreInitializationException("the store cannot start: " + e.getMessage(), e);
      }
   }

   public synchronized void close() {
      if (factory != null) factory.close();
      factory = null;
   }
}
