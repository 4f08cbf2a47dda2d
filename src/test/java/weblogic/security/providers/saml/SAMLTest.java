package weblogic.security.providers.saml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAssertionException;

/** Jobs 1-4 through the realm host on examples/security/saml.realm: issuing, asserting, the filter, the registries. */
class SAMLTest {
    static final String PARTNER = "com.bea.contextelement.saml.PartnerId=";
    static RealmHost host;

    @BeforeAll
    static void realm() throws Exception {
        host = new RealmHost();
        host.load(new FileReader("examples/security/saml.realm"));
        run("op", "SAMLIdentityAsserter", "registerCertificate", "sso-server", "examples/security/saml/server.pem");
        run("login", "alice", "alice-secret");
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
    }

    static String run(String... command) throws Exception {
        return host.execute(Arrays.asList((Object[])command));
    }

    static String credential(String type, String... context) throws Exception {
        String[] c = new String[4 + context.length];
        System.arraycopy(new String[] {"credential", "alice", "type=<eis>", type}, 0, c, 0, 4);
        System.arraycopy(context, 0, c, 4, context.length);
        return run(c);
    }

    @Test
    void issuesSignedAssertionsThroughTheNameMapperAndCache() throws Exception {
        String v1 = credential("SAML.Assertion", PARTNER + "shop");
        assertTrue(v1.startsWith("SAMLCredentialMapper [SAML.Assertion assertion "), v1);
        assertTrue(v1.contains("issuer http://sso.example.com/saml, subject alice qualifier example.com, confirmation [urn:oasis:names:tc:SAML:1.0:cm:sender-vouches], "
            + "attribute Groups[staff, managers], audience [https://shop.example.com], valid "), v1);
        assertTrue(v1.contains("(120 s), signed rsa-sha1 by CN=sso.example.com,O=Example]; SAMLCredentialMapperV2 null"), v1);
        String cached = credential("SAML.Assertion.DOM", PARTNER + "shop", "com.bea.contextelement.saml.CachingRequested=true");
        String again = credential("SAML.Assertion.DOM", PARTNER + "shop", "com.bea.contextelement.saml.CachingRequested=true");
        assertEquals(cached.replace("]; ", " (the same credential object again)]; "), again);
        assertFalse(credential("SAML.Assertion.DOM", PARTNER + "shop").contains("same credential"));
        assertEquals("SAMLCredentialMapper null; SAMLCredentialMapperV2 null", credential("SAML.Assertion", PARTNER + "unknown"));
    }

    @Test
    void assertsTheIssuedIdentityAndRefusesTamperedOrExpiredOnes() throws Exception {
        credential("SAML.Assertion64", PARTNER + "shop");
        assertEquals("identity ok: [group managers, group staff, user alice]", run("identity", "SAML.Assertion64", "@credential", "SAMLIdentityAsserter", PARTNER + "sso"));
        IdentityAssertionException tampered = assertThrows(IdentityAssertionException.class,
            () -> run("identity", "SAML.Assertion", "@credential/>alice</>mallory</", "SAMLIdentityAsserter", PARTNER + "sso"));
        assertTrue(tampered.getMessage().contains("Verify Signature"), tampered.getMessage());
        assertThrows(IdentityAssertionException.class, () -> run("identity", "SAML.Assertion", "@credential", "SAMLIdentityAsserter", PARTNER + "sso-web"));
        credential("SAML.Assertion", PARTNER + "stale");
        IdentityAssertionException expired = assertThrows(IdentityAssertionException.class,
            () -> run("identity", "SAML.Assertion", "@credential", "SAMLIdentityAsserter", PARTNER + "sso-old"));
        assertTrue(expired.getMessage().contains("Invalid On Or After"), expired.getMessage());
        // V2: the partner sso2 and its certificate imported at start from SAMLIdentityAssertor.ldift
        assertTrue(credential("SAML.Assertion", PARTNER + "portal-test").endsWith("SAMLCredentialMapperV2 null"));
        run("partner", "SAMLCredentialMapperV2", "portal-test", "Enabled=true", "Profile=sender-vouches", "AudienceURIs=https://portal.example.com");
        assertTrue(credential("SAML.Assertion", PARTNER + "portal-test").contains("by CN=SAML Signer,O=Example]"));
        assertEquals("identity ok: [user alice]", run("identity", "SAML.Assertion", "@credential", "SAMLIdentityAsserterV2", PARTNER + "sso2"));
        assertThrows(IdentityAssertionException.class, () -> run("identity", "SAML.Assertion", "@credential", "SAMLIdentityAsserter", PARTNER + "sso"));
    }

    @Test
    void issuesArtifactAssertionsWithoutTimeToLive() throws Exception {
        run("partner", "SAMLCredentialMapperV2", "artifact-open", "Enabled=true", "Profile=artifact", "TargetURL=https://art.example.com/", "TimeToLive=0");
        assertTrue(credential("SAML.Assertion", PARTNER + "artifact-open").contains("confirmation [urn:oasis:names:tc:SAML:1.0:cm:artifact], signed "));
    }

    /** A source site's name mapper whose names carry no qualifier. */
    public static class UnqualifiedNameMapper implements SAMLCredentialNameMapper {
        public void setNameQualifier(String nameQualifier) {}
        public SAMLNameMapperInfo mapSubject(Subject subject, ContextHandler handler) { return mapName("alice", handler); }
        public SAMLNameMapperInfo mapName(String name, ContextHandler handler) { return new SAMLNameMapperInfo(null, name, Arrays.asList("staff")); }
    }

    @Test
    void assertsGroupsOfANameWithoutQualifier() throws Exception {
        run("partner", "SAMLCredentialMapperV2", "plain", "Enabled=true", "Profile=sender-vouches", "AudienceURIs=https://plain.example.com",
            "GroupsAttributeEnabled=true", "NameMapperClass=" + UnqualifiedNameMapper.class.getName());
        run("partner", "SAMLIdentityAsserterV2", "sso2-plain", "Enabled=true", "Profile=sender-vouches", "IssuerURI=http://sso.example.com/saml2",
            "AssertionSigningCertAlias=sso-signer", "AudienceURIs=https://plain.example.com", "GroupsAttributeEnabled=true", "VirtualUserEnabled=true");
        credential("SAML.Assertion", PARTNER + "plain");
        try {
            assertEquals("identity ok: [group staff, user alice]", run("identity", "SAML.Assertion", "@credential", "SAMLIdentityAsserterV2", PARTNER + "sso2-plain"));
        } finally {
            run("op", "SAMLIdentityAsserterV2", "removeAssertingParty", "sso2-plain");
        }
    }

    @Test
    void filterHandsPostProfileFormsToTheSingleSignOnService() throws Exception {
        credential("SAML.Assertion", PARTNER + "web");
        assertEquals("reached the application as alice", run("filter", "SAMLIdentityAsserter", "/samlacs/acs", "TARGET=https://shop.example.com/cart", "SAMLResponse=@credential"));
        assertEquals("reached the application as null", run("filter", "SAMLIdentityAsserterV2", "/shop/index.html"));
        assertTrue(run("filter", "SAMLIdentityAsserter", "/samlacs/acs", "TARGET=https://nowhere.example.com/", "SAMLResponse=@credential").startsWith("response {status=403"));
        // the V2 asserter's filter asserts through the V2 asserter: a bearer assertion of the V2 mapper
        // (its asserting party removed after, as registryAdministration lists them)
        run("partner", "SAMLCredentialMapperV2", "web2", "Enabled=true", "Profile=bearer", "TargetURL=https://shop.example.com/cart");
        run("partner", "SAMLIdentityAsserterV2", "sso2-web", "Enabled=true", "Profile=bearer", "IssuerURI=http://sso.example.com/saml2", "AssertionSigningCertAlias=sso-signer", "TargetURL=https://shop.example.com/");
        credential("SAML.Assertion", PARTNER + "web2");
        assertEquals("reached the application as alice", run("filter", "SAMLIdentityAsserterV2", "/samlacs/acs", "TARGET=https://shop.example.com/cart", "SAMLResponse=@credential"));
        run("op", "SAMLIdentityAsserterV2", "removeAssertingParty", "sso2-web");
    }

    @Test
    void registryAdministration(@TempDir Path dir) throws Exception {
        run("op", "SAMLIdentityAsserterV2", "registerCertificate", "partner-b", "examples/security/saml/other.pem");
        assertTrue(run("partner", "SAMLIdentityAsserterV2", "partner-b", "Enabled=true", "Profile=bearer", "AssertionSigningCertAlias=partner-b").startsWith("added "));
        assertTrue(run("partner", "SAMLIdentityAsserterV2", "partner-b", "TargetURL=https://b.example.com/").contains("TargetURL=https://b.example.com/}"));
        assertThrows(InvalidParameterException.class, () -> run("partner", "SAMLIdentityAsserterV2", "partner-c", "Enabled=true", "Profile=bearer", "AssertionSigningCertAlias=none"));
        assertThrows(InvalidParameterException.class, () -> run("partner", "SAMLIdentityAsserterV2", "partner-d", "Profile=none"));
        assertEquals("[partner-b, sso2]", run("list", "SAMLIdentityAsserterV2", "listAssertingParties", "*", "0"));
        String xml = dir.resolve("partners.xml").toString();
        run("op", "SAMLIdentityAsserterV2", "exportData", "XML Partner Registry", xml, "null");
        run("op", "SAMLIdentityAsserterV2", "removeAssertingParty", "partner-b");
        run("op", "SAMLIdentityAsserterV2", "unregisterCertificate", "partner-b");
        assertThrows(NotFoundException.class, () -> run("op", "SAMLIdentityAsserterV2", "getAssertingParty", "partner-b"));
        // what is there already (sso2 and its certificate) is reported, the rest imported
        ErrorCollectionException existing = assertThrows(ErrorCollectionException.class,
            () -> run("op", "SAMLIdentityAsserterV2", "importData", "XML Partner Registry", xml, "Certificates=true"));
        assertTrue(existing.getMessage().contains("alias sso-signer is already registered; partner sso2 exists already"), existing.getMessage());
        assertEquals("true", run("op", "SAMLIdentityAsserterV2", "assertingPartyExists", "partner-b"));
        assertEquals("[partner-b, sso-signer]", run("list", "SAMLIdentityAsserterV2", "listCertificates", "*", "0"));
        String jks = dir.resolve("v1.jks").toString();
        run("op", "SAMLIdentityAsserter", "exportData", "JKS KeyStore", jks, "null");
        run("op", "SAMLIdentityAsserter", "unregisterCertificate", "sso-server");
        run("op", "SAMLIdentityAsserter", "importData", "JKS KeyStore", jks, "null");
        assertEquals("[sso-server]", run("list", "SAMLIdentityAsserter", "listAliases", "*", "0"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest("http://sso.example.com/samlits".getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        assertEquals(hex.toString(), run("op", "SAMLCredentialMapper", "getSourceIdHex"));
        assertEquals("false", run("op", "SAMLRelyingPartyRegistry", "relyingPartyExists", "portal"));
    }

    @Test
    void equalAssertionCredentialsHashAlike() {
        Set<SAMLAssertionCredential> set = new HashSet<SAMLAssertionCredential>();
        set.add(new SAMLAssertionCredential("<saml:Assertion/>", "1.3.6.1.4.1.4602.3.1", "SAML.Assertion"));
        set.add(new SAMLAssertionCredential("<saml:Assertion/>".getBytes(), "1.3.6.1.4.1.4602.3.1", "SAML.Assertion"));
        assertEquals(1, set.size());
    }
}
