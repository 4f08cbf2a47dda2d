package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;
import java.util.Enumeration;

/**
 * An <code>DBMSReadOnlyQuery</code> extends the basic DBMSRuntimeQuery interface,
 * supporting read only user/group queries.<br><br>
 * 
 */
public interface DBMSReadOnlyQuery extends DBMSRuntimeQuery {

    /**
     * Returns true if the given group exists, and false otherwise.
     * 
     */
    public boolean executeGroupExists(String group) throws SQLException, NotUniqueException;

    /**
     * Retrieves the description of the given group.
     * 
     * Returns null if it doesn't exist
     * 
     */
    public String executeGetGroupDescription(String group) throws SQLException, NotUniqueException;

    /**
     * Retrieves the description of the given user.
     * 
     * Returns null if it doesn't exist.
     * 
     */
    public String executeGetUserDescription(String user) throws SQLException, NotUniqueException;

    /**
     * Returns a String Enumeration of the groups in the database that match the given wildcard.
     * 
     */
    public Enumeration executeListGroups(String groupWildCard, int max) throws SQLException;

    /**
     * Returns a String Enumeration of the users in the database that match the given wildcard.
     * 
     */
    public Enumeration executeListUsers(String matchingWildCard, int max) throws SQLException;

    /**
     * Returns true if the given user or group is a direct member of the given group.
     * <b>NOTE:</b> This does not do any recursive searching.
     * 
     */
    public boolean executeIsMember(String userOrGroup, String group) throws SQLException, NotUniqueException;

} // end weblogic.security.providers.authentication.shared.DBMSReadOnlyQuery
