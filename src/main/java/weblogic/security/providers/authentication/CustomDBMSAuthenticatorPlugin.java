package weblogic.security.providers.authentication;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A user's plugin for the custom DBMS authenticator: it answers the provider's lookups over the
 * JDBC connection the provider hands it.
 */
public interface CustomDBMSAuthenticatorPlugin {
    void initialize(CustomDBMSAuthenticatorMBean mbean);

    String lookupPassword(Connection connection, String user) throws SQLException;

    boolean userExists(Connection connection, String user) throws SQLException;

    String[] lookupUserGroups(Connection connection, String user) throws SQLException;
}
