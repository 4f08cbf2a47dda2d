package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import weblogic.security.RealmHost;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;

/** Job 5: the binders take the realm file's attributes; initialize validates the SQL statements. */
class AuthenticatorConfigurationTest {

    @Test
    void bindersTakeAttributes() throws Exception {
        SQLAuthenticatorMBeanBinder binder = new SQLAuthenticatorMBeanBinder();
        binder.bindAttribute("Name", "Atn");
        binder.bindAttribute("ControlFlag", "SUFFICIENT");
        binder.bindAttribute("DataSourceName", "pgds");
        binder.bindAttribute("GroupMembershipSearching", "limited");
        binder.bindAttribute("MaxGroupMembershipSearchLevel", "2");
        binder.bindAttribute("DescriptionsSupported", "false");
        binder.bindAttribute("PasswordStyle", "HASHED");
        binder.bindAttribute("PasswordStyleRetained", "false");
        binder.bindAttribute("SQLListUsers", " ");
        SQLAuthenticatorMBeanImpl bean = (SQLAuthenticatorMBeanImpl)binder.getBean();
        assertEquals("Atn", bean.getName());
        assertEquals("SUFFICIENT", bean.getControlFlag());
        assertEquals("pgds", bean.getDataSourceName());
        assertEquals(Integer.valueOf(2), bean.getMaxGroupMembershipSearchLevel());
        assertFalse(bean.getDescriptionsSupported());
        assertEquals("HASHED", bean.getPasswordStyle());
        assertFalse(bean.isPasswordStyleRetained());
        assertEquals("SELECT U_NAME FROM USERS WHERE U_NAME LIKE ?", bean.getSQLListUsers());
        assertTrue(bean.isSet("GroupMembershipSearching"));
        assertFalse(bean.isSet("SQLListUsers"));
        assertTrue(bean.isSet("PasswordStyle"));
        assertFalse(bean.isSet("PasswordAlgorithm"));
        assertThrows(IllegalArgumentException.class, () -> binder.bindAttribute("GroupMembershipSearching", "sometimes"));
        assertThrows(IllegalArgumentException.class, () -> binder.bindAttribute("ControlFlag", "ALWAYS"));

        CustomDBMSAuthenticatorMBeanBinder custom = new CustomDBMSAuthenticatorMBeanBinder();
        custom.bindAttribute("PluginClassName", "examples.security.TablePlugin");
        custom.bindAttribute("PluginProperties", "usersTable=USERS;membersTable=GROUPMEMBERS");
        CustomDBMSAuthenticatorMBean c = (CustomDBMSAuthenticatorMBean)custom.getBean();
        assertEquals("GROUPMEMBERS", c.getPluginProperties().getProperty("membersTable"));
        assertEquals("weblogic.security.providers.authentication.DBMSPluggableRuntimeAuthenticationProviderImpl",
            c.getProviderClassName());
    }

    @Test
    void initializeValidatesStatements() throws Exception {
        PgRealm.resetTables();
        RealmHost host = PgRealm.load("configtest",
            "provider weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanBinder\nName = Good\nDataSourceName = pgds\n"
            + "provider weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanBinder\nName = Bad\nDataSourceName = pgds\n"
            + "SQLListUsers = SELECT U_NAME FROM USERS WHERE U_NAME LIKE ? AND U_DESCRIPTION = ?\n");
        try {
            DBMSAuthenticatorDelegate good = DBMSAuthenticatorDelegateImpl.getInstance(host.getBean("Good"), 0);
            DBMSAuthenticatorDelegate bad = DBMSAuthenticatorDelegateImpl.getInstance(host.getBean("Bad"), 0);
            assertTrue(((DBMSAuthenticatorDelegateImpl)good).validateConfiguration(null));
            assertFalse(((DBMSAuthenticatorDelegateImpl)bad).validateConfiguration(null));
        } finally {
            host.shutdown();
        }
    }
}
