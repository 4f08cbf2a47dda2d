package weblogic.security;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.login.LoginException;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;

/**
 * Stand-in for the server's edit MBean server, reached over JMX (the JDK's RMI connector) on
 * loopback at rmi://127.0.0.1:PORT under weblogic.management.mbeanservers.edit. It serves the
 * edit service, the domain, its security configuration, the realm and each provider's bean under
 * object names whose Type key names their interface: attributes (read-only) and operations are
 * the interface's methods, and a bean they return goes out as its object name. Users log in
 * through the realm's authenticators.
 */
class RealmMBeanServer {
   static final String JNDI_NAME = "weblogic.management.mbeanservers.edit";

   private final RealmHost host;
   private final Map names = new IdentityHashMap();
   private final MBeanServer server = MBeanServerFactory.newMBeanServer();
   private Registry registry;
   private JMXConnectorServer connector;

   RealmMBeanServer(RealmHost host, RealmMBean realm, Map beans, String domainName) throws Exception {
      this.host = host;
      final SecurityConfigurationMBean security = () -> new RealmMBean[] {realm};
      final DomainMBean domain = () -> security;
      EditServiceMBean edit = () -> domain;
      register(edit, EditServiceMBean.class, "com.bea:Name=EditService");
      register(domain, DomainMBean.class, "com.bea:Name=" + domainName);
      register(security, SecurityConfigurationMBean.class, "com.bea:Name=" + domainName);
      register(realm, RealmMBean.class, "Security:Name=" + realm.getName());
      for (Iterator it = beans.values().iterator(); it.hasNext(); ) {
         ProviderMBean bean = (ProviderMBean)it.next();
         Class type = ProviderMBean.class;
         Class[] interfaces = bean.getClass().getInterfaces();
         for (int i = 0; i < interfaces.length; i++) if (ProviderMBean.class.isAssignableFrom(interfaces[i])) type = interfaces[i];
         register(bean, type, "Security:Name=" + realm.getName() + bean.getName());
      }
   }

   private void register(Object target, Class type, String name) throws Exception {
      ObjectName on = new ObjectName(name + ",Type=" + type.getName());
      names.put(target, on);
      server.registerMBean(new Bean(target, type), on);
   }

   /** Starts the registry and the connector on the loopback port. */
   void start(int port) throws IOException {
      String loopback = InetAddress.getLoopbackAddress().getHostAddress();
      if (System.getProperty("java.rmi.server.hostname") == null) System.setProperty("java.rmi.server.hostname", loopback);
      RMIServerSocketFactory sockets = p -> new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
      registry = LocateRegistry.createRegistry(port, null, sockets);
      Map env = new HashMap();
      env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, sockets);
      env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator)credentials -> {
         String[] c = credentials instanceof String[] ? (String[])credentials : new String[2];
         try {
            return host.login(c[0], c[1], null, false);
         } catch (LoginException | RuntimeException e) {
            throw new SecurityException("login failed for " + c[0] + ": " + e.getMessage());
         }
      });
      JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + loopback + ":" + port + "/" + JNDI_NAME);
      connector = JMXConnectorServerFactory.newJMXConnectorServer(url, env, server);
      connector.start();
   }

   void stop() throws IOException {
      if (connector != null) connector.stop();
      if (registry != null) UnicastRemoteObject.unexportObject(registry, true);
   }

   /** An object's bean as its object name, beans in an array as object names. */
   private Object out(Object value) {
      if (names.containsKey(value)) return names.get(value);
      if (!(value instanceof Object[]) || ((Object[])value).length == 0 || !names.containsKey(((Object[])value)[0])) return value;
      Object[] beans = (Object[])value;
      ObjectName[] out = new ObjectName[beans.length];
      for (int i = 0; i < beans.length; i++) out[i] = (ObjectName)names.get(beans[i]);
      return out;
   }

   /** Calls the interface's methods on the target. */
   private class Bean implements DynamicMBean {
      private final Object target;
      private final Class type;

      Bean(Object target, Class type) {
         this.target = target;
         this.type = type;
      }

      private Object call(String name, Object[] args, String[] signature) throws MBeanException, ReflectionException {
         Method[] methods = type.getMethods();
         for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
            Class[] types = m.getParameterTypes();
            String[] sig = new String[types.length];
            for (int j = 0; j < types.length; j++) sig[j] = types[j].getName();
            if (signature != null && !Arrays.equals(sig, signature)) continue;
            try {
               return out(m.invoke(target, args));
            } catch (InvocationTargetException e) {
               Exception cause = RealmHost.unwrap(e);
               if (cause instanceof RuntimeException) throw new RuntimeMBeanException((RuntimeException)cause, cause.getMessage());
               throw new MBeanException(cause, cause.getMessage());
            } catch (IllegalAccessException e) {
               throw new ReflectionException(e);
            }
         }
         throw new ReflectionException(new NoSuchMethodException(name), "no " + name + " on " + type.getName());
      }

      public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
         return call("get" + attribute, new Object[0], null);
      }

      public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
         throw new AttributeNotFoundException("read-only: " + attribute.getName());
      }

      public AttributeList getAttributes(String[] attributes) { return new AttributeList(); }

      public AttributeList setAttributes(AttributeList attributes) { return new AttributeList(); }

      public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
         return call(actionName, params == null ? new Object[0] : params, signature);
      }

      public MBeanInfo getMBeanInfo() {
         return new MBeanInfo(target.getClass().getName(), type.getName(), null, null, null, null);
      }
   }
}
