package weblogic.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldif.LDIFReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;

import weblogic.management.configuration.EmbeddedLDAPMBean;

/**
 * Stand-in for the server's embedded LDAP server, and the directory server of the LDAP
 * authenticators: the UnboundID in-memory directory on 127.0.0.1, loaded from an LDIF file whose
 * first entry is the base DN, with no schema checking. "cn=Admin" binds with the admin credential.
 * The client library (netscape.ldap 4.1) sends its abandon requests with the constructed form of
 * their tag, which this server refuses: its sockets read them as the primitive form. Searches
 * also evaluate Active Directory's bitwise AND rule (the Active Directory authenticator's filter
 * on userAccountControl), which the in-memory server does not.
 */
public class EmbeddedLDAP implements EmbeddedLDAPMBean {
   public static final String HOST = "127.0.0.1";
   private static EmbeddedLDAP current;
   private final InMemoryDirectoryServer server;
   private final String credential;

   private EmbeddedLDAP(InMemoryDirectoryServer server, String credential) {
      this.server = server;
      this.credential = credential;
   }

   /** Starts a directory on a port (0: any free one) and makes it the embedded LDAP server. */
   public static synchronized EmbeddedLDAP start(String ldifFile, int port, String credential) throws Exception {
      String base;
      try (LDIFReader r = new LDIFReader(ldifFile)) {
         base = r.readEntry().getDN();
      }
      InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
      config.setSchema(null);
      config.addAdditionalBindCredentials("cn=Admin", credential);
      BitwiseAndRule rule = new BitwiseAndRule();
      config.addInMemoryOperationInterceptor(rule);
      config.setListenerConfigs(new InMemoryListenerConfig("ldap", InetAddress.getByName(HOST), port, new AbandonFixingServerSockets(), null, null));
      InMemoryDirectoryServer server = rule.server = new InMemoryDirectoryServer(config);
      server.importFromLDIF(true, ldifFile);
      server.startListening();
      return current = new EmbeddedLDAP(server, credential);
   }

   public int getPort() { return server.getListenPort(); }

   public void shutdown() {
      server.shutDown(true);
      if (current == this) current = null;
   }

   public static EmbeddedLDAP getEmbeddedLDAP() { return current; }

   public static String getEmbeddedLDAPHost() { return HOST; }

   public static int getEmbeddedLDAPPort() { return current.getPort(); }

   public static boolean getEmbeddedLDAPUseSSL() { return false; }

   public EmbeddedLDAPMBean getEmbeddedLDAPMBean() { return this; }

   public String getCredential() { return credential; }

   public boolean isCacheEnabled() { return true; }

   public int getCacheSize() { return 32; }

   public int getCacheTTL() { return 60; }

   /** Server sockets whose connections read an LDAP message's abandon operation tag 0x70 as 0x50. */
   static class AbandonFixingServerSockets extends ServerSocketFactory {
      public ServerSocket createServerSocket() throws IOException {
         return new ServerSocket() {
            public Socket accept() throws IOException {
               Socket s = new Socket() {
                  private InputStream in;

                  public synchronized InputStream getInputStream() throws IOException {
                     if (in == null) in = new AbandonFixingInput(super.getInputStream());
                     return in;
                  }
               };
               implAccept(s);
               return s;
            }
         };
      }

      public ServerSocket createServerSocket(int port) throws IOException { return createServerSocket(port, 50, null); }

      public ServerSocket createServerSocket(int port, int backlog) throws IOException { return createServerSocket(port, backlog, null); }

      public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
         ServerSocket s = createServerSocket();
         s.bind(new java.net.InetSocketAddress(address, port), backlog);
         return s;
      }
   }

   /** Reads whole LDAP messages (SEQUENCE, message id, operation) and mends the abandon tag. */
   static class AbandonFixingInput extends InputStream {
      private final DataInputStream in;
      private InputStream message = InputStream.nullInputStream();

      AbandonFixingInput(InputStream in) { this.in = new DataInputStream(in); }

      public int read() throws IOException {
         int b = message.read();
         if (b < 0 && nextMessage()) b = message.read();
         return b;
      }

      public int read(byte[] buf, int off, int len) throws IOException {
         int n = message.read(buf, off, len);
         if (n < 0 && nextMessage()) n = message.read(buf, off, len);
         return n;
      }

      private boolean nextMessage() throws IOException {
         int tag = in.read();
         if (tag < 0) return false;
         java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
         head.write(tag);
         int len = in.readUnsignedByte();
         head.write(len);
         if (len > 0x80) {
            int n = len & 0x7f;
            len = 0;
            for (int i = 0; i < n; i++) {
               int b = in.readUnsignedByte();
               head.write(b);
               len = (len << 8) | b;
            }
         }
         byte[] body = new byte[len];
         in.readFully(body);
         // body: message id (INTEGER: tag, short length, value), then the operation's tag
         int op = body.length > 2 ? 2 + (body[1] & 0xff) : -1;
         if (tag == 0x30 && op > 0 && op < body.length && body[0] == 0x02 && (body[op] & 0xff) == 0x70) body[op] = 0x50;
         message = new SequenceInputStream(new java.io.ByteArrayInputStream(head.toByteArray()), new java.io.ByteArrayInputStream(body));
         return true;
      }
   }

   /**
    * Runs a search whose filter uses the bitwise AND rule (1.2.840.113556.1.4.803: each bit of the
    * value is set in the attribute) over every entry in scope, checks each whole entry against the
    * filter, sends those that match, and leaves the server a filter that matches nothing.
    */
   static class BitwiseAndRule extends InMemoryOperationInterceptor {
      static final String OID = "1.2.840.113556.1.4.803";
      InMemoryDirectoryServer server;

      public void processSearchRequest(InMemoryInterceptedSearchRequest request) throws LDAPException {
         Filter filter = request.getRequest().getFilter();
         if (!uses(filter)) return;
         SearchRequest all = request.getRequest().duplicate();
         all.setFilter(Filter.createPresenceFilter("objectClass"));
         for (SearchResultEntry e : server.search(all).getSearchEntries()) {
            if (matches(filter, server.getEntry(e.getDN()))) request.sendSearchEntry(e);
         }
         all.setFilter(Filter.createORFilter());
         request.setRequest(all);
      }

      static boolean uses(Filter f) {
         if (f.getFilterType() == Filter.FILTER_TYPE_EXTENSIBLE_MATCH) return OID.equals(f.getMatchingRuleID());
         if (f.getFilterType() == Filter.FILTER_TYPE_NOT) return uses(f.getNOTComponent());
         Filter[] c = f.getComponents();
         for (int i = 0; i < c.length; i++) if (uses(c[i])) return true;
         return false;
      }

      static boolean matches(Filter f, Entry e) throws LDAPException {
         Filter[] c = f.getComponents();
         switch (f.getFilterType()) {
            case Filter.FILTER_TYPE_AND:
               for (int i = 0; i < c.length; i++) if (!matches(c[i], e)) return false;
               return true;
            case Filter.FILTER_TYPE_OR:
               for (int i = 0; i < c.length; i++) if (matches(c[i], e)) return true;
               return false;
            case Filter.FILTER_TYPE_NOT:
               return !matches(f.getNOTComponent(), e);
            case Filter.FILTER_TYPE_EXTENSIBLE_MATCH:
               if (!OID.equals(f.getMatchingRuleID())) break;
               long bits = Long.parseLong(f.getAssertionValue());
               String[] values = e.getAttributeValues(f.getAttributeName());
               for (int i = 0; values != null && i < values.length; i++) {
                  if ((Long.parseLong(values[i]) & bits) == bits) return true;
               }
               return false;
         }
         return f.matchesEntry(e);
      }
   }
}
