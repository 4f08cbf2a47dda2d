package weblogic.security.providers.authentication.shared;

/**
 * A <code>DBMSSQLReadOnlyAuthenticatorDelegate</code> supplies the parameterized
 * SQL strings used for read-only user and group queries.
 * 
 */
public interface DBMSSQLReadOnlyAuthenticatorDelegate extends DBMSSQLRuntimeAuthenticatorDelegate {
    
    /**
     * Returns the parameterized sql string this Delegate uses to return a ResultSet that
     * represents the users that match parameter 1 the parameterized input.
     * Uses the following parameters, in this order:
     * <li>matchUserPatternString</li>
     * 
     */
    public String getQueryListUsersSQL();
    
    /**
     * Returns the parameterized sql string this Delegate uses to look up a user's description.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * 
     */
    public String getQueryGetUserDescriptionSQL();
    
    
    /**
     * Returns the parameterized sql string this Delegate uses to return a ResultSet that
     * represents the groups that match parameter 1 the parameterized input.
     * Uses the following parameters, in this order:
     * <li>matchWildcardString</li>
     * 
     */
    public String getQueryListGroupsSQL();
    
    
    /**
     * Returns the parameterized sql string this Delegate uses to quickly check if a group exists.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * 
     */
    public String getQueryGroupExistsSQL();

    
    /**
     * Returns the parameterized sql string this Delegate uses to quickly check membership of a 
     * group. Takes two parameters, a member and a group.
     * 
     */
    public String getQueryIsMemberSQL();

    
    /**
     * Returns the parameterized sql string this Delegate uses to look up a group's description.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * 
     */
    public String getQueryGetGroupDescriptionSQL();
    
} // end weblogic.security.providers.authentication.shared.DBMSSQLReadOnlyAuthenticatorDelegate
