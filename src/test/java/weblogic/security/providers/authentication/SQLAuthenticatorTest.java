package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static weblogic.security.providers.authentication.PgRealm.op;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.login.FailedLoginException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.RealmHost;
import weblogic.security.providers.authentication.shared.DBMSUtils;

/** Jobs 1-4 through the realm host: SQL, read-only SQL and custom DBMS providers on PostgreSQL. */
class SQLAuthenticatorTest {
    static RealmHost host;
    static final List ALICE = Arrays.asList("group admins", "group staff", "user alice");

    @BeforeAll
    static void realm() throws Exception {
        PgRealm.resetTables();
        host = PgRealm.load("sqltest",
            "provider weblogic.security.providers.authentication.SQLAuthenticatorMBeanBinder\nName = SQL\nDataSourceName = pgds\n"
            + "provider weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanBinder\nName = RO\n"
            + "DataSourceName = pgds\nEnableGroupMembershipLookupHierarchyCaching = true\n"
            + "provider weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBeanBinder\nName = Custom\n"
            + "DataSourceName = pgds\nPluginClassName = examples.security.TablePlugin\n"
            + "provider weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanBinder\nName = Limited\n"
            + "DataSourceName = pgds\nGroupMembershipSearching = limited\nMaxGroupMembershipSearchLevel = 0\n");
        op(host, "SQL", "createUser", "alice", "alice-secret", "Alice");
        op(host, "SQL", "createGroup", "staff", "Staff");
        op(host, "SQL", "createGroup", "admins", "Admins");
        op(host, "SQL", "addMemberToGroup", "staff", "alice");
        op(host, "SQL", "addMemberToGroup", "admins", "staff");
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
    }

    @Test
    void loginGivesUserAndNestedGroups() throws Exception {
        for (String p : new String[] {"SQL", "RO", "Custom"}) {
            assertEquals(ALICE, RealmHost.principals(host.login("alice", "alice-secret", p, false)), p);
            assertThrows(FailedLoginException.class, () -> host.login("alice", "wrong-secret", p, false), p);
            assertThrows(FailedLoginException.class, () -> host.login("nobody", "alice-secret", p, false), p);
        }
        assertEquals(Arrays.asList("group staff", "user alice"), RealmHost.principals(host.login("alice", "alice-secret", "Limited", false)));
    }

    @Test
    void assertionChecksTheUserAndGivesGroups() throws Exception {
        assertEquals(ALICE, RealmHost.principals(host.login("alice", null, "SQL", true)));
        assertThrows(FailedLoginException.class, () -> host.login("nobody", null, "RO", true));
    }

    @Test
    void validationChecksTheResultTypeOfLookups() throws Exception {
        try (Connection c = DriverManager.getConnection(PgRealm.URL, PgRealm.USER, PgRealm.PASSWORD)) {
            assertTrue(DBMSUtils.verifySQLStatementArguments(c, "SELECT U_NAME FROM USERS WHERE U_NAME = ?", 1, true, false));
            assertFalse(DBMSUtils.verifySQLStatementArguments(c, "SELECT 1 FROM USERS WHERE U_NAME = ?", 1, true, false));
        }
    }

    @Test
    void userAndGroupEditing() throws Exception {
        op(host, "SQL", "createUser", "carol", "carol-secret", "Carol * C");
        assertThrows(AlreadyExistsException.class, () -> op(host, "SQL", "createUser", "carol", "other-secret", "x"));
        assertThrows(InvalidParameterException.class, () -> op(host, "SQL", "createUser", "dave", "short", "x"));
        assertEquals("Carol * C", op(host, "RO", "getUserDescription", "carol"));

        assertThrows(InvalidParameterException.class, () -> op(host, "SQL", "changeUserPassword", "carol", "bad-old-pw", "carol-new-1"));
        op(host, "SQL", "changeUserPassword", "carol", "carol-secret", "carol-new-1");
        host.login("carol", "carol-new-1", "SQL", false);
        op(host, "SQL", "resetUserPassword", "carol", "carol-new-2");
        assertThrows(FailedLoginException.class, () -> host.login("carol", "carol-new-1", "RO", false));
        host.login("carol", "carol-new-2", "RO", false);

        op(host, "SQL", "addMemberToGroup", "staff", "carol");
        assertEquals(Set.of("alice", "carol"), new HashSet<>(host.walk("SQL", (String)op(host, "SQL", "listGroupMembers", "staff", "%", "0"))));
        assertEquals(Set.of("admins", "staff"), new HashSet<>(host.walk("RO", (String)op(host, "RO", "listGroups", "%", "0"))));
        assertEquals(Arrays.asList("alice"), host.walk("RO", (String)op(host, "RO", "listUsers", "a%", "0")));
        assertEquals(Boolean.FALSE, op(host, "RO", "isMember", "admins", "carol", "false"));
        assertEquals(Boolean.TRUE, op(host, "RO", "isMember", "admins", "carol", "true"));
        assertThrows(InvalidCursorException.class, () -> op(host, "RO", "haveCurrent", "no-such-cursor"));
        op(host, "SQL", "removeMemberFromGroup", "staff", "carol");
        assertEquals(Boolean.FALSE, op(host, "SQL", "isMember", "admins", "carol", "true"));

        op(host, "SQL", "removeUser", "carol");
        assertFalse((Boolean)op(host, "SQL", "userExists", "carol"));
        op(host, "SQL", "createGroup", "temp", "T");
        op(host, "SQL", "setGroupDescription", "temp", "Temp*");
        assertEquals("Temp*", op(host, "SQL", "getGroupDescription", "temp"));
        op(host, "SQL", "removeGroup", "temp");
        assertFalse((Boolean)op(host, "SQL", "groupExists", "temp"));
        assertTrue((Boolean)op(host, "SQL", "groupExists", "staff"));
    }
}
