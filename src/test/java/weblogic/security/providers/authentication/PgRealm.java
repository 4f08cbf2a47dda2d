package weblogic.security.providers.authentication;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import weblogic.security.RealmHost;

/** Test helper: a realm host on the test PostgreSQL, with the shipped schema on fresh tables. */
final class PgRealm {
    static final String URL = System.getProperty("realm.jdbc.url", "jdbc:postgresql://localhost:5432/realm");
    static final String USER = System.getProperty("realm.jdbc.user", "realm");
    static final String PASSWORD = System.getProperty("realm.jdbc.password", "realm");

    static void resetTables() throws Exception {
        try (Connection c = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS GROUPMEMBERS, GROUPS, USERS");
        }
        RealmHost h = load("schema", "");
        h.runScript("pgds", "weblogic/security/providers/authentication/DBMSAuthenticatorSchema.sql");
    }

    static RealmHost load(String realm, String providers) throws Exception {
        RealmHost h = new RealmHost();
        h.load(new StringReader("realm " + realm + "\npassword-min-length 8\ndatasource pgds " + URL + " " + USER + " "
            + PASSWORD + "\n" + providers));
        return h;
    }

    static Object op(RealmHost h, String provider, String operation, String... args) throws Exception {
        return h.operation(provider, operation, Arrays.asList(args));
    }
}
