package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import weblogic.security.RealmHost;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;

/** Job 5: initialize validates the SQL statements (binding the realm file's attributes runs in SQLAuthenticatorTest). */
class AuthenticatorConfigurationTest {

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
