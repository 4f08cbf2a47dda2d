package examples.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import weblogic.jdbc.extensions.DDBulkLoad;
import weblogic.jdbc.extensions.DDBulkLoadFactory;

/**
 * Plays an application of the JDBC extensions: asks DDBulkLoadFactory for the bulk-load object of the
 * vendor driver's Oracle connection, sets it up and loads a file, then shows the factory refusing a
 * null, a closed and a PostgreSQL connection.
 * Usage: BulkLoadExample ORACLE-URL DATA-FILE POSTGRESQL-URL USER PASSWORD
 */
public class BulkLoadExample {

    public static void main(String[] args) throws Exception {
        Class.forName("weblogic.jdbc.oracle.OracleDriver");
        Connection oracle = DriverManager.getConnection(args[0]);
        DDBulkLoad bulk = DDBulkLoadFactory.getInstance(oracle);
        bulk.setTableName("GREETINGS");
        bulk.setBatchSize(100);
        bulk.setLogFile("target/bulk.log");
        System.out.println("bulk load object of " + oracle + ": table " + bulk.getTableName()
                + ", batch size " + bulk.getBatchSize() + ", log file " + bulk.getLogFile());
        System.out.println("loaded " + bulk.load(new File(args[1])) + " rows from " + args[1]);
        bulk.close();

        refuse("null connection", null);
        oracle.close();
        refuse("closed Oracle connection", oracle);
        try (Connection pg = DriverManager.getConnection(args[2], args[3], args[4])) {
            refuse(pg.getMetaData().getDatabaseProductName() + " connection", pg);
        }
    }

    private static void refuse(String what, Connection conn) {
        try {
            DDBulkLoadFactory.getInstance(conn);
            System.out.println(what + ": accepted");
        } catch (SQLException e) {
            System.out.println(what + ": " + e.getMessage() + " (SQL state " + e.getSQLState() + ")");
        }
    }
}
