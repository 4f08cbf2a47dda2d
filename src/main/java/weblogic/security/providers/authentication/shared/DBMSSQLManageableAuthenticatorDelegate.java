package weblogic.security.providers.authentication.shared;

/**
 * A <code>DBMSSQLManageableAuthenticatorDelegate</code> supplies the parameterized
 * SQL strings used to write to an existing database.
 * 
 */
public interface DBMSSQLManageableAuthenticatorDelegate extends DBMSSQLReadOnlyAuthenticatorDelegate {

    /**
     * Returns the parameterized sql string this Delegate uses to remove a user.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * 
     */
    public String getQueryRemoveUserSQL();
    

    /**
     * Returns the parameterized sql string this Delegate uses to remove a users
     * or groups group memberships.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * <li>user</li>
     * 
     */
    public String getQueryRemoveGroupMembershipsSQL();


    /**
     * Returns the parameterized sql string this Delegate uses to create a user.
     * Uses the following parameters, in this order:
     * <li>user</li>
     * <li>password</li>
     * <li>description</li>
     * 
     */
    public String getQueryCreateUserSQL();

    /**
     * Returns the parameterized sql string this Delegate uses to set a user's description.
     * Uses the following parameters, in this order:
     * <li>description</li>
     * <li>user</li>
     * 
     */
    public String getQuerySetUserDescriptionSQL();
    
    /**
     * Returns the parameterized sql string this Delegate uses to set a user's password.
     * Uses the following parameters, in this order:
     * <li>password</li>
     * <li>user</li>
     * 
     */
    public String getQuerySetUserPasswordSQL();
    
    
    /**
     * Returns the parameterized sql string this Delegate uses to create a group.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * <li>description</li>
     * 
     */
    public String getQueryCreateGroupSQL();
    
    /**
     * Returns the parameterized sql string this Delegate uses to set a group's description.
     * Uses the following parameters, in this order:
     * <li>description</li>
     * <li>group</li>
     * 
     */
    public String getQuerySetGroupDescriptionSQL();
    
    
    /**
     * Returns the parameterized sql string this Delegate uses to add a member to a group.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * <li>member</li>
     * 
     */
    public String getQueryAddMemberToGroupSQL();
    
    /**
     * Returns the parameterized sql string this Delegate uses to remove a member from a group.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * <li>member</li>
     * 
     */
    public String getQueryRemoveMemberFromGroupSQL();

    
    /**
     * Returns the parameterized sql string this Delegate uses to remove a group.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * 
     */
    public String getQueryRemoveGroupSQL();

    
    /**
     * Returns the parameterized sql string this Delegate uses to list a group's members.
     * Uses the following parameters, in this order:
     * <li>group</li>
     * <li>member wildcard</li>
     * 
     */
    public String getQueryListGroupMembersSQL();
    
    
} // end weblogic.security.providers.authentication.shared.DBMSSQLManageableAuthenticatorDelegate
