package weblogic.security.providers.pk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;
import weblogic.security.spi.KeyStoreProvider;

/** The keystore, cert path, certificate registry and group manager jobs through the realm host. */
class PKTest {
    static final String PK = "examples/security/pk/";
    static final String REG = "CertificateRegistry";
    RealmHost host;
    @TempDir
    Path dir;

    @AfterEach
    void shutdown() {
        if (host != null) host.shutdown();
    }

    RealmHost load(String realmFile, String... replace) throws Exception {
        String realm = new String(Files.readAllBytes(Paths.get("examples/security/" + realmFile)));
        for (int i = 0; i < replace.length; i += 2) realm = realm.replace(replace[i], replace[i + 1]);
        host = new RealmHost();
        host.load(new StringReader(realm));
        return host;
    }

    String run(String... command) throws Exception {
        return host.execute(Arrays.asList(command));
    }

    Object op(String operation, String... args) throws Exception {
        return host.operation(REG, operation, Arrays.asList(args));
    }

    @Test
    void keystoreProviderLoadsTheStoresTheRealmNames() throws Exception {
        load("pk.realm");
        assertEquals("private key store examples/security/pk/identity.p12 (pass phrase set)\n"
            + "  server: key EC, chain [CN=server.example.com,O=Example, CN=Sample Root CA,O=Example]\n"
            + "root CA store examples/security/pk/trust.jks (pass phrase set)\n"
            + "  rootca: trusted CN=Sample Root CA,O=Example", run("keystore"));
        host.shutdown();
        // a wrong pass phrase and a missing file leave the stores unloaded
        load("pk.realm", "PrivateKeyStorePassPhrase = changeit", "PrivateKeyStorePassPhrase = wrong",
            "trust.jks", "missing.jks");
        KeyStoreProvider p = (KeyStoreProvider)host.getProvider("DefaultKeyStore");
        assertNull(p.getPrivateKeyStore());
        assertNull(p.getRootCAKeyStore());
        assertEquals("wrong", p.getPrivateKeyStorePassPhrase());
    }

    @Test
    void certPathProviderBuildsAndValidatesChainsToTheTrustedCA() throws Exception {
        load("pk.realm");
        String wl = "WebLogicCertPathProvider";
        assertEquals("built [CN=server.example.com,O=Example, CN=Sample Root CA,O=Example]", run("build", wl, "end", PK + "server.pem"));
        assertEquals("valid [CN=Carol,O=Example, CN=Sample Intermediate CA,O=Example]", run("validate", wl, PK + "carol-chain.pem"));
        assertTrue(assertThrows(CertPathBuilderException.class, () -> run("build", wl, "end", PK + "carol.pem")).getMessage().startsWith("W L C P P Cannot Complete Chain"));
        String[][] broken = {{"carol.pem", "Cannot Complete Chain"}, {"expired.pem", "Cert Not Currently Valid"},
            {"mallory.pem", "Invalid Signature"}, {"broken-chain.pem", "D N Mismatch"}, {"dave-chain.pem", "Missing Basic Constraints"}};
        for (String[] b : broken) {
            String msg = assertThrows(CertPathValidatorException.class, () -> run("validate", wl, PK + b[0])).getMessage();
            assertTrue(msg.startsWith("W L C P P " + b[1]), b[0] + ": " + msg);
        }
    }

    @Test
    void registryInTheEmbeddedLDAP() throws Exception {
        load("pk.realm");
        registry();
    }

    @Test
    void registryInFiles() throws Exception {
        load("pk-file.realm", "target/certificate-registry", dir.toString());
        registry();
        // a new host reads the files the last one wrote
        op("createTrustGroup", "kept");
        op("copyFromJKS", "kept", PK + "partners.jks");
        host.shutdown();
        load("pk-file.realm", "target/certificate-registry", dir.toString());
        assertEquals("built [CN=Dave,O=Example]", run("build", REG, "subject", "CN=Dave,O=Example", "groups=kept"));
        assertEquals("carol,dave", op("listAliasesByTrustGroup", "kept", "*", "0"));
    }

    @Test
    void anIndexThatCannotBeReadFailsEachInitialization() throws Exception {
        Files.write(dir.resolve("mydomain_myrealm_CertificateRegistry.xml"), "<CertificateRegistry>".getBytes());
        for (int i = 0; i < 2; i++) {
            assertThrows(Exception.class, () -> load("pk-file.realm", "target/certificate-registry", dir.toString()));
        }
    }

    /** The registry's rules, the same for both stores. */
    void registry() throws Exception {
        op("registerCertificate", "server", PK + "server.pem");
        op("registerCertificate", "carol", PK + "carol.pem");
        assertThrows(AlreadyExistsException.class, () -> op("registerCertificate", "carol", PK + "server.pem"));
        assertThrows(InvalidParameterException.class, () -> op("registerCertificate", "bad", "examples/security/pk.realm"));
        assertEquals(Arrays.asList("carol", "server"), host.walk(REG, (String)op("listAliases", "*", "0")));
        // found by each selector; unregistered ones refused
        assertEquals("built [CN=server.example.com,O=Example]", run("build", REG, "end", PK + "server.pem"));
        assertEquals("built [CN=Carol,O=Example]", run("build", REG, "subject", "CN=Carol, O=Example"));
        assertEquals("built [CN=Carol,O=Example]", run("build", REG, "issuer", "CN=Sample Intermediate CA,O=Example", "10237467577759536013"));
        assertEquals("built [CN=server.example.com,O=Example]", run("build", REG, "key-id", "okSjELKTxFLJV1jnYPPxxvfRWbY="));
        assertEquals("built [CN=Carol,O=Example]", run("build", REG, "thumbprint", "KwHy4AI1j9PaDWteQE6vofmxuPE="));
        assertThrows(CertPathBuilderException.class, () -> run("build", REG, "end", PK + "dave.pem"));
        assertThrows(CertPathBuilderException.class, () -> run("build", REG, "end", PK + "mallory.pem"));
        assertEquals("valid [CN=Carol,O=Example, CN=Sample Intermediate CA,O=Example]", run("validate", REG, PK + "carol-chain.pem"));
        assertThrows(CertPathValidatorException.class, () -> run("validate", REG, PK + "dave-chain.pem"));
        // trust groups: a missing group is collected, the others still get the certificate
        op("createTrustGroup", "partners");
        op("createTrustGroup", "auditors");
        assertThrows(AlreadyExistsException.class, () -> op("createTrustGroup", "partners"));
        op("copyFromJKS", "partners", PK + "partners.jks");
        op("addCertificateToTrustGroups", "auditors", "server");
        assertThrows(ErrorCollectionException.class, () -> op("registerCertificate", "nosuch,auditors", "mallory", PK + "mallory.pem"));
        assertEquals("auditors,partners", op("listTrustGroups", "*", "0"));
        assertEquals("mallory,server", op("listAliasesByTrustGroup", "auditors", "*", "0"));
        assertArrayEquals(new String[] {"partners"}, (String[])op("getTrustGroups", "dave"));
        // groups of the context, tried in order
        assertEquals("built [CN=Dave,O=Example]", run("build", REG, "key-id", "gvU0IX3y6w6HWE43wfXc0l6e/0k=", "groups=auditors,partners"));
        assertThrows(CertPathBuilderException.class, () -> run("build", REG, "end", PK + "dave.pem", "groups=auditors"));
        assertThrows(CertPathValidatorException.class, () -> run("validate", REG, PK + "server.pem", "groups=partners"));
        // removed from the registry, not from its groups; registered again from a DER copy
        String der = dir.resolve("server.der").toString();
        op("copyToDER", "server", der);
        op("removeCertificate", "server");
        assertTrue((Boolean)op("isAliasRegistered", "server"));
        assertThrows(CertPathBuilderException.class, () -> run("build", REG, "end", PK + "server.pem"));
        op("registerCertificate", "server", der);
        assertEquals("built [CN=server.example.com,O=Example]", run("build", REG, "end", PK + "server.pem"));
        assertThrows(ErrorCollectionException.class, () -> op("unregisterCertificate", "auditors,partners", "server"));
        assertFalse((Boolean)op("aliasExists", "auditors", "server"));
        // a group exported, imported into the registry: carol is there already, dave comes in
        String jks = dir.resolve("partners.jks").toString();
        op("exportData", "Group JKS KeyStore", jks, "com.bea.contextelement.security.CertificateGroup=partners");
        assertThrows(InvalidParameterException.class, () -> op("exportData", "Group JKS KeyStore", jks, "null"));
        assertThrows(ErrorCollectionException.class, () -> op("importData", "JKS KeyStore", jks, "null"));
        assertEquals(Arrays.asList("carol", "dave", "server"), host.walk(REG, (String)op("listAliases", "*", "0")));
        op("removeTrustGroup", "partners");
        assertThrows(NotFoundException.class, () -> op("removeTrustGroup", "partners"));
        assertThrows(CertPathBuilderException.class, () -> run("build", REG, "end", PK + "dave.pem", "groups=partners"));
    }

    @Test
    void groupManagerBindsAndItsOperationsRun() throws Exception {
        load("pk.realm");
        assertTrue(run("show", "PartnerGroups").startsWith("PartnerGroups\n  Name = PartnerGroups (set)"));
        assertNull(host.operation("PartnerGroups", "createTrustGroup", Arrays.asList("partners")));
        assertEquals(Boolean.FALSE, host.operation("PartnerGroups", "trustGroupExists", Arrays.asList("partners")));
    }
}
