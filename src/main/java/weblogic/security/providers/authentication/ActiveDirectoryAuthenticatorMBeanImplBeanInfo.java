/*
 * Describes the attributes and operations of the Active Directory authenticator MBean interface as
 * java.beans descriptors, layered on top of the LDAP authenticator bean info it extends. Each
 * build method fills a map supplied by the caller, keyed by property name or by a method key, and
 * adds an entry only when that key is still absent. It then passes the same map to the superclass.
 * The inherited readOnly flag decides whether properties get setter names and whether the
 * collection and factory steps run. Class objects for the interface, its implementation and String
 * are loaded by name on first use and cached in static fields that every instance shares.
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
 * Bean info describing the properties and operations of the ActiveDirectoryAuthenticatorMBean.
 */
public class ActiveDirectoryAuthenticatorMBeanImplBeanInfo extends LDAPAuthenticatorMBeanImplBeanInfo {
    /**
     * Passes both arguments to the superclass constructor. The build methods below later read
     * readOnly as an inherited field, so it decides whether descriptors are built with setters.
     */
    public ActiveDirectoryAuthenticatorMBeanImplBeanInfo(boolean readOnly,
                                                         java.lang.String targetVersion)
      throws java.beans.IntrospectionException {
        super(readOnly,targetVersion);
       
    }

    /**
     * The body is empty, so the implicit superclass no-argument constructor runs. readOnly then
     * holds whatever that constructor leaves in it.
     */
    public ActiveDirectoryAuthenticatorMBeanImplBeanInfo()
      throws java.beans.IntrospectionException {
        
    }

    /**
     * Initialised once, when the class is initialised. At that point adAuthenticatorMBeanClass is
     * still null, so this expression always loads the interface and also stores it in that cache.
     * The cache field is declared below with no initializer. Giving it one would run after this
     * line and overwrite the cached value with the initializer's value. If the interface cannot be
     * loaded, loadClass throws NoClassDefFoundError and class initialisation fails.
     */
    public static Class INTERFACE_CLASS = ActiveDirectoryAuthenticatorMBeanImplBeanInfo.adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : ActiveDirectoryAuthenticatorMBeanImplBeanInfo.adAuthenticatorMBeanClass;
    /**
     * Cached String class, used to build the parameter-type arrays for getMethod in the operation
     * lookups. It stays null until the first lookup loads it through loadClass.
     */
    private static Class stringClass;
    /**
     * Cached interface class, shared by every property and operation lookup. Each use checks for
     * null and loads and stores the class if needed. In practice the INTERFACE_CLASS initializer
     * has already filled it.
     */
    private static Class adAuthenticatorMBeanClass;
    /**
     * Cached implementation class, read only by buildBeanDescriptor. If loading it fails, it stays
     * null, so every later call tries the load again.
     */
    private static Class adAuthenticatorMBeanImplClass;

    /**
     * Builds the top-level descriptor. It names the implementation class when that class can be
     * loaded and falls back to INTERFACE_CLASS otherwise. It then attaches the package, the
     * description and the interface name as named values.
     */
    protected java.beans.BeanDescriptor buildBeanDescriptor() {
        Class beanClass = null;
        try {
            // Loads the implementation class on first call and caches it; later calls reuse the
            // cached class without loading.
            beanClass = adAuthenticatorMBeanImplClass == null ? (adAuthenticatorMBeanImplClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBeanImpl")) : adAuthenticatorMBeanImplClass;
        }
        catch (java.lang.Throwable t) {
            // Any Throwable from the load lands here, including the NoClassDefFoundError that
            // loadClass throws for a missing class. The descriptor is then built against the
            // interface instead, so this method always returns a descriptor.
            beanClass = INTERFACE_CLASS;
        }
        // The second argument is the customizer class; null means the bean declares none.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
        // The bean as a whole is flagged dynamic. Every property descriptor below sets its own
        // dynamic value to FALSE.
        beanDescriptor.setValue("dynamic", java.lang.Boolean.TRUE);
        beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
		 // intern() makes equal description strings share one pooled instance. The same reference
		 // is stored twice below, as the short description and as the "description" value.
		 String description = (new String("<p>The MBean that represents LDAP schema definitions for the Active Directory LDAP Authentication provider.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        beanDescriptor.setShortDescription(description);
        beanDescriptor.setValue("description", description);
        // Records the interface by name as a plain string. This value is the same whether the
        // descriptor above was built on the implementation or on the interface class.
        beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean");
		beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        
        return beanDescriptor;
    }

    /**
     * Adds one PropertyDescriptor per attribute, in a fixed alphabetical sequence, and then calls
     * the superclass with the same map. Every block follows one pattern: skip the block if the
     * name is already a key, pick the getter name, add the setter name only when writable, build
     * the descriptor against the interface, store it, then attach the description, the default and
     * the dynamic flag.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws java.beans.IntrospectionException {
        PropertyDescriptor currentResult = null;
        // A name already in the map is left alone. A descriptor placed by the caller or by an
        // earlier step therefore wins over the one this block would build.
        if ( !descriptors.containsKey("EnableSIDtoGroupLookupCaching") ) {
            String getter = "getEnableSIDtoGroupLookupCaching";
            String setter = null;
            // With readOnly true the setter name stays null. PropertyDescriptor then has no write
            // method, and the attribute is exposed as read-only.
            if ( !readOnly ) setter = "setEnableSIDtoGroupLookupCaching";
            // PropertyDescriptor resolves the getter (and the setter, if named) on the interface
            // by name. If either method is missing it throws IntrospectionException, and that
            // exception ends the whole build.
            currentResult = new PropertyDescriptor("EnableSIDtoGroupLookupCaching", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            // The descriptor goes into the map before its values are set. The map holds this same
            // object, so the setValue calls that follow still show up through it.
            descriptors.put("EnableSIDtoGroupLookupCaching", currentResult);
            currentResult.setValue("description", "<p>Boolean value that indicates whether SID to group name lookup results are cached or not. This is only used if the token group membership lookup algorithm is enabled.</p> ");
            // The default is a boxed Boolean false, which the description describes as leaving
            // SID-to-group caching off.
            setPropertyDescriptorDefault(currentResult, new Boolean(false));
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Same pattern for the group base DN, but with a String default instead of a Boolean.
        if ( !descriptors.containsKey("GroupBaseDN") ) {
            String getter = "getGroupBaseDN";
            String setter = null;
            if ( !readOnly ) setter = "setGroupBaseDN";
            currentResult = new PropertyDescriptor("GroupBaseDN", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("GroupBaseDN", currentResult);
            currentResult.setValue("description", "<p>The attribute of an LDAP user object that specifies the Distinguished Names (DNs) of dynamic groups to which the user belongs.</p> ");
            // The default is a fixed sample DN string and is stored as-is. Nothing here checks it
            // against a real directory.
            setPropertyDescriptorDefault(currentResult, "ou=WLSGROUPS,dc=example,dc=com");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Group search filter. The description says a null or empty value leads to a filter built
        // from the group schema; that logic lives in the provider, not here.
        if ( !descriptors.containsKey("GroupFromNameFilter") ) {
            String getter = "getGroupFromNameFilter";
            String setter = null;
            if ( !readOnly ) setter = "setGroupFromNameFilter";
            currentResult = new PropertyDescriptor("GroupFromNameFilter", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("GroupFromNameFilter", currentResult);
            currentResult.setValue("description", "<p>LDAP search filter for finding a group given the name of the group. If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the group schema.</p> ");
            // Default filter string. The %g token is stored literally, and any substitution
            // happens outside this class.
            setPropertyDescriptorDefault(currentResult, "(&(cn=%g)(objectclass=group))");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Name of the GUID attribute; its default of objectguid matches the value quoted in the
        // description.
        if ( !descriptors.containsKey("GuidAttribute") ) {
            String getter = "getGuidAttribute";
            String setter = null;
            if ( !readOnly ) setter = "setGuidAttribute";
            currentResult = new PropertyDescriptor("GuidAttribute", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("GuidAttribute", currentResult);
            currentResult.setValue("description", "<p>Specifies the name of the GUID attribute defined in the Active Directory LDAP server. The default value is <code>objectguid</code>.</p> ");
            setPropertyDescriptorDefault(currentResult, "objectguid");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Size limit for the SID-to-group cache. Per its description it matters only when both
        // EnableSIDtoGroupLookupCaching and UseTokenGroupsForGroupMembershipLookup are on.
        if ( !descriptors.containsKey("MaxSIDToGroupLookupsInCache") ) {
            String getter = "getMaxSIDToGroupLookupsInCache";
            String setter = null;
            if ( !readOnly ) setter = "setMaxSIDToGroupLookupsInCache";
            currentResult = new PropertyDescriptor("MaxSIDToGroupLookupsInCache", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("MaxSIDToGroupLookupsInCache", currentResult);
            currentResult.setValue("description", "<p>The maximum size of the LRU cache for holding SID to group lookups if caching of SID to group name mappings is enabled and if the tokenGroups group membership lookup is enabled. The default is 500.</p> ");
            // A boxed Integer 500, matching the default that the description text states.
            setPropertyDescriptorDefault(currentResult, new Integer(500));
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Unlike the writable attributes, there is no readOnly check here. The setter always stays
        // null, so Name is read-only even when readOnly is false.
        if ( !descriptors.containsKey("Name") ) {
            String getter = "getName";
            String setter = null;
            currentResult = new PropertyDescriptor("Name", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("Name", currentResult);
            // The description is a single space rather than empty text.
            currentResult.setValue("description", " ");
            // The default name is the literal "ActiveDirectoryAuthenticator".
            setPropertyDescriptorDefault(currentResult, "ActiveDirectoryAuthenticator");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Realm is also always read-only and is the one property here with no default set.
        if ( !descriptors.containsKey("Realm") ) {
            String getter = "getRealm";
            String setter = null;
            currentResult = new PropertyDescriptor("Realm", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("Realm", currentResult);
            currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            // Marks Realm as a reference to another bean rather than a value the bean contains.
            currentResult.setValue("relationship", "reference");
            // Flagged transient in addition to dynamic FALSE; no other property in this method
            // sets this flag.
            currentResult.setValue("transient", Boolean.TRUE);
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Filter that returns the static groups holding a given member DN. Its default uses %M,
        // which is stored literally.
        if ( !descriptors.containsKey("StaticGroupDNsfromMemberDNFilter") ) {
            String getter = "getStaticGroupDNsfromMemberDNFilter";
            String setter = null;
            if ( !readOnly ) setter = "setStaticGroupDNsfromMemberDNFilter";
            currentResult = new PropertyDescriptor("StaticGroupDNsfromMemberDNFilter", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("StaticGroupDNsfromMemberDNFilter", currentResult);
            currentResult.setValue("description", "<p>An LDAP search filter that, given the distinguished name (DN) of a member of a group, returns the DNs of the static LDAP groups that contain that member.</p> ");
            setPropertyDescriptorDefault(currentResult, "(&(member=%M)(objectclass=group))");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Object class for static groups, with the default "group".
        if ( !descriptors.containsKey("StaticGroupObjectClass") ) {
            String getter = "getStaticGroupObjectClass";
            String setter = null;
            if ( !readOnly ) setter = "setStaticGroupObjectClass";
            currentResult = new PropertyDescriptor("StaticGroupObjectClass", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("StaticGroupObjectClass", currentResult);
            currentResult.setValue("description", "<p>The name of the LDAP object class that stores static groups.</p> ");
            setPropertyDescriptorDefault(currentResult, "group");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Attribute that lists a static group's member DNs, with the default "member".
        if ( !descriptors.containsKey("StaticMemberDNAttribute") ) {
            String getter = "getStaticMemberDNAttribute";
            String setter = null;
            if ( !readOnly ) setter = "setStaticMemberDNAttribute";
            currentResult = new PropertyDescriptor("StaticMemberDNAttribute", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("StaticMemberDNAttribute", currentResult);
            currentResult.setValue("description", "<p>The attribute of the LDAP static group object that specifies the distinguished names (DNs) of the members of the group.</p> ");
            setPropertyDescriptorDefault(currentResult, "member");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Switch between the token-groups lookup and recursive group lookup. It defaults to false,
        // and the two SID cache settings above depend on it according to their descriptions.
        if ( !descriptors.containsKey("UseTokenGroupsForGroupMembershipLookup") ) {
            String getter = "getUseTokenGroupsForGroupMembershipLookup";
            String setter = null;
            if ( !readOnly ) setter = "setUseTokenGroupsForGroupMembershipLookup";
            currentResult = new PropertyDescriptor("UseTokenGroupsForGroupMembershipLookup", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("UseTokenGroupsForGroupMembershipLookup", currentResult);
            currentResult.setValue("description", "<p>Boolean value that indicates whether to use TokenGroups attribute lookup algorithm instead of the standard recursive group membership lookup algorithm. </p> ");
            setPropertyDescriptorDefault(currentResult, new Boolean(false));
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Base DN for user searches, with a sample DN string as its default.
        if ( !descriptors.containsKey("UserBaseDN") ) {
            String getter = "getUserBaseDN";
            String setter = null;
            if ( !readOnly ) setter = "setUserBaseDN";
            currentResult = new PropertyDescriptor("UserBaseDN", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("UserBaseDN", currentResult);
            currentResult.setValue("description", "<p>The base Distinguished Name (DN) of the tree in the LDAP directory that contains users.</p> ");
            setPropertyDescriptorDefault(currentResult, "ou=WLSMEMBERS,dc=example,dc=com");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // User search filter. Its default searches on cn, even though the description recommends
        // sAMAccountName.
        if ( !descriptors.containsKey("UserFromNameFilter") ) {
            String getter = "getUserFromNameFilter";
            String setter = null;
            if ( !readOnly ) setter = "setUserFromNameFilter";
            currentResult = new PropertyDescriptor("UserFromNameFilter", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("UserFromNameFilter", currentResult);
            currentResult.setValue("description", "<p>LDAP search filter for finding a user given the name of the user. The default value is \"(&amp;(cn=%u)(objectclass=user))\". In Active Directory, generally, cn stores a string that is a combination of the user's first name and last name, and sAMAccountName stores the user's login name. So it is recommended that you set \"(&amp;(sAMAccountName=%u)(objectclass=user))\" to this property before using the Active Directory LDAP Authentication provider. It is for backward compatibility purpose that the default value is \"(&amp;(cn=%u)(objectclass=user))\" instead of \"(&amp;(sAMAccountName=%u)(objectclass=user))\".</p> ");
            // The stored default is the cn form. The sAMAccountName form appears only in the
            // description text and is never set here.
            setPropertyDescriptorDefault(currentResult, "(&(cn=%u)(objectclass=user))");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Attribute that holds the user name. It defaults to cn, which lines up with the cn-based
        // UserFromNameFilter default.
        if ( !descriptors.containsKey("UserNameAttribute") ) {
            String getter = "getUserNameAttribute";
            String setter = null;
            if ( !readOnly ) setter = "setUserNameAttribute";
            currentResult = new PropertyDescriptor("UserNameAttribute", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("UserNameAttribute", currentResult);
            currentResult.setValue("description", "<p>The attribute of the LDAP User object that specifies the name of the user. The default value is \"cn\". In Active Directory, generally, cn stores a string that is a combination of the user's first name and last name, and sAMAccountName stores the user's login name. So it is recommended that you set \"sAMAccountName\" to this property before using the Active Directory LDAP Authentication provider. It is for backward compatibility purpose that the default value is \"cn\" instead of \"sAMAccountName\".</p> ");
            // Only cn is stored as the default; changing it to sAMAccountName is left to
            // configuration.
            setPropertyDescriptorDefault(currentResult, "cn");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Object class for users, with the default "user".
        if ( !descriptors.containsKey("UserObjectClass") ) {
            String getter = "getUserObjectClass";
            String setter = null;
            if ( !readOnly ) setter = "setUserObjectClass";
            currentResult = new PropertyDescriptor("UserObjectClass", adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass, getter, setter);
            descriptors.put("UserObjectClass", currentResult);
            currentResult.setValue("description", "<p>The name of the LDAP object class that stores users.</p> ");
            setPropertyDescriptorDefault(currentResult, "user");
        currentResult.setValue("dynamic", Boolean.FALSE);
        }

        // Runs last, so the map already holds every entry this class added when the superclass
        // sees it.
        super.buildPropertyDescriptors(descriptors);

    }

    private void fillinFactoryMethodInfos(Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {

    }

    private void fillinCollectionMethodInfos(Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {

    }

    private void fillinFinderMethodInfos(Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {

    }

    /**
     * Registers one MethodDescriptor per operation on the interface. For each one it looks up the
     * Method by name and exact parameter types, builds the matching parameter descriptors, derives
     * a key, and stores the descriptor with role "operation" when the key is absent. The Method
     * lookup happens before the key check. An operation missing from the interface therefore
     * throws NoSuchMethodException even if its key is already in the map.
     */
    private void fillinOperationMethodInfos(Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
        // Looks up changeUserPassword(String, String, String). The first String slot loads and
        // caches stringClass, and the next two reuse it.
        Method changeUserPasswordMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("changeUserPassword", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        // Parameter descriptors are paired with the Method's parameters by position. This array
        // must stay in the order userName, oldPassword, newPassword.
        ParameterDescriptor[] changeUserPasswordParams = new ParameterDescriptor[]{createParameterDescriptor("userName", "- The name of an existing user. "), createParameterDescriptor("oldPassword", "- The current password for the user. "), createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ")};
        // The key comes from the Method object. It lets duplicate registrations of the same method
        // be detected through containsKey.
        String changeUserPasswordKey = BeanInfoHelper.buildMethodKey(changeUserPasswordMethod);
        if ( !descriptors.containsKey(changeUserPasswordKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(changeUserPasswordMethod, changeUserPasswordParams);
            descriptors.put(changeUserPasswordKey, currentResult);
            currentResult.setValue("description", "Used by a user to change his or her password. ");
            currentResult.setValue("role", "operation");
            
            // Counting parameters from one in the descriptor array above, 2 and 3 select
            // oldPassword and newPassword. The userName argument is not listed.
            currentResult.setValue("wls:auditProtectedArgs", "2,3");
        }

        // getCurrentName takes the cursor string returned by one of the list operations registered
        // below.
        Method getCurrentNameMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("getCurrentName", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] getCurrentNameParams = new ParameterDescriptor[]{createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
        String getCurrentNameKey = BeanInfoHelper.buildMethodKey(getCurrentNameMethod);
        if ( !descriptors.containsKey(getCurrentNameKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(getCurrentNameMethod, getCurrentNameParams);
            descriptors.put(getCurrentNameKey, currentResult);
            currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
            currentResult.setValue("role", "operation");
        }

        // haveCurrent uses the same single-String signature as getCurrentName. The two methods are
        // told apart only by name.
        Method haveCurrentMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("haveCurrent", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] haveCurrentParams = new ParameterDescriptor[]{createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
        String haveCurrentKey = BeanInfoHelper.buildMethodKey(haveCurrentMethod);
        if ( !descriptors.containsKey(haveCurrentKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(haveCurrentMethod, haveCurrentParams);
            descriptors.put(haveCurrentKey, currentResult);
            currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
            currentResult.setValue("role", "operation");
        }

        // The third parameter type is Integer.TYPE, the primitive int. getMethod matches types
        // exactly, so using Integer.class here would fail the lookup.
        Method listGroupMembersMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("listGroupMembers", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), Integer.TYPE});
        ParameterDescriptor[] listGroupMembersParams = new ParameterDescriptor[]{createParameterDescriptor("groupName", "- The existing group within which this method searches for members. "), createParameterDescriptor("memberUserOrGroupNameWildcard", "- The pattern for which this method searches The pattern can end  with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. '  *  <p> For example, a pattern of <code>abc</code> matches exactly one name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user and group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user and group names.</p> "), createParameterDescriptor("maximumToReturn", "- The maximum number of user and group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If this parameter is set to 0, all results are returned. ")};
        String listGroupMembersKey = BeanInfoHelper.buildMethodKey(listGroupMembersMethod);
        if ( !descriptors.containsKey(listGroupMembersKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(listGroupMembersMethod, listGroupMembersParams);
            descriptors.put(listGroupMembersKey, currentResult);
            currentResult.setValue("description", "Searches within a group for user and group (member) names that match a pattern. Returns a cursor (string). You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results or distinguish user and group names. You can use the <code>groupExists</code> method to determine whether a name refers to an existing group. ");
            currentResult.setValue("role", "operation");
        }

        // listGroups(String, int); its maximumToReturn text says a value of 0 means there is no
        // limit.
        Method listGroupsMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("listGroups", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), Integer.TYPE});
        ParameterDescriptor[] listGroupsParams = new ParameterDescriptor[]{createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one group name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all group names.</p> "), createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ")};
        String listGroupsKey = BeanInfoHelper.buildMethodKey(listGroupsMethod);
        if ( !descriptors.containsKey(listGroupsKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(listGroupsMethod, listGroupsParams);
            descriptors.put(listGroupsKey, currentResult);
            currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
            currentResult.setValue("role", "operation");
        }

        // listMemberGroups takes one String, the name of a user or group.
        Method listMemberGroupsMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("listMemberGroups", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] listMemberGroupsParams = new ParameterDescriptor[]{createParameterDescriptor("memberUserOrGroupName", "- The name of an existing user or group. ")};
        String listMemberGroupsKey = BeanInfoHelper.buildMethodKey(listMemberGroupsMethod);
        if ( !descriptors.containsKey(listMemberGroupsKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(listMemberGroupsMethod, listMemberGroupsParams);
            descriptors.put(listMemberGroupsKey, currentResult);
            currentResult.setValue("description", "Lists the groups that directly contain a user or a group. Returns a cursor (string).You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. ");
            currentResult.setValue("role", "operation");
        }

        // listUsers has the same (String, int) shape as listGroups.
        Method listUsersMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("listUsers", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), Integer.TYPE});
        ParameterDescriptor[] listUsersParams = new ParameterDescriptor[]{createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. <p> For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names.</p> "), createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ")};
        String listUsersKey = BeanInfoHelper.buildMethodKey(listUsersMethod);
        if ( !descriptors.containsKey(listUsersKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(listUsersMethod, listUsersParams);
            descriptors.put(listUsersKey, currentResult);
            currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
            currentResult.setValue("role", "operation");
        }

        // advance moves a cursor forward; like the other cursor operations it takes only the
        // cursor string.
        Method advanceMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("advance", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] advanceParams = new ParameterDescriptor[]{createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
        String advanceKey = BeanInfoHelper.buildMethodKey(advanceMethod);
        if ( !descriptors.containsKey(advanceKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(advanceMethod, advanceParams);
            descriptors.put(advanceKey, currentResult);
            currentResult.setValue("description", "Advances the list to the next element in the list. ");
            currentResult.setValue("role", "operation");
        }

        // groupExists(String), with one parameter descriptor for the group name.
        Method groupExistsMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("groupExists", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] groupExistsParams = new ParameterDescriptor[]{createParameterDescriptor("groupName", "- The name that this method evaluates. ")};
        String groupExistsKey = BeanInfoHelper.buildMethodKey(groupExistsMethod);
        if ( !descriptors.containsKey(groupExistsKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(groupExistsMethod, groupExistsParams);
            descriptors.put(groupExistsKey, currentResult);
            currentResult.setValue("description", "Indicates whether the specified group exists. ");
            currentResult.setValue("role", "operation");
        }

        // resetUserPassword(String, String), the administrator variant. It takes no old password,
        // unlike changeUserPassword.
        Method resetUserPasswordMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("resetUserPassword", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] resetUserPasswordParams = new ParameterDescriptor[]{createParameterDescriptor("userName", "- The name of an existing user. "), createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ")};
        String resetUserPasswordKey = BeanInfoHelper.buildMethodKey(resetUserPasswordMethod);
        if ( !descriptors.containsKey(resetUserPasswordKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(resetUserPasswordMethod, resetUserPasswordParams);
            descriptors.put(resetUserPasswordKey, currentResult);
            currentResult.setValue("description", "Used by an administrator to change a user's password. ");
            currentResult.setValue("role", "operation");
            
            // Counting from one, 2 is newPassword, the only protected argument of this operation.
            currentResult.setValue("wls:auditProtectedArgs", "2");
        }

        // userExists(String). Its descriptor is the only one in this method that sets
        // rolePermitAll.
        Method userExistsMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("userExists", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] userExistsParams = new ParameterDescriptor[]{createParameterDescriptor("userName", "- The name that this method evaluates. ")};
        String userExistsKey = BeanInfoHelper.buildMethodKey(userExistsMethod);
        if ( !descriptors.containsKey(userExistsKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(userExistsMethod, userExistsParams);
            descriptors.put(userExistsKey, currentResult);
            currentResult.setValue("description", "Indicates whether the specified user exists. ");
            currentResult.setValue("role", "operation");
            // Set TRUE here and nowhere else among the operations.
            currentResult.setValue("rolePermitAll", Boolean.TRUE);
        }

        // close(String) takes the same cursor argument as advance, haveCurrent and getCurrentName.
        Method closeMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("close", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] closeParams = new ParameterDescriptor[]{createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
        String closeKey = BeanInfoHelper.buildMethodKey(closeMethod);
        if ( !descriptors.containsKey(closeKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(closeMethod, closeParams);
            descriptors.put(closeKey, currentResult);
            currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
            currentResult.setValue("role", "operation");
        }

        // getGroupDescription(String), keyed and registered like the other single-String
        // operations.
        Method getGroupDescriptionMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("getGroupDescription", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] getGroupDescriptionParams = new ParameterDescriptor[]{createParameterDescriptor("groupName", "- The name of an existing group. ")};
        String getGroupDescriptionKey = BeanInfoHelper.buildMethodKey(getGroupDescriptionMethod);
        if ( !descriptors.containsKey(getGroupDescriptionKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(getGroupDescriptionMethod, getGroupDescriptionParams);
            descriptors.put(getGroupDescriptionKey, currentResult);
            currentResult.setValue("description", "Gets a group's description. ");
            currentResult.setValue("role", "operation");
        }

        // getUserDescription(String), the user counterpart of getGroupDescription.
        Method getUserDescriptionMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("getUserDescription", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)});
        ParameterDescriptor[] getUserDescriptionParams = new ParameterDescriptor[]{createParameterDescriptor("userName", "- The name of an existing user. ")};
        String getUserDescriptionKey = BeanInfoHelper.buildMethodKey(getUserDescriptionMethod);
        if ( !descriptors.containsKey(getUserDescriptionKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(getUserDescriptionMethod, getUserDescriptionParams);
            descriptors.put(getUserDescriptionKey, currentResult);
            currentResult.setValue("description", "Gets a user's description. ");
            currentResult.setValue("role", "operation");
        }

        // The third parameter type is Boolean.TYPE, the primitive boolean, so the lookup matches
        // isMember(String, String, boolean) exactly.
        Method isMemberMethod = (adAuthenticatorMBeanClass == null ? (adAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean")) : adAuthenticatorMBeanClass).getMethod("isMember", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), Boolean.TYPE});
        ParameterDescriptor[] isMemberParams = new ParameterDescriptor[]{createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. "), createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. "), createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> ")};
        String isMemberKey = BeanInfoHelper.buildMethodKey(isMemberMethod);
        if ( !descriptors.containsKey(isMemberKey) ) {
            MethodDescriptor currentResult = new MethodDescriptor(isMemberMethod, isMemberParams);
            descriptors.put(isMemberKey, currentResult);
            currentResult.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
            currentResult.setValue("role", "operation");
        }

    }

    /**
     * Fills the method map in a fixed order: finder infos first, then collection and factory infos
     * (only when writable), then operations, and finally the superclass. In this class the finder,
     * collection and factory steps add no entries, so the operations are the only method
     * descriptors it contributes. IntrospectionException or NoSuchMethodException from any step
     * stops the rest.
     */
    protected void buildMethodDescriptors(Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
        fillinFinderMethodInfos(descriptors);
        // The collection and factory steps are skipped entirely for a read-only bean info.
        if (!readOnly) {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);
        }
        fillinOperationMethodInfos(descriptors);
        // Called after this class's operations are in the map, so the superclass sees those keys
        // already present.
        super.buildMethodDescriptors(descriptors);
    }

    /**
     * Contributes no event set descriptors. The map is left unchanged, and the superclass version
     * is not called from here.
     */
    protected void buildEventSetDescriptors(Map descriptors) throws java.beans.IntrospectionException {
    
    }

    /**
     * Loads a class by its fully qualified name through Class.forName. It turns the checked
     * ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be used inside
     * field initializers and conditional expressions.
     */
    static Class loadClass(String className)
        throws NoClassDefFoundError
    {
        try {
            // Class.forName uses the class loader of this class and initialises the loaded class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The new error keeps the original message. For example, a missing class yields an
            // error whose message is the class name that ClassNotFoundException reported.
            NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
            // Attaches the original exception as the cause. If initCause is not available at run
            // time, the NoSuchMethodError is swallowed and the error is thrown without a cause.
            try { e1.initCause(e); } catch (NoSuchMethodError nsme) { }
            throw e1;
        }
    }

}
