package weblogic.security.providers.authentication.shared;

/**
 * A <code>DBMSSQLRuntimeAuthenticatorDelegate</code> supplies the parameterized
 * SQL strings used for runtime authentication queries.
 * 
 */
public interface DBMSSQLRuntimeAuthenticatorDelegate extends DBMSAuthenticatorDelegate {
    

    /**
     * Returns the parameterized sql string this Delegate uses to verify if a user exists.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * 
     */
    public String getQueryUserExistsSQL();
    
    /**
     * Returns the parameterized sql string this Delegate uses to retrieve a user's password.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * 
     */
    public String getQueryUserPasswordSQL();
    
    
    /**
     * Returns the parameterized sql string this Delegate uses to return a ResultSet that
     * represents the groups that the parameterized input is already a member of.
     * Uses the following parameters, in this order:
     * <li>user or group</li>
     * 
     */
    public String getQueryMemberGroupsSQL();


} // end weblogic.security.providers.authentication.shared.DBMSSQLRuntimeAuthenticatorDelegate
