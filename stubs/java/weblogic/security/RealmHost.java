// Stand-in for the server's security framework: a realm host that starts the providers of a realm file
// and makes the framework's calls to them on typed commands (see the class comment).
package weblogic.security;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.resource.spi.security.GenericCredential;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.x500.X500Principal;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.bea.common.security.internal.utils.negotiate.SPNEGONegotiateToken;
import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.common.security.saml.utils.SAMLContextHandler;
import com.bea.common.security.service.SAMLSingleSignOnService;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.service.NegotiateIdentityAsserterService;
import com.bea.common.store.service.StoreService;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.internal.mbean.SecurityMBeanBinder;
import weblogic.management.provider.RuntimeAccess;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBeanImpl;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.management.utils.NotFoundException;
import weblogic.security.internal.SecurityServicesManagerHelper;
import weblogic.security.pk.CertPathSelector;
import weblogic.security.pk.EndCertificateSelector;
import weblogic.security.pk.IssuerDNSerialNumberSelector;
import weblogic.security.pk.SubjectDNSelector;
import weblogic.security.pk.SubjectKeyIdentifierSelector;
import weblogic.security.pk.X509ThumbprintSelector;
import weblogic.security.providers.credentials.filestore.CredentialMapFileStore;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.ResourceBase;
import weblogic.security.service.URLResource;
import weblogic.security.spi.AuditAtnEventV2;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.utils.AuditAtnEventImpl;
import weblogic.security.utils.AuditAtzEventImpl;
import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.CertPathBuilderParametersSpi;
import weblogic.security.spi.CertPathProvider;
import weblogic.security.spi.CertPathValidatorParametersSpi;
import weblogic.security.spi.ChallengeIdentityAsserterV2;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.KeyStoreProvider;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.PolicyCollectionInfo;
import weblogic.security.spi.PolicyConsumerFactory;
import weblogic.security.spi.ProviderChallengeContext;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.RoleCollectionHandler;
import weblogic.security.spi.RoleCollectionInfo;
import weblogic.security.spi.RoleConsumerFactory;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.ServletAuthenticationFilter;
import weblogic.security.spi.VersionableApplicationProvider;
import weblogic.security.spi.WSPasswordDigest;
import weblogic.utils.codegen.AttributeBinder;

/**
 * The realm host loads a realm file, builds each provider's
 * configuration bean through the provider's binder, creates and initializes the providers, and
 * then serves typed commands (from a file or standard input) the way the server would call the
 * providers: JAAS login and identity assertion over the authentication providers' login modules,
 * access decisions (role mappers, authorizers, adjudicator), the deployment of an application's
 * roles and policies and of role and policy collections, and management operations on a provider's
 * bean, also over JMX from the edit MBean server.
 *
 * Realm file lines: "realm NAME", "debug true|false", "production-mode true|false", "password-min-length N",
 * "datasource NAME JDBC-URL USER PASSWORD", "directory LDIF-FILE PORT ADMIN-CREDENTIAL" (starts the
 * in-process LDAP directory on 127.0.0.1, PORT 0 for any free one, and sets the system property
 * directory.port to its port), "embedded-ldap PORT ADMIN-CREDENTIAL" (starts the domain's embedded
 * LDAP server, empty under dc=DOMAIN, as the server does at boot; "domain NAME" comes first),
 * "compatibility-realm FILE" (the realm adapter's compatibility realm, a properties file of users,
 * groups and ACLs), "logs DIR" (the server's log directory, where the auditor writes),
 * "store JDBC-URL USER PASSWORD" (the security store: JDO on that database), "root-directory DIR"
 * (the server's directory, for relative keystore paths), "ssl-identity ALIAS PASS-PHRASE" (the server's SSL
 * identity key in the keystore provider's private key store), "provider BINDER-CLASS" followed by
 * "Attribute = value" lines for that provider (or "provider BEAN-CLASS" for a bean without a binder:
 * the values go to its setters); a bean without a provider class (a management bean) is bound only.
 * ${name:default} takes a system property. Data sources are also bound in the server's naming tree
 * under their name. Each login and access decision is audited to the realm's audit providers.
 *
 * Commands: login USER PASSWORD [PROVIDER] | assert USER [PROVIDER] | op PROVIDER OPERATION ARGS... |
 * list PROVIDER OPERATION ARGS... [GETTER...] (walks the returned cursor: each entry's name, its
 * properties, or the values of the bean's getCurrent... and is... methods named) | show PROVIDER |
 * sql DATASOURCE SCRIPT |
 * identity TYPE TOKEN [PROVIDER] [CONTEXT-ELEMENT=VALUE...] (the identity asserter of the active TYPE
 * maps the token, then the assertion login modules run with its callback handler; the token is
 * @credential[/FROM/TO/] for the SAML types, the last SAML assertion issued (changed), a certificate file for X.509
 * and CSI.X509CertChain, a DN for CSI.DistinguishedName, USER:PASSWORD for wsse:PasswordDigest,
 * whose username token this host makes as a web service client would, the base64 of a SPNEGO
 * token for the Negotiate types, else the text) | replay [PROVIDER] (sends the last identity token
 * again) | challenge TYPE TOKEN [PROVIDER] (a challenge identity assertion) | filter PROVIDER
 * [AUTHORIZATION] [URI] [NAME=VALUE...] (an HTTP request with that Authorization header, URI and
 * parameters through the provider's servlet authentication filters; SAMLResponse=@credential posts the
 * last SAML assertion issued in a SAML response) | digest USER NONCE CREATED [PROVIDER] | derived-key USER SALT ITERATIONS
 * [PROVIDER] (a WS-Security password digest or derived key of a user's stored password; nonce and
 * salt in base64) |
 * access USER RESOURCE-ID [NAME=VALUE...] (the asserted user's roles, each authorizer's result, the
 * adjudication; a URL's request and response, and the NAME=VALUE context elements: {a,b} an array,
 * @FILE the file's content as a stream) |
 * deploy FILE (an application's roles and policies) | collection FILE (a role and policy collection) |
 * undeploy APP [COMPONENT] | version NEW-APP SOURCE-APP | delete-version APP | delete-app APP |
 * serve PORT (the edit MBean server on loopback; the host then runs until stopped) |
 * keystore [PROVIDER] (the keystore provider's private key store and root CA store: each entry, a key
 * got with the store's pass phrase) | build PROVIDER SELECTOR [groups=G,...] (a cert path provider
 * builds from the selector: end CERT-FILE, subject DN, issuer DN SERIAL, key-id BASE64 or thumbprint
 * BASE64, in the trust groups named) | validate PROVIDER CHAIN-FILE [groups=G,...] (it validates the
 * chain of a PEM file); their trusted CAs are the keystore provider's root CA store |
 * credential USER RESOURCE-ID TYPE [CONTEXT-ELEMENT=VALUE...] (each credential mapper's credentials
 * of that type for the subject of the user's last login) | partner PROVIDER ID [NAME=VALUE...] (a SAML
 * partner added to the provider's registry, or changed, through the bean's operations) | filestore open DIR PASSWORD | filestore
 * map RESOURCE USER REMOTE-USER PASSWORD (the remote user's credential, unless stored, and the
 * user's mapping to it) | filestore password RESOURCE REMOTE-USER PASSWORD |
 * filestore get RESOURCE USER | filestore list PATTERN [MAX] | filestore app APP | filestore remove
 * RESOURCE USER | filestore remove-credential RESOURCE REMOTE-USER | filestore close (the file
 * credential store of this realm in DIR, as the server's bootstrap persistence) | echo TEXT | quit
 *
 * A deploy file starts "application NAME [APPLICATION|WEBAPP|EJB|CONTROL_RESOURCE COMPONENT]", a
 * collection file "collection NAME VERSION TIMESTAMP"; then lines "role RESOURCE-ID ROLE NAME...",
 * "policy RESOURCE-ID ROLE...", "unchecked RESOURCE-ID" and, in a deploy file, "excluded RESOURCE-ID".
 */
public class RealmHost {
   private final RealmServices services = new RealmServices();
   private RealmMBeanImpl realm = new RealmMBeanImpl("myrealm");
   private final Map beans = new LinkedHashMap();
   private final Map providers = new LinkedHashMap();
   private final Map subjects = new HashMap();
   private StoreService store;
   private CredentialMapFileStore fileStore;
   private RealmMBeanServer server;
   private weblogic.ldap.EmbeddedLDAP directory;
   private weblogic.ldap.EmbeddedLDAP embedded;
   private final java.util.Set initializedFilters = new java.util.HashSet();
   private Object lastCredential;
   private String lastTokenType;
   private Object lastToken;
   private String filtering;

   public static void main(String[] args) throws Exception {
      if (args.length < 1) {
         System.err.println("usage: RealmHost REALM-FILE [COMMAND-FILE]");
         System.exit(2);
      }
      RealmHost host = new RealmHost();
      try {
         host.load(new FileReader(args[0]));
         Reader in = args.length > 1 ? new FileReader(args[1]) : new InputStreamReader(System.in);
         host.run(new BufferedReader(in));
         if (host.server != null) {
            System.out.println("serving until stopped");
            Thread.sleep(Long.MAX_VALUE);
         }
      } finally {
         host.shutdown();
      }
   }

   public RealmServices getServices() { return services; }

   public ProviderMBean getBean(String name) { return (ProviderMBean)beans.get(name); }

   public SecurityProvider getProvider(String name) { return (SecurityProvider)providers.get(name); }

   /** Reads the realm file, then builds and initializes every provider in order. */
   public void load(Reader reader) throws Exception {
      BufferedReader r = new BufferedReader(reader);
      List binders = new ArrayList();
      AttributeBinder binder = null;
      for (String line; (line = r.readLine()) != null; ) {
         line = expand(line.trim());
         if (line.length() == 0 || line.startsWith("#")) continue;
         int eq = line.indexOf('=');
         List t = tokens(line);
         String word = (String)t.get(0);
         if (word.equals("provider")) {
            Object o = Class.forName((String)t.get(1)).getDeclaredConstructor().newInstance();
            binder = o instanceof AttributeBinder ? (AttributeBinder)o : new SetterBinder((DescriptorBean)o);
            binders.add(binder);
         } else if (word.equals("realm")) {
            realm = new RealmMBeanImpl((String)t.get(1));
         } else if (word.equals("domain")) {
            services.setDomainName((String)t.get(1));
            RuntimeAccess.setDomainName((String)t.get(1));
         } else if (word.equals("debug")) {
            services.setDebug(Boolean.parseBoolean((String)t.get(1)));
         } else if (word.equals("production-mode")) {
            services.setProductionModeEnabled(Boolean.parseBoolean((String)t.get(1)));
            System.setProperty("weblogic.ProductionModeEnabled", (String)t.get(1));
         } else if (word.equals("password-min-length")) {
            services.setPasswordMinLength(Integer.parseInt((String)t.get(1)));
         } else if (word.equals("directory")) {
            directory = weblogic.ldap.EmbeddedLDAP.start((String)t.get(1), Integer.parseInt((String)t.get(2)), (String)t.get(3));
            System.setProperty("directory.port", String.valueOf(directory.getPort()));
         } else if (word.equals("compatibility-realm")) {
            SecurityService.getSecurityService().setRealmFile((String)t.get(1));
         } else if (word.equals("logs")) {
            System.setProperty("weblogic.logs.dir", (String)t.get(1));
         } else if (word.equals("store")) {
            store = new StoreService((String)t.get(1), (String)t.get(2), (String)t.get(3));
            services.setStore(store);
         } else if (word.equals("ssl-identity")) {
            services.getSAMLKeyService().setServerIdentity((String)t.get(1), (String)t.get(2));
         } else if (word.equals("root-directory")) {
            System.setProperty("weblogic.RootDirectory", (String)t.get(1));
         } else if (word.equals("embedded-ldap")) {
            embedded = weblogic.ldap.EmbeddedLDAP.startEmbedded(services.getDomainName(), Integer.parseInt((String)t.get(1)), (String)t.get(2));
         } else if (word.equals("datasource")) {
            services.addDataSource((String)t.get(1), (String)t.get(2), (String)t.get(3), (String)t.get(4));
         } else if (eq > 0 && binder != null) {
            binder.bindAttribute(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
         } else {
            throw new IllegalArgumentException("bad realm line: " + line);
         }
      }
      // the web container's Negotiate service of this realm asserts through this host
      final NegotiateIdentityAsserterService negotiate = new NegotiateIdentityAsserterService((type, token) -> challenge(type, token, null));
      // and its SAML single sign-on service through the identity assertion of the provider whose filter runs
      final SAMLSingleSignOnService sso = new SAMLSingleSignOnService((type, token, target) -> {
         try {
            return login(assertIdentity(type, token, filtering, java.util.Collections.singletonMap("com.bea.contextelement.saml.TargetResource", target)), null, true);
         } catch (IdentityAssertionException e) {
            throw (LoginException)new LoginException(e.getMessage()).initCause(e);
         }
      });
      ServletAccess.getInstance().setServletInfo(realm.getName(), new com.bea.common.security.jdkutils.ServletInfoSpi() {
         public Object getNegotiateFilterService() { return negotiate; }

         public Object getSAMLServletFilterService() { return sso; }

         public Object getLogger(String name) { return services.getLogger(name); }
      });
      SecurityServicesManagerHelper.setSecurityServices(realm.getName(), services);
      List authorizers = new ArrayList();
      for (int i = 0; i < binders.size(); i++) {
         ProviderMBean bean = (ProviderMBean)((SecurityMBeanBinder)binders.get(i)).getBean();
         ((AbstractDescriptorBean)bean)._setParent(realm, -1);
         ((AbstractDescriptorBean)bean)._validate();
         realm.addProvider(bean);
         if (bean.getProviderClassName() == null) {
            beans.put(bean.getName(), bean);
            System.out.println("bean " + bean.getName());
            continue;
         }
         SecurityProvider provider = (SecurityProvider)Class.forName(bean.getProviderClassName()).getDeclaredConstructor().newInstance();
         provider.initialize(bean, services);
         beans.put(bean.getName(), bean);
         providers.put(bean.getName(), provider);
         if (provider instanceof AuditProvider) services.addAuditChannel(((AuditProvider)provider).getAuditChannel());
         if (provider instanceof KeyStoreProvider) services.getSAMLKeyService().setKeyStoreProvider((KeyStoreProvider)provider);
         if (provider instanceof AuthorizationProvider) authorizers.add(provider.getClass().getName());
         System.out.println("provider " + bean.getName() + ": " + provider.getDescription());
      }
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (p instanceof AdjudicationProviderV2) ((AdjudicationProviderV2)p).getAdjudicator().initialize((String[])authorizers.toArray(new String[0]));
         if (p instanceof AdjudicationProvider) ((AdjudicationProvider)p).getAdjudicator().initialize((String[])authorizers.toArray(new String[0]));
      }
   }

   public void shutdown() {
      try {
         if (server != null) server.stop();
      } catch (java.io.IOException e) {
         System.out.println("failed: " + describe(e));
      }
      server = null;
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         ((SecurityProvider)it.next()).shutdown();
      }
      providers.clear();
      if (directory != null) directory.shutdown();
      directory = null;
      if (embedded != null) embedded.shutdown();
      embedded = null;
      if (store != null) store.close();
      store = null;
   }

   public void run(BufferedReader in) throws Exception {
      for (String line; (line = in.readLine()) != null; ) {
         line = line.trim();
         if (line.length() == 0 || line.startsWith("#")) continue;
         System.out.println("> " + line);
         if (line.equals("quit")) break;
         try {
            System.out.println(execute(tokens(line)));
         } catch (Exception e) {
            System.out.println("failed: " + describe(e));
         }
      }
   }

   /** Runs one command and returns what it prints. */
   public String execute(List t) throws Exception {
      String cmd = (String)t.get(0);
      if (cmd.equals("login")) {
         Subject s = login((String)t.get(1), (String)t.get(2), t.size() > 3 ? (String)t.get(3) : null, false);
         subjects.put(t.get(1), s);
         return "login ok: " + principals(s);
      } else if (cmd.equals("assert")) {
         Subject s = login((String)t.get(1), null, t.size() > 2 ? (String)t.get(2) : null, true);
         return "assert ok: " + principals(s);
      } else if (cmd.equals("op")) {
         return format(operation((String)t.get(1), (String)t.get(2), t.subList(3, t.size())));
      } else if (cmd.equals("list")) {
         int n = t.size();
         while (n > 3 && cursorGetter((String)t.get(1), (String)t.get(n - 1))) n--;
         return format(walk((String)t.get(1), (String)operation((String)t.get(1), (String)t.get(2), t.subList(3, n)), t.subList(n, t.size())));
      } else if (cmd.equals("show")) {
         return show((String)t.get(1));
      } else if (cmd.equals("sql")) {
         return runScript((String)t.get(1), (String)t.get(2));
      } else if (cmd.equals("identity")) {
         lastTokenType = (String)t.get(1);
         lastToken = token(lastTokenType, (String)t.get(2));
         List rest = new ArrayList(t.subList(3, t.size()));
         Map context = elements(rest);
         return identity(lastTokenType, lastToken, rest.isEmpty() ? null : (String)rest.get(0), context);
      } else if (cmd.equals("replay")) {
         return identity(lastTokenType, lastToken, t.size() > 1 ? (String)t.get(1) : null);
      } else if (cmd.equals("challenge")) {
         Object token = token((String)t.get(1), (String)t.get(2));
         Subject s = challenge((String)t.get(1), token, t.size() > 3 ? (String)t.get(3) : null);
         return s != null ? "challenge completed: " + principals(s)
            : "challenge continues" + (token instanceof SPNEGONegotiateToken ? ": " + Base64.getEncoder().encodeToString(((SPNEGONegotiateToken)token).getResponseToken()) : "");
      } else if (cmd.equals("filter")) {
         List rest = new ArrayList(t.subList(2, t.size()));
         Map parameters = elements(rest);
         String uri = null;
         for (java.util.Iterator it = rest.iterator(); it.hasNext(); ) {
            String a = (String)it.next();
            if (a.startsWith("/")) {
               uri = a;
               it.remove();
            }
         }
         return filter((String)t.get(1), rest.isEmpty() ? null : (String)rest.get(0), uri, parameters);
      } else if (cmd.equals("digest")) {
         return Base64.getEncoder().encodeToString(digester(t.size() > 4 ? (String)t.get(4) : null)
            .getPasswordDigest((String)t.get(1), Base64.getDecoder().decode((String)t.get(2)), (String)t.get(3)));
      } else if (cmd.equals("derived-key")) {
         return Base64.getEncoder().encodeToString(digester(t.size() > 4 ? (String)t.get(4) : null)
            .getDerivedKey((String)t.get(1), Base64.getDecoder().decode((String)t.get(2)), Integer.parseInt((String)t.get(3))));
      } else if (cmd.equals("access")) {
         return access((String)t.get(1), (String)t.get(2), strings(t, 3));
      } else if (cmd.equals("deploy")) {
         return deploy((String)t.get(1));
      } else if (cmd.equals("collection")) {
         return collection((String)t.get(1));
      } else if (cmd.equals("undeploy")) {
         return undeploy((String)t.get(1), t.size() > 2 ? (String)t.get(2) : null);
      } else if (cmd.equals("version") || cmd.equals("delete-version") || cmd.equals("delete-app")) {
         return versions(cmd, (String)t.get(1), t.size() > 2 ? (String)t.get(2) : null);
      } else if (cmd.equals("serve")) {
         server = new RealmMBeanServer(this, realm, beans, services.getDomainName());
         server.start(Integer.parseInt((String)t.get(1)));
         return "edit MBean server at t3://127.0.0.1:" + t.get(1);
      } else if (cmd.equals("partner")) {
         return partner((String)t.get(1), (String)t.get(2), t.subList(3, t.size()));
      } else if (cmd.equals("credential")) {
         return credentials((String)t.get(1), (String)t.get(2), (String)t.get(3), t.subList(4, t.size()));
      } else if (cmd.equals("filestore")) {
         return fileStore(t);
      } else if (cmd.equals("keystore")) {
         return keystore(t.size() > 1 ? (String)t.get(1) : null);
      } else if (cmd.equals("build") || cmd.equals("validate")) {
         return certPath(cmd.equals("build"), (String)t.get(1), new ArrayList(t.subList(2, t.size())));
      } else if (cmd.equals("echo")) {
         return String.join(" ", t.subList(1, t.size()));
      }
      throw new IllegalArgumentException("unknown command " + cmd);
   }

   /**
    * JAAS login over the authentication providers' login modules in realm order, with their
    * control flags; an assertion uses their assertion modules and gives only the name.
    */
   public Subject login(final String user, final String password, String only, final boolean assertion) throws LoginException {
      return login(callbacks -> {
         for (int i = 0; i < callbacks.length; i++) {
            Callback c = callbacks[i];
            if (c instanceof NameCallback) ((NameCallback)c).setName(user);
            else if (c instanceof PasswordCallback && password != null) ((PasswordCallback)c).setPassword(password.toCharArray());
            else throw new UnsupportedCallbackException(c);
         }
      }, only, assertion);
   }

   /**
    * JAAS login over the login (or assertion) modules with a callback handler, audited as the
    * framework does: the name the modules asked for, the kind of login, its success or failure.
    */
   public Subject login(final CallbackHandler handler, String only, final boolean assertion) throws LoginException {
      final List entries = new ArrayList();
      for (java.util.Iterator it = providers.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         Object p = e.getValue();
         if (!(p instanceof AuthenticationProvider || p instanceof AuthenticationProviderV2) || (only != null && !only.equals(e.getKey()))) continue;
         AppConfigurationEntry entry = p instanceof AuthenticationProviderV2
            ? (assertion ? ((AuthenticationProviderV2)p).getAssertionModuleConfiguration() : ((AuthenticationProviderV2)p).getLoginModuleConfiguration())
            : (assertion ? ((AuthenticationProvider)p).getAssertionModuleConfiguration() : ((AuthenticationProvider)p).getLoginModuleConfiguration());
         if (entry != null) entries.add(entry);
      }
      if (entries.isEmpty()) throw new LoginException("no authentication provider " + (only == null ? "" : only));
      Configuration config = new Configuration() {
         public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
            return (AppConfigurationEntry[])entries.toArray(new AppConfigurationEntry[0]);
         }
      };
      final String[] user = new String[1];
      Subject subject = new Subject();
      LoginContext lc = new LoginContext("realm", subject, callbacks -> {
         handler.handle(callbacks);
         for (int i = 0; i < callbacks.length; i++) if (callbacks[i] instanceof NameCallback) user[0] = ((NameCallback)callbacks[i]).getName();
      }, config);
      AuditAtnEventV2.AtnEventTypeV2 type = assertion ? AuditAtnEventV2.AtnEventTypeV2.ASSERTIDENTITY : AuditAtnEventV2.AtnEventTypeV2.AUTHENTICATE;
      try {
         lc.login();
      } catch (LoginException e) {
         audit(new AuditAtnEventImpl(AuditSeverity.FAILURE, user[0], type, null, e));
         throw e;
      }
      audit(new AuditAtnEventImpl(AuditSeverity.SUCCESS, user[0], type, null, null));
      return subject;
   }

   /** The framework's own events go to the realm's audit providers; without any they are not recorded. */
   private void audit(weblogic.security.spi.AuditEvent event) {
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         if (it.next() instanceof AuditProvider) {
            services.getAuditorService().providerAuditWriteEvent(event);
            return;
         }
      }
   }

   /**
    * The framework's identity assertion: the identity asserter of the named provider, or else of
    * the first whose active types hold the type, maps the token to a callback handler, with which
    * the authentication providers' assertion modules log the user in (a null handler is the
    * anonymous identity).
    */
   public String identity(String type, Object token, String only) throws Exception {
      return identity(type, token, only, java.util.Collections.emptyMap());
   }

   /** Likewise with context elements (none: no context handler). */
   public String identity(String type, Object token, String only, Map context) throws Exception {
      CallbackHandler handler = assertIdentity(type, token, only, context);
      return handler == null ? "identity: anonymous" : "identity ok: " + principals(login(handler, null, true));
   }

   private CallbackHandler assertIdentity(String type, Object token, String only, Map context) throws IdentityAssertionException {
      SecurityProvider p = asserter(type, only);
      return p instanceof AuthenticationProviderV2
         ? ((AuthenticationProviderV2)p).getIdentityAsserter().assertIdentity(type, token, context.isEmpty() ? null : contextHandler(context))
         : ((AuthenticationProvider)p).getIdentityAsserter().assertIdentity(type, token);
   }

   private static ContextHandler contextHandler(final Map elements) {
      return new ContextHandler() {
         public String[] getNames() { return (String[])elements.keySet().toArray(new String[0]); }
         public Object getValue(String name) { return elements.get(name); }
      };
   }

   /** Takes the NAME=VALUE arguments out of the list, as a map; a NAME has no space, so "Negotiate oYG...=" is none. */
   private static Map elements(List args) {
      Map elements = new TreeMap();
      for (java.util.Iterator it = args.iterator(); it.hasNext(); ) {
         String e = (String)it.next();
         if (e.indexOf('=') < 0 || e.substring(0, e.indexOf('=')).indexOf(' ') >= 0) continue;
         elements.put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
         it.remove();
      }
      return elements;
   }

   /** A challenge identity assertion: the subject once it completes, null while it needs another round. */
   public Subject challenge(String type, Object token, String only) throws LoginException {
      ProviderChallengeContext ctx;
      try {
         ctx = ((ChallengeIdentityAsserterV2)((AuthenticationProviderV2)asserter(type, only)).getIdentityAsserter()).assertChallengeIdentity(type, token, null);
      } catch (IdentityAssertionException e) {
         throw (LoginException)new LoginException(e.getMessage()).initCause(e);
      }
      return ctx.hasChallengeIdentityCompleted() ? login(ctx.getCallbackHandler(), null, true) : null;
   }

   private SecurityProvider asserter(String type, String only) {
      for (java.util.Iterator it = beans.values().iterator(); it.hasNext(); ) {
         Object bean = it.next();
         String name = ((ProviderMBean)bean).getName();
         if (only != null ? name.equals(only) : bean instanceof IdentityAsserterMBean && java.util.Arrays.asList(((IdentityAsserterMBean)bean).getActiveTypes()).contains(type)) {
            return (SecurityProvider)providers.get(name);
         }
      }
      throw new IllegalArgumentException("no identity asserter " + (only != null ? only : "for " + type));
   }

   /** A token of the type from its text on the command line (see the class comment). */
   private Object token(String type, String text) throws Exception {
      if (text.startsWith("@credential")) {
         // the last SAML assertion issued, in the token type's form
         String xml = lastAssertion(text.substring("@credential".length()));
         if (type.equals("SAML.Assertion64")) return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
         if (!type.equals("SAML.Assertion.DOM")) return xml;
         javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
         f.setNamespaceAware(true);
         return f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement();
      }
      if (type.equals("X.509") || type.equals("CSI.X509CertChain")) {
         return certificates(text).toArray(new X509Certificate[0]);
      } else if (type.equals("CSI.DistinguishedName")) {
         return new X500Principal(text).getEncoded();
      } else if (type.equals("AuthenticatedUser")) {
         return new weblogic.security.acl.internal.AuthenticatedUser(text);
      } else if (type.endsWith(".Negotiate")) {
         return new SPNEGONegotiateToken(Base64.getDecoder().decode(text));
      } else if (type.equals("wsse:PasswordDigest")) {
         // the web service client's username token: Base64(SHA-1(nonce + created + password))
         int colon = text.indexOf(':');
         byte[] nonce = new byte[16];
         new java.security.SecureRandom().nextBytes(nonce);
         String created = java.time.Instant.now().toString();
         java.security.MessageDigest sha1 = java.security.MessageDigest.getInstance("SHA-1");
         sha1.update(nonce);
         sha1.update(created.getBytes(StandardCharsets.UTF_8));
         byte[] digest = sha1.digest(text.substring(colon + 1).getBytes(StandardCharsets.UTF_8));
         Base64.Encoder b64 = Base64.getEncoder();
         return new WSUserPasswordDigest(text.substring(0, colon), b64.encodeToString(digest), b64.encodeToString(nonce), created);
      }
      return text;
   }

   private WSPasswordDigest digester(String only) {
      return (WSPasswordDigest)provider(WSPasswordDigest.class, only);
   }

   /**
    * An HTTP request, with the Authorization header if given, through the provider's servlet
    * authentication filters, as the web container runs them before the application: it tells
    * whether the request reached the application, as which user, or what the response was. The URI
    * and parameters are the request's; the value @credential of SAMLResponse is the base64 of a SAML
    * response carrying the last SAML assertion issued, as a source site posts it.
    */
   public String filter(String providerName, final String authorization, final String uri, Map params) throws Exception {
      final Filter[] filters = ((ServletAuthenticationFilter)providers.get(providerName)).getServletAuthenticationFilters();
      filtering = providerName;
      for (int i = 0; i < filters.length; i++) {
         if (initializedFilters.add(filters[i])) filters[i].init((javax.servlet.FilterConfig)proxy(javax.servlet.FilterConfig.class, (m, a) -> null));
      }
      final Map parameters = new TreeMap(params);
      if ("@credential".equals(parameters.get("SAMLResponse"))) {
         org.opensaml.SAMLResponse r = new org.opensaml.SAMLResponse(null, uri, java.util.Collections.singleton(new org.opensaml.SAMLAssertion(
            new java.io.ByteArrayInputStream(lastAssertion(null).getBytes(StandardCharsets.UTF_8)))), null);
         parameters.put("SAMLResponse", new String(r.toBase64(), StandardCharsets.US_ASCII));
      }
      final Map response = new LinkedHashMap();
      HttpServletRequest request = (HttpServletRequest)proxy(HttpServletRequest.class, (m, a) -> {
         if (m.getName().equals("getHeader") && "Authorization".equalsIgnoreCase((String)a[0])) return authorization;
         if (m.getName().equals("getParameter")) return parameters.get(a[0]);
         if (m.getName().equals("getParameterNames")) return java.util.Collections.enumeration(parameters.keySet());
         if (m.getName().equals("getRequestURI")) return uri;
         return null;
      });
      HttpServletResponse res = (HttpServletResponse)proxy(HttpServletResponse.class, (m, a) -> {
         if (m.getName().equals("setStatus") || m.getName().equals("sendError")) response.put("status", a[0]);
         if (m.getName().equals("sendError") && a.length > 1) response.put("message", a[1]);
         if (m.getName().equals("setHeader") || m.getName().equals("addHeader")) response.put(a[0], a[1]);
         return null;
      });
      final String[] reached = new String[1];
      FilterChain chain = new FilterChain() {
         int next;

         public void doFilter(ServletRequest req, ServletResponse resp) throws java.io.IOException, javax.servlet.ServletException {
            if (next < filters.length) filters[next++].doFilter(req, resp, this);
            else reached[0] = "reached the application as " + ((HttpServletRequest)req).getRemoteUser();
         }
      };
      chain.doFilter(request, res);
      return reached[0] != null ? reached[0] : "response " + response;
   }

   private static Object proxy(Class type, java.util.function.BiFunction<Method, Object[], Object> answer) {
      return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
         Object v = answer.apply(m, a);
         if (v == null && m.getReturnType() == boolean.class) return Boolean.FALSE;
         if (v == null && m.getReturnType() == int.class) return Integer.valueOf(0);
         return v;
      });
   }

   /**
    * The access decision for an asserted user: the roles of every role mapper, each authorizer's
    * result and the adjudicator's verdict, audited with the request's context (see context).
    */
   public String access(String user, String resourceId, String... contextArgs) throws Exception {
      Subject subject = login(user, null, null, true);
      Resource resource = ResourceBase.parse(resourceId);
      ContextHandler context = context(user, resource, contextArgs);
      Map roles = new HashMap();
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (p instanceof RoleProvider) roles.putAll(((RoleProvider)p).getRoleMapper().getRoles(subject, resource, null));
      }
      StringBuilder sb = new StringBuilder("roles ").append(new TreeSet(roles.keySet()));
      List results = new ArrayList();
      SecurityProvider adjudicator = null;
      for (java.util.Iterator it = providers.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         if ((e.getValue() instanceof AdjudicationProviderV2 || e.getValue() instanceof AdjudicationProvider) && adjudicator == null) adjudicator = (SecurityProvider)e.getValue();
         if (!(e.getValue() instanceof AuthorizationProvider)) continue;
         Result r = ((AuthorizationProvider)e.getValue()).getAccessDecision().isAccessAllowed(subject, roles, resource, context, Direction.ONCE);
         results.add(r);
         sb.append("; ").append(e.getKey()).append(' ').append(r);
      }
      if (adjudicator == null) throw new IllegalStateException("no adjudication provider");
      Result[] all = (Result[])results.toArray(new Result[0]);
      boolean allowed = adjudicator instanceof AdjudicationProvider ? ((AdjudicationProvider)adjudicator).getAdjudicator().adjudicate(all)
         : ((AdjudicationProviderV2)adjudicator).getAdjudicator().adjudicate(all, resource, context);
      audit(new AuditAtzEventImpl(allowed ? AuditSeverity.SUCCESS : AuditSeverity.FAILURE, subject, resource, context));
      return sb.append("; ").append(allowed ? "permitted" : "denied").toString();
   }

   /**
    * The context of an access check: for a URL, the web container's request and response; then
    * the NAME=VALUE arguments as elements ({a,b} an array, @FILE the file's content as a stream).
    */
   private static ContextHandler context(final String user, Resource resource, String[] args) throws java.io.IOException {
      final Map values = new LinkedHashMap();
      if (resource instanceof URLResource) {
         final URLResource url = (URLResource)resource;
         final List headers = java.util.Arrays.asList(new String[] {"Host", "User-Agent"});
         values.put("com.bea.contextelement.servlet.HttpServletRequest", proxy(HttpServletRequest.class, (m, a) -> {
            String n = m.getName();
            String uri = url.getValue("uri") == null ? "" : (String)url.getValue("uri");
            if (n.equals("getMethod")) return url.getValue("httpMethod") == null ? "GET" : url.getValue("httpMethod");
            if (n.equals("getContextPath")) return url.getValue("contextPath");
            if (n.equals("getServletPath")) return uri;
            if (n.equals("getRequestURI")) return url.getValue("contextPath") + uri;
            if (n.equals("getRemoteUser")) return user;
            if (n.equals("getHeaderNames")) return java.util.Collections.enumeration(headers);
            if (n.equals("getHeaders")) return java.util.Collections.enumeration(java.util.Collections.singletonList(a[0].equals("Host") ? "localhost" : "RealmHost"));
            return null;
         }));
         values.put("com.bea.contextelement.servlet.HttpServletResponse", proxy(HttpServletResponse.class, (m, a) ->
            m.getName().equals("getCharacterEncoding") ? "ISO-8859-1" : null));
      }
      for (int i = 0; i < args.length; i++) {
         String arg = args[i];
         int eq = arg.indexOf('=');
         String v = arg.substring(eq + 1);
         values.put(arg.substring(0, eq), v.startsWith("{") ? (Object)StringHelper.split(v)
            : v.startsWith("@") ? new java.io.ByteArrayInputStream(Files.readAllBytes(Paths.get(v.substring(1)))) : v);
      }
      return contextHandler(values);
   }

   /**
    * The framework's credential mapping: each credential mapper's credentials of a type for the
    * subject of the user's last login, on a resource, with the context elements given.
    */
   public String credentials(String user, String resourceId, String type, List context) throws Exception {
      final Subject subject = (Subject)subjects.get(user);
      if (subject == null) throw new IllegalStateException(user + " has not logged in");
      ContextHandler handler = new SAMLContextHandler(elements(new ArrayList(context)));
      Resource resource = ResourceBase.parse(resourceId);
      StringBuilder sb = new StringBuilder();
      for (java.util.Iterator it = providers.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         if (!(e.getValue() instanceof CredentialProviderV2)) continue;
         Object[] creds = ((CredentialProviderV2)e.getValue()).getCredentialProvider().getCredentials(subject, subject, resource, handler, type);
         List l = new ArrayList();
         for (int i = 0; creds != null && i < creds.length; i++) {
            boolean again = creds[i] == lastCredential;
            if (creds[i] instanceof org.w3c.dom.Element || creds[i] instanceof GenericCredential) lastCredential = creds[i];
            l.add(credential(creds[i]) + (again ? " (the same credential object again)" : ""));
         }
         sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append(' ').append(creds == null ? "null" : l.toString());
      }
      return sb.toString();
   }

   private static String credential(Object c) throws Exception {
      if (c instanceof org.w3c.dom.Element) return "SAML.Assertion.DOM " + describe(new org.opensaml.SAMLAssertion((org.w3c.dom.Element)c));
      if (c instanceof GenericCredential) {
         GenericCredential g = (GenericCredential)c;
         return g.getName() + " " + describe(new org.opensaml.SAMLAssertion(new java.io.ByteArrayInputStream(assertionXML(g).getBytes(StandardCharsets.UTF_8))));
      }
      if (c instanceof PasswordCredential) {
         return "PasswordCredential(" + ((PasswordCredential)c).getUserName() + ", " + new String(((PasswordCredential)c).getPassword()) + ")";
      }
      if (c instanceof KeyPairCredential) {
         KeyPairCredential k = (KeyPairCredential)c;
         return "KeyPairCredential(" + k.getKey().getAlgorithm() + " key, " + subjectOf(k.getCertificateChain()[0]) + ")";
      }
      if (c instanceof PublicCertCredential) return "PublicCertCredential(" + subjectOf(((PublicCertCredential)c).getCertificate()) + ")";
      return String.valueOf(c);
   }

   /** A SAML assertion: ID, issuer, subject, confirmation method, attributes, conditions, validity, signer. */
   private static String describe(org.opensaml.SAMLAssertion a) throws Exception {
      StringBuilder sb = new StringBuilder("assertion ").append(a.getId()).append(" issuer ").append(a.getIssuer());
      for (java.util.Iterator it = a.getStatements(); it.hasNext(); ) {
         Object st = it.next();
         if (st instanceof org.opensaml.SAMLAuthenticationStatement) {
            org.opensaml.SAMLSubject sub = ((org.opensaml.SAMLAuthenticationStatement)st).getSubject();
            sb.append(", subject ").append(sub.getNameIdentifier().getName()).append(" qualifier ").append(sub.getNameIdentifier().getNameQualifier())
              .append(", confirmation ").append(java.util.Collections.list(java.util.Collections.enumeration(iterate(sub.getConfirmationMethods()))));
         } else if (st instanceof org.opensaml.SAMLAttributeStatement) {
            for (java.util.Iterator at = ((org.opensaml.SAMLAttributeStatement)st).getAttributes(); at.hasNext(); ) {
               org.opensaml.SAMLAttribute attr = (org.opensaml.SAMLAttribute)at.next();
               sb.append(", attribute ").append(attr.getName()).append(iterate(attr.getValues()));
            }
         }
      }
      for (java.util.Iterator it = a.getConditions(); it.hasNext(); ) {
         Object c = it.next();
         if (c instanceof org.opensaml.SAMLAudienceRestrictionCondition) sb.append(", audience ").append(iterate(((org.opensaml.SAMLAudienceRestrictionCondition)c).getAudiences()));
         else sb.append(", ").append(c.getClass().getSimpleName().replace("SAML", ""));
      }
      java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("HH:mm:ss");
      if (a.getNotBefore() != null) sb.append(", valid ").append(f.format(a.getNotBefore())).append(" to ").append(f.format(a.getNotOnOrAfter()))
         .append(" (").append((a.getNotOnOrAfter().getTime() - a.getNotBefore().getTime()) / 1000).append(" s)");
      if (!a.isSigned()) return sb.append(", not signed").toString();
      java.util.Iterator certs = a.getX509Certificates();
      return sb.append(", signed ").append(a.getSignatureAlgorithm().replaceAll(".*#", ""))
         .append(certs.hasNext() ? " by " + subjectOf((java.security.cert.Certificate)certs.next()) : "").toString();
   }

   private static List iterate(java.util.Iterator it) {
      List l = new ArrayList();
      while (it.hasNext()) l.add(it.next());
      return l;
   }

   /** The XML of a SAML assertion credential (SAML.Assertion or the base64 of SAML.Assertion64). */
   private static String assertionXML(GenericCredential g) throws Exception {
      byte[] data = g.getCredentialData();
      return new String(g.getName().equals("SAML.Assertion64") ? Base64.getMimeDecoder().decode(data) : data, StandardCharsets.UTF_8);
   }

   /**
    * The XML of the last SAML assertion credential issued, with a change "/FROM/TO/" (first
    * occurrence) if given, as a tampering party would make it.
    */
   private String lastAssertion(String change) throws Exception {
      if (lastCredential == null) throw new IllegalStateException("no SAML assertion issued yet");
      String xml = lastCredential instanceof GenericCredential ? assertionXML((GenericCredential)lastCredential)
         : new org.opensaml.SAMLAssertion((org.w3c.dom.Element)lastCredential).toString();
      if (change == null || change.length() == 0) return xml;
      String[] parts = change.split("/");
      if (!xml.contains(parts[1])) throw new IllegalArgumentException("the assertion has no " + parts[1]);
      return xml.replaceFirst(Pattern.quote(parts[1]), Matcher.quoteReplacement(parts[2]));
   }

   private static String subjectOf(java.security.cert.Certificate c) {
      return ((java.security.cert.X509Certificate)c).getSubjectX500Principal().getName();
   }

   /** The file credential store of this realm, through its own API as the server's bootstrap persistence. */
   public String fileStore(List t) throws Exception {
      String op = (String)t.get(1);
      if (op.equals("open")) {
         fileStore = CredentialMapFileStore.getStore((String)t.get(2), (String)t.get(3), "PBEWithHmacSHA256AndAES_128", realm.getName(), services.getDomainName(), new JAXPFactoryService());
         return "file store " + fileStore.getStoreId() + ": " + fileStore.getResouceMaps().size() + " mappings, "
            + fileStore.getPasswordCredentialMaps().size() + " credentials";
      }
      if (fileStore == null) throw new IllegalStateException("no file store open");
      if (op.equals("close")) {
         CredentialMapFileStore.clean(services.getDomainName(), realm.getName());
         fileStore = null;
         return "file store closed";
      }
      String resource = (String)t.get(2);
      if (op.equals("map")) {
         // a new credential and the mapping to it, or a mapping to the stored credential, as a load
         weblogic.security.providers.credentials.filestore.PasswordCredentialMap c = fileStore.getPasswordCredentialMapById(resource + "." + t.get(4));
         List load = new ArrayList();
         if (c == null) {
            c = new weblogic.security.providers.credentials.filestore.PasswordCredentialMap(resource + "." + t.get(4), (String)t.get(4), (String)t.get(5));
            c.setResourceName(resource);
            load.add(c);
         }
         weblogic.security.providers.credentials.filestore.ResourceMap m = new weblogic.security.providers.credentials.filestore.ResourceMap(
            resource + "." + t.get(3), (String)t.get(3), load.isEmpty() ? c : new weblogic.security.providers.credentials.filestore.PasswordCredentialMap(c.getCn(), null, null));
         m.setResourceName(resource);
         load.add(m);
         List fresh = new ArrayList();
         for (java.util.Iterator it = fileStore.postProcessObjects(load).iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (!fileStore.has(o)) fresh.add(o);
         }
         fileStore.makePersistentAll(fresh);
         return "stored " + fresh;
      }
      if (op.equals("password")) {
         weblogic.security.providers.credentials.filestore.PasswordCredentialMap c = fileStore.getPasswordCredentialMapById(resource + "." + t.get(3));
         if (c == null) throw new NotFoundException(resource + "." + t.get(3));
         c.setPrincipalPassword((String)t.get(4));
         fileStore.updatePasswordCredentialMap(c);
         return "updated " + c;
      }
      if (op.equals("get")) {
         weblogic.security.providers.credentials.filestore.ResourceMap m = fileStore.getResourceMapById(resource + "." + t.get(3));
         if (m == null) return "no mapping";
         return t.get(3) + " -> " + (m.getCredentialMapRef() == null ? "no credential"
            : m.getCredentialMapRef().getPrincipalName() + " / " + m.getCredentialMapRef().getPrincipalPassword());
      }
      if (op.equals("list")) {
         return format(mappings(fileStore.queryResourceMapByResourceIdPatterns(resource, t.size() > 3 ? Integer.parseInt((String)t.get(3)) : 0)));
      }
      if (op.equals("app")) {
         List l = new ArrayList();
         for (java.util.Iterator it = fileStore.queryCMByAppName(resource, true).iterator(); it.hasNext(); ) l.add("credential " + it.next());
         java.util.Collections.sort(l);
         l.addAll(mappings(fileStore.queryRMByAppName(resource, true)));
         return format(l);
      }
      if (op.equals("remove")) {
         fileStore.removeReourceMapById(resource + "." + t.get(3));
         return "removed mapping " + resource + "." + t.get(3);
      }
      if (op.equals("remove-credential")) {
         fileStore.removeCredentialMapById(resource + "." + t.get(3));
         return "removed credential " + resource + "." + t.get(3);
      }
      throw new IllegalArgumentException("unknown filestore operation " + op);
   }

   /**
    * Adds a SAML partner to a provider's registry, or updates it, through the bean's operations: a
    * new partner (newXxxParty) or the registered one (getXxxParty), its settings NAME=VALUE set,
    * then addXxxParty or updateXxxParty.
    */
   public String partner(String providerName, String id, List settings) throws Exception {
      String kind = null;
      Method[] methods = beans.get(providerName).getClass().getMethods();
      for (int i = 0; i < methods.length; i++) {
         if (methods[i].getName().matches("new\\w+Party")) kind = methods[i].getName().substring(3);
      }
      if (kind == null) throw new IllegalArgumentException(providerName + " has no partner registry");
      String exists = Character.toLowerCase(kind.charAt(0)) + kind.substring(1) + "Exists";
      boolean update = Boolean.TRUE.equals(operation(providerName, exists, java.util.Collections.singletonList(id)));
      Object partner = operation(providerName, (update ? "get" : "new") + kind, update ? java.util.Collections.singletonList(id) : java.util.Collections.EMPTY_LIST);
      partner.getClass().getMethod("setPartnerId", String.class).invoke(partner, id);
      Map values = elements(new ArrayList(settings));
      for (java.util.Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         partner.getClass().getMethod("setProperty", String.class, String.class).invoke(partner, e.getKey(), e.getValue());
      }
      Method m = beans.get(providerName).getClass().getMethod((update ? "update" : "add") + kind, partner.getClass().getInterfaces()[0]);
      try {
         m.invoke(beans.get(providerName), partner);
      } catch (InvocationTargetException e) {
         throw unwrap(e);
      }
      return (update ? "updated " : "added ") + partner;
   }

   /** Mappings as "USER@RESOURCE -> REMOTE-USER", sorted. */
   private static List mappings(java.util.Collection maps) {
      List l = new ArrayList();
      for (java.util.Iterator it = maps.iterator(); it.hasNext(); ) {
         weblogic.security.providers.credentials.filestore.ResourceMap m = (weblogic.security.providers.credentials.filestore.ResourceMap)it.next();
         l.add(m.getPrincipalName() + "@" + m.getResourceName() + " -> " + (m.getCredentialMapRef() == null ? "none" : m.getCredentialMapRef().getPrincipalName()));
      }
      java.util.Collections.sort(l);
      return l;
   }

   /** Deploys an application's roles, then its policies, in one session per provider. */
   public String deploy(String file) throws Exception {
      List lines = readLines(file);
      List head = (List)lines.get(0);
      if (!head.get(0).equals("application")) throw new IllegalArgumentException("a deploy file starts with application");
      ApplicationInfo info = applicationInfo((String)head.get(1), head.size() > 3 ? (String)head.get(2) : "APPLICATION",
         head.size() > 3 ? (String)head.get(3) : null);
      int roles = 0, policies = 0;
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (p instanceof DeployableRoleProviderV2) {
            DeployableRoleProviderV2 rp = (DeployableRoleProviderV2)p;
            DeployRoleHandle h = rp.startDeployRoles(info);
            for (int i = 1; i < lines.size(); i++) {
               List l = (List)lines.get(i);
               if (!l.get(0).equals("role")) continue;
               rp.deployRole(h, ResourceBase.parse((String)l.get(1)), (String)l.get(2), strings(l, 3));
               roles++;
            }
            rp.endDeployRoles(h);
         }
      }
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (!(p instanceof DeployableAuthorizationProviderV2)) continue;
         DeployableAuthorizationProviderV2 ap = (DeployableAuthorizationProviderV2)p;
         DeployPolicyHandle h = ap.startDeployPolicies(info);
         for (int i = 1; i < lines.size(); i++) {
            List l = (List)lines.get(i);
            String kind = (String)l.get(0);
            if (kind.equals("role")) continue;
            Resource r = ResourceBase.parse((String)l.get(1));
            if (kind.equals("policy")) ap.deployPolicy(h, r, strings(l, 2));
            else if (kind.equals("unchecked")) ap.deployUncheckedPolicy(h, r);
            else if (kind.equals("excluded")) ap.deployExcludedPolicy(h, r);
            else throw new IllegalArgumentException("bad deploy line: " + l);
            policies++;
         }
         ap.endDeployPolicies(h);
      }
      return "deployed " + roles + " roles and " + policies + " policies of " + file;
   }

   /** Hands a role and policy collection to the consumers; a consumed version is skipped. */
   public String collection(String file) throws Exception {
      List lines = readLines(file);
      final List head = (List)lines.get(0);
      if (!head.get(0).equals("collection")) throw new IllegalArgumentException("a collection file starts with collection");
      class Info implements PolicyCollectionInfo, RoleCollectionInfo {
         public String getName() { return (String)head.get(1); }
         public String getVersion() { return (String)head.get(2); }
         public String getTimestamp() { return (String)head.get(3); }
      }
      StringBuilder sb = new StringBuilder();
      for (java.util.Iterator it = providers.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         RoleCollectionHandler rh = e.getValue() instanceof RoleConsumerFactory
            ? ((RoleConsumerFactory)e.getValue()).getRoleConsumer().getRoleCollectionHandler(new Info()) : null;
         PolicyCollectionHandler ph = e.getValue() instanceof PolicyConsumerFactory
            ? ((PolicyConsumerFactory)e.getValue()).getPolicyConsumer().getPolicyCollectionHandler(new Info()) : null;
         if (!(e.getValue() instanceof RoleConsumerFactory || e.getValue() instanceof PolicyConsumerFactory)) continue;
         if (rh == null && ph == null) {
            sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append(" skipped");
            continue;
         }
         int n = 0;
         for (int i = 1; i < lines.size(); i++) {
            List l = (List)lines.get(i);
            String kind = (String)l.get(0);
            Resource r = ResourceBase.parse((String)l.get(1));
            if (kind.equals("role") && rh != null) rh.setRole(r, (String)l.get(2), strings(l, 3));
            else if (kind.equals("policy") && ph != null) ph.setPolicy(r, strings(l, 2));
            else if (kind.equals("unchecked") && ph != null) ph.setUncheckedPolicy(r);
            else continue;
            n++;
         }
         if (rh != null) rh.done();
         if (ph != null) ph.done();
         sb.append(sb.length() > 0 ? "; " : "").append(e.getKey()).append(" consumed ").append(n);
      }
      return sb.toString();
   }

   /** Removes an application's (or one component's) roles and policies. */
   public String undeploy(String app, String component) throws Exception {
      ApplicationInfo info = applicationInfo(app, component == null ? "APPLICATION" : "WEBAPP", component);
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (p instanceof DeployableRoleProviderV2) ((DeployableRoleProviderV2)p).deleteApplicationRoles(info);
         if (p instanceof DeployableAuthorizationProviderV2) ((DeployableAuthorizationProviderV2)p).deleteApplicationPolicies(info);
      }
      return "undeployed " + info;
   }

   /** version NEW SOURCE copies an application's data; delete-version and delete-app remove it. */
   public String versions(String cmd, String app, String source) throws Exception {
      int n = 0;
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (!(p instanceof VersionableApplicationProvider)) continue;
         VersionableApplicationProvider v = (VersionableApplicationProvider)p;
         if (cmd.equals("version")) v.createApplicationVersion(app, source);
         else if (cmd.equals("delete-version")) v.deleteApplicationVersion(app);
         else v.deleteApplication(app);
         n++;
      }
      return cmd + " " + app + ": " + n + " providers";
   }

   private static ApplicationInfo applicationInfo(final String app, String type, final String component) throws Exception {
      final ApplicationInfo.ComponentType ct = (ApplicationInfo.ComponentType)ApplicationInfo.ComponentType.class.getField(type).get(null);
      return new ApplicationInfo() {
         public String getApplicationIdentifier() { return app; }
         public ApplicationInfo.ComponentType getComponentType() { return ct; }
         public String getComponentName() { return component; }
         public String toString() { return app + (component == null ? "" : " " + ct + " " + component); }
      };
   }

   private static List readLines(String file) throws java.io.IOException {
      List lines = new ArrayList();
      for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
         line = line.trim();
         if (line.length() > 0 && !line.startsWith("#")) lines.add(tokens(line));
      }
      return lines;
   }

   private static String[] strings(List l, int from) {
      return (String[])l.subList(from, l.size()).toArray(new String[0]);
   }

   /**
    * The keystore provider's stores, as the server loads its identity and trust from them: each
    * entry, a key entry's key got with the store's pass phrase and its chain, a trusted certificate.
    */
   public String keystore(String only) throws Exception {
      KeyStoreProvider p = (KeyStoreProvider)provider(KeyStoreProvider.class, only);
      return store("private key store", p.getPrivateKeyStoreLocation(), p.getPrivateKeyStorePassPhrase(), p.getPrivateKeyStore())
         + "\n" + store("root CA store", p.getRootCAKeyStoreLocation(), p.getRootCAKeyStorePassPhrase(), p.getRootCAKeyStore());
   }

   private static String store(String what, String location, String passPhrase, KeyStore ks) throws Exception {
      StringBuilder sb = new StringBuilder(what).append(' ').append(location).append(passPhrase == null ? "" : " (pass phrase set)");
      if (ks == null) return sb.append(": not loaded").toString();
      for (java.util.Iterator it = new TreeSet(java.util.Collections.list(ks.aliases())).iterator(); it.hasNext(); ) {
         String alias = (String)it.next();
         sb.append("\n  ").append(alias).append(": ");
         if (ks.isKeyEntry(alias)) {
            java.security.Key key = ks.getKey(alias, passPhrase == null ? null : passPhrase.toCharArray());
            sb.append("key ").append(key.getAlgorithm()).append(", chain ").append(subjects(java.util.Arrays.asList(ks.getCertificateChain(alias))));
         } else {
            sb.append("trusted ").append(subjectOf(ks.getCertificate(alias)));
         }
      }
      return sb.toString();
   }

   /**
    * The framework's cert path service: the provider's JDK builder (from a selector) or validator (of
    * a chain file), with the trusted CAs of the keystore provider's root CA store and a context
    * naming the trust groups of a last argument groups=G,....
    */
   public String certPath(boolean build, String providerName, List args) throws Exception {
      final CertPathProvider p = (CertPathProvider)providers.get(providerName);
      if (p == null) throw new IllegalArgumentException("no cert path provider " + providerName);
      String last = args.isEmpty() ? "" : (String)args.get(args.size() - 1);
      final Map context = new HashMap();
      if (last.startsWith("groups=")) {
         context.put("com.bea.contextelement.security.CertificateGroup", last.substring(7).split(","));
         args.remove(args.size() - 1);
      }
      List trusted = new ArrayList();
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object o = it.next();
         KeyStore ks = o instanceof KeyStoreProvider ? ((KeyStoreProvider)o).getRootCAKeyStore() : null;
         for (java.util.Iterator a = ks == null ? java.util.Collections.emptyIterator() : java.util.Collections.list(ks.aliases()).iterator(); a.hasNext(); ) {
            java.security.cert.Certificate c = ks.getCertificate((String)a.next());
            if (c instanceof X509Certificate) trusted.add(c);
         }
      }
      CertPathParams params = new CertPathParams(p, build ? selector(args) : null, (X509Certificate[])trusted.toArray(new X509Certificate[0]), context);
      if (build) return "built " + subjects(p.getCertPathBuilder().build(params).getCertPath().getCertificates());
      List chain = certificates((String)args.get(0));
      p.getCertPathValidator().validate(CertificateFactory.getInstance("X.509").generateCertPath(chain), params);
      return "valid " + subjects(chain);
   }

   private static CertPathSelector selector(List args) throws Exception {
      String kind = (String)args.get(0);
      if (kind.equals("end")) return new EndCertificateSelector((X509Certificate)certificates((String)args.get(1)).get(0));
      if (kind.equals("subject")) return new SubjectDNSelector((String)args.get(1));
      if (kind.equals("issuer")) return new IssuerDNSerialNumberSelector((String)args.get(1), new java.math.BigInteger((String)args.get(2)));
      if (kind.equals("key-id")) return new SubjectKeyIdentifierSelector(Base64.getDecoder().decode((String)args.get(1)));
      if (kind.equals("thumbprint")) return new X509ThumbprintSelector((String)args.get(1));
      throw new IllegalArgumentException("unknown selector " + kind);
   }

   private static List certificates(String file) throws Exception {
      try (InputStream in = Files.newInputStream(Paths.get(file))) {
         return new ArrayList(CertificateFactory.getInstance("X.509").generateCertificates(in));
      }
   }

   private static List subjects(List certs) {
      List l = new ArrayList();
      for (int i = 0; i < certs.size(); i++) l.add(subjectOf((java.security.cert.Certificate)certs.get(i)));
      return l;
   }

   /** The parameters the framework's cert path service hands a provider's builder and validator. */
   static class CertPathParams implements CertPathBuilderParametersSpi, CertPathValidatorParametersSpi {
      private final CertPathProvider provider;
      private final CertPathSelector selector;
      private final X509Certificate[] trustedCAs;
      private final Map context;

      CertPathParams(CertPathProvider provider, CertPathSelector selector, X509Certificate[] trustedCAs, Map context) {
         this.provider = provider;
         this.selector = selector;
         this.trustedCAs = trustedCAs;
         this.context = context;
      }

      public CertPathProvider getCertPathProvider() { return provider; }

      public CertPathSelector getCertPathSelector() { return selector; }

      public X509Certificate[] getTrustedCAs() { return trustedCAs; }

      public ContextHandler getContext() { return contextHandler(context); }

      public Object clone() { return this; }
   }

   private Object provider(Class type, String only) {
      for (java.util.Iterator it = providers.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         if (type.isInstance(e.getValue()) && (only == null || only.equals(e.getKey()))) return e.getValue();
      }
      throw new IllegalArgumentException("no " + type.getSimpleName() + " " + (only == null ? "" : only));
   }

   /** Binds a bean without a binder through its setters, as the server's config loader does. */
   static class SetterBinder extends SecurityMBeanBinder {
      SetterBinder(DescriptorBean bean) { super(bean); }

      public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
         Method[] methods = getBean().getClass().getMethods();
         for (int i = 0; i < methods.length; i++) {
            if (!methods[i].getName().equals("set" + name) || methods[i].getParameterCount() != 1) continue;
            try {
               methods[i].invoke(getBean(), convert((String)value, methods[i].getParameterTypes()[0]));
               return this;
            } catch (ReflectiveOperationException e) {
               throw new IllegalArgumentException(name + ": " + describe(e));
            }
         }
         return super.bindAttribute(name, value);
      }
   }

   /** Calls a management operation on a provider's bean, as the server's management layer does. */
   public Object operation(String providerName, String name, List args) throws Exception {
      Object bean = beans.get(providerName);
      if (bean == null) throw new IllegalArgumentException("no provider " + providerName);
      Method[] methods = bean.getClass().getMethods();
      for (int i = 0; i < methods.length; i++) {
         Method m = methods[i];
         if (!m.getName().equals(name) || m.getParameterCount() != args.size()) continue;
         Class[] types = m.getParameterTypes();
         Object[] values = new Object[types.length];
         for (int j = 0; j < types.length; j++) values[j] = convert((String)args.get(j), types[j]);
         try {
            return m.invoke(bean, values);
         } catch (InvocationTargetException e) {
            throw unwrap(e);
         }
      }
      throw new IllegalArgumentException("no operation " + name + " with " + args.size() + " arguments on " + providerName);
   }

   /** Walks a list cursor to its end through the bean's cursor operations: names, or properties. */
   public List walk(String providerName, String cursor) throws Exception {
      return walk(providerName, cursor, java.util.Collections.EMPTY_LIST);
   }

   /** Whether a bean has such a getter of a cursor's current entry. */
   private boolean cursorGetter(String providerName, String name) throws Exception {
      if (!name.startsWith("getCurrent") && !name.startsWith("is")) return false;
      try {
         beans.get(providerName).getClass().getMethod(name, String.class);
         return true;
      } catch (NoSuchMethodException e) {
         return false;
      }
   }

   /** Walks a list cursor, giving each entry the values of the getters named ("A B"), or as above without any. */
   public List walk(String providerName, String cursor, List getters) throws Exception {
      List names = new ArrayList();
      List c = java.util.Collections.singletonList(cursor);
      boolean byName = false;
      Method[] methods = beans.get(providerName).getClass().getMethods();
      for (int i = 0; i < methods.length; i++) byName |= methods[i].getName().equals("getCurrentName");
      while (Boolean.TRUE.equals(operation(providerName, "haveCurrent", c))) {
         if (getters.isEmpty()) {
            Object current = operation(providerName, byName ? "getCurrentName" : "getCurrentProperties", c);
            names.add(current instanceof Map ? new TreeMap((Map)current) : current);
         } else {
            List values = new ArrayList();
            for (int i = 0; i < getters.size(); i++) values.add(String.valueOf(operation(providerName, (String)getters.get(i), c)));
            names.add(String.join(" ", values));
         }
         operation(providerName, "advance", c);
      }
      operation(providerName, "close", c);
      return names;
   }

   /**
    * Lists a provider's attributes as its BeanInfo describes them, marking those set by the realm
    * file and hiding the values of encrypted ones.
    */
   public String show(String providerName) throws Exception {
      Object bean = beans.get(providerName);
      BeanInfo info = (BeanInfo)Class.forName(beanInfoClassName(bean.getClass())).getDeclaredConstructor().newInstance();
      PropertyDescriptor[] pds = info.getPropertyDescriptors();
      java.util.Arrays.sort(pds, (a, b) -> a.getName().compareTo(b.getName()));
      StringBuilder sb = new StringBuilder(providerName);
      for (int i = 0; i < pds.length; i++) {
         Method getter = pds[i].getReadMethod();
         if (getter == null || pds[i].getName().equals("Realm")) continue;
         Object value = bean.getClass().getMethod(getter.getName()).invoke(bean);
         if (value instanceof Object[]) value = java.util.Arrays.asList((Object[])value);
         if (Boolean.TRUE.equals(pds[i].getValue("encrypted")) && value != null) value = "(hidden)";
         sb.append("\n  ").append(pds[i].getName()).append(" = ").append(value)
           .append(((AbstractDescriptorBean)bean).isSet(pds[i].getName()) ? " (set)" : "");
      }
      return sb.toString();
   }

   /**
    * The BeanInfo class of a bean, as the management layer finds it: the provider BeanInfo factory's
    * class for the bean's most specific MBean interface that the factory knows.
    */
   static String beanInfoClassName(Class c) {
      weblogic.utils.codegen.ImplementationFactory factory =
         weblogic.management.security.CSSWLSECURITYPROVIDERSBeanInfoFactory.getInstance();
      for (; c != null; c = c.getSuperclass()) {
         for (Class i : c.getInterfaces()) {
            String name = factory.getImplementationClassName(i.getName());
            if (name != null) return name;
         }
      }
      throw new IllegalArgumentException("no BeanInfo factory names an interface of this bean");
   }

   /** Runs the ';'-separated statements of a file or class-path resource on a data source. */
   public String runScript(String dataSource, String script) throws Exception {
      String text;
      InputStream res = RealmHost.class.getClassLoader().getResourceAsStream(script);
      if (res != null) {
         try (InputStream in = res) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
      } else {
         text = new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8);
      }
      text = text.replaceAll("(?m)--.*$", "");
      com.bea.common.security.service.NamedSQLConnectionLookupService lookup =
         (com.bea.common.security.service.NamedSQLConnectionLookupService)services.getService(RealmServices.SQL_LOOKUP_SERVICE);
      Connection c = lookup.getConnection(dataSource);
      int n = 0;
      try (Statement st = c.createStatement()) {
         String[] statements = text.split(";");
         for (int i = 0; i < statements.length; i++) {
            if (statements[i].trim().length() == 0) continue;
            st.execute(statements[i]);
            n++;
         }
      } finally {
         lookup.releaseConnection(c);
      }
      return n + " statements run";
   }

   /** The subject's principals as "user NAME" and "group NAME", sorted. */
   public static List principals(Subject s) {
      List l = new ArrayList();
      for (java.util.Iterator it = s.getPrincipals().iterator(); it.hasNext(); ) {
         java.security.Principal p = (java.security.Principal)it.next();
         l.add((p instanceof weblogic.security.spi.WLSGroup ? "group " : p instanceof weblogic.security.spi.WLSUser ? "user " : "") + p.getName());
      }
      java.util.Collections.sort(l);
      return l;
   }

   /** A result as text: arrays and lists of values that hold ", " (resource ids, properties) one per line. */
   static String format(Object v) {
      if (v instanceof X509Certificate) {
         X509Certificate c = (X509Certificate)v;
         return "certificate " + c.getSubjectX500Principal().getName() + " issued by " + c.getIssuerX500Principal().getName() + " serial " + c.getSerialNumber();
      }
      if (v instanceof Object[]) v = java.util.Arrays.asList((Object[])v);
      if (v instanceof Map) v = new TreeMap((Map)v);
      if (!(v instanceof List)) return String.valueOf(v);
      List l = new ArrayList();
      for (int i = 0; i < ((List)v).size(); i++) {
         Object e = ((List)v).get(i);
         l.add(e instanceof Object[] ? java.util.Arrays.deepToString((Object[])e) : format(e));
      }
      return String.join("", l).contains(", ") ? "  " + String.join("\n  ", l) : l.toString();
   }

   private static Object convert(String s, Class type) {
      if (s.equals("null") && !type.isPrimitive()) return null;
      if (type == int.class || type == Integer.class) return Integer.valueOf(s);
      if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(s);
      if (type == char[].class) return s.toCharArray();
      if (type == String[].class) return s.split(",");
      if (type == java.util.Properties.class) {
         // NAME=VALUE pairs separated by ","
         java.util.Properties p = new java.util.Properties();
         String[] pairs = s.split(",");
         for (int i = 0; i < pairs.length; i++) p.setProperty(pairs[i].substring(0, pairs[i].indexOf('=')), pairs[i].substring(pairs[i].indexOf('=') + 1));
         return p;
      }
      return s;
   }

   static Exception unwrap(Throwable e) {
      while ((e instanceof InvocationTargetException || e instanceof UndeclaredThrowableException) && e.getCause() != null) {
         e = e.getCause();
      }
      return e instanceof Exception ? (Exception)e : new RuntimeException(e);
   }

   /** The exception and the chain of its causes. */
   private static String describe(Throwable e) {
      e = unwrap(e);
      String s = e.getClass().getSimpleName() + ": " + e.getMessage();
      return e.getCause() == null ? s : s + " (cause: " + describe(e.getCause()) + ")";
   }

   private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?\\}");

   static String expand(String line) {
      Matcher m = PROPERTY.matcher(line);
      StringBuffer sb = new StringBuffer();
      while (m.find()) {
         String v = System.getProperty(m.group(1), m.group(2) == null ? "" : m.group(2));
         m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      return m.appendTail(sb).toString();
   }

   /** Splits on blanks; "double quotes" keep blanks inside one token. */
   static List tokens(String line) {
      List t = new ArrayList();
      Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
      while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2));
      return t;
   }
}
