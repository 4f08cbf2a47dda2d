package weblogic.security.providers.credentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.bea.common.security.service.JAXPFactoryService;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;
import weblogic.security.providers.credentials.filestore.CredentialMapFileStore;
import weblogic.security.providers.credentials.filestore.FileStoreException;
import weblogic.security.providers.credentials.filestore.PasswordCredentialMap;

/** Jobs 1-4 through the realm host: the default and PKI credential mappers, their admin, the file credential store. */
class CredentialMapperTest {
    static final String ORDERS = "type=<eis>, application=shop, eis=orders";
    static RealmHost host;
    @TempDir
    Path dir;

    @BeforeAll
    static void realm() throws Exception {
        host = load("cred.realm", null);
        run(host, "login", "alice", "alice-secret");
        run(host, "login", "carol", "carol-secret");
    }

    /** The application shop's credentials: scott's on its orders, and alice mapped to scott. */
    static void shop() throws Exception {
        run(host, "delete-app", "shop");
        run(host, "delete-app", "shop#v2");
        op(host, "setUserPasswordCredential", ORDERS, "scott", "tiger");
        op(host, "setUserPasswordCredentialMapping", ORDERS, "alice", "scott");
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
    }

    /** An example realm file, its server directory set to root when given. */
    static RealmHost load(String realmFile, Path root) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("examples/security/" + realmFile)));
        RealmHost h = new RealmHost();
        h.load(new StringReader(root == null ? text : text.replace("root-directory target", "root-directory " + root)));
        return h;
    }

    static String run(RealmHost h, String... command) throws Exception {
        return h.execute(Arrays.asList((Object[])command));
    }

    static Object op(RealmHost h, String operation, String... args) throws Exception {
        String provider = h.getProvider("PKICredentialMapper") != null ? "PKICredentialMapper" : "DefaultCredentialMapper";
        return h.operation(provider, operation, Arrays.asList(args));
    }

    @Test
    void passwordCredentialOfAMappedUserOnly() throws Exception {
        shop();
        assertEquals("DefaultCredentialMapper [PasswordCredential(scott, tiger)]", run(host, "credential", "alice", ORDERS, "weblogic.UserPassword"));
        assertEquals("DefaultCredentialMapper []", run(host, "credential", "carol", ORDERS, "weblogic.UserPassword"));
        assertEquals("DefaultCredentialMapper null", run(host, "credential", "alice", ORDERS, "weblogic.pki.Keypair"));
        assertThrows(IllegalStateException.class, () -> run(host, "credential", "bob", ORDERS, "weblogic.UserPassword"));
    }

    @Test
    void passwordMapAdministration() throws Exception {
        shop();
        String billing = "type=<eis>, application=shop, eis=billing";
        op(host, "setUserPasswordCredential", ORDERS, "guest", "guest-pw");
        op(host, "setUserPasswordCredential", billing, "ledger", "ledger-pw");
        op(host, "setUserPasswordCredentialMapping", ORDERS, "bob", "guest");
        op(host, "setUserPasswordCredentialMapping", billing, "alice", "ledger");
        assertThrows(NotFoundException.class, () -> op(host, "setUserPasswordCredentialMapping", ORDERS, "carol", "nobody"));
        assertEquals("guest", op(host, "getRemoteUserName", ORDERS, "bob"));
        assertEquals("ledger-pw", op(host, "getRemotePassword", billing, "ledger"));
        assertEquals(Arrays.asList("alice scott", "bob guest"), sorted(host.walk("DefaultCredentialMapper",
            (String)op(host, "listMappings", ORDERS), Arrays.asList("getCurrentMappingWLSUserName", "getCurrentMappingRemoteUserName"))));
        assertEquals(Arrays.asList("guest guest-pw", "scott tiger"), sorted(host.walk("DefaultCredentialMapper",
            (String)op(host, "listCredentials", ORDERS), Arrays.asList("getCurrentCredentialRemoteUserName", "getCurrentCredentialRemotePassword"))));
        assertEquals(3, host.walk("DefaultCredentialMapper", (String)op(host, "listMappingsByPattern", "*application=shop*", "0"),
            Arrays.asList("getCurrentMappingResourceID")).size());
        assertEquals(Arrays.asList(billing), host.walk("DefaultCredentialMapper", (String)op(host, "listMappingsByPattern", "*billing", "1"),
            Arrays.asList("getCurrentMappingResourceID")));
        // a limit below the number of matches
        assertEquals(1, host.walk("DefaultCredentialMapper", (String)op(host, "listMappingsByPattern", "*application=shop*", "1"),
            Arrays.asList("getCurrentMappingResourceID")).size());

        op(host, "removeUserPasswordCredentialMapping", ORDERS, "bob");
        assertThrows(NotFoundException.class, () -> op(host, "getRemoteUserName", ORDERS, "bob"));
        op(host, "removeUserPasswordCredential", ORDERS, "guest");
        assertThrows(NotFoundException.class, () -> op(host, "removeUserPasswordCredential", ORDERS, "guest"));
        // a removed credential leaves its mappings without one
        op(host, "setUserPasswordCredential", billing, "other", "other-pw");
        op(host, "setUserPasswordCredentialMapping", billing, "carol", "other");
        op(host, "removeUserPasswordCredential", billing, "other");
        assertThrows(NotFoundException.class, () -> op(host, "getRemoteUserName", billing, "carol"));
        op(host, "removeUserPasswordCredentialMapping", billing, "carol");
    }

    @Test
    void importExportAndApplicationVersions() throws Exception {
        shop();
        String billing = "type=<eis>, application=shop, eis=billing";
        op(host, "setUserPasswordCredential", billing, "ledger", "ledger-pw");
        op(host, "setUserPasswordCredentialMapping", billing, "alice", "ledger");
        String clear = dir.resolve("clear.ldift").toString();
        String encrypted = dir.resolve("encrypted.ldift").toString();
        op(host, "exportData", "DefaultCreds", clear, "passwords=cleartext");
        op(host, "exportData", "DefaultCreds", encrypted, "null");
        String text = new String(Files.readAllBytes(Paths.get(clear)));
        assertTrue(text.contains("principalPassword: tiger") && text.contains("ou=@realm@,dc=@domain@"), text);
        assertFalse(new String(Files.readAllBytes(Paths.get(encrypted))).contains("tiger"));
        assertThrows(InvalidParameterException.class, () -> op(host, "exportData", "LDIFT", clear, "null"));
        assertThrows(InvalidParameterException.class, () -> op(host, "importData", "DefaultCreds", clear, "passwords=cleartext"));

        run(host, "delete-app", "shop");
        assertEquals("DefaultCredentialMapper []", run(host, "credential", "alice", ORDERS, "weblogic.UserPassword"));
        op(host, "importData", "DefaultCreds", clear, "null");
        assertEquals("DefaultCredentialMapper [PasswordCredential(ledger, ledger-pw)]", run(host, "credential", "alice", billing, "weblogic.UserPassword"));
        assertThrows(ErrorCollectionException.class, () -> op(host, "importData", "DefaultCreds", encrypted, "null"));

        run(host, "version", "shop#v2", "shop");
        run(host, "delete-version", "shop");
        assertEquals("DefaultCredentialMapper []", run(host, "credential", "alice", ORDERS, "weblogic.UserPassword"));
        assertEquals("DefaultCredentialMapper [PasswordCredential(scott, tiger)]",
            run(host, "credential", "alice", "type=<eis>, application=shop#v2, eis=orders", "weblogic.UserPassword"));
        run(host, "delete-app", "shop#v2");
        op(host, "importData", "DefaultCreds", encrypted, "null");
        assertEquals("scott", op(host, "getRemoteUserName", ORDERS, "alice"));
    }

    /** What one run of the realm host stores, a later run reads: its lookups, and passwords under the domain secret. */
    @Test
    void aLaterRunReadsTheStore() throws Exception {
        Files.write(dir.resolve("later.commands"), Arrays.asList("login alice alice-secret",
            "credential alice \"" + ORDERS + "\" weblogic.UserPassword"));
        realmHostRun("examples/security/cred-mapping.commands");
        String later = realmHostRun(dir.resolve("later.commands").toString());
        assertTrue(later.contains("DefaultCredentialMapper [PasswordCredential(scott, tiger)]"), later);
    }

    /** A realm host process on cred.realm, its server directory the test's. */
    String realmHostRun(String commands) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java"));
        command.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
        for (String p : new String[] {"realm.jdbc.url", "realm.jdbc.user", "realm.jdbc.password"}) {
            if (System.getProperty(p) != null) command.add("-D" + p + "=" + System.getProperty(p));
        }
        command.addAll(Arrays.asList("-Dweblogic.RootDirectory=" + dir, "-cp", System.getProperty("java.class.path"),
            "weblogic.security.RealmHost", "examples/security/cred.realm", commands));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    static java.util.List sorted(java.util.List l) {
        java.util.Collections.sort(l);
        return l;
    }

    @Test
    void pkiCredentialsFromTheKeystore() throws Exception {
        ProcessBuilder script = new ProcessBuilder("sh", "examples/security/pki-keystore.sh", dir.toString()).redirectErrorStream(true);
        script.environment().put("PATH", System.getProperty("java.home") + "/bin:" + System.getenv("PATH"));
        Process keytool = script.start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        // the keystore's relative path is joined to the server's directory DIR/server
        RealmHost pki = load("pki.realm", dir);
        try {
            run(pki, "delete-app", "shop");
            assertEquals(Arrays.asList("partner"), Arrays.asList((String[])op(pki, "listAllCertEntryAliases")));
            op(pki, "setKeypairCredential", ORDERS, "alice", "true", "null", "alice", "changeit");
            op(pki, "setCertificateCredential", ORDERS, "alice", "true", "null", "partner");
            op(pki, "setKeypairCredential", "type=<eis>, application=shop", "staff", "false", "null", "staff", "changeit");
            op(pki, "setKeypairCredential", ORDERS, "alice", "true", "sign", "staff", "changeit");
            assertThrows(CreateException.class, () -> op(pki, "setKeypairCredential", ORDERS, "bob", "true", "null", "alice", "wrong"));
            assertThrows(CreateException.class, () -> op(pki, "setCertificateCredential", ORDERS, "bob", "true", "null", "alice"));
            run(pki, "login", "alice", "alice-secret");
            run(pki, "login", "bob", "bob-secret");
            assertEquals("PKICredentialMapper [KeyPairCredential(RSA key, CN=alice), KeyPairCredential(EC key, CN=staff)]",
                run(pki, "credential", "alice", ORDERS, "weblogic.pki.Keypair"));
            assertEquals("PKICredentialMapper [KeyPairCredential(EC key, CN=staff)]", run(pki, "credential", "bob", ORDERS, "weblogic.pki.Keypair"));
            assertEquals("PKICredentialMapper [KeyPairCredential(EC key, CN=staff), KeyPairCredential(EC key, CN=staff)]",
                run(pki, "credential", "alice", ORDERS, "weblogic.pki.Keypair", "com.bea.contextelement.pki.credAction=sign"));
            assertEquals("PKICredentialMapper [KeyPairCredential(RSA key, CN=alice)]",
                run(pki, "credential", "alice", ORDERS, "weblogic.pki.Keypair", "com.bea.contextelement.pki.credAlgorithm=RSA"));
            assertEquals("PKICredentialMapper [PublicCertCredential(CN=partner)]", run(pki, "credential", "alice", ORDERS, "weblogic.pki.TrustedCertificate"));
            assertEquals(Arrays.asList("alice true null alice", "alice true sign staff"), sorted(pki.walk("PKICredentialMapper",
                (String)op(pki, "listMappings", ORDERS, "weblogic.pki.Keypair"),
                Arrays.asList("getCurrentInitiatorName", "isInitiatorUserName", "getCurrentCredAction", "getCurrentCredential"))));

            String export = dir.resolve("pki.ldift").toString();
            op(pki, "exportData", "PKICreds", export, "passwords=cleartext");
            op(pki, "removePKICredentialMapping", ORDERS, "alice", "true", "sign", "weblogic.pki.Keypair");
            assertThrows(NotFoundException.class, () -> op(pki, "removePKICredentialMapping", ORDERS, "alice", "true", "sign", "weblogic.pki.Keypair"));
            run(pki, "delete-app", "shop");
            op(pki, "importData", "PKICreds", export, "null");
            assertEquals("staff", op(pki, "getKeystoreAlias", ORDERS, "alice", "true", "sign", "weblogic.pki.Keypair"));
            run(pki, "version", "shop#v2", "shop");
            assertEquals("PKICredentialMapper [KeyPairCredential(EC key, CN=staff)]",
                run(pki, "credential", "bob", "type=<eis>, application=shop#v2, eis=orders", "weblogic.pki.Keypair"));
            run(pki, "delete-app", "shop#v2");
        } finally {
            pki.shutdown();
        }
    }

    @Test
    void fileCredentialStore() throws Exception {
        String files = dir.toString();
        run(host, "filestore", "open", files, "store-secret");
        run(host, "filestore", "map", ORDERS, "alice", "scott", "tiger");
        run(host, "filestore", "map", ORDERS, "bob", "scott", "ignored");
        run(host, "filestore", "map", "type=<eis>, application=crm, eis=contacts", "carol", "crm", "crm-pw");
        run(host, "filestore", "password", ORDERS, "scott", "tiger2");
        assertEquals("  alice@" + ORDERS + " -> scott\n  bob@" + ORDERS + " -> scott", run(host, "filestore", "list", "*application=shop*"));
        run(host, "filestore", "close");
        assertThrows(FileStoreException.class, () -> run(host, "filestore", "open", files, "wrong-secret"));
        run(host, "filestore", "open", files, "store-secret");
        assertEquals("bob -> scott / tiger2", run(host, "filestore", "get", ORDERS, "bob"));
        run(host, "filestore", "remove-credential", ORDERS, "scott");
        assertEquals("alice -> no credential", run(host, "filestore", "get", ORDERS, "alice"));
        assertThrows(NotFoundException.class, () -> run(host, "filestore", "remove", ORDERS, "carol"));
        run(host, "filestore", "close");
    }

    /** Two stores on one file, as two processes have them: each keeps the other's entries and sees its updates. */
    @Test
    void fileCredentialStoreSharedByTwoProcesses() throws Exception {
        CredentialMapFileStore first = fileStore();
        CredentialMapFileStore.clean("dom", "files");
        CredentialMapFileStore second = fileStore();
        Thread.sleep(50);
        second.makePersistentAll(Arrays.asList(credential("scott", "tiger")));
        Thread.sleep(50);
        first.makePersistentAll(Arrays.asList(credential("guest", "guest-pw")));
        PasswordCredentialMap mine = first.getPasswordCredentialMapById(ORDERS + ".scott");
        PasswordCredentialMap theirs = second.getPasswordCredentialMapById(ORDERS + ".scott");
        Thread.sleep(50);
        mine.setPrincipalPassword("tiger2");
        first.updatePasswordCredentialMap(mine);
        theirs.setPrincipalPassword("tiger3");
        assertThrows(FileStoreException.class, () -> second.updatePasswordCredentialMap(theirs));
        CredentialMapFileStore.clean("dom", "files");
        assertEquals("tiger2", fileStore().getPasswordCredentialMapById(ORDERS + ".scott").getPrincipalPassword());
        assertEquals(2, fileStore().getPasswordCredentialMaps().size());
        CredentialMapFileStore.clean("dom", "files");
    }

    CredentialMapFileStore fileStore() throws Exception {
        return CredentialMapFileStore.getStore(dir.toString(), "store-secret", "PBEWithHmacSHA256AndAES_128", "files", "dom", new JAXPFactoryService());
    }

    static PasswordCredentialMap credential(String user, String password) {
        PasswordCredentialMap c = new PasswordCredentialMap(ORDERS + "." + user, user, password);
        c.setResourceName(ORDERS);
        return c;
    }
}
