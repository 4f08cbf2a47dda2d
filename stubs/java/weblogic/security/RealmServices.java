// Stand-in for the server's security framework services handed to each provider at initialize.
package weblogic.security;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.LegacyEncryptor;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.NamedSQLConnectionLookupService;
import com.bea.common.security.service.NamedSQLConnectionNotFoundException;
import com.bea.common.security.service.PasswordValidationService;
import com.bea.common.security.service.ValidationFailedException;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import weblogic.jndi.internal.ServerContextFactory;
import weblogic.security.provider.PrincipalValidatorImpl;
import weblogic.security.spi.AuditChannel;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.PrincipalValidator;

/**
 * The services handed to each provider at initialize: loggers, the named services (SQL connection
 * lookup, password validation, LDAP SSL socket factory, the security store and its bootstrap, the
 * legacy encryptor), the auditor service and the domain configuration. The realm file fills it; its
 * data sources are also bound in the server's naming tree.
 */
public class RealmServices implements ExtendedSecurityServices, Services, LegacyConfigInfoSpi {
   public static final String SQL_LOOKUP_SERVICE = "NamedSQLConnectionLookupService";
   public static final String PASSWORD_VALIDATION_SERVICE = "com.bea.common.security.service.PasswordValidationService";
   public static final String LDAP_SSL_SERVICE = "LDAPSSLSocketFactoryLookupService";
   public static final String STORE_SERVICE = "com.bea.common.store.service.StoreService";
   public static final String BOOTSTRAP_SERVICE = "com.bea.common.store.bootstrap.BootStrapService";
   public static final String LEGACY_ENCRYPTOR_SERVICE = "com.bea.common.security.legacy.spi.LegacyEncryptorSpi";

   private final Map services = new HashMap();
   private final Map dataSources = new HashMap();
   private String domainName = "mydomain";
   private boolean debug;
   private boolean productionMode;
   private int passwordMinLength;
   private final List auditChannels = new ArrayList();
   private final AuditorService auditor = new Auditor();

   public RealmServices() {
      services.put(SQL_LOOKUP_SERVICE, new SQLConnectionLookup());
      services.put(PASSWORD_VALIDATION_SERVICE, new PasswordValidator());
      // JSSE's default context: the trust store of the javax.net.ssl system properties
      services.put(LDAP_SSL_SERVICE, (com.bea.common.security.service.LDAPSSLSocketFactoryLookupService)() -> (javax.net.ssl.SSLSocketFactory)javax.net.ssl.SSLSocketFactory.getDefault());
      services.put(BOOTSTRAP_SERVICE, new BootStrapService());
      services.put(LEGACY_ENCRYPTOR_SERVICE, new LegacyEncryptor());
   }

   /** The realm's security store (the realm file's store line). */
   public void setStore(StoreService store) { services.put(STORE_SERVICE, store); }

   public void setDomainName(String name) { domainName = name; }

   public void setDebug(boolean debug) { this.debug = debug; }

   public void setProductionModeEnabled(boolean enabled) { productionMode = enabled; }

   public void setPasswordMinLength(int length) { passwordMinLength = length; }

   /**
    * Maps a data-source name to a JDBC URL, user and password, and binds a DataSource of them
    * under that name in the server's naming tree, the default initial context of this process.
    */
   public void addDataSource(String name, final String url, final String user, final String password) {
      dataSources.put(name, new String[] {url, user, password});
      System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, ServerContextFactory.class.getName());
      Object ds = java.lang.reflect.Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class[] {DataSource.class}, (p, m, a) -> {
         if (m.getName().equals("getConnection")) return DriverManager.getConnection(url, a == null ? user : (String)a[0], a == null ? password : (String)a[1]);
         if (m.getName().equals("toString")) return "DataSource " + name;
         throw new java.sql.SQLFeatureNotSupportedException(m.getName());
      });
      try {
         new ServerContextFactory().getInitialContext(null).rebind(name, ds);
      } catch (javax.naming.NamingException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Adds the channel of an audit provider of the realm. */
   public void addAuditChannel(AuditChannel channel) { auditChannels.add(channel); }

   public AuditorService getAuditorService() { return auditor; }

   public LoggerSpi getLogger(String name) { return new ConsoleLogger(name); }

   public Services getServices() { return this; }

   public LegacyConfigInfoSpi getLegacyConfig() { return this; }

   public Object getService(String name) throws ServiceInitializationException {
      Object s = services.get(name);
      if (s == null) throw new ServiceInitializationException("no service " + name);
      return s;
   }

   public String getNamedSQLConnectionLookupServiceName() { return SQL_LOOKUP_SERVICE; }

   public String getLDAPSSLSocketFactoryLookupServiceName() { return LDAP_SSL_SERVICE; }

   public PrincipalValidator getPrincipalValidator(LoggerSpi logger) { return new PrincipalValidatorImpl(); }

   public String getDomainName() { return domainName; }

   public boolean getProductionModeEnabled() { return productionMode; }

   /** Connections from DriverManager for the realm file's data sources; release closes them. */
   class SQLConnectionLookup implements NamedSQLConnectionLookupService {
      public Connection getConnection(String name) throws NamedSQLConnectionNotFoundException, SQLException {
         String[] ds = (String[])dataSources.get(name);
         if (ds == null) throw new NamedSQLConnectionNotFoundException("no data source " + name);
         return DriverManager.getConnection(ds[0], ds[1], ds[2]);
      }

      public void releaseConnection(Connection connection) throws SQLException {
         if (connection != null) connection.close();
      }
   }

   /** Hands each event to the realm's audit providers; without any, prints it as "audit: EVENT". */
   class Auditor implements AuditorService {
      public void providerAuditWriteEvent(AuditEvent event) {
         if (auditChannels.isEmpty()) System.out.println("audit: " + event);
         for (int i = 0; i < auditChannels.size(); i++) ((AuditChannel)auditChannels.get(i)).writeEvent(event);
      }
   }

   /** Refuses empty passwords and those shorter than the realm's minimum. */
   class PasswordValidator implements PasswordValidationService {
      public void validate(String user, String password) throws ValidationFailedException {
         if (password == null || password.length() == 0 || password.length() < passwordMinLength) {
            throw new ValidationFailedException("password shorter than " + Math.max(1, passwordMinLength) + " characters");
         }
      }
   }

   /** Writes errors and warnings to stderr, and debug text when the realm turns debug on. */
   class ConsoleLogger implements LoggerSpi {
      private final String name;

      ConsoleLogger(String name) { this.name = name.substring(name.lastIndexOf('.') + 1); }

      private void log(String level, Object msg, Throwable th) {
         System.err.println("<" + level + "> <" + name + "> " + msg + (th == null ? "" : " : " + th));
      }

      public boolean isDebugEnabled() { return debug; }
      public void debug(Object msg) { if (debug) log("Debug", msg, null); }
      public void debug(Object msg, Throwable th) { if (debug) log("Debug", msg, th); }
      public void info(Object msg) { log("Info", msg, null); }
      public void info(Object msg, Throwable th) { log("Info", msg, th); }
      public void warn(Object msg) { log("Warning", msg, null); }
      public void warn(Object msg, Throwable th) { log("Warning", msg, th); }
      public void error(Object msg) { log("Error", msg, null); }
      public void error(Object msg, Throwable th) { log("Error", msg, th); }
      public void severe(Object msg) { log("Critical", msg, null); }
      public void severe(Object msg, Throwable th) { log("Critical", msg, th); }
   }
}
