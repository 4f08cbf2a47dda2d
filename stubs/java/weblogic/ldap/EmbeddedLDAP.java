package weblogic.ldap;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.listener.Base64PasswordEncoderOutputFormatter;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryPasswordEncoder;
import com.unboundid.ldap.listener.SaltedMessageDigestInMemoryPasswordEncoder;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedAddRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.AddRequest;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModifyRequest;
import com.unboundid.ldap.sdk.ReadOnlyEntry;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.ldif.LDIFReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.net.ServerSocketFactory;

import weblogic.management.configuration.EmbeddedLDAPMBean;
import weblogic.security.internal.SerializedSystemIni;

/**
 * Stand-in for the server's embedded LDAP server, and the directory server of the LDAP
 * authenticators: the UnboundID in-memory directory on 127.0.0.1, loaded from an LDIF file whose
 * first entry is the base DN, with no schema checking. "cn=Admin" binds with the admin credential.
 * The client library (netscape.ldap 4.1) sends its abandon requests with the constructed form of
 * their tag, which this server refuses: its sockets read them as the primitive form. Searches
 * also evaluate Active Directory's bitwise AND rule (the Active Directory authenticator's filter
 * on userAccountControl), which the in-memory server does not. Active Directory's binary SIDs
 * (objectSid, tokenGroups) are read from the LDIF file and compared byte by byte, as octet strings
 * (without a schema the in-memory server takes every value as text).
 * As the server's embedded LDAP (startEmbedded) it holds the domain's tree under dc=DOMAIN, checks
 * entries against the standard schema and the classes the Default authenticator writes (wlsUser
 * with wlsMemberOf, groupOfURLs with memberURL, beside groupOfUniqueNames in one group entry; the
 * certificate registries' wlsCertRegEntry with the certificate and the keys it is found by; the SAML
 * partner registries' wlsSAMLPartner with a partner's settings as NAME=VALUE values), and
 * stores passwords as salted SHA-1 hashes ({SSHA}), or, once setPasswords2WayEncrypted is called,
 * encrypted with the domain secret ({AES}, which ClearOrEncryptedService reads back); a bind
 * checks either form.
 */
public class EmbeddedLDAP implements EmbeddedLDAPMBean {
   public static final String HOST = "127.0.0.1";
   private static EmbeddedLDAP current;
   /** Attributes whose values are bytes, read and matched as octet strings: Active Directory's SIDs. */
   static final Schema OCTET_STRINGS = new Schema(new Entry("cn=schema", new Attribute("attributeTypes",
      "( 1.2.840.113556.1.4.146 NAME 'objectSid' EQUALITY octetStringMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.40 )",
      "( 1.2.840.113556.1.4.1301 NAME 'tokenGroups' EQUALITY octetStringMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.40 )")));
   private final InMemoryDirectoryServer server;
   private final String credential;
   private final PasswordScheme passwords;

   private EmbeddedLDAP(InMemoryDirectoryServer server, String credential, PasswordScheme passwords) {
      this.server = server;
      this.credential = credential;
      this.passwords = passwords;
   }

   /** Starts a directory on a port (0: any free one) and makes it the embedded LDAP server. */
   public static synchronized EmbeddedLDAP start(String ldifFile, int port, String credential) throws Exception {
      String base;
      try (LDIFReader r = new LDIFReader(ldifFile)) {
         base = r.readEntry().getDN();
      }
      return start(base, ldifFile, port, credential, null);
   }

   /**
    * Starts the domain's embedded LDAP server as the server does at boot: the entry dc=DOMAIN and
    * nothing below it, on a port (0: any free one), passwords stored hashed.
    */
   public static synchronized EmbeddedLDAP startEmbedded(String domain, int port, String credential) throws Exception {
      EmbeddedLDAP ldap = start("dc=" + domain, null, port, credential, new PasswordScheme());
      ldap.server.add("dn: dc=" + domain, "objectClass: top", "objectClass: domain", "dc: " + domain);
      return ldap;
   }

   private static EmbeddedLDAP start(String base, String ldifFile, int port, String credential, PasswordScheme passwords) throws Exception {
      InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
      config.setSchema(passwords == null ? null : Schema.mergeSchemas(Schema.getDefaultStandardSchema(), new Schema(new Entry(
         "dn: cn=schema", "objectClass: subschema",
         "attributeTypes: ( wlsMemberOf-oid NAME 'wlsMemberOf' EQUALITY distinguishedNameMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.12 )",
         "attributeTypes: ( memberURL-oid NAME 'memberURL' EQUALITY caseExactIA5Match SYNTAX 1.3.6.1.4.1.1466.115.121.1.26 )",
         "objectClasses: ( wlsUser-oid NAME 'wlsUser' SUP top AUXILIARY MAY ( wlsMemberOf $ c ) )",
         "objectClasses: ( groupOfURLs-oid NAME 'groupOfURLs' SUP top STRUCTURAL MUST cn MAY ( memberURL $ description ) )",
         "attributeTypes: ( wlsCertRegSubjectDN-oid NAME 'wlsCertRegSubjectDN' EQUALITY caseIgnoreMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
         "attributeTypes: ( wlsCertRegIssuerDN-oid NAME 'wlsCertRegIssuerDN' EQUALITY caseIgnoreMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
         "attributeTypes: ( wlsCertRegSerialNumber-oid NAME 'wlsCertRegSerialNumber' EQUALITY caseIgnoreMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
         "attributeTypes: ( wlsCertRegSubjectKeyIdentifier-oid NAME 'wlsCertRegSubjectKeyIdentifier' EQUALITY caseExactMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
         "objectClasses: ( wlsCertRegEntry-oid NAME 'wlsCertRegEntry' SUP top STRUCTURAL MUST cn MAY ( userCertificate $ wlsCertRegSubjectDN $ wlsCertRegIssuerDN $ wlsCertRegSerialNumber $ wlsCertRegSubjectKeyIdentifier ) )",
         "attributeTypes: ( wlsSAMLPartnerProperty-oid NAME 'wlsSAMLPartnerProperty' EQUALITY caseExactMatch SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 )",
         "objectClasses: ( wlsSAMLPartner-oid NAME 'wlsSAMLPartner' SUP top STRUCTURAL MUST cn MAY wlsSAMLPartnerProperty )"))));
      config.setEnforceSingleStructuralObjectClass(false);
      config.addAdditionalBindCredentials("cn=Admin", credential);
      BitwiseAndRule rule = new BitwiseAndRule();
      config.addInMemoryOperationInterceptor(rule);
      if (passwords != null) {
         config.setPasswordEncoders(passwords.hashed, passwords.encrypted);
         config.addInMemoryOperationInterceptor(passwords);
      }
      config.setListenerConfigs(new InMemoryListenerConfig("ldap", InetAddress.getByName(HOST), port, new AbandonFixingServerSockets(), null, null));
      InMemoryDirectoryServer server = rule.server = new InMemoryDirectoryServer(config);
      if (ldifFile != null) {
         LDIFReader r = new LDIFReader(ldifFile);
         r.setSchema(OCTET_STRINGS);
         server.importFromLDIF(true, r);
      }
      server.startListening();
      return current = new EmbeddedLDAP(server, credential, passwords);
   }

   /** From now on passwords written are stored encrypted with the domain secret, so they can be read back. */
   public void setPasswords2WayEncrypted() {
      if (passwords != null) passwords.twoWay = true;
   }

   public int getPort() { return server.getListenPort(); }

   public void shutdown() {
      server.shutDown(true);
      if (current == this) current = null;
   }

   public static EmbeddedLDAP getEmbeddedLDAP() { return current; }

   /** A connection to the embedded LDAP server as its administrator. */
   public static com.unboundid.ldap.sdk.LDAPConnection connect() throws LDAPException {
      EmbeddedLDAP ldap = current;
      if (ldap == null) throw new LDAPException(ResultCode.UNAVAILABLE, "the embedded LDAP server is not running");
      return new com.unboundid.ldap.sdk.LDAPConnection(HOST, ldap.getPort(), "cn=Admin", ldap.credential);
   }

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
    * The embedded server's password storage: new clear passwords are hashed by the server's primary
    * encoder ({SSHA}), unless two-way encryption is on, when this interceptor encrypts them ({AES})
    * before the server sees them; values already encoded are kept.
    */
   static class PasswordScheme extends InMemoryOperationInterceptor {
      final InMemoryPasswordEncoder hashed;
      final InMemoryPasswordEncoder encrypted = new DomainSecretEncoder();
      volatile boolean twoWay;

      PasswordScheme() throws Exception {
         hashed = new SaltedMessageDigestInMemoryPasswordEncoder("{SSHA}", Base64PasswordEncoderOutputFormatter.getInstance(), MessageDigest.getInstance("SHA-1"), 8, true, true);
      }

      public void processAddRequest(InMemoryInterceptedAddRequest request) throws LDAPException {
         if (!twoWay) return;
         AddRequest add = request.getRequest().duplicate();
         List attrs = new ArrayList();
         for (Attribute a : add.getAttributes()) attrs.add(isPassword(a.getName()) ? new Attribute(a.getName(), encrypt(a.getValueByteArrays())) : a);
         add.setAttributes(attrs);
         request.setRequest(add);
      }

      public void processModifyRequest(InMemoryInterceptedModifyRequest request) throws LDAPException {
         if (!twoWay) return;
         ModifyRequest modify = request.getRequest().duplicate();
         List mods = new ArrayList();
         for (Modification m : modify.getModifications()) {
            mods.add(isPassword(m.getAttributeName()) && m.hasValue() ? new Modification(m.getModificationType(), m.getAttributeName(), encrypt(m.getValueByteArrays())) : m);
         }
         modify.setModifications(mods);
         request.setRequest(modify);
      }

      private static boolean isPassword(String name) { return name.equalsIgnoreCase("userPassword"); }

      private byte[][] encrypt(byte[][] values) throws LDAPException {
         byte[][] out = new byte[values.length][];
         for (int i = 0; i < values.length; i++) {
            ASN1OctetString v = new ASN1OctetString(values[i]);
            out[i] = encrypted.passwordStartsWithPrefix(v) || hashed.passwordStartsWithPrefix(v) ? values[i] : encrypted.encodePassword(v, null, null).getValue();
         }
         return out;
      }
   }

   /** {AES}: the base64 of the domain secret's encryption of the password, which can be read back. */
   static class DomainSecretEncoder extends InMemoryPasswordEncoder {
      DomainSecretEncoder() { super("{AES}", Base64PasswordEncoderOutputFormatter.getInstance()); }

      protected byte[] encodePassword(byte[] clear, ReadOnlyEntry entry, List<Modification> mods) {
         return SerializedSystemIni.getEncryptionService().encryptString(new String(clear, StandardCharsets.UTF_8));
      }

      protected void ensurePreEncodedPasswordAppearsValid(byte[] encoded, ReadOnlyEntry entry, List<Modification> mods) throws LDAPException {
         extractClearPassword(encoded, entry);
      }

      protected boolean passwordMatches(byte[] clear, byte[] encoded, ReadOnlyEntry entry) throws LDAPException {
         return MessageDigest.isEqual(clear, extractClearPassword(encoded, entry));
      }

      protected byte[] extractClearPassword(byte[] encoded, ReadOnlyEntry entry) throws LDAPException {
         try {
            return SerializedSystemIni.getEncryptionService().decryptString(encoded).getBytes(StandardCharsets.UTF_8);
         } catch (IllegalArgumentException e) {
            throw new LDAPException(ResultCode.INVALID_ATTRIBUTE_SYNTAX, e.getMessage());
         }
      }

      public void toString(StringBuilder sb) { sb.append("DomainSecretEncoder"); }
   }

   /**
    * Runs a search whose filter uses the bitwise AND rule (1.2.840.113556.1.4.803: each bit of the
    * value is set in the attribute) or an attribute of OCTET_STRINGS over every entry in scope,
    * checks each whole entry against the filter, sends those that match, and leaves the server a
    * filter that matches nothing.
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
         if (f.getAttributeName() != null) return OCTET_STRINGS.getAttributeType(f.getAttributeName()) != null;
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
         return f.matchesEntry(e, OCTET_STRINGS);
      }
   }
}
