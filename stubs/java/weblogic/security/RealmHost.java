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
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.internal.mbean.SecurityMBeanBinder;
import weblogic.management.provider.RuntimeAccess;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBeanImpl;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.security.internal.SecurityServicesManagerHelper;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.ResourceBase;
import weblogic.security.service.URLResource;
import weblogic.security.spi.AuditAtnEventV2;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.utils.AuditAtnEventImpl;
import weblogic.security.utils.AuditAtzEventImpl;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.ApplicationInfo;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.DeployPolicyHandle;
import weblogic.security.spi.DeployRoleHandle;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.PolicyCollectionInfo;
import weblogic.security.spi.PolicyConsumerFactory;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.RoleCollectionHandler;
import weblogic.security.spi.RoleCollectionInfo;
import weblogic.security.spi.RoleConsumerFactory;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.VersionableApplicationProvider;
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
 * directory.port to its port), "compatibility-realm FILE" (the realm adapter's compatibility realm, a
 * properties file of users, groups and ACLs), "logs DIR" (the server's log directory, where the
 * auditor writes), "provider BINDER-CLASS" (or a bean class without a binder, bound through its
 * setters) followed by "Attribute = value" lines for that provider. ${name:default} takes a system
 * property. Each login and access decision is audited through the auditor service.
 *
 * Commands: login USER PASSWORD [PROVIDER] | assert USER [PROVIDER] | op PROVIDER OPERATION ARGS... |
 * list PROVIDER OPERATION ARGS... (walks the returned cursor) | show PROVIDER | sql DATASOURCE SCRIPT |
 * access USER RESOURCE-ID [NAME=VALUE...] (the asserted user's roles, each authorizer's result, the
 * adjudication; a URL's request and response, and the NAME=VALUE context elements: {a,b} an array,
 * @FILE the file's content as a stream) | identity TYPE TOKEN [PROVIDER] (the identity asserter of
 * the active TYPE maps the token, a certificate file for X.509, else a user name, then the assertion
 * login modules run with its callback handler) |
 * deploy FILE (an application's roles and policies) | collection FILE (a role and policy collection) |
 * undeploy APP [COMPONENT] | version NEW-APP SOURCE-APP | delete-version APP | delete-app APP |
 * serve PORT (the edit MBean server on loopback; the host then runs until stopped) | echo TEXT | quit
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
   private RealmMBeanServer server;
   private weblogic.ldap.EmbeddedLDAP directory;

   public static void main(String[] args) throws Exception {
      if (args.length < 1) {
         System.err.println("usage: RealmHost REALM-FILE [COMMAND-FILE]");
         System.exit(2);
      }
      RealmHost host = new RealmHost();
      host.load(new FileReader(args[0]));
      Reader in = args.length > 1 ? new FileReader(args[1]) : new InputStreamReader(System.in);
      try {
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
         } else if (word.equals("password-min-length")) {
            services.setPasswordMinLength(Integer.parseInt((String)t.get(1)));
         } else if (word.equals("directory")) {
            directory = weblogic.ldap.EmbeddedLDAP.start((String)t.get(1), Integer.parseInt((String)t.get(2)), (String)t.get(3));
            System.setProperty("directory.port", String.valueOf(directory.getPort()));
         } else if (word.equals("compatibility-realm")) {
            SecurityService.getSecurityService().setRealmFile((String)t.get(1));
         } else if (word.equals("logs")) {
            System.setProperty("weblogic.logs.dir", (String)t.get(1));
         } else if (word.equals("datasource")) {
            services.addDataSource((String)t.get(1), (String)t.get(2), (String)t.get(3), (String)t.get(4));
         } else if (eq > 0 && binder != null) {
            binder.bindAttribute(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
         } else {
            throw new IllegalArgumentException("bad realm line: " + line);
         }
      }
      SecurityServicesManagerHelper.setSecurityServices(realm.getName(), services);
      List authorizers = new ArrayList();
      for (int i = 0; i < binders.size(); i++) {
         ProviderMBean bean = (ProviderMBean)((SecurityMBeanBinder)binders.get(i)).getBean();
         ((AbstractDescriptorBean)bean)._setParent(realm, -1);
         ((AbstractDescriptorBean)bean)._validate();
         realm.addProvider(bean);
         SecurityProvider provider = (SecurityProvider)Class.forName(bean.getProviderClassName()).getDeclaredConstructor().newInstance();
         provider.initialize(bean, services);
         beans.put(bean.getName(), bean);
         providers.put(bean.getName(), provider);
         if (provider instanceof AuditProvider) services.addAuditChannel(((AuditProvider)provider).getAuditChannel());
         if (provider instanceof AuthorizationProvider) authorizers.add(provider.getClass().getName());
         System.out.println("provider " + bean.getName() + ": " + provider.getDescription());
      }
      for (java.util.Iterator it = providers.values().iterator(); it.hasNext(); ) {
         Object p = it.next();
         if (p instanceof AdjudicationProviderV2) ((AdjudicationProviderV2)p).getAdjudicator().initialize((String[])authorizers.toArray(new String[0]));
         if (p instanceof AdjudicationProvider) ((AdjudicationProvider)p).getAdjudicator().initialize((String[])authorizers.toArray(new String[0]));
      }
   }

   /** Binds a bean without a binder of its own through its setters, as the server's config loader does. */
   static class SetterBinder extends SecurityMBeanBinder {
      SetterBinder(DescriptorBean bean) { super(bean); }

      public AttributeBinder bindAttribute(String name, Object value) {
         Method[] methods = getBean().getClass().getMethods();
         for (int i = 0; i < methods.length; i++) {
            if (!methods[i].getName().equals("set" + name) || methods[i].getParameterCount() != 1) continue;
            Class type = methods[i].getParameterTypes()[0];
            String v = (String)value;
            try {
               methods[i].invoke(getBean(), type == String[].class ? StringHelper.split(v) : convert(v, type));
            } catch (ReflectiveOperationException e) {
               throw new IllegalArgumentException(name + ": " + unwrap(e).getMessage());
            }
            return this;
         }
         return super.bindAttribute(name, value);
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
         return "login ok: " + principals(s);
      } else if (cmd.equals("assert")) {
         Subject s = login((String)t.get(1), null, t.size() > 2 ? (String)t.get(2) : null, true);
         return "assert ok: " + principals(s);
      } else if (cmd.equals("op")) {
         return format(operation((String)t.get(1), (String)t.get(2), t.subList(3, t.size())));
      } else if (cmd.equals("list")) {
         return format(walk((String)t.get(1), (String)operation((String)t.get(1), (String)t.get(2), t.subList(3, t.size()))));
      } else if (cmd.equals("show")) {
         return show((String)t.get(1));
      } else if (cmd.equals("sql")) {
         return runScript((String)t.get(1), (String)t.get(2));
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
      } else if (cmd.equals("identity")) {
         return identity((String)t.get(1), token((String)t.get(1), (String)t.get(2)), t.size() > 3 ? (String)t.get(3) : null);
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
         if (!(e.getValue() instanceof AuthenticationProvider) || (only != null && !only.equals(e.getKey()))) continue;
         AuthenticationProvider p = (AuthenticationProvider)e.getValue();
         AppConfigurationEntry entry = assertion ? p.getAssertionModuleConfiguration() : p.getLoginModuleConfiguration();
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
    * the authentication providers' assertion modules log the user in.
    */
   public String identity(String type, Object token, String only) throws Exception {
      SecurityProvider p = asserter(type, only);
      CallbackHandler handler = ((AuthenticationProvider)p).getIdentityAsserter().assertIdentity(type, token);
      return "identity ok: " + principals(login(handler, null, true));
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
      if (type.equals("X.509")) {
         try (InputStream in = Files.newInputStream(Paths.get(text))) {
            return CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new X509Certificate[0]);
         }
      } else if (type.equals("AuthenticatedUser")) {
         return new weblogic.security.acl.internal.AuthenticatedUser(text);
      }
      return text;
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
      return new ContextHandler() {
         public String[] getNames() { return (String[])values.keySet().toArray(new String[0]); }

         public Object getValue(String name) { return values.get(name); }
      };
   }

   private static Object proxy(Class type, java.util.function.BiFunction<Method, Object[], Object> answer) {
      return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
         Object v = answer.apply(m, a);
         if (v == null && m.getReturnType() == boolean.class) return Boolean.FALSE;
         if (v == null && m.getReturnType() == int.class) return Integer.valueOf(0);
         return v;
      });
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
      List names = new ArrayList();
      List c = java.util.Collections.singletonList(cursor);
      boolean byName = false;
      Method[] methods = beans.get(providerName).getClass().getMethods();
      for (int i = 0; i < methods.length; i++) byName |= methods[i].getName().equals("getCurrentName");
      while (Boolean.TRUE.equals(operation(providerName, "haveCurrent", c))) {
         Object current = operation(providerName, byName ? "getCurrentName" : "getCurrentProperties", c);
         names.add(current instanceof Map ? new TreeMap((Map)current) : current);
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
      BeanInfo info = null;
      // a bean without a BeanInfo of its own (a directory flavour's) is described by its superclass's
      for (Class c = bean.getClass(); info == null; c = c.getSuperclass()) {
         try {
            info = (BeanInfo)Class.forName(c.getName() + "BeanInfo").getDeclaredConstructor().newInstance();
         } catch (ClassNotFoundException e) {
         }
      }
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
