package com.bea.common.security.service;

import java.sql.Connection;
import java.sql.SQLException;

/** Stand-in for the server's lookup of a JDBC connection by data-source name. */
public interface NamedSQLConnectionLookupService {
   Connection getConnection(String dataSourceName) throws NamedSQLConnectionNotFoundException, SQLException;
   void releaseConnection(Connection connection) throws SQLException;
}
