package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.FailedLoginException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;

/**
 * The NT jobs on the native stand-in, with the sample realm and users file (the pom names it).
 * The realm host is loaded first: the delegate takes its environment from the first bean it sees.
 */
class NTAuthenticatorTest {
    static RealmHost host;

    @BeforeAll
    static void realm() throws Exception {
        host = new RealmHost();
        host.load(new FileReader("examples/security/nt.realm"));
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
    }

    static Object op(String provider, String operation, String... args) throws Exception {
        return host.operation(provider, operation, Arrays.asList(args));
    }

    static List list(String provider, String operation, String... args) throws Exception {
        return host.walk(provider, (String)op(provider, operation, args));
    }

    @Test
    void loginAndAssertionGiveMappedNamesAndGroups() throws Exception {
        List alice = Arrays.asList("group CORP\\Sales", "group DC1\\Auditors", "group WKS1\\Users", "user CORP\\alice");
        for (String name : new String[] {"alice", "CORP\\alice", "alice@CORP"}) {
            assertEquals(alice, RealmHost.principals(host.login(name, "alice-secret", "NT", false)), name);
        }
        assertEquals(Arrays.asList("group Administrators@WKS1", "group Engineers@CORP", "user carol@CORP"),
            RealmHost.principals(host.login("carol", null, "NTUPN", true)));
        assertEquals(Arrays.asList("user PARTNER\\dave"), RealmHost.principals(host.login("dave@PARTNER", "dave-secret", "NT", false)));
        assertThrows(FailedLoginException.class, () -> host.login("dave", "dave-secret", "NT", false));
        assertThrows(FailedLoginException.class, () -> host.login("alice", "wrong-secret", "NT", false));
        assertThrows(FailedLoginException.class, () -> host.login("nobody", null, "NT", true));
    }

    @Test
    void usersAndGroupsThroughTheBean() throws Exception {
        assertEquals(7, list("NT", "listUsers", "*", "0").size());
        assertEquals(Arrays.asList("WKS1\\testuser1", "WKS1\\testuser2"), list("NT", "listUsers", "WKS1\\test*", "2"));
        assertEquals(Arrays.asList("Sales@CORP", "Engineers@CORP", "Auditors@CORP"), list("NTUPN", "listGroups", "*@CORP", "0"));
        assertEquals(Boolean.TRUE, op("NT", "userExists", "PARTNER\\dave"));
        assertThrows(NotFoundException.class, () -> op("NT", "getUserDescription", "nobody"));
        assertEquals(Boolean.TRUE, op("NT", "isMember", "Administrators", "carol", "true"));
        assertEquals(Boolean.FALSE, op("NT", "isMember", "Administrators", "carol", "false"));
        assertEquals(Boolean.TRUE, op("NT", "isMember", "Users", "Sales", "true"));
        assertEquals(Arrays.asList("WKS1\\Users", "DC1\\Auditors", "CORP\\Sales"), list("NT", "listMemberGroups", "alice"));
        assertEquals(Arrays.asList("CORP\\SALES"), list("NT", "listMemberGroups", "Sales"));
    }

    @Test
    void lookupsByDomainNameLeaveNoReaderCount() throws Exception {
        assertEquals("Alice, sales", op("NT", "getUserDescription", "CORP\\alice"));
        assertEquals(Boolean.TRUE, op("NT", "groupExists", "CORP\\Sales"));
        assertThrows(NotFoundException.class, () -> op("NT", "getGroupDescription", "CORP\\Nobody"));
        NTAuthenticatorDelegate delegate = ((NTAuthenticatorProviderImpl)host.getProvider("NT")).ntDelegate;
        assertEquals(0, delegate.getDomainControllersLock().activeReaders);
    }

    @Test
    void ntAuthTestCommands() {
        String script = "# the first line is skipped\nQAEXPECT(CORP) GET DC DC1\nQAFAIL GET DC DC7\n"
            + "QAEXPECT(alice) LOGON alice alice-secret\nQAFAIL LOGON alice wrong-secret\nQAEXPECT(dave) ASSERT dave@PARTNER\n"
            + "QAFAIL GET USER nobody\nQAEXPECT(Sales) GET USERGROUPS CORP\\alice\nGET ISMEMBER Sales Users\n"
            + "SET MAPNTDOMAIN OldUPN\nQAEXPECT(CORP\\alice) LOGON alice@CORP alice-secret\n";
        NTAuthTest test = NTAuthTest.getInstance(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        assertTrue(test.qaRun(), test.getQAFailureResult());
    }

    @Test
    void ntAuthTestRunsTheFirstLine() {
        NTAuthTest test = NTAuthTest.getInstance(new ByteArrayInputStream("QAFAIL GET DC DC1\n".getBytes(StandardCharsets.UTF_8)));
        assertFalse(test.qaRun());
    }

    @Test
    void ntAuthTestFailsAMembershipCheckOfAnUnknownGroup() {
        String script = "# the first line is skipped\nGET ISMEMBER alice Nobody\n";
        NTAuthTest test = NTAuthTest.getInstance(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        assertFalse(test.qaRun());
    }
}
