package weblogic.security.providers.realmadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.security.RealmHost;
import weblogic.security.acl.internal.AuthenticatedUser;
import weblogic.security.principal.RealmAdapterUser;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Result;

/** The realm adapter through the realm host on the sample compatibility realm. */
class RealmAdapterTest {
    static final String BOB_CERT = "examples/security/realmadapter-bob.pem";
    RealmHost host;

    @BeforeEach
    void load() throws Exception {
        host = new RealmHost();
        host.load(new StringReader(new String(Files.readAllBytes(Paths.get("examples/security/realmadapter.realm")))));
    }

    @AfterEach
    void shutdown() {
        host.shutdown();
    }

    String run(String command) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            host.run(new java.io.BufferedReader(new StringReader(command)));
        } finally {
            System.setOut(out);
        }
        return buf.toString().replace("> " + command + "\n", "").trim();
    }

    @Test
    void loginAssertionAndLockout() throws Exception {
        assertEquals("realm audit (Realm Adapter Auditor): authenticate alice succeeded\nlogin ok: [user alice]", run("login alice alice-secret"));
        assertTrue(run("login alice wrong").endsWith("failed: LoginException: Authentication Failed: User alice denied in Realm Adapter realm oldrealm"
            + " (cause: LoginException: Authentication Failed: User alice denied in Realm Adapter realm oldrealm)"));
        assertEquals("identity ok: [user alice]", run("identity AuthenticatedUser alice"));
        assertEquals("identity ok: [user bob]", run("identity X.509 " + BOB_CERT + " RealmAdapterAuthenticator"));
        assertEquals("failed: IdentityAssertionException: CertAuthenticator Failed in Realm Adapter realm oldrealm",
            run("identity X.509 examples/security/realmadapter-mallory.pem RealmAdapterAuthenticator"));
        assertThrows(Exception.class, () -> host.identity("AuthenticatedUser", new AuthenticatedUser("alice", new byte[32]), null));
        for (int i = 0; i < 3; i++) assertThrows(LoginException.class, () -> host.login("carol", "wrong", null, false));
        assertThrows(LoginException.class, () -> host.login("carol", "carol-secret", null, false));
        assertThrows(LoginException.class, () -> host.login("carol", null, null, true));
        assertEquals("[user bob]", RealmHost.principals(host.login("bob", "bob-secret", null, false)).toString());
    }

    @Test
    void resourcesMappedToTheRealmsAcls() throws Exception {
        String[][] cases = {
            {"system", "type=<adm>, category=Configuration, action=admin", "PERMIT", "system admin on weblogic.admin granted"},
            {"alice", "type=<adm>, category=FileUpload, action=upload", "ABSTAIN", null},
            {"system", "type=<adm>, category=Security, resourceType=passwordpolicy, action=admin", "PERMIT", "system admin on weblogic.passwordpolicy granted"},
            {"alice", "type=<svr>, server=myserver, action=shutdown", "PERMIT", "alice shutdown on weblogic.admin granted"},
            {"alice", "type=<svr>, server=myserver, action=lock", "DENY", "alice lockServer on weblogic.admin denied"},
            {"carol", "type=<svr>, server=myserver, action=boot", "PERMIT", "carol boot on weblogic.server granted"},
            {"bob", "type=<jdbc>, resourceType=ConnectionPool, resource=demoPool, action=reserve", "PERMIT", null},
            {"bob", "type=<jdbc>, resourceType=ConnectionPool, resource=newPool, action=create", "DENY", null},
            {"system", "type=<jdbc>, resourceType=ConnectionPool, resource=newPool, action=create", "PERMIT", null},
            {"bob", "type=<jms>, destinationType=queue, resource=orders, action=receive", "DENY", "bob receive on weblogic.jms.queue.orders denied"},
            {"alice", "type=<jms>, destinationType=queue, resource=invoices, action=receive", "PERMIT", "alice receive on weblogic.jms.queue granted"},
            {"carol", "type=<jndi>, path={app,secrets}, action=lookup", "DENY", "carol lookup on weblogic.jndi.app.secrets denied"},
            {"carol", "type=<jndi>, path={app,public}, action=lookup", "PERMIT", "carol lookup on weblogic.jndi granted"},
            {"alice", "type=<mbean>, mbeanType=ServerRuntime, operation=shutdown", "PERMIT", "alice access on weblogic.admin.mbean.ServerRuntime granted"},
            {"system", "type=<mbean>, mbeanName=myserver, mbeanType=ServerRuntime", "PERMIT", "system access on weblogic.admin.mbean granted"},
        };
        for (int i = 0; i < cases.length; i++) {
            String out = run("access " + cases[i][0] + " \"" + cases[i][1] + "\"");
            assertTrue(out.contains("RealmAdapterAuthorizer " + cases[i][2] + ";"), cases[i][1] + ": " + out);
            assertTrue(out.endsWith(cases[i][2].equals("PERMIT") ? "; permitted" : "; denied"), out);
            if (cases[i][3] != null) assertTrue(out.startsWith("realm audit (Realm Adapter Auditor): " + cases[i][3] + "\n"), out);
        }
        String cart = "type=<url>, application=shop, contextPath=/cart";
        assertEquals("roles []; RealmAdapterAuthorizer ABSTAIN; DefaultAuthorizer ABSTAIN; denied", host.access("bob", cart));
        host.operation("DefaultAuthorizer", "createPolicy", Arrays.asList(cart, "Usr(bob)"));
        assertEquals("roles []; RealmAdapterAuthorizer ABSTAIN; DefaultAuthorizer PERMIT; permitted", host.access("bob", cart));
    }

    @Test
    void adjudicatorNeedsBothAuthorizersAndOnePermit() {
        AdjudicationProviderImpl adjudicator = new AdjudicationProviderImpl();
        String ra = AuthorizationProviderImpl.class.getName();
        assertThrows(ProviderInitializationException.class, () -> adjudicator.initialize(new String[] {ra, "com.example.OtherAuthorizer"}));
        assertThrows(ProviderInitializationException.class, () -> adjudicator.initialize(new String[] {ra}));
        adjudicator.initialize(new String[] {"weblogic.security.providers.authorization.DefaultAuthorizationProviderImpl", ra});
        assertTrue(adjudicator.adjudicate(new Result[] {Result.DENY, Result.PERMIT}));
        assertFalse(adjudicator.adjudicate(new Result[] {Result.ABSTAIN, Result.DENY}));
        assertFalse(adjudicator.adjudicate(new Result[] {Result.PERMIT}));
    }

    @Test
    void logoutRemovesThePrincipal() throws Exception {
        final AppConfigurationEntry entry = ((AuthenticationProviderImpl) host.getProvider("RealmAdapterAuthenticator")).getLoginModuleConfiguration();
        Subject subject = new Subject();
        LoginContext lc = new LoginContext("realm", subject, (Callback[] callbacks) -> {
            ((NameCallback) callbacks[0]).setName("bob");
            ((PasswordCallback) callbacks[1]).setPassword("bob-secret".toCharArray());
        }, new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) { return new AppConfigurationEntry[] {entry}; }
        });
        lc.login();
        assertEquals(1, subject.getPrincipals(RealmAdapterUser.class).size());
        lc.logout();
        assertTrue(subject.getPrincipals().isEmpty());
    }
}
