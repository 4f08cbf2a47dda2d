package examples.security;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean;
import weblogic.security.providers.authentication.CustomDBMSAuthenticatorPlugin;

/**
 * A sample plugin for the custom DBMS authenticator, as a user would write one: users and their
 * groups come from two tables, named by the plugin properties "usersTable" and
 * "membersTable" (default USERS and GROUPMEMBERS, the SQL authenticator's tables).
 */
public class TablePlugin implements CustomDBMSAuthenticatorPlugin {
   private String users = "USERS";
   private String members = "GROUPMEMBERS";

   public void initialize(CustomDBMSAuthenticatorMBean mbean) {
      Properties p = mbean.getPluginProperties();
      if (p != null) {
         users = identifier(p.getProperty("usersTable", users));
         members = identifier(p.getProperty("membersTable", members));
      }
   }

   private static String identifier(String name) {
      if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) throw new IllegalArgumentException("bad table name " + name);
      return name;
   }

   public String lookupPassword(Connection c, String user) throws SQLException {
      List l = query(c, "SELECT U_PASSWORD FROM " + users + " WHERE U_NAME = ?", user);
      return l.isEmpty() ? null : (String)l.get(0);
   }

   public boolean userExists(Connection c, String user) throws SQLException {
      return !query(c, "SELECT U_NAME FROM " + users + " WHERE U_NAME = ?", user).isEmpty();
   }

   /** The groups of a user, nested ones too (the provider expects the plugin to recurse). */
   public String[] lookupUserGroups(Connection c, String user) throws SQLException {
      List groups = new ArrayList();
      List pending = new ArrayList(java.util.Collections.singletonList(user));
      while (!pending.isEmpty()) {
         List direct = query(c, "SELECT G_NAME FROM " + members + " WHERE G_MEMBER = ?", (String)pending.remove(0));
         for (int i = 0; i < direct.size(); i++) {
            if (!groups.contains(direct.get(i))) {
               groups.add(direct.get(i));
               pending.add(direct.get(i));
            }
         }
      }
      return (String[])groups.toArray(new String[0]);
   }

   private static List query(Connection c, String sql, String name) throws SQLException {
      List result = new ArrayList();
      try (PreparedStatement ps = c.prepareStatement(sql)) {
         ps.setString(1, name);
         try (ResultSet rs = ps.executeQuery()) {
            while (rs.next()) result.add(rs.getString(1));
         }
      }
      return result;
   }
}
