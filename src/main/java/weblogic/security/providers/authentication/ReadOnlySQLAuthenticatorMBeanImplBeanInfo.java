/*
 * Describes, for JavaBeans introspection, the management bean of a read-only SQL authentication
 * provider: a bean descriptor, property descriptors for its SQL query settings and identity
 * attributes, and method descriptors for its lookup and list-cursor operations. Each build method
 * fills a shared map keyed by property name or method key and skips keys already present. It then
 * hands the same map to the superclass so it can add its own entries. The inherited readOnly flag
 * decides whether the SQL properties get setters and whether the collection and factory method
 * passes run. Classes are resolved by name through classForName and cached in static fields once
 * found.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;

/**
 * Adds descriptors for this provider's bean on top of those from
 * DBMSAuthenticatorMBeanImplBeanInfo; each build method that the superclass also defines delegates
 * to it only after its own entries are in place.
 */
public class ReadOnlySQLAuthenticatorMBeanImplBeanInfo
	extends DBMSAuthenticatorMBeanImplBeanInfo
{

	/**
	 * Passes the read-only flag and target version straight to the superclass; readOnly is read
	 * later by the build methods to drop setters and to skip some method passes.
	 */
	public ReadOnlySQLAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion)    
		throws IntrospectionException
	{
        super(readOnly,targetVersion);
	}

	/**
	 * Relies on the superclass no-argument constructor for its settings.
	 */
	public ReadOnlySQLAuthenticatorMBeanImplBeanInfo()
		throws IntrospectionException
	{
	}

    /**
     * Interface type of the described bean; buildBeanDescriptor falls back to it when the
     * implementation class cannot be loaded.
     */
    public static Class INTERFACE_CLASS =  weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean.class;
	/**
	 * Lazily filled cache of String's Class object, used to build the parameter-type arrays for
	 * the getMethod lookups below.
	 */
	private static Class stringClass = null;
	/**
	 * Lazily filled cache of the bean interface class; every property and method descriptor in
	 * this file is resolved against it.
	 */
	private static Class readOnlySQLAuthenticatorMBeanClass = null;
	/**
	 * Lazily filled cache of the implementation class; it stays null when loading fails, so the
	 * load is tried again on the next call.
	 */
	private static Class readOnlySQLAuthenticatorMBeanImplClass = null;


    /**
     * Builds the bean-level descriptor and attaches metadata as named values that readers look up
     * by key.
     */
    protected BeanDescriptor buildBeanDescriptor() {
		Class bdc = null;
		try {
            // Loads and caches the implementation class on first use; once cached, the name lookup
            // is skipped.
            bdc = 
(readOnlySQLAuthenticatorMBeanImplClass==null?(readOnlySQLAuthenticatorMBeanImplClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanImpl")):readOnlySQLAuthenticatorMBeanImplClass);
		} catch (Throwable t) {
			// Any Throwable counts as a failed load here, including the NoClassDefFoundError that
			// classForName raises in place of ClassNotFoundException, so a descriptor is still
			// built, just against the interface.
			bdc = INTERFACE_CLASS;
		}
        // A null customizer class means the bean has no customizer.
        BeanDescriptor bd = new BeanDescriptor(bdc, null);
        bd.setValue("dynamic", Boolean.TRUE );
        bd.setValue("package", "weblogic.security.providers.authentication" );
        // Interned so that equal description strings share one instance.
        String description = (new String("<p>This MBean contains configuration information for the Read-Only SQL Authentication provider.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        bd.setShortDescription(description);
        // Stored both as the short description and as a named value, so readers of either form see
        // the same text.
        bd.setValue("description", description);
        // The interface name is recorded as a string, so readers need not load the class to learn
        // it.
        bd.setValue("interfaceclassname", "weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
		return bd;
    }


    /**
     * Adds one descriptor per property to pdMap, keyed by property name, then lets the superclass
     * add its own. A key already in the map is left as it is, so whoever registered a property
     * first keeps that descriptor. PropertyDescriptor throws IntrospectionException if the
     * interface lacks the named getter or setter, which ends the whole pass.
     */
    protected void buildPropertyDescriptors(Map pdMap)
		throws IntrospectionException  {
		// Reused for each property; it only holds meaning inside the guarded block that just set
		// it.
		PropertyDescriptor pd = null;

		// Each guarded block is skipped when its key exists, so a second call with the same map
		// adds no new entries from this class.
		if ( !pdMap.containsKey("DescriptionsSupported"))
		{
            String getter="getDescriptionsSupported";
			String setter = null;
			// With readOnly true the setter stays null, which yields a property with no write
			// method; the same pattern repeats for each SQL property below.
			if ( !readOnly )
            	setter="setDescriptionsSupported";
			// Resolves and caches the interface on first use; the same inline cache expression
			// recurs in every block and returns the cached class afterwards.
			pd = new PropertyDescriptor("DescriptionsSupported", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("DescriptionsSupported", pd);
            pd.setValue("description", "<p>Indicates whether user and group descriptions are supported by the database used by the authentication provider.</p> ");
            // Records true as this property's default through the inherited helper.
            setPropertyDescriptorDefault(pd,new Boolean(true));
 			// Marked dynamic, unlike Name, ProviderClassName and Realm below, which are marked
 			// non-dynamic.
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		// Name gets a getter only, whatever readOnly says, so this descriptor never has a write
		// method; the same holds for ProviderClassName and Realm.
		if ( !pdMap.containsKey("Name"))
		{
            String getter="getName";
			String setter = null;
            pd = new PropertyDescriptor("Name", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("Name", pd);
            pd.setValue("description", " ");
            // Default name for this provider type.
            setPropertyDescriptorDefault(pd,"ReadOnlySQLAuthenticator");
 			pd.setValue("dynamic", Boolean.FALSE );
		}

		if ( !pdMap.containsKey("ProviderClassName"))
		{
            String getter="getProviderClassName";
			String setter = null;
            pd = new PropertyDescriptor("ProviderClassName", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("ProviderClassName", pd);
            pd.setValue("description", "<p>The name of the Java class for the Read-Only DBMS Authentication Provider.</p> ");
            // The default names the provider implementation class as a plain string, so no class
            // is loaded here.
            setPropertyDescriptorDefault(pd,"weblogic.security.providers.authentication.DBMSSQLReadOnlyAuthenticationProviderImpl");
 			pd.setValue("dynamic", Boolean.FALSE );
		}

		// Realm is the only property here given no default; instead it carries a reference
		// relationship value and the transient flag.
		if ( !pdMap.containsKey("Realm"))
		{
            String getter="getRealm";
			String setter = null;
            pd = new PropertyDescriptor("Realm", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("Realm", pd);
            pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            pd.setValue("relationship", "reference");
			pd.setValue("transient", Boolean.TRUE );
 			pd.setValue("dynamic", Boolean.FALSE );
		}

		// Each SQL property below follows the same shape: a getter always, a setter only when
		// writable, a default statement with ? placeholders for the parameters its description
		// lists, and the dynamic flag set.
		if ( !pdMap.containsKey("SQLGetGroupDescription"))
		{
            String getter="getSQLGetGroupDescription";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLGetGroupDescription";
			pd = new PropertyDescriptor("SQLGetGroupDescription", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLGetGroupDescription", pd);
            pd.setValue("description", "<p>The SQL statement used to retrieve the description of a group. Only valid if Descriptions Supported is enabled. The SQL statement requires a single parameter for the group name and must return a resultSet containing at most a single record containing the group description.</p> ");
            // One placeholder, for the group name.
            setPropertyDescriptorDefault(pd,"SELECT G_DESCRIPTION FROM GROUPS WHERE G_NAME = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLGetUserDescription"))
		{
            String getter="getSQLGetUserDescription";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLGetUserDescription";
			pd = new PropertyDescriptor("SQLGetUserDescription", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLGetUserDescription", pd);
            pd.setValue("description", "<p>The SQL statement used to retrieve the description of a specific user. Only valid if Descriptions Supported is enabled. The SQL statement requires a single parameter for the username and must return a resultSet containing at most a single record containing the user description.</p> ");
            // One placeholder, for the user name; at most one row is expected.
            setPropertyDescriptorDefault(pd,"SELECT U_DESCRIPTION FROM USERS WHERE U_NAME = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLGetUsersPassword"))
		{
            String getter="getSQLGetUsersPassword";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLGetUsersPassword";
			pd = new PropertyDescriptor("SQLGetUsersPassword", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLGetUsersPassword", pd);
            pd.setValue("description", "<p>The SQL statement used to look up a user's password. The SQL statement requires a single parameter for the username and must return a resultSet containing at most a single record containing the password.</p> ");
            // The default reads the password column for exactly one user name.
            setPropertyDescriptorDefault(pd,"SELECT U_PASSWORD FROM USERS WHERE U_NAME = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLGroupExists"))
		{
            String getter="getSQLGroupExists";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLGroupExists";
			pd = new PropertyDescriptor("SQLGroupExists", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLGroupExists", pd);
            pd.setValue("description", "<p>The SQL statement used to look up a group. The SQL statement requires a single parameter for the group name and must return a resultSet containing at most a single record containing the group</p> ");
            // Selects the name column of the matching row; the description asks for at most one
            // record.
            setPropertyDescriptorDefault(pd,"SELECT G_NAME FROM GROUPS WHERE G_NAME = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLIsMember"))
		{
            String getter="getSQLIsMember";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLIsMember";
			pd = new PropertyDescriptor("SQLIsMember", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLIsMember", pd);
            pd.setValue("description", "<p>The SQL statement used to look up members of a group. The SQL statement requires two parameters: a group name and a member or group name. It must return a resultSet containing the group names that matched</p> ");
            // Two placeholders in order, group name then member name, matching the parameter order
            // given in the description.
            setPropertyDescriptorDefault(pd,"SELECT G_MEMBER FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLListGroups"))
		{
            String getter="getSQLListGroups";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLListGroups";
			pd = new PropertyDescriptor("SQLListGroups", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLListGroups", pd);
            pd.setValue("description", "<p>The SQL statement used to retrieve group names that match a wildcard The SQL statement requires a single parameter for the wildcarded group name and return a resultSet containing matching group names</p> ");
            // LIKE with one placeholder, so the wildcard text itself comes from the caller's bound
            // value.
            setPropertyDescriptorDefault(pd,"SELECT G_NAME FROM GROUPS WHERE G_NAME LIKE ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLListMemberGroups"))
		{
            String getter="getSQLListMemberGroups";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLListMemberGroups";
			pd = new PropertyDescriptor("SQLListMemberGroups", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLListMemberGroups", pd);
            pd.setValue("description", "<p>The SQL statement used to look up the groups a user or group is a member of. The SQL statement requires a single parameter for the username or group name and returns a resultSet containing the names of the groups that matched.</p> ");
            // Filters on the member column rather than the group column, so it lists the groups
            // that contain a given user or group.
            setPropertyDescriptorDefault(pd,"SELECT G_NAME FROM GROUPMEMBERS WHERE G_MEMBER = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLListUsers"))
		{
            String getter="getSQLListUsers";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLListUsers";
			pd = new PropertyDescriptor("SQLListUsers", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLListUsers", pd);
            pd.setValue("description", "<p>The SQL statement used to retrieve users that match a particular wildcard search The SQL statement requires a single parameter for the wildcarded usernames and returns a resultSet containing matching usernames</p> ");
            // Same LIKE pattern as the group listing, applied to user names.
            setPropertyDescriptorDefault(pd,"SELECT U_NAME FROM USERS WHERE U_NAME LIKE ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}

		if ( !pdMap.containsKey("SQLUserExists"))
		{
            String getter="getSQLUserExists";
			String setter = null;
			if ( !readOnly )
            	setter="setSQLUserExists";
			pd = new PropertyDescriptor("SQLUserExists", (readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass), getter, setter);
            pdMap.put("SQLUserExists", pd);
            pd.setValue("description", "<p>The SQL statement used to look up a user. The SQL statement requires a single parameter for the username and must return a resultSet containing at most a single record containing the user.</p> ");
            setPropertyDescriptorDefault(pd,"SELECT U_NAME FROM USERS WHERE U_NAME = ?");
 			pd.setValue("dynamic", Boolean.TRUE );
		}
        // Runs after all of this class's entries are already in pdMap.
        super.buildPropertyDescriptors(pdMap);
    }

    /**
     * Factory method pass; it adds nothing for this bean and is called only when readOnly is
     * false.
     */
    private void fillinFactoryMethodInfos(Map pdMap) 
		throws IntrospectionException, NoSuchMethodException {

    }

    /**
     * Collection method pass; it adds nothing and is also called only when writable.
     */
    private void fillinCollectionMethodInfos(Map pdMap)
		throws IntrospectionException, NoSuchMethodException {

      //
      // no collections finders
      //
    }

    /**
     * Finder pass; it adds nothing but is called in every case.
     */
    private void fillinFinderMethodInfos(Map pdMap)
		throws IntrospectionException, NoSuchMethodException {

    }

    /**
     * Registers a MethodDescriptor for each management operation, keyed by
     * BeanInfoHelper.buildMethodKey. Each block looks the method up on the interface by name and
     * exact parameter types, so getMethod throws NoSuchMethodException, ending the pass, if the
     * interface lacks one. A key already in pdMap keeps its existing descriptor, and the one built
     * here is discarded.
     */
    private void fillinOperationMethodInfos (Map pdMap)
		throws IntrospectionException, NoSuchMethodException {
        // Scratch variables shared by every block below and reassigned in each one.
        Method method = null;
        MethodDescriptor md = null;
        ParameterDescriptor [ ] pds = null;
        String key = null;

    // method: getCurrentName
    {
      // The cursor operations each take one String, the cursor returned by a listing method.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("getCurrentName", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      // The parameter descriptors must match the method's parameter count and order; here there is
      // one.
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      // The key is derived from the Method, so overloads with different parameter types get
      // distinct entries.
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        // Built only inside the guard, so an entry already in the map stays in place.
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
        // Tagged as an operation rather than as an attribute accessor.
        md.setValue("role", "operation");
      }
    }

    // method: haveCurrent
    {
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("haveCurrent", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
        md.setValue("role", "operation");
      }
    }

    // method: listGroups
    {
      // Two-argument signature: a String pattern and a primitive int limit, matched through
      // Integer.TYPE; Integer.class would not match a primitive int parameter and the lookup would
      // throw.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("listGroups", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), (Integer.TYPE), 
	}
);
      pds = new ParameterDescriptor[2];
      pds [0] = createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one group name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all group names.</p> ");
      // A limit of 0 means no maximum; with a limit of 5 and 12 matches, 5 arbitrary names come
      // back because results are unsorted.
      pds [1] = createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
        md.setValue("role", "operation");
      }
    }

    // method: listUsers
    {
      // Same signature and parameter layout as listGroups, with a user-name pattern in place of a
      // group-name pattern.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("listUsers", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), (Integer.TYPE), 
	}
);
      pds = new ParameterDescriptor[2];
      pds [0] = createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. <p> For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names.</p> ");
      pds [1] = createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
        md.setValue("role", "operation");
      }
    }

    // method: advance
    {
      // Moves the cursor forward; together with haveCurrent and getCurrentName it walks a list
      // built by a listing method.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("advance", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Advances the list to the next element in the list. ");
        md.setValue("role", "operation");
      }
    }

    // method: groupExists
    {
      // Takes only the name to test.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("groupExists", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("groupName", "- The name that this method evaluates. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Indicates whether the specified group exists. ");
        md.setValue("role", "operation");
      }
    }

    // method: userExists
    {
      // Same one-String shape as groupExists.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("userExists", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("userName", "- The name that this method evaluates. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Indicates whether the specified user exists. ");
        md.setValue("role", "operation");
		// The only operation here that also carries the rolePermitAll value.
		md.setValue("rolePermitAll", Boolean.TRUE);
      }
    }

    // method: close
    {
      // Takes the cursor whose list is released early.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("close", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
        md.setValue("role", "operation");
      }
    }

    // method: getGroupDescription
    {
      // One String parameter, the name of an existing group.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("getGroupDescription", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("groupName", "- The name of an existing group. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Gets a group's description. ");
        md.setValue("role", "operation");
      }
    }

    // method: getUserDescription
    {
      // One String parameter, the name of an existing user.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("getUserDescription", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), 
	}
);
      pds = new ParameterDescriptor[1];
      pds [0] = createParameterDescriptor("userName", "- The name of an existing user. ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Gets a user's description. ");
        md.setValue("role", "operation");
      }
    }

    // method: isMember
    {
      // Three parameters: two Strings, then a primitive boolean matched through Boolean.TYPE; the
      // cached String class is reused for both String slots.
      method =
(readOnlySQLAuthenticatorMBeanClass==null?(readOnlySQLAuthenticatorMBeanClass=this.classForName("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean")):readOnlySQLAuthenticatorMBeanClass)
.getMethod("isMember", 
	new Class[] { 
(stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), (stringClass==null?(stringClass=this.classForName("java.lang.String")):stringClass), (Boolean.TYPE), 
	}
);
      // The order follows the signature: parent group, then member, then the recursive flag.
      pds = new ParameterDescriptor[3];
      pds [0] = createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. ");
      pds [1] = createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. ");
      pds [2] = createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> ");
      key = BeanInfoHelper.buildMethodKey(method);
      if ( !pdMap.containsKey(key) )
      {
        md = new MethodDescriptor(method, pds);
        pdMap.put(key, md);
        md.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
        md.setValue("role", "operation");
      }
    }
    }

    /**
     * Runs finders, then collections and factories only when writable, then operations, and the
     * superclass last. This class's method entries are therefore already in pdMap when super runs.
     * A NoSuchMethodException from any lookup propagates to the caller.
     */
    protected void buildMethodDescriptors(Map pdMap)
		throws IntrospectionException, NoSuchMethodException  {
        fillinFinderMethodInfos(pdMap);
        if(!readOnly ) {
	    	
            fillinCollectionMethodInfos(pdMap);
            fillinFactoryMethodInfos(pdMap);
        }
        fillinOperationMethodInfos(pdMap);
        super.buildMethodDescriptors(pdMap);
    }

    /**
     * No event sets are described, so the map is left unchanged.
     */
    protected void buildEventSetDescriptors(Map pdMap)
		throws IntrospectionException  {

    }

	/**
	 * Loads a class by name with Class.forName and turns ClassNotFoundException into an unchecked
	 * NoClassDefFoundError. That lets the inline cached lookups sit inside expressions in methods
	 * such as buildBeanDescriptor that do not declare the checked exception.
	 */
	static Class classForName(String s) throws NoClassDefFoundError {
		try {
			return Class.forName(s);
		} catch ( ClassNotFoundException e ) {
			// Only the message is carried over here; the cause is attached separately below.
			NoClassDefFoundError ee= new NoClassDefFoundError(e.getMessage());
			try {
				// Attaches the ClassNotFoundException as the cause; a NoSuchMethodError from this
				// call is ignored, so the error is still thrown, just without a cause.
				ee.initCause(e);
			} catch ( NoSuchMethodError e2) {
			}
			throw ee;
		}
	}
}
