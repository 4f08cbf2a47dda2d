package weblogic.security.utils;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldif.LDIFException;
import com.unboundid.ldif.LDIFReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import weblogic.ldap.EmbeddedLDAP;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.utils.Utils;

/**
 * Stand-in for the server's provider utilities around the embedded LDAP server. An LDIF template
 * (LDIFT) is LDIF whose DNs name the realm and domain as @realm@ and @domain@; the Default
 * authenticator's template is its realm's tree (the realm, people and groups). Import adds the
 * file's entries to the embedded LDAP server, export writes the realm's users and groups. The
 * authorizer and role mapper keep their data in the in-memory entitlement engine, which starts
 * empty: they have no template to load, and LDIF import and export of that store refuse.
 */
public final class ProviderUtils {
   private static final String AUTHENTICATOR_TEMPLATE =
      "dn: ou=@realm@,dc=@domain@\nobjectclass: top\nobjectclass: organizationalUnit\nou: @realm@\n\n"
      + "dn: ou=people,ou=@realm@,dc=@domain@\nobjectclass: top\nobjectclass: organizationalUnit\nou: people\n\n"
      + "dn: ou=groups,ou=@realm@,dc=@domain@\nobjectclass: top\nobjectclass: organizationalUnit\nou: groups\n";

   private ProviderUtils() {
   }

   /** Loads the Default authenticator's template into the embedded LDAP server; entries already there stay. */
   public static void loadLDIFAuthenticatorTemplate(String domain, RealmMBean realm) {
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         for (Entry e : read(AUTHENTICATOR_TEMPLATE, domain, realm.getName())) {
            if (c.getEntry(e.getDN(), "1.1") == null) c.add(e);
         }
      } catch (LDAPException | LDIFException | IOException e) {
         throw new IllegalStateException("cannot load the authenticator template: " + e.getMessage(), e);
      }
   }

   public static void loadLDIFAuthorizerTemplate(String domain, RealmMBean realm) {
   }

   public static void loadLDIFRoleMapperTemplate(String domain, RealmMBean realm) {
   }

   public static LoginModuleControlFlag getLoginModuleControlFlag(String flag) {
      return Utils.getLoginModuleControlFlag(flag);
   }

   public static void checkImportExportDataFormat(String provider, String format, String[] formats) throws InvalidParameterException {
      for (int i = 0; formats != null && i < formats.length; i++) if (formats[i].equals(format)) return;
      throw new InvalidParameterException(provider + " does not support format " + format);
   }

   /** Adds each entry of the file; entries that fail (one already there, say) are reported together at the end. */
   public static void importAuthenticatorLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      List errors = new ArrayList();
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         for (Entry e : read(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), domain, realm)) {
            try {
               c.add(e);
            } catch (LDAPException x) {
               errors.add(e.getDN() + ": " + x.getResultCode());
            }
         }
      } catch (LDAPException | LDIFException | IOException e) {
         errors.add(e.getMessage());
      }
      if (!errors.isEmpty()) throw new ErrorCollectionException("import of " + file + " failed for " + errors);
   }

   /**
    * Writes the realm's users and groups; each of the constraints users, groups and passwords is
    * exported unless set to false.
    */
   public static void exportAuthenticatorLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      Properties p = constraints == null ? new Properties() : constraints;
      String realmDN = "ou=" + realm + ",dc=" + domain;
      try (LDAPConnection c = EmbeddedLDAP.connect(); Writer w = Files.newBufferedWriter(Paths.get(file), StandardCharsets.UTF_8)) {
         String[] bases = {"people", "groups"};
         String[] kinds = {"users", "groups"};
         for (int i = 0; i < bases.length; i++) {
            if ("false".equalsIgnoreCase(p.getProperty(kinds[i]))) continue;
            for (SearchResultEntry e : c.search("ou=" + bases[i] + "," + realmDN, SearchScope.ONE, "(objectclass=*)").getSearchEntries()) {
               Entry out = e.duplicate();
               if ("false".equalsIgnoreCase(p.getProperty("passwords"))) out.removeAttribute("userpassword");
               w.write(out.toLDIFString(0).replace(realmDN, "ou=@realm@,dc=@domain@") + "\n");
            }
         }
      } catch (LDAPException | IOException e) {
         throw new ErrorCollectionException("export to " + file + " failed: " + e.getMessage());
      }
   }

   public static void importRoleMapperLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }

   public static void exportRoleMapperLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }

   public static void exportRoleMapperLDIFT(String file, String resourceId, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }

   private static List<Entry> read(String ldift, String domain, String realm) throws IOException, LDIFException {
      return read(ldift.replace("@domain@", domain).replace("@realm@", realm));
   }

   private static List<Entry> read(String ldif) throws IOException, LDIFException {
      List<Entry> entries = new ArrayList<Entry>();
      try (LDIFReader r = new LDIFReader(new ByteArrayInputStream(ldif.getBytes(StandardCharsets.UTF_8)))) {
         for (Entry e; (e = r.readEntry()) != null; ) entries.add(e);
      }
      return entries;
   }
}
