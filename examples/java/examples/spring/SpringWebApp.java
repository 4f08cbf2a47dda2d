package examples.spring;

import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.naming.Context;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.webapp.WebAppContext;

/**
 * Plays the server's part for the Spring integration: the admin server's JNDI tree (a JDK RMI registry
 * on loopback holding the remote "greeter" and the JMX connector "jmxrmi") and an embedded servlet
 * container (Jetty 6) that deploys the web application folder under /example.
 * <p>
 * Usage: SpringWebApp WEBAPP_DIR [NAME...]: starts, requests /example/hello.do?name=NAME for each name
 * (default: one request for "world"), prints each page and the runtime MBeans, and stops.
 */
public class SpringWebApp {

  /** Server sockets on the loopback address; remembers the port of the last one. */
  static final class LoopbackSockets implements RMIServerSocketFactory {
    int port;

    public ServerSocket createServerSocket(int p) throws IOException {
      ServerSocket socket = new ServerSocket(p, 50, InetAddress.getLoopbackAddress());
      port = socket.getLocalPort();
      return socket;
    }
  }

  private final LoopbackSockets sockets = new LoopbackSockets();
  private Registry registry;
  private Greeter greeter;
  private JMXConnectorServer jmx;
  private Server jetty;
  private int httpPort;

  public void start(String webappDir) throws Exception {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    registry = LocateRegistry.createRegistry(0, null, sockets);
    String adminURL = "rmi://127.0.0.1:" + sockets.port;
    greeter = new Greeter() {
      public String greet(String name) {
        return "Hello, " + name + ", from the JNDI tree";
      }
    };
    registry.bind("greeter", UnicastRemoteObject.exportObject(greeter, 0, null, sockets));
    Map<String, Object> env = new HashMap<String, Object>();
    env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, sockets);
    jmx = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://127.0.0.1/jndi/"
        + adminURL + "/jmxrmi"), env, ManagementFactory.getPlatformMBeanServer());
    jmx.start();
    // The server's settings: its admin URL, and JNDI defaults that reach the admin server's tree.
    System.setProperty("server.administrationURL", adminURL);
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
    System.setProperty(Context.PROVIDER_URL, adminURL);

    jetty = new Server();
    SocketConnector connector = new SocketConnector();
    connector.setHost("127.0.0.1");
    connector.setPort(0);
    jetty.addConnector(connector);
    WebAppContext webapp = new WebAppContext(webappDir, "/example");
    webapp.setParentLoaderPriority(true);
    jetty.setHandler(webapp);
    jetty.start();
    httpPort = connector.getLocalPort();
    if (webapp.getUnavailableException() != null) {
      throw new IllegalStateException("web application " + webappDir + " not deployed: " + webapp.getUnavailableException(),
          webapp.getUnavailableException());
    }
  }

  public String get(String path) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + path).openConnection();
    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    try {
      return "HTTP " + connection.getResponseCode() + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      in.close();
    }
  }

  public void stop() throws Exception {
    if (jetty != null) jetty.stop();
    if (jmx != null) jmx.stop();
    if (greeter != null) UnicastRemoteObject.unexportObject(greeter, true);
    if (registry != null) UnicastRemoteObject.unexportObject(registry, true);
  }

  /** Prints the runtime MBeans with their attributes, arrays shown by length. */
  static void printRuntimeMBeans() throws Exception {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (ObjectName name : new TreeSet<ObjectName>(server.queryNames(new ObjectName("runtime:*"), null))) {
      StringBuilder line = new StringBuilder(name.toString());
      for (MBeanAttributeInfo attribute : server.getMBeanInfo(name).getAttributes()) {
        Object value = server.getAttribute(name, attribute.getName());
        if (value instanceof Object[]) value = ((Object[]) value).length + " entries";
        line.append("\n    ").append(attribute.getName()).append(" = ").append(value);
      }
      System.out.println(line);
    }
  }

  public static void main(String[] args) throws Exception {
    SpringWebApp host = new SpringWebApp();
    try {
      host.start(args[0]);
      System.out.println("web application started on http://127.0.0.1:" + host.httpPort + "/example");
      for (int i = 1; i < Math.max(args.length, 2); i++) {
        String name = args.length > 1 ? args[i] : "world";
        System.out.println("GET /example/hello.do?name=" + name);
        System.out.println(host.get("/example/hello.do?name=" + java.net.URLEncoder.encode(name, "UTF-8")));
      }
      System.out.println("runtime MBeans:");
      printRuntimeMBeans();
    } finally {
      host.stop();
      System.out.println("stopped");
    }
  }
}
