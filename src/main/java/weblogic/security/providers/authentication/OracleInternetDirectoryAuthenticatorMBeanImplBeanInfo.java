/*
 * Describes an LDAP authentication provider's MBean to JavaBeans introspection: one bean
 * descriptor for the type, property descriptors with default values for its directory schema
 * settings, and method descriptors for its user, group, password and list-cursor operations. Each
 * build method fills a map supplied by the caller, adds only keys not already present, and only
 * then hands the same map to the superclass, so this class's entries are already in place when the
 * superclass sees it. Classes are resolved by name through loadClass and cached in static fields
 * shared by every instance. The inherited readOnly flag decides whether setters and the
 * creation-method groups are described.
 */
package weblogic.security.providers.authentication;

import java.beans.IntrospectionException;

/**
 * Adds the descriptors specific to this provider type on top of
 * LDAPAuthenticatorMBeanImplBeanInfo, overriding the superclass's build hooks for the bean, its
 * properties, its methods and its event sets.
 */
public class OracleInternetDirectoryAuthenticatorMBeanImplBeanInfo extends LDAPAuthenticatorMBeanImplBeanInfo {

    /**
     *  <p>This constructor sets up the property and method descriptors
     *  for the MBean type.</p>
     * @throws IntrospectionException 
     */
    public OracleInternetDirectoryAuthenticatorMBeanImplBeanInfo(boolean initFlag, java.lang.String targetVersion) throws IntrospectionException {
        // Both arguments pass straight through to the superclass constructor; this class keeps no
        // instance state of its own, so all setup beyond that happens in the overridden build
        // methods.
        super(initFlag, targetVersion);
    }

    /**
     *  <p>This constructor calls its corresponding super constructor to
     *  set up the property and method descriptors
     *  for the MBean type.</p>
     * @throws IntrospectionException 
     */
    public OracleInternetDirectoryAuthenticatorMBeanImplBeanInfo() throws IntrospectionException {  }

    // Lazily loaded class references
    private static java.lang.Class stringClass;
    /**
     * Cached Class for the implementation type; stays null until buildBeanDescriptor first loads
     * it successfully, and stays null for good if that load keeps failing.
     */
    private static java.lang.Class mbeanImplClass;
    /**
     * Cached Class for the MBean interface, shared by every descriptor built here; it is filled as
     * a side effect of initializing INTERFACE_CLASS, so the null checks that guard it elsewhere
     * find it already set.
     */
    private static java.lang.Class mbeanInterfaceClass;

    /**
     * Static initializers run in text order, so mbeanInterfaceClass is still null here and
     * loadClass runs during class initialization. If the interface is missing, the
     * NoClassDefFoundError escapes the initializer and this class can't be initialized at all. The
     * field is public and not final, so outside code can replace it. Doing so does not change
     * mbeanInterfaceClass, which the property and method descriptors use.
     */
    public static java.lang.Class INTERFACE_CLASS = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass);

    /**
     * <p>This BeanDescriptor relates the property implementation
     * class, if available, to the property type interface class.</p>
     */
    protected java.beans.BeanDescriptor buildBeanDescriptor() {
        // Prefers the implementation class as the bean class and falls back to the interface.
        // Catching Throwable matters because loadClass reports a missing class as
        // NoClassDefFoundError, an Error that a catch of Exception would miss. Example: if only
        // the interface is on the class path, the descriptor is built on INTERFACE_CLASS and
        // mbeanImplClass stays null, so the next call tries the load again.
        java.lang.Class beanClass = null;
        try {
            beanClass = (mbeanImplClass == null ? (mbeanImplClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBeanImpl")) : mbeanImplClass);
        } catch (java.lang.Throwable ignore) {
            beanClass = INTERFACE_CLASS;
        }
        // A null customizer class is passed, so the bean descriptor names no customizer.
        java.beans.BeanDescriptor bd = new java.beans.BeanDescriptor(beanClass, null);

        // The bean as a whole is flagged dynamic here, while every property descriptor below is
        // flagged not dynamic.
        bd.setValue("dynamic", Boolean.valueOf(true));
        bd.setValue("package", "weblogic.security.providers.authentication");
        // The HTML description is built by concatenating literal pieces and is then interned, so
        // this text resolves to one shared String instance wherever it is interned.
        java.lang.String description = (new java.lang.String(
            "<p>This MBean specifies the LDAP schema definitions for the Oracle"
            +" Internet Directory LDAP Authentication provider.</p><h3 class=\"Ty"
            +"peSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfac"
            +"es</h3> <p class=\"TypeSafeDeprecation\">This is a type-safe interf"
            +"ace for a WebLogic Server MBean, which you can import into your cli"
            +"ent classes and access through <code>weblogic.management.MBeanHome"
            +"</code>. As of 9.0, the <code>MBeanHome</code> interface and all ty"
            +"pe-safe interfaces for WebLogic Server MBeans are deprecated. Inste"
            +"ad, client classes that interact with WebLogic Server MBeans should"
            +" use standard JMX design patterns in which clients use the <code>ja"
            +"vax.management.MBeanServerConnection</code> interface to discover MB"
            +"eans, attributes, and attribute types at runtime.</p> ")
            ).intern();

        // The same string serves as both the standard short description and the "description"
        // feature value, so the two can't differ.
        bd.setShortDescription(description);
        bd.setValue("description", description);
        // Records the interface name as a string even when the bean class is the implementation,
        // so readers of the descriptor can find the interface whichever class the load above
        // settled on.
        bd.setValue("interfaceclassname", "weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean" );
        // The literal true is autoboxed to Boolean here; the result is the same as the
        // Boolean.valueOf calls used elsewhere.
        bd.setValue("generatedByWLSInfoBinder", true);


        return bd;
    }

    /**
     * <p>Throughout this method, the logic constructs a property
     * descriptor for each property not already present in the map,
     * sets its metadata and, where the property has one, its default
     * value.</p>
     *
     */
    protected void buildPropertyDescriptors(java.util.Map map) throws java.beans.IntrospectionException {
        // One variable is reused by every property block; each block assigns a fresh descriptor
        // before touching it, so no values carry over from one property to the next.
        java.beans.PropertyDescriptor pd = null;

        // Skipping keys already in the map lets an entry put there before this method runs win
        // over the one built here. Each of the following blocks repeats this guard for its own
        // property name.
        if ( !map.containsKey( "AllGroupsFilter" ) ) {
            java.lang.String getterName = "getAllGroupsFilter";
            java.lang.String setterName = null;
            // readOnly is inherited. When it is true, setterName stays null, and java.beans then
            // builds a descriptor with no write method, so the property is exposed read-only.
            if ( !this.readOnly ) {
                setterName = "setAllGroupsFilter";
            }

            // The PropertyDescriptor constructor resolves the getter and setter by name on the
            // interface and throws IntrospectionException if they aren't found. An exception here
            // aborts the rest of the method, including the superclass call at the end.
            pd = new java.beans.PropertyDescriptor("AllGroupsFilter", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            // The descriptor is stored before its feature values are set. Because the map holds
            // the same object, the setValue calls below still show up in the stored entry.
            map.put("AllGroupsFilter", pd);
            pd.setValue("description", "<p>An LDAP search filter for finding all groups beneath the base group distin"
            		+ "guished name (DN). Note the following:</p> <ul> <li> The static group o"
            		+ "bject class should be modified, as necessary, based on the settings for the <code>S"
            		+ "taticGroupObjectClass</code> and <code>StaticMemberDNAttribute</code> attributes."
            		+ "<br clear=\"none\"> </br> For example, if the setting for the <code>StaticGr"
            		+ "oupObjectClass</code> is set to <code>groupofnames</code>, the <code>objectclass</"
            		+ "code> element in the search filter should be set to <code>groupofnames</code>"
            		+ ".</li> <li> If the name attribute type of a static group object or dynamic "
            		+ "group object is changed, this search filter must be revised accordingly. For examp"
            		+ "le, if the group name in the <code>StaticGroupNameAttribute</code> attribute is c"
            		+ "hanged from type <code>cn</code> to <code>uid</code>, this filter should also spe"
            		+ "cify <code>(uid=*)</code> as the group name type.</li> <li>If the attribute is"
            		+ " not specified (that is, if the attribute is null or empty), a default search fil"
            		+ "ter is created based on the Group schema.</li> </ul> ");
            // In this default, & means AND and | means OR: an entry matches if it has any cn value
            // and its object class is groupofUniqueNames or orcldynamicgroup. The dynamic group
            // class here repeats the DynamicGroupObjectClass default literally, so a change to
            // that property is not picked up by this filter.
            setPropertyDescriptorDefault(pd, "(&(cn=*)(|(objectclass=groupofUniqueNames)(objectcla"
            		+ "ss=orcldynamicgroup)))");
            
            // Marks the property as not dynamic, unlike the bean-level dynamic flag set in
            // buildBeanDescriptor.
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Same pattern as above: the block runs only when no entry exists yet, and the setter is
        // named only if the bean is not read-only.
        if ( !map.containsKey( "AllUsersFilter" ) ) {
            java.lang.String getterName = "getAllUsersFilter";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setAllUsersFilter";
            }

            pd = new java.beans.PropertyDescriptor("AllUsersFilter", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("AllUsersFilter", pd);
            pd.setValue("description", "<p>An LDAP search filter for finding all users beneath the base user distinguished"
            		+" name (DN). <b>Note:</b> If you change the user name attribute to a type other"
            		+" than <code>cn</code>, you must duplicate that change in the <code>UserFromNam"
            		+"eFilter</code> and <code>UserNameAttribute</code> attributes.</p> <p>For examp"
            		+"le, to change the user name attribute to <code>uid</code>, specify <code>(uid=*)</c"
            		+"ode> in the search filter. If the attribute is not specified (that is, if the att"
            		+"ribute is null or empty), a default search filter is created based on the user sc"
            		+"hema.</p> ");
            // The default matches only entries that have a cn value and the person object class.
            // cn here lines up with the UserNameAttribute and UserFromNameFilter defaults, and the
            // description requires all three to change together.
            setPropertyDescriptorDefault(pd, "(&(cn=*)(objectclass=person))");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the attribute that names a dynamic group; its cn default matches the cn terms
        // in both group filter defaults.
        if ( !map.containsKey( "DynamicGroupNameAttribute" ) ) {
            java.lang.String getterName = "getDynamicGroupNameAttribute";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setDynamicGroupNameAttribute";
            }

            pd = new java.beans.PropertyDescriptor("DynamicGroupNameAttribute", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("DynamicGroupNameAttribute", pd);
            pd.setValue("description", "<p>The attribute of a dynamic LDAP group object that specifies the name of the gro"
            		+"up. If the name attribute type of the dynamic LDAP group object is changed -- f"
            		+"or example, from <code>cn</code> to <code>uid</code> -- this change must be dup"
            		+"licated in the <code>AllGroupsFilter</code> and <code>GroupFromNameFilter</code>"
            		+" attributes.</p> ");
            // Example: changing this to uid without also changing the cn=* and cn=%g terms in
            // AllGroupsFilter and GroupFromNameFilter would leave those filters searching on cn,
            // which is the mismatch the description warns about.
            setPropertyDescriptorDefault(pd, "cn");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the object class used for dynamic groups.
        if ( !map.containsKey( "DynamicGroupObjectClass" ) ) {
            java.lang.String getterName = "getDynamicGroupObjectClass";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setDynamicGroupObjectClass";
            }

            pd = new java.beans.PropertyDescriptor("DynamicGroupObjectClass", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("DynamicGroupObjectClass", pd);
            pd.setValue("description", "<p>The LDAP object class that stores dynamic groups.</p> ");
            // This value is also written literally into both group filter defaults, so those
            // filters don't follow a change made here on their own.
            setPropertyDescriptorDefault(pd, "orcldynamicgroup");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the attribute that holds the member URLs of a dynamic group.
        if ( !map.containsKey( "DynamicMemberURLAttribute" ) ) {
            java.lang.String getterName = "getDynamicMemberURLAttribute";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setDynamicMemberURLAttribute";
            }

            pd = new java.beans.PropertyDescriptor("DynamicMemberURLAttribute", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("DynamicMemberURLAttribute", pd);
            pd.setValue("description", "<p>The attribute of the dynamic LDAP group object that specifies the URLs of the me"
            		+"mbers of the dynamic group.</p> ");
            // The default names the labeleduri attribute; no filter default in this class refers
            // to it.
            setPropertyDescriptorDefault(pd, "labeleduri");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the filter that looks up a single group by name.
        if ( !map.containsKey( "GroupFromNameFilter" ) ) {
            java.lang.String getterName = "getGroupFromNameFilter";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setGroupFromNameFilter";
            }

            pd = new java.beans.PropertyDescriptor("GroupFromNameFilter", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("GroupFromNameFilter", pd);
            pd.setValue("description", "<p>An LDAP search filter for finding a group given the name of the group. Note"
            		+" the following:</p> <ul> <li>The static group object class should be modified"
            		+", as necessary, based on the settings for the <code>StaticGroupObjectClass</c"
            		+"ode> and <code>StaticMemberDNAttribute</code> attributes.<br clear=\"none\"> "
            		+"</br> For example, if the setting for the <code>StaticGroupObjectClass</code> is "
            		+"set to <code>groupofnames</code>, the <code>objectclass</code> element in the s"
            		+"earch filter should be set to <code>groupofnames</code>.</li> <li> If the na"
            		+"me attribute type of a static group object or dynamic group object is changed, t"
            		+"his filter must be revised accordingly. For example, if the group name in the <co"
            		+"de>DynamicGroupNameAttribute</code> attribute is changed from type <code>cn</code"
            		+"> to <code>uid</code>, this filter should also specify <code>(uid=*)</code> as th"
            		+"e group name type.</li> <li>If this attribute is not specified (that is, if"
            		+" the attribute is null or empty), a default search filter is created based on the "
            		+"group schema.</li> </ul> ");
            // The default is an OR of two ANDs, each pairing cn=%g with one group object class. %g
            // appears in both branches, so a static or a dynamic group with the same cn value will
            // match.
            setPropertyDescriptorDefault(pd, "(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(ob"
            		+"jectclass=orcldynamicgroup)))");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the GUID attribute property.
        if ( !map.containsKey( "GuidAttribute" ) ) {
            java.lang.String getterName = "getGuidAttribute";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setGuidAttribute";
            }

            pd = new java.beans.PropertyDescriptor("GuidAttribute", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("GuidAttribute", pd);
            pd.setValue("description", "<p>Specifies the name of the GUID attribute defined in the Oracle Internet Directory"
            		+" LDAP server. The default value is <code>orclguid</code>.</p> ");
            // The default is the same value the property's description text names.
            setPropertyDescriptorDefault(pd, "orclguid");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Unlike the properties above, no setter is ever named here, whatever readOnly says, so
        // Name is always described as read-only.
        if ( !map.containsKey( "Name" ) ) {
            java.lang.String getterName = "getName";
            java.lang.String setterName = null;

            pd = new java.beans.PropertyDescriptor("Name", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("Name", pd);
            // The description is a single space rather than an empty string.
            pd.setValue("description", " ");
            // The default is the provider type's own name, used when no Name value has been set.
            setPropertyDescriptorDefault(pd, "OracleInternetDirectoryAuthenticator");
            
        pd.setValue("dynamic", Boolean.valueOf(false));
        }

        // Realm is also always read-only, and it gets no default value at all.
        if ( !map.containsKey( "Realm" ) ) {
            java.lang.String getterName = "getRealm";
            java.lang.String setterName = null;

            pd = new java.beans.PropertyDescriptor("Realm", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("Realm", pd);
            pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this securit"
            		+"y provider is not contained by a realm. ");
            // The "reference" relationship marks Realm as pointing at another bean rather than
            // owning it, and transient true flags the property as transient.
            pd.setValue("relationship", "reference");
            pd.setValue("transient", Boolean.valueOf(true));
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the filter that looks up a single user by name.
        if ( !map.containsKey( "UserFromNameFilter" ) ) {
            java.lang.String getterName = "getUserFromNameFilter";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setUserFromNameFilter";
            }

            pd = new java.beans.PropertyDescriptor("UserFromNameFilter", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("UserFromNameFilter", pd);
            pd.setValue("description", "<p>An LDAP search filter for finding a user given the name of the user. The user name"
            		+" attribute type specified in this filter must match the one specified in the <"
            		+"code>AllUsersFilter</code> and <code>UserNameAttribute</code> attributes.</p"
            		+"> <p>For example, if the user name attribute is changed from type <code>cn</code> to"
            		+" <code>uid</code>, revise <code>(cn=%u)</code> to <code>(uid=%u)</code>.</"
            		+"p> <p>If the attribute (user name attribute and user object class) is not speci"
            		+"fied (that is, if the attribute is null or empty), a default search filter is cr"
            		+"eated based on the user schema.</p> ");
            // Matches a person entry whose cn equals the %u value. Example from the description:
            // switching the user name attribute to uid means rewriting (cn=%u) as (uid=%u) here,
            // alongside AllUsersFilter and UserNameAttribute.
            setPropertyDescriptorDefault(pd, "(&(cn=%u)(objectclass=person))");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Describes the user name attribute; its cn default is the one that the two user filter
        // defaults must agree with.
        if ( !map.containsKey( "UserNameAttribute" ) ) {
            java.lang.String getterName = "getUserNameAttribute";
            java.lang.String setterName = null;
            if ( !this.readOnly ) {
                setterName = "setUserNameAttribute";
            }

            pd = new java.beans.PropertyDescriptor("UserNameAttribute", (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass), getterName, setterName );
            map.put("UserNameAttribute", pd);
            pd.setValue("description", "No description provided. ");
            setPropertyDescriptorDefault(pd, "cn");
            
            pd.setValue("dynamic", Boolean.valueOf(false));

        }

        // Runs after all of this class's entries are in the map, so the superclass's own property
        // handling sees them.
        super.buildPropertyDescriptors(map);
    }

    /**
     * Adds no entries; this type describes no factory-creation methods, and the readOnly check in
     * buildMethodDescriptors has nothing to gate here.
     */
    private void fillinFactoryMethodInfos(java.util.Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Adds no entries; this type describes no collection-creation methods.
     */
    private void fillinCollectionMethodInfos(java.util.Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Adds no entries; this type describes no finder methods.
     */
    private void fillinFinderMethodInfos(java.util.Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * For each operation: resolve the Method on the interface by exact name and parameter types,
     * build ParameterDescriptors in parameter order, derive a key with
     * BeanInfoHelper.buildMethodKey, and store a MethodDescriptor only if that key is absent.
     * getMethod throws NoSuchMethodException if the interface lacks that exact signature, and the
     * exception propagates and stops the remaining operations from being described. The parameter
     * descriptors are built even when the key turns out to be present and they go unused.
     */
    private void fillinOperationMethodInfos(java.util.Map mds) throws IntrospectionException, NoSuchMethodException {
        // "changeUserPassword"
        java.lang.reflect.Method changeUserPasswordMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("changeUserPassword", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        // The array length and slot order have to match the three String parameters passed to
        // getMethod above, because MethodDescriptor pairs each descriptor with its parameter by
        // position.
        java.beans.ParameterDescriptor[] changeUserPasswordPds = new java.beans.ParameterDescriptor[3];
        changeUserPasswordPds[0] = createParameterDescriptor("userName", "- The name of an existing user. ");
        changeUserPasswordPds[1] = createParameterDescriptor("oldPassword", "- The current password for the user. ");
        changeUserPasswordPds[2] = createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the s"
        		+"yntax requirements for passwords. ");

        // The key drives both the containsKey check and the put, so an operation already described
        // under that key keeps its existing descriptor.
        java.lang.String changeUserPasswordKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(changeUserPasswordMethod);
        if ( !mds.containsKey(changeUserPasswordKey) ) {
            java.beans.MethodDescriptor changeUserPasswordMd = new java.beans.MethodDescriptor(changeUserPasswordMethod, changeUserPasswordPds);
            mds.put(changeUserPasswordKey, changeUserPasswordMd);
            changeUserPasswordMd.setValue("description", "Used by a user to change his or her password. ");
            changeUserPasswordMd.setValue("role", "operation" );

            // Only the two password operations set this feature. It is stored as a comma-separated
            // string, not an array.
            changeUserPasswordMd.setValue("wls:auditProtectedArgs", "2,3");
        }


        // "getCurrentName"
        java.lang.reflect.Method getCurrentNameMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("getCurrentName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] getCurrentNamePds = new java.beans.ParameterDescriptor[1];
        getCurrentNamePds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");

        java.lang.String getCurrentNameKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(getCurrentNameMethod);
        if ( !mds.containsKey(getCurrentNameKey) ) {
            java.beans.MethodDescriptor getCurrentNameMd = new java.beans.MethodDescriptor(getCurrentNameMethod, getCurrentNamePds);
            mds.put(getCurrentNameKey, getCurrentNameMd);
            getCurrentNameMd.setValue("description", "The name of the current item in the list. Returns null if there is no current item"
            		+". ");
            getCurrentNameMd.setValue("role", "operation" );

        }


        // "haveCurrent"
        java.lang.reflect.Method haveCurrentMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("haveCurrent", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] haveCurrentPds = new java.beans.ParameterDescriptor[1];
        haveCurrentPds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");

        java.lang.String haveCurrentKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(haveCurrentMethod);
        if ( !mds.containsKey(haveCurrentKey) ) {
            java.beans.MethodDescriptor haveCurrentMd = new java.beans.MethodDescriptor(haveCurrentMethod, haveCurrentPds);
            mds.put(haveCurrentKey, haveCurrentMd);
            haveCurrentMd.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
            haveCurrentMd.setValue("role", "operation" );

        }


        // "listGroupMembers"
        java.lang.reflect.Method listGroupMembersMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("listGroupMembers", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), int.class);
        java.beans.ParameterDescriptor[] listGroupMembersPds = new java.beans.ParameterDescriptor[3];
        listGroupMembersPds[0] = createParameterDescriptor("groupName", "- The existing group within which this method searches for members. ");
        listGroupMembersPds[1] = createParameterDescriptor("memberUserOrGroupNameWildcard", "- The pattern for which this method searches The pattern can end "
        		+" with an <code>*</code> (asterisk) as a wildcard, which matches any string of c"
        		+"haracters. '  *  <p> For example, a pattern of <code>abc</code> matches exactly"
        		+" one name that contains only <code>abc</code>, a pattern of <code>ab*</code> ma"
        		+"tches all user and group names that start with <code>ab</code>, and a pattern "
        		+"of <code>*</code> matches all user and group names.</p> ");
        // The parameter text states that 0 means no limit on the number of names returned.
        listGroupMembersPds[2] = createParameterDescriptor("maximumToReturn", "- The maximum number of user and group names that this method returns. If th"
        		+"ere are more matches than this maximum, then the returned results are arbitrary "
        		+"because this method does not sort results. If this parameter is set to 0, all re"
        		+"sults are returned. ");

        // The description that follows refers callers to groupExists for telling group names apart
        // from user names in the results.
        java.lang.String listGroupMembersKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(listGroupMembersMethod);
        if ( !mds.containsKey(listGroupMembersKey) ) {
            java.beans.MethodDescriptor listGroupMembersMd = new java.beans.MethodDescriptor(listGroupMembersMethod, listGroupMembersPds);
            mds.put(listGroupMembersKey, listGroupMembersMd);
            listGroupMembersMd.setValue("description", "Searches within a group for user and group (member) names that match a pattern. Return"
            		+"s a cursor (string). You can use methods from <code>weblogic.management.utils.Na"
            		+"meLister</code> (which this MBean extends) to iterate through the returned list."
            		+" <p> This method does not sort the results or distinguish user and group names"
            		+". You can use the <code>groupExists</code> method to determine whether a name"
            		+" refers to an existing group. ");
            listGroupMembersMd.setValue("role", "operation" );

        }


        // "listGroups"
        java.lang.reflect.Method listGroupsMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("listGroups", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), int.class);
        java.beans.ParameterDescriptor[] listGroupsPds = new java.beans.ParameterDescriptor[2];
        listGroupsPds[0] = createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end wi"
        		+"th an <code>*</code> (asterisk) as a wildcard, which matches any string of char"
        		+"acters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one"
        		+" group name that contains only <code>abc</code>, a pattern of <code>ab*</code> "
        		+"matches all group names that start with <code>ab</code>, and a pattern of <code>"
        		+"*</code> matches all group names.</p> ");
        listGroupsPds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns. If there are "
        		+"more matches than this maximum, then the returned results are arbitrary because t"
        		+"his method does not sort results. If the parameter is set to 0 there is no maxim"
        		+"um and all results are returned. ");

        java.lang.String listGroupsKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(listGroupsMethod);
        if ( !mds.containsKey(listGroupsKey) ) {
            java.beans.MethodDescriptor listGroupsMd = new java.beans.MethodDescriptor(listGroupsMethod, listGroupsPds);
            mds.put(listGroupsKey, listGroupsMd);
            listGroupsMd.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor"
            		+" that you can pass to the methods from <code>weblogic.management.utils.NameLi"
            		+"sterMBean</code> (which this MBean extends) to iterate through the returned list"
            		+". <p> This method does not sort the results. ");
            listGroupsMd.setValue("role", "operation" );

        }


        // "listMemberGroups"
        java.lang.reflect.Method listMemberGroupsMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("listMemberGroups", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] listMemberGroupsPds = new java.beans.ParameterDescriptor[1];
        listMemberGroupsPds[0] = createParameterDescriptor("memberUserOrGroupName", "- The name of an existing user or group. ");

        java.lang.String listMemberGroupsKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(listMemberGroupsMethod);
        if ( !mds.containsKey(listMemberGroupsKey) ) {
            java.beans.MethodDescriptor listMemberGroupsMd = new java.beans.MethodDescriptor(listMemberGroupsMethod, listMemberGroupsPds);
            mds.put(listMemberGroupsKey, listMemberGroupsMd);
            listMemberGroupsMd.setValue("description", "Lists the groups that directly contain a user or a group. Returns a cursor (stri"
            		+"ng).You can use methods from <code>weblogic.management.utils.NameLister</code"
            		+"> (which this MBean extends) to iterate through the returned list. ");
            listMemberGroupsMd.setValue("role", "operation" );

        }


        // "listUsers"
        java.lang.reflect.Method listUsersMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("listUsers", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), int.class);
        java.beans.ParameterDescriptor[] listUsersPds = new java.beans.ParameterDescriptor[2];
        listUsersPds[0] = createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with"
        		+" an <code>*</code> (asterisk) as a wildcard, which matches any string of charac"
        		+"ters. <p> For example, a pattern of <code>abc</code> matches exactly one user "
        		+"name that contains only <code>abc</code>, a pattern of <code>ab*</code> matche"
        		+"s all user names that start with <code>ab</code>, and a pattern of <code>*</co"
        		+"de> matches all user names.</p> ");
        listUsersPds[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are"
        		+" more matches than this maximum, then the returned results are arbitrary because"
        		+" this method does not sort results. If the parameter is set to 0 there is no max"
        		+"imum and all results are returned. ");

        java.lang.String listUsersKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(listUsersMethod);
        if ( !mds.containsKey(listUsersKey) ) {
            java.beans.MethodDescriptor listUsersMd = new java.beans.MethodDescriptor(listUsersMethod, listUsersPds);
            mds.put(listUsersKey, listUsersMd);
            listUsersMd.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor tha"
            		+"t you can pass to the methods from <code>weblogic.management.utils.NameListerMB"
            		+"ean</code> (which this MBean extends) to iterate through the returned list. <p> T"
            		+"his method does not sort the results. ");
            listUsersMd.setValue("role", "operation" );

        }


        // "advance"
        java.lang.reflect.Method advanceMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("advance", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] advancePds = new java.beans.ParameterDescriptor[1];
        advancePds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");

        java.lang.String advanceKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(advanceMethod);
        if ( !mds.containsKey(advanceKey) ) {
            java.beans.MethodDescriptor advanceMd = new java.beans.MethodDescriptor(advanceMethod, advancePds);
            mds.put(advanceKey, advanceMd);
            advanceMd.setValue("description", "Advances the list to the next element in the list. ");
            advanceMd.setValue("role", "operation" );

        }


        // "groupExists"
        java.lang.reflect.Method groupExistsMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("groupExists", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] groupExistsPds = new java.beans.ParameterDescriptor[1];
        groupExistsPds[0] = createParameterDescriptor("groupName", "- The name that this method evaluates. ");

        java.lang.String groupExistsKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(groupExistsMethod);
        if ( !mds.containsKey(groupExistsKey) ) {
            java.beans.MethodDescriptor groupExistsMd = new java.beans.MethodDescriptor(groupExistsMethod, groupExistsPds);
            mds.put(groupExistsKey, groupExistsMd);
            groupExistsMd.setValue("description", "Indicates whether the specified group exists. ");
            groupExistsMd.setValue("role", "operation" );

        }


        // "resetUserPassword"
        java.lang.reflect.Method resetUserPasswordMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("resetUserPassword", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] resetUserPasswordPds = new java.beans.ParameterDescriptor[2];
        resetUserPasswordPds[0] = createParameterDescriptor("userName", "- The name of an existing user. ");
        resetUserPasswordPds[1] = createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the s"
        		+"yntax requirements for passwords. ");

        java.lang.String resetUserPasswordKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(resetUserPasswordMethod);
        if ( !mds.containsKey(resetUserPasswordKey) ) {
            java.beans.MethodDescriptor resetUserPasswordMd = new java.beans.MethodDescriptor(resetUserPasswordMethod, resetUserPasswordPds);
            mds.put(resetUserPasswordKey, resetUserPasswordMd);
            resetUserPasswordMd.setValue("description", "Used by an administrator to change a user's password. ");
            resetUserPasswordMd.setValue("role", "operation" );

            // A single position here versus two for changeUserPassword, matching that this variant
            // has one password parameter instead of two.
            resetUserPasswordMd.setValue("wls:auditProtectedArgs", "2");
        }


        // "userExists"
        java.lang.reflect.Method userExistsMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("userExists", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] userExistsPds = new java.beans.ParameterDescriptor[1];
        userExistsPds[0] = createParameterDescriptor("userName", "- The name that this method evaluates. ");

        java.lang.String userExistsKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(userExistsMethod);
        if ( !mds.containsKey(userExistsKey) ) {
            java.beans.MethodDescriptor userExistsMd = new java.beans.MethodDescriptor(userExistsMethod, userExistsPds);
            mds.put(userExistsKey, userExistsMd);
            userExistsMd.setValue("description", "Indicates whether the specified user exists. ");
            userExistsMd.setValue("role", "operation" );

            // Among the operations described here, this is the only one given rolePermitAll.
            userExistsMd.setValue("rolePermitAll", Boolean.valueOf(true));
        }


        // "close"
        java.lang.reflect.Method closeMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("close", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] closePds = new java.beans.ParameterDescriptor[1];
        closePds[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");

        java.lang.String closeKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(closeMethod);
        if ( !mds.containsKey(closeKey) ) {
            java.beans.MethodDescriptor closeMd = new java.beans.MethodDescriptor(closeMethod, closePds);
            mds.put(closeKey, closeMd);
            closeMd.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on b"
            		+"ehalf of the list may be released.  If the caller traverses through all the ele"
            		+"ments in the list, the caller need not call this method. In other words, it is "
            		+"used to let the caller close the list without reading each element that is retur"
            		+"ned. ");
            closeMd.setValue("role", "operation" );

        }


        // "getGroupDescription"
        java.lang.reflect.Method getGroupDescriptionMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("getGroupDescription", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] getGroupDescriptionPds = new java.beans.ParameterDescriptor[1];
        getGroupDescriptionPds[0] = createParameterDescriptor("groupName", "- The name of an existing group. ");

        java.lang.String getGroupDescriptionKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(getGroupDescriptionMethod);
        if ( !mds.containsKey(getGroupDescriptionKey) ) {
            java.beans.MethodDescriptor getGroupDescriptionMd = new java.beans.MethodDescriptor(getGroupDescriptionMethod, getGroupDescriptionPds);
            mds.put(getGroupDescriptionKey, getGroupDescriptionMd);
            getGroupDescriptionMd.setValue("description", "Gets a group's description. ");
            getGroupDescriptionMd.setValue("role", "operation" );

        }


        // "getUserDescription"
        java.lang.reflect.Method getUserDescriptionMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("getUserDescription", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        java.beans.ParameterDescriptor[] getUserDescriptionPds = new java.beans.ParameterDescriptor[1];
        getUserDescriptionPds[0] = createParameterDescriptor("userName", "- The name of an existing user. ");

        java.lang.String getUserDescriptionKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(getUserDescriptionMethod);
        if ( !mds.containsKey(getUserDescriptionKey) ) {
            java.beans.MethodDescriptor getUserDescriptionMd = new java.beans.MethodDescriptor(getUserDescriptionMethod, getUserDescriptionPds);
            mds.put(getUserDescriptionKey, getUserDescriptionMd);
            getUserDescriptionMd.setValue("description", "Gets a user's description. ");
            getUserDescriptionMd.setValue("role", "operation" );

        }


        // "isMember"
        java.lang.reflect.Method isMemberMethod = (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean")) : mbeanInterfaceClass).getMethod("isMember", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), boolean.class);
        java.beans.ParameterDescriptor[] isMemberPds = new java.beans.ParameterDescriptor[3];
        isMemberPds[0] = createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. ");
        isMemberPds[1] = createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. ");
        isMemberPds[2] = createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any gro"
        		+"ups within the group that is specified by <code>parentGroupName</code>. <p> If"
        		+" this argument is set to <code>false</code>, then this method checks only for dir"
        		+"ect membership within the <code>parentGroupName</code>.</p> ");

        java.lang.String isMemberKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(isMemberMethod);
        if ( !mds.containsKey(isMemberKey) ) {
            java.beans.MethodDescriptor isMemberMd = new java.beans.MethodDescriptor(isMemberMethod, isMemberPds);
            mds.put(isMemberKey, isMemberMd);
            isMemberMd.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recur"
            		+"sive search returns true if the member belongs to the group that you specify or "
            		+"to any of the groups contained within that group.\" ");
            // isMember is the last operation described; nothing after it touches the map.
            isMemberMd.setValue("role", "operation" );

        }


    }

/**
     * <p>This method adds MethodDescriptors for each of the type's
     * finder, operation, and collection creation methods to the map,
     * then lets the superclass add its own.</p>
     */
    protected void buildMethodDescriptors(java.util.Map mds) throws java.beans.IntrospectionException, NoSuchMethodException {
        // Finder methods.
        fillinFinderMethodInfos(mds);

        // Finder and operation descriptors are always added, but collection and factory creation
        // are skipped for read-only beans. As the fill-in methods for those two groups are empty,
        // the outcome is currently the same either way.
        if (!this.readOnly) {
        // CollectionCreation methods.
        fillinCollectionMethodInfos(mds);

        // FactoryCreation methods.
        fillinFactoryMethodInfos(mds);

        }
        // Operation methods.
        fillinOperationMethodInfos(mds);

        // Runs last, so the operation entries above are already in the map before the superclass
        // adds its own method descriptors.
        super.buildMethodDescriptors(mds);
    }

    /**
     * <p>This type defines no event sets.</p>
     *
     */
    protected void buildEventSetDescriptors(java.util.Map mds) throws java.beans.IntrospectionException {
    }

    /**
     * Resolves a class by name with Class.forName, which uses this class's own loader and
     * initializes the class it loads. The checked ClassNotFoundException is turned into an
     * unchecked NoClassDefFoundError, so the method can be called from the static field
     * initializer and from inline ternaries without a try block.
     */
    static java.lang.Class loadClass(java.lang.String className) throws NoClassDefFoundError {
        try {
            // Loading the same name again through the same loader returns the same Class object,
            // so two callers racing to fill a null cache end up storing the same value.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // The new error carries the original exception's message. Its cause is left unset by
            // this constructor, so the initCause call below can attach one.
            NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
            try {
                // If initCause is not available at run time, the NoSuchMethodError is swallowed
                // and the error is thrown without a cause rather than failing here.
                error.initCause(e);
            } catch (NoSuchMethodError ignored) {
            }
            // Callers such as buildBeanDescriptor catch this as a Throwable; a failure during the
            // static initializer instead escapes and stops this class from initializing.
            throw error;
        }
    }

}
