package examples.jrmp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.net.ssl.SSLServerSocketFactory;

import weblogic.jrmp.AuthenticatedRegistryImpl;
import weblogic.jrmp.DGCImpl;
import weblogic.jrmp.ProtocolHandlerJRMP;
import weblogic.jrmp.ProtocolHandlerJRMPS;
import weblogic.jrmp.RegistryImpl;
import weblogic.protocol.ServerChannel;
import weblogic.security.service.PrincipalAuthenticator;
import weblogic.security.service.SecurityService;
import weblogic.security.service.SecurityServiceManager;
import weblogic.server.channels.ServerChannelImpl;
import weblogic.socket.SocketMuxer;

/**
 * Plays the server's part for the JRMP module: the server JNDI tree, the users, the protocol handlers,
 * a listener on the JRMP channel (and on the JRMPS channel when a key store is given) whose muxer hands
 * the sockets to the module, and the registry, authenticated registry and DGC exported.
 *
 * <p>Usage: JRMPServer PORT USERS-FILE [SSL-PORT KEYSTORE STOREPASS] (port 0: any free port).
 */
public final class JRMPServer implements AutoCloseable {
  private final ServerSocket plain;
  private final ServerSocket secure;

  private JRMPServer(ServerSocket plain, ServerSocket secure) {
    this.plain = plain;
    this.secure = secure;
  }

  public static JRMPServer start(int port, Properties users, SSLServerSocketFactory ssl, int sslPort) throws IOException {
    System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.internal.ServerContextFactory");
    PrincipalAuthenticator authenticator = (PrincipalAuthenticator) SecurityServiceManager.getSecurityService(
        null, "weblogicDEFAULT", SecurityService.ServiceType.AUTHENTICATION);
    for (String user : users.stringPropertyNames()) {
      authenticator.addUser(user, users.getProperty(user));
    }
    ServerSocket plain = listen(ProtocolHandlerJRMP.getProtocolHandler().getDefaultServerChannel(), port, null);
    ServerSocket secure = ssl == null ? null
        : listen(ProtocolHandlerJRMPS.getProtocolHandler().getDefaultServerChannel(), sslPort, ssl);
    new RegistryImpl();
    new DGCImpl();
    try {
      new InitialContext().rebind("authenticated", new AuthenticatedRegistryImpl());
    } catch (NamingException e) {
      throw new IOException(e);
    }
    return new JRMPServer(plain, secure);
  }

  private static ServerSocket listen(ServerChannel channel, int port, SSLServerSocketFactory ssl) throws IOException {
    InetAddress address = InetAddress.getByName(channel.getPublicAddress());
    ServerSocket ss = ssl == null ? new ServerSocket(port, 50, address) : ssl.createServerSocket(port, 50, address);
    ((ServerChannelImpl) channel).setPort(ss.getLocalPort());
    SocketMuxer.getMuxer().listen(ss, channel);
    return ss;
  }

  public int getPort() {
    return plain.getLocalPort();
  }

  public int getSSLPort() {
    return secure.getLocalPort();
  }

  public void close() throws IOException {
    plain.close();
    if (secure != null) {
      secure.close();
    }
  }

  public static void main(String[] args) throws Exception {
    Properties users = new Properties();
    try (InputStream in = new FileInputStream(args[1])) {
      users.load(in);
    }
    SSLServerSocketFactory ssl = null;
    if (args.length >= 5) {
      System.setProperty("javax.net.ssl.keyStore", args[3]);
      System.setProperty("javax.net.ssl.keyStorePassword", args[4]);
      ssl = (SSLServerSocketFactory) SSLServerSocketFactory.getDefault();
    }
    JRMPServer server = start(Integer.parseInt(args[0]), users, ssl, args.length >= 5 ? Integer.parseInt(args[2]) : 0);
    System.out.println("JRMP registry and DGC on rmi://127.0.0.1:" + server.getPort()
        + (ssl == null ? "" : ", JRMPS on rmis://127.0.0.1:" + server.getSSLPort()) + "; users " + users.stringPropertyNames());
    Thread.currentThread().join();
  }
}
