package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bea.common.security.legacy.LegacyEncryptor;
import com.bea.common.security.utils.LDAPServerInfo;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import netscape.ldap.LDAPv2;

import weblogic.ldap.EmbeddedLDAP;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;
import weblogic.security.providers.utils.LDAPNameListerManager;
import weblogic.security.utils.LDAPConnectionHelper;

/** Jobs 1-4 through the realm host: the LDAP authenticators on the sample directory. */
class LDAPAuthenticatorTest {
    static final String SAMPLES = "examples/security/";
    static final String ADMINS_SID = "AQUAAAAAAAUVAAAAAQAAAAIAAAADAAAATQQAAA==";
    RealmHost host;

    @AfterEach
    void shutdown() {
        if (host != null) host.shutdown();
    }

    RealmHost load(String realmFile, String more) throws Exception {
        host = new RealmHost();
        host.load(new StringReader(new String(Files.readAllBytes(Paths.get(SAMPLES + realmFile))) + more));
        return host;
    }

    List login(String user, String password, String provider) throws LoginException {
        return RealmHost.principals(host.login(user, password, provider, password == null));
    }

    Object op(String provider, String operation, String... args) throws Exception {
        return host.operation(provider, operation, Arrays.asList(args));
    }

    /** The sample directory, modified as its administrator. */
    static void modify(String dn, Modification... mods) throws Exception {
        try (LDAPConnection c = new LDAPConnection(EmbeddedLDAP.HOST, EmbeddedLDAP.getEmbeddedLDAPPort(), "cn=Admin", "adminpw1")) {
            c.modify(dn, mods);
        }
    }

    @Test
    void loginAndAssertionGiveStaticNestedAndDynamicGroups() throws Exception {
        load("ldap.realm", "");
        assertEquals(Arrays.asList("group sales", "group staff", "user alice"), login("alice", "alicepw1", null));
        assertEquals(Arrays.asList("group admins", "group staff", "user bob"), login("bob", "bobpw123", null));
        assertThrows(FailedLoginException.class, () -> login("alice", "bobpw123", null));
        assertThrows(FailedLoginException.class, () -> login("nobody", "bobpw123", null));
        assertEquals(Arrays.asList("group admins", "group staff", "user bob"), login("bob", null, null));
        assertThrows(FailedLoginException.class, () -> login("nobody", null, null));
    }

    @Test
    void bindPasswordGivenEncrypted() throws Exception {
        String encrypted = new LegacyEncryptor().encryptString("adminpw1");
        host = new RealmHost();
        host.load(new StringReader(new String(Files.readAllBytes(Paths.get(SAMPLES + "ldap.realm")))
            .replace("Credential = ${realm.ldap.credential:adminpw1}", "CredentialEncrypted = " + encrypted)));
        assertEquals(Arrays.asList("group sales", "group staff", "user alice"), login("alice", "alicepw1", null));
    }

    /** The groups that the user's own entry names (here in seeAlso) are each listed once, and any of them is a direct group. */
    @Test
    void groupsNamedOnTheUserEntry() throws Exception {
        load("ldap.realm", "UserDynamicGroupDNAttribute = seeAlso\n");
        modify("uid=carol,ou=people,dc=example,dc=com", new Modification(ModificationType.ADD, "seeAlso",
            "cn=admins,ou=groups,dc=example,dc=com", "cn=sales,ou=groups,dc=example,dc=com"));
        String p = "LDAPAuthenticator";
        assertEquals(Arrays.asList("admins", "sales"), host.walk(p, (String)op(p, "listMemberGroups", "carol")));
        assertEquals(Boolean.TRUE, op(p, "isMember", "sales", "carol", "false"));
    }

    @Test
    void groupHierarchyComesFromTheCache() throws Exception {
        load("ldap.realm", "provider weblogic.security.providers.authentication.LDAPAuthenticatorMBeanBinder\nName = Uncached\n"
            + "Port = ${directory.port}\nPrincipal = cn=Admin\nCredential = adminpw1\nUserBaseDN = ou=people,dc=example,dc=com\n"
            + "GroupBaseDN = ou=groups,dc=example,dc=com\nCacheEnabled = false\nEnableGroupMembershipLookupHierarchyCaching = false\n");
        List bob = Arrays.asList("group admins", "group staff", "user bob");
        assertEquals(bob, login("bob", "bobpw123", "LDAPAuthenticator"));
        modify("cn=staff,ou=groups,dc=example,dc=com", new Modification(ModificationType.DELETE, "uniqueMember", "cn=admins,ou=groups,dc=example,dc=com"));
        assertEquals(bob, login("bob", "bobpw123", "LDAPAuthenticator"));
        assertEquals(Arrays.asList("group admins", "user bob"), login("bob", "bobpw123", "Uncached"));
    }

    @Test
    void browsingAndPasswordChange() throws Exception {
        load("ldap.realm", "");
        String p = "LDAPAuthenticator";
        assertEquals(Arrays.asList(null, "alice", "bob", "carol", "dave"), host.walk(p, (String)op(p, "listUsers", "*", "0")));
        assertEquals(Arrays.asList(null, "alice"), host.walk(p, (String)op(p, "listUsers", "*", "2")));
        assertEquals(Arrays.asList("admins", "sales", "staff"), host.walk(p, (String)op(p, "listGroups", "*", "0")));
        assertEquals(Arrays.asList("alice", "admins"), host.walk(p, (String)op(p, "listGroupMembers", "staff", "*", "0")));
        assertEquals(Arrays.asList("staff"), host.walk(p, (String)op(p, "listMemberGroups", "admins")));
        assertEquals(Boolean.TRUE, op(p, "isMember", "staff", "bob", "true"));
        assertEquals(Boolean.FALSE, op(p, "isMember", "staff", "bob", "false"));
        assertEquals(Boolean.FALSE, op(p, "userExists", "nobody"));
        assertEquals("All staff", op(p, "getGroupDescription", "staff"));
        assertThrows(NotFoundException.class, () -> op(p, "getUserDescription", "nobody"));

        assertThrows(InvalidParameterException.class, () -> op(p, "changeUserPassword", "alice", "bobpw123", "newalicepw"));
        op(p, "changeUserPassword", "alice", "alicepw1", "newalicepw");
        assertThrows(FailedLoginException.class, () -> login("alice", "alicepw1", p));
        login("alice", "newalicepw", p);
        assertThrows(InvalidParameterException.class, () -> op(p, "resetUserPassword", "alice", "short"));
        op(p, "resetUserPassword", "alice", "alicepw1");
        login("alice", "alicepw1", p);
    }

    /** The Oracle flavours' cursor skips entries without a name; with debug on it logs their DN. */
    @Test
    void extendedCursorSkipsEntriesWithoutAName() throws Exception {
        load("ldap.realm", "debug true\nprovider weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBeanBinder\n"
            + "Port = ${directory.port}\nPrincipal = cn=Admin\nCredential = adminpw1\nUserBaseDN = ou=people,dc=example,dc=com\n"
            + "UserNameAttribute = uid\n");
        String p = "OracleVirtualDirectoryAuthenticator";
        assertEquals(Arrays.asList("alice", "bob", "carol", "dave"), host.walk(p, (String)op(p, "listUsers", "*", "0")));
    }

    @Test
    void eachFlavourLogsInWithItsDefaults() throws Exception {
        load("ldap-flavours.realm", "");
        for (String p : new String[] {"ActiveDirectory", "IPlanet", "Novell", "OpenLDAP", "OracleInternetDirectory", "OracleVirtualDirectory"}) {
            assertEquals(Arrays.asList("group admins", "group staff", "user bob"), login("bob", "bobpw123", p + "Authenticator"), p);
        }
        // userAccountControl marks dave's account disabled, which only Active Directory reads
        assertThrows(FailedLoginException.class, () -> login("dave", "davepw12", "ActiveDirectoryAuthenticator"));
        login("dave", "davepw12", "OpenLDAPAuthenticator");
        // the BeanInfo factory names a BeanInfo for each flavour; OpenLDAP's is not in the repository
        assertTrue(host.show("ActiveDirectoryAuthenticator").contains("UseTokenGroupsForGroupMembershipLookup = true"));
        assertThrows(ClassNotFoundException.class, () -> host.show("OpenLDAPAuthenticator"));
    }

    /** Active Directory reads a user's groups from tokenGroups, and caches the group of each SID. */
    @Test
    void activeDirectoryGroupsComeFromTokenGroupsThroughTheSIDCache() throws Exception {
        load("ldap-flavours.realm", "");
        String ad = "ActiveDirectoryAuthenticator";
        assertEquals(Arrays.asList("user carol"), login("carol", "carolpw1", ad));
        modify("uid=carol,ou=people,dc=example,dc=com", new Modification(ModificationType.ADD, "tokenGroups", Base64.getDecoder().decode(ADMINS_SID)));
        assertEquals(Arrays.asList("group admins", "user carol"), login("carol", "carolpw1", ad));
        modify("cn=admins,ou=groups,dc=example,dc=com", new Modification(ModificationType.DELETE, "objectSid"));
        assertEquals(Arrays.asList("group admins", "user carol"), login("carol", "carolpw1", ad));
        assertEquals(Arrays.asList("user carol"), login("carol", "carolpw1", "OpenLDAPAuthenticator"));
    }

    /** SIDs that differ only in bytes of 0x80 or more (RIDs 2001 and 2002: D1 07, D2 07) are told apart, as octet strings. */
    @Test
    void activeDirectoryTellsSIDsApartByteByByte(@TempDir Path dir) throws Exception {
        Path ldif = dir.resolve("sids.ldif");
        Files.write(ldif, new String(Files.readAllBytes(Paths.get(SAMPLES + "ldap-sample.ldif")))
            .replace(ADMINS_SID, "AQUAAAAAAAUVAAAAMnkGAE/cBwBWjgkA0QcAAA==").replace("AQUAAAAAAAUVAAAAAQAAAAIAAAADAAAATgQAAA==", "AQUAAAAAAAUVAAAAMnkGAE/cBwBWjgkA0gcAAA==").getBytes());
        host = new RealmHost();
        host.load(new StringReader(new String(Files.readAllBytes(Paths.get(SAMPLES + "ldap-flavours.realm"))).replace(SAMPLES + "ldap-sample.ldif", ldif.toString())));
        assertEquals(Arrays.asList("group admins", "group staff", "user bob"), login("bob", "bobpw123", "ActiveDirectoryAuthenticator"));
        assertEquals(Arrays.asList("group staff", "user alice"), login("alice", "alicepw1", "ActiveDirectoryAuthenticator"));
    }

    @Test
    void failedLoginCarriesItsCauseOnlyWhenPropagating() throws Exception {
        load("ldap-propagate.realm", "");
        FailedLoginException e = assertThrows(FailedLoginException.class, () -> login("alice", "alicepw1", "PropagatingAuthenticator"));
        assertEquals(32, ((netscape.ldap.LDAPException)e.getCause()).getLDAPResultCode());
        e = assertThrows(FailedLoginException.class, () -> login("alice", "alicepw1", "PlainAuthenticator"));
        assertNull(e.getCause());
    }

    @Test
    void loginWithoutTheDirectoryIsServerUnavailable() throws Exception {
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        host = new RealmHost();
        host.load(new StringReader("provider weblogic.security.providers.authentication.LDAPAuthenticatorMBeanBinder\nName = Down\n"
            + "Port = " + port + "\nPrincipal = cn=Admin\nCredential = adminpw1\nUserBaseDN = ou=people,dc=example,dc=com\n"));
        assertThrows(LoginServerUnavailableException.class, () -> login("alice", "alicepw1", null));
        assertThrows(LoginServerUnavailableException.class, () -> login("alice", null, null));
    }

    @Test
    void nameListerWalksALimitedSearch() throws Exception {
        EmbeddedLDAP d = EmbeddedLDAP.start(SAMPLES + "ldap-sample.ldif", 0, "adminpw1");
        try {
            LDAPConnectionHelper helper = new LDAPConnectionHelper(new LDAPServerInfo(false, EmbeddedLDAP.HOST, d.getPort(), false,
                "cn=Admin", "adminpw1", false, 0, 0, 1));
            LDAPNameListerManager m = new LDAPNameListerManager("cn");
            String cursor = m.addLister(helper, helper.getConnection().search("ou=groups,dc=example,dc=com", LDAPv2.SCOPE_ONE, "(objectclass=*)",
                new String[] {"cn"}, false), 2);
            assertEquals("admins", m.getCurrentName(cursor));
            LDAPNameListerManager.advance(cursor);
            assertEquals("sales", m.getCurrentName(cursor));
            LDAPNameListerManager.advance(cursor);
            assertFalse(LDAPNameListerManager.haveCurrent(cursor));
        } finally {
            d.shutdown();
        }
    }
}
