package weblogic.jdbc.extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class DDBulkLoadFactoryTest {

    @Test
    void handsOutTheBulkLoadObjectOfAnOracleConnection() throws Exception {
        Class.forName("weblogic.jdbc.oracle.OracleDriver");
        Connection oracle = DriverManager.getConnection("jdbc:weblogic:oracle://localhost:1521");
        assertEquals(4, DDBulkLoadFactory.getInstance(oracle).load(new java.io.File("examples/jdbc/greetings.csv")));
    }

    @Test
    void refusesConnectionsThatCannotBulkLoad() throws Exception {
        Connection h2 = DriverManager.getConnection("jdbc:h2:mem:bulk");
        SQLException e = assertThrows(SQLException.class, () -> DDBulkLoadFactory.getInstance(h2));
        assertTrue(e.getMessage().contains("6165"), e.getMessage());
        assertEquals("HY000", e.getSQLState());

        h2.close();
        assertTrue(assertThrows(SQLException.class, () -> DDBulkLoadFactory.getInstance(h2))
                .getMessage().contains("6166"));
        assertTrue(assertThrows(SQLException.class, () -> DDBulkLoadFactory.getInstance(null))
                .getMessage().contains("6164"));
    }
}
