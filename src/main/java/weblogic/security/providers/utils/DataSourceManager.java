package weblogic.security.providers.utils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.management.InstanceNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * A JDBC data source of the server, found by its JNDI name in the server's naming tree (the
 * initial context inside the server), that providers get connections from.
 */
public class DataSourceManager {
    private final DataSource dataSource;

    /**
     * @throws IllegalArgumentException when the name is null or empty
     * @throws InstanceNotFoundException when the server has no data source of that name
     */
    public DataSourceManager(String name) throws InstanceNotFoundException {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("no data source name");
        }
        try {
            Object found = new InitialContext().lookup(name);
            if (!(found instanceof DataSource)) {
                throw new InstanceNotFoundException(name + " is not a data source");
            }
            dataSource = (DataSource)found;
        } catch (NamingException e) {
            throw new InstanceNotFoundException("no data source " + name + ": " + e);
        }
    }

    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }
}
