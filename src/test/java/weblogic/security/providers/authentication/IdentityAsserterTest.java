package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.common.security.internal.utils.negotiate.SPNEGONegotiateToken;

import weblogic.security.RealmHost;
import weblogic.security.WSUserPasswordDigest;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.PrincipalFactory;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.utils.NestedRuntimeException;

/** Jobs 3 to 5 through the realm host: the Default, LDAP X509 and Negotiate identity asserters. */
class IdentityAsserterTest {
    static final String SAMPLES = "examples/security/";
    /** SPNEGO tokens of negotiate.commands: an NTLMSSP NEGOTIATE, and an AUTHENTICATE naming bob. */
    static final String NEGOTIATE = "YEAGBisGAQUFAqA2MDSgDjAMBgorBgEEAYI3AgIKoiIEIE5UTE1TU1AAAQAAAAeCCAAAAAAAIAAAAAAAAAAgAAAA";
    static final String AUTHENTICATE_BOB = "oYGVMIGSooGPBIGMTlRMTVNTUAADAAAAGAAYAEAAAAAYABgAWAAAAA4ADgBwAAAABgAGAH4AAAAIAAgAhAAAAAAAAACMAAAABYIIAJyLAWdjHW+IVkyYYXhhn9LSOUAQpVC46kCThRrF5gMqoon8MFu9bOL8ZyTTwFCz9kUAWABBAE0AUABMAEUAYgBvAGIAVwBLAFMAMQA=";
    RealmHost host;

    @AfterEach
    void shutdown() {
        if (host != null) host.shutdown();
    }

    /** A sample realm, its text replaced as given (old, new, ...), with a user of group staff in the Default authenticator. */
    RealmHost load(String realmFile, String user, String... replace) throws Exception {
        shutdown();
        String realm = new String(Files.readAllBytes(Paths.get(SAMPLES + realmFile)), StandardCharsets.UTF_8);
        for (int i = 0; i < replace.length; i += 2) realm = realm.replace(replace[i], replace[i + 1]);
        host = new RealmHost();
        host.load(new StringReader(realm));
        if (user != null) {
            host.operation("DefaultAuthenticator", "createUser", Arrays.asList(user, user + "pw1234", user));
            host.operation("DefaultAuthenticator", "createGroup", Arrays.asList("staff", "All staff"));
            host.operation("DefaultAuthenticator", "addMemberToGroup", Arrays.asList("staff", user));
        }
        return host;
    }

    String identity(String type, String token) throws Exception {
        return host.execute(Arrays.asList("identity", type, token));
    }

    /** A username token of the password made now (or seconds later), as a web service client makes it. */
    static WSUserPasswordDigest usernameToken(String user, String password, byte[] nonce, int seconds) throws Exception {
        String created = Instant.now().plusSeconds(seconds).toString();
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(nonce);
        sha1.update(created.getBytes(StandardCharsets.UTF_8));
        byte[] digest = sha1.digest(password.getBytes(StandardCharsets.UTF_8));
        return new WSUserPasswordDigest(user, Base64.getEncoder().encodeToString(digest), Base64.getEncoder().encodeToString(nonce), created);
    }

    @Test
    void defaultAsserterMapsEachTokenType() throws Exception {
        load("default.realm", "alice");
        String alice = "identity ok: [group staff, user alice]";
        assertEquals(alice, identity("X.509", SAMPLES + "certs/alice.pem"));
        assertEquals(alice, identity("CSI.X509CertChain", SAMPLES + "certs/alice.pem"));
        assertEquals(alice, identity("CSI.DistinguishedName", "CN=Alice Smith, O=Example, EMAILADDRESS=alice@example.com"));
        assertEquals(alice, identity("CSI.PrincipalName", "alice"));
        assertEquals("identity: anonymous", identity("CSI.ITTAnonymous", "anonymous"));
        // the subject's common name, cut at the delimiter
        load("default.realm", "alice", "UseDefaultUserNameMapper = true", "UseDefaultUserNameMapper = true\nDefaultUserNameMapperAttributeType = CN\n"
            + "DefaultUserNameMapperAttributeDelimiter = .");
        assertEquals("identity ok: [group staff, user alice]", identity("CSI.DistinguishedName", "CN=alice.smith, O=Example"));
        assertThrows(IdentityAssertionException.class, () -> host.identity("AuthenticatedUser", "alice", "DefaultIdentityAsserter"));
        // without a mapper certificates are refused; a mapper class that cannot be made stops the start
        load("default.realm", "alice", "UseDefaultUserNameMapper = true", "UseDefaultUserNameMapper = false");
        assertThrows(IdentityAssertionException.class, () -> identity("X.509", SAMPLES + "certs/alice.pem"));
        assertThrows(NestedRuntimeException.class, () -> load("default.realm", null, "UseDefaultUserNameMapper = true", "UserNameMapperClassName = no.such.Mapper"));
    }

    /** Only the trusted client principals may assert the names of others; X.509 is not limited. */
    @Test
    void namesAreAssertedForTrustedClientsOnly() throws Exception {
        load("default.realm", "alice", "TrustedClientPrincipals = *", "TrustedClientPrincipals = system");
        assertThrows(IdentityAssertionException.class, () -> identity("CSI.PrincipalName", "alice"));
        assertEquals("identity ok: [group staff, user alice]", identity("X.509", SAMPLES + "certs/alice.pem"));
        Subject system = new Subject();
        system.getPrincipals().add(PrincipalFactory.getInstance().createWLSUser("system", null, null));
        AuthenticatedSubject kernel = (AuthenticatedSubject)PrivilegedActions.getKernelIdentityAction().run();
        assertEquals("identity ok: [group staff, user alice]", SecurityServiceManager.runAs(kernel, new AuthenticatedSubject(system), () -> {
            try {
                return identity("CSI.PrincipalName", "alice");
            } catch (Exception e) {
                return e.toString();
            }
        }));
    }

    /** A password digest is checked, kept in the nonce table and refused when replayed; one too old is refused. */
    @Test
    void passwordDigestIsAcceptedOnce() throws Exception {
        load("default.realm", "alice");
        // a nonce with zero bytes, which is not text
        WSUserPasswordDigest token = usernameToken("alice", "alicepw1234", new byte[] {0, 1, 0, 2, (byte)0xff, 3, 0, 4}, 0);
        assertEquals("[group staff, user alice]", host.identity("wsse:PasswordDigest", token, null).substring("identity ok: ".length()));
        IdentityAssertionException replay = assertThrows(IdentityAssertionException.class, () -> host.identity("wsse:PasswordDigest", token, null));
        assertTrue(replay.getMessage().startsWith("Digest Replay Attack Occurred"), replay.getMessage());
        assertThrows(IdentityAssertionException.class, () -> host.identity("wsse:PasswordDigest", usernameToken("alice", "wrongpw123", new byte[] {5}, 0), null));
        assertThrows(IdentityAssertionException.class, () -> host.identity("wsse:PasswordDigest", usernameToken("alice", "alicepw1234", new byte[] {6}, -600), null));
    }

    @Test
    void ldapX509AsserterChecksTheStoredCertificate() throws Exception {
        load("x509.realm", null);
        assertEquals("identity ok: [group sales, user alice]", identity("X.509", SAMPLES + "certs/alice.pem"));
        assertThrows(IdentityAssertionException.class, () -> identity("X.509", SAMPLES + "certs/impostor.pem"));
        assertThrows(IdentityAssertionException.class, () -> identity("X.509", SAMPLES + "certs/bob.pem"));
    }

    @Test
    void negotiateTakesTwoRoundsThroughTheFilter() throws Exception {
        load("default.realm", "bob");
        assertNull(host.challenge("Authorization.Negotiate", new SPNEGONegotiateToken(Base64.getDecoder().decode(NEGOTIATE)), null));
        assertEquals("identity ok: [group staff, user bob]", identity("Authorization.Negotiate", AUTHENTICATE_BOB));
        assertThrows(IdentityAssertionException.class, () -> identity("Authorization.Negotiate", NEGOTIATE));
        assertEquals("response {WWW-Authenticate=Negotiate, status=401}", host.execute(Arrays.asList("filter", "NegotiateIdentityAsserter")));
        assertTrue(host.execute(Arrays.asList("filter", "NegotiateIdentityAsserter", "Negotiate " + NEGOTIATE)).startsWith("response {WWW-Authenticate=Negotiate oU"));
        assertEquals("reached the application as bob", host.execute(Arrays.asList("filter", "NegotiateIdentityAsserter", "Negotiate " + AUTHENTICATE_BOB)));
        load("default.realm", "bob", "FormBasedNegotiationEnabled = false", "FormBasedNegotiationEnabled = true");
        assertEquals("reached the application as null", host.execute(Arrays.asList("filter", "NegotiateIdentityAsserter")));
    }
}
