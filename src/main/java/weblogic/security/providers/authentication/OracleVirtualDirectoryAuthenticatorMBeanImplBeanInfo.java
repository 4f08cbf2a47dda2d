/*
 * Describes a directory authentication provider's management interface to JavaBeans introspection
 * by building a bean descriptor, one property descriptor per configurable attribute and one method
 * descriptor per management operation, each tagged with text and metadata keys. Each build method
 * appends entries to a map supplied by the caller, keyed by property name or method key, and then
 * calls the parent's version. An entry is added only when its key is absent, so anything already
 * in the map stays as it is. The inherited readOnly flag decides whether setters are named and
 * whether the collection and factory steps run. Class objects are resolved by name through class$
 * and cached in static fields the first time they are needed.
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
 * Extends the LDAP authenticator bean info with this provider's attribute defaults and operation
 * metadata. Every builder here fills the shared map before calling the parent's builder, so the
 * parent sees these keys already present.
 */
public class OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo
  extends LDAPAuthenticatorMBeanImplBeanInfo
{
  /**
   * Passes both arguments straight to the parent; readOnly ends up in the inherited field this
   * class reads to leave out setters and the collection and factory steps. An
   * IntrospectionException from the parent propagates unchanged.
   */
  public OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion)
    throws IntrospectionException
  {
    super(readOnly, targetVersion);
  }
  
  /**
   * Relies on the parent's no-argument constructor, so readOnly keeps whatever value that
   * constructor leaves.
   */
  public OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo()
    throws IntrospectionException
  {}
  
  /**
   * Resolved by name when this class is initialized. The lookup also fills the cache field
   * declared below, which has no initializer and is still null at this point, so the load really
   * runs here and later lookups reuse the result. If the interface cannot be loaded, class$ throws
   * NoClassDefFoundError and initialization of this class fails.
   */
  public static Class INTERFACE_CLASS = OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean;
  /**
   * Lazily cached String class. The operation lookups fill it on first use and pass it as a
   * parameter type to getMethod.
   */
  private static Class string;
  /**
   * Cache for the management interface's Class. It is filled by the first lookup and reused as the
   * owning type of every property descriptor and as the target of every getMethod call below.
   */
  private static Class class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean;
  /**
   * Cache for the implementation class. It is set only when buildBeanDescriptor loads that class
   * successfully and stays null after a failure, so each later call tries the load again.
   */
  private static Class class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBeanImpl;
  
  /**
   * Produces the bean-level descriptor. It prefers the implementation class as the bean class and
   * falls back to the interface when that class cannot be loaded, then attaches descriptive text
   * and lookup keys.
   */
  protected BeanDescriptor buildBeanDescriptor()
  {
    Class beanClass = null;
    try
    {
      // Loads the implementation by name unless it is already cached. class$ turns a
      // ClassNotFoundException into NoClassDefFoundError, and the Throwable catch below intercepts
      // that error.
      beanClass = class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBeanImpl == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBeanImpl = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBeanImpl")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBeanImpl;
    }
    catch (Throwable ignore)
    {
      // Any failure, errors included, falls back to the interface so that a descriptor is still
      // produced. The implementation cache stays null in this case.
      beanClass = INTERFACE_CLASS;
    }
    // Passing null means the bean has no customizer class.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    
    // The bean is marked dynamic=true, whereas each property built later in this class is marked
    // dynamic=false.
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
    // Interning returns the pooled instance of this literal, so the new String is only a
    // temporary. The same text is stored as both the short description and the description value.
    String description = new String("<p>This MBean specifies the LDAP schema definitions for the Oracle Virtual Directory Authentication provider.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3> <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime.</p> ").intern();
    
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    // Records the interface name as plain text, so consumers can find the interface even when the
    // bean class above is the implementation.
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean");
    
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }
  
  /**
   * Adds a PropertyDescriptor for each attribute, keyed by attribute name, and then calls the
   * parent's builder. A block is skipped when its name is already in the map. PropertyDescriptor
   * throws IntrospectionException if the named getter, or the setter when one is named, is missing
   * from the interface. That exception aborts the rest of the build, including the parent call.
   */
  protected void buildPropertyDescriptors(Map descriptors)
    throws IntrospectionException
  {
    // Reused by every block. After each block it refers to the descriptor just inserted.
    PropertyDescriptor currentResult = null;
    if (!descriptors.containsKey("AllGroupsFilter"))
    {
      String getterName = "getAllGroupsFilter";
      // A null setter name yields a read-only property. The setter is named only when readOnly is
      // false, which lets introspection expose the attribute as writable.
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setAllGroupsFilter";
      }
      // Takes the interface from its cache field and loads it only if the field is still null. The
      // getter, and the setter if one is named, must exist on that interface or this constructor
      // throws.
      currentResult = new PropertyDescriptor("AllGroupsFilter", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      // The descriptor goes into the map before its metadata is set. The map holds this same
      // object, so the setValue calls that follow still reach the stored entry.
      descriptors.put("AllGroupsFilter", currentResult);
      currentResult.setValue("description", "<p>An LDAP search filter for finding all groups beneath the base group distinguished name (DN). Note the following:</p> <ul> <li> The static group object class should be modified, as necessary, based on the settings for the <code>StaticGroupObjectClass</code> and <code>StaticMemberDNAttribute</code> attributes.<br clear=\"none\"> </br> For example, if the setting for the <code>StaticGroupObjectClass</code> is set to <code>groupofnames</code>, the <code>objectclass</code> element in the search filter should be set to <code>groupofnames</code>.</li> <li> If the name attribute type of a static group object or dynamic group object is changed, this search filter must be revised accordingly. For example, if the group name in the <code>StaticGroupNameAttribute</code> attribute is changed from type <code>cn</code> to <code>uid</code>, this filter should also specify <code>(uid=*)</code> as the group name type.</li> <li>If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the Group schema.</li> </ul> ");
      
      // The default ANDs a cn presence test with an OR over two object classes: groupofUniqueNames
      // and groupofurls. groupofurls is also the DynamicGroupObjectClass default set below, so the
      // two defaults agree.
      setPropertyDescriptorDefault(currentResult, "(&(cn=*)(|(objectclass=groupofUniqueNames)(objectclass=groupofurls)))");
      
      // Every attribute in this method gets dynamic=false, in contrast to the bean-level
      // dynamic=true.
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("AllUsersFilter"))
    {
      String getterName = "getAllUsersFilter";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setAllUsersFilter";
      }
      currentResult = new PropertyDescriptor("AllUsersFilter", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("AllUsersFilter", currentResult);
      currentResult.setValue("description", "<p>An LDAP search filter for finding all users beneath the base user distinguished name (DN). <b>Note:</b> If you change the user name attribute to a type other than <code>cn</code>, you must duplicate that change in the <code>UserFromNameFilter</code> and <code>UserNameAttribute</code> attributes.</p> <p>For example, to change the user name attribute to <code>uid</code>, specify <code>(uid=*)</code> in the search filter. If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the user schema.</p> ");
      
      // The default matches any entry that has a cn and the object class person. cn is also the
      // UserNameAttribute default, and the UserFromNameFilter default uses the same pair. Changing
      // the name attribute therefore means editing all three values together.
      setPropertyDescriptorDefault(currentResult, "(&(cn=*)(objectclass=person))");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("DynamicGroupNameAttribute"))
    {
      String getterName = "getDynamicGroupNameAttribute";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDynamicGroupNameAttribute";
      }
      currentResult = new PropertyDescriptor("DynamicGroupNameAttribute", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("DynamicGroupNameAttribute", currentResult);
      currentResult.setValue("description", "<p>The attribute of a dynamic LDAP group object that specifies the name of the group. If the name attribute type of the dynamic LDAP group object is changed -- for example, from <code>cn</code> to <code>uid</code> -- this change must be duplicated in the <code>AllGroupsFilter</code> and <code>GroupFromNameFilter</code> attributes.</p> ");
      
      // cn matches the cn term tested by both the AllGroupsFilter and GroupFromNameFilter
      // defaults.
      setPropertyDescriptorDefault(currentResult, "cn");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("DynamicGroupObjectClass"))
    {
      String getterName = "getDynamicGroupObjectClass";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDynamicGroupObjectClass";
      }
      currentResult = new PropertyDescriptor("DynamicGroupObjectClass", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("DynamicGroupObjectClass", currentResult);
      currentResult.setValue("description", "<p>The LDAP object class that stores dynamic groups.</p> ");
      
      // groupofurls is the object class that the AllGroupsFilter and GroupFromNameFilter defaults
      // OR in for dynamic groups.
      setPropertyDescriptorDefault(currentResult, "groupofurls");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("DynamicMemberURLAttribute"))
    {
      String getterName = "getDynamicMemberURLAttribute";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDynamicMemberURLAttribute";
      }
      currentResult = new PropertyDescriptor("DynamicMemberURLAttribute", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("DynamicMemberURLAttribute", currentResult);
      currentResult.setValue("description", "<p>The attribute of the dynamic LDAP group object that specifies the URLs of the members of the dynamic group.</p> ");
      
      // memberurl is the attribute on a dynamic group entry that holds the URLs of its members.
      setPropertyDescriptorDefault(currentResult, "memberurl");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("GroupFromNameFilter"))
    {
      String getterName = "getGroupFromNameFilter";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setGroupFromNameFilter";
      }
      currentResult = new PropertyDescriptor("GroupFromNameFilter", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("GroupFromNameFilter", currentResult);
      currentResult.setValue("description", "<p>An LDAP search filter for finding a group given the name of the group. Note the following:</p> <ul> <li>The static group object class should be modified, as necessary, based on the settings for the <code>StaticGroupObjectClass</code> and <code>StaticMemberDNAttribute</code> attributes.<br clear=\"none\"> </br> For example, if the setting for the <code>StaticGroupObjectClass</code> is set to <code>groupofnames</code>, the <code>objectclass</code> element in the search filter should be set to <code>groupofnames</code>.</li> <li> If the name attribute type of a static group object or dynamic group object is changed, this filter must be revised accordingly. For example, if the group name in the <code>DynamicGroupNameAttribute</code> attribute is changed from type <code>cn</code> to <code>uid</code>, this filter should also specify <code>(uid=*)</code> as the group name type.</li> <li>If this attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the group schema.</li> </ul> ");
      
      // The default ORs two branches, and each pairs cn=%g with one object class. A group name
      // therefore matches either a groupofUniqueNames entry or a groupofurls entry. %g appears
      // once in each branch.
      setPropertyDescriptorDefault(currentResult, "(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(objectclass=groupofurls)))");
      
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("GuidAttribute"))
    {
      String getterName = "getGuidAttribute";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setGuidAttribute";
      }
      currentResult = new PropertyDescriptor("GuidAttribute", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("GuidAttribute", currentResult);
      currentResult.setValue("description", "<p>Specifies the name of the GUID attribute defined in the Oracle Virtual Directory LDAP server. The default value is <code>orclguid</code>.</p> ");
      
      setPropertyDescriptorDefault(currentResult, "orclguid");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Name"))
    {
      String getterName = "getName";
      // No setter is named whatever readOnly is, so Name is always read-only here.
      String setterName = null;
      currentResult = new PropertyDescriptor("Name", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("Name", currentResult);
      currentResult.setValue("description", " ");
      
      // The default name is the interface's simple name without its trailing MBean.
      setPropertyDescriptorDefault(currentResult, "OracleVirtualDirectoryAuthenticator");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Realm"))
    {
      String getterName = "getRealm";
      // Realm also never gets a setter, and unlike every other attribute in this method it gets no
      // default value.
      String setterName = null;
      currentResult = new PropertyDescriptor("Realm", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("Realm", currentResult);
      currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      
      // Realm is the only property here tagged with the relationship and transient keys.
      currentResult.setValue("relationship", "reference");
      currentResult.setValue("transient", Boolean.TRUE);
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("UserFromNameFilter"))
    {
      String getterName = "getUserFromNameFilter";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setUserFromNameFilter";
      }
      currentResult = new PropertyDescriptor("UserFromNameFilter", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("UserFromNameFilter", currentResult);
      currentResult.setValue("description", "<p>An LDAP search filter for finding a user given the name of the user. The user name attribute type specified in this filter must match the one specified in the <code>AllUsersFilter</code> and <code>UserNameAttribute</code> attributes.</p> <p>For example, if the user name attribute is changed from type <code>cn</code> to <code>uid</code>, revise <code>(cn=%u)</code> to <code>(uid=%u)</code>.</p> <p>If the attribute (user name attribute and user object class) is not specified (that is, if the attribute is null or empty), a default search filter is created based on the user schema.</p> ");
      
      // Mirrors the AllUsersFilter default, with the presence test cn=* replaced by cn=%u. Its cn
      // must agree with the UserNameAttribute default below.
      setPropertyDescriptorDefault(currentResult, "(&(cn=%u)(objectclass=person))");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("UserNameAttribute"))
    {
      String getterName = "getUserNameAttribute";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setUserNameAttribute";
      }
      currentResult = new PropertyDescriptor("UserNameAttribute", class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean, getterName, setterName);
      
      descriptors.put("UserNameAttribute", currentResult);
      currentResult.setValue("description", "No description provided. ");
      
      // cn links this attribute to the user filter defaults above.
      setPropertyDescriptorDefault(currentResult, "cn");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    // The parent's builder runs only after every entry above is in the map.
    super.buildPropertyDescriptors(descriptors);
  }
  
  private void fillinFactoryMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  private void fillinCollectionMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  private void fillinFinderMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  /**
   * Builds a MethodDescriptor for each of fifteen operations: cursor listing and traversal,
   * existence checks, descriptions, membership tests and password changes. For each operation it
   * looks up the Method with exact parameter types, fills a ParameterDescriptor array in parameter
   * order, derives a key with BeanInfoHelper.buildMethodKey and inserts the descriptor only when
   * that key is absent. If any lookup throws NoSuchMethodException, every lookup after it is
   * skipped.
   */
  private void fillinOperationMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    // Looks up changeUserPassword with three String parameters, taking the type from the string
    // cache. Class.getMethod also searches superinterfaces, so the method may be declared on an
    // interface this one extends.
    Method mth = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("changeUserPassword", new Class[] { string == null ? (string = class$("java.lang.String")) : string, string == null ? (string = class$("java.lang.String")) : string, string == null ? (string = class$("java.lang.String")) : string });
    
    // The parameter descriptors are built even when the key already exists. Array positions must
    // follow the method's parameter order: userName, oldPassword, newPassword.
    ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[3];
    parameterDescriptors[0] = createParameterDescriptor("userName", "- The name of an existing user. ");
    parameterDescriptors[1] = createParameterDescriptor("oldPassword", "- The current password for the user. ");
    parameterDescriptors[2] = createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ");
    
    String methodKey = BeanInfoHelper.buildMethodKey(mth);
    // An existing entry under this key is left untouched, and the descriptor built above is
    // discarded.
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth, parameterDescriptors);
      descriptors.put(methodKey, currentResult);
      currentResult.setValue("description", "Used by a user to change his or her password. ");
      currentResult.setValue("role", "operation");
      // Counted from one, positions 2 and 3 are oldPassword and newPassword, the two password
      // arguments of this signature.
      currentResult.setValue("wls:auditProtectedArgs", "2,3");
    }
    // getCurrentName, haveCurrent, advance and close each take only the cursor string returned by
    // a list operation.
    Method mth1 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("getCurrentName", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors1 = new ParameterDescriptor[1];
    parameterDescriptors1[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String methodKey1 = BeanInfoHelper.buildMethodKey(mth1);
    if (!descriptors.containsKey(methodKey1))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth1, parameterDescriptors1);
      descriptors.put(methodKey1, currentResult);
      currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
      currentResult.setValue("role", "operation");
    }
    // haveCurrent is the loop test over a cursor: true while an item remains.
    Method mth2 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("haveCurrent", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors2 = new ParameterDescriptor[1];
    parameterDescriptors2[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String methodKey2 = BeanInfoHelper.buildMethodKey(mth2);
    if (!descriptors.containsKey(methodKey2))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth2, parameterDescriptors2);
      descriptors.put(methodKey2, currentResult);
      currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
      currentResult.setValue("role", "operation");
    }
    // The signature is (String, String, int). Integer.TYPE supplies int.class because a boxed
    // Integer would not match the primitive parameter, and getMethod would throw.
    Method mth3 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("listGroupMembers", new Class[] { string == null ? (string = class$("java.lang.String")) : string, string == null ? (string = class$("java.lang.String")) : string, Integer.TYPE });
    
    ParameterDescriptor[] parameterDescriptors3 = new ParameterDescriptor[3];
    parameterDescriptors3[0] = createParameterDescriptor("groupName", "- The existing group within which this method searches for members. ");
    parameterDescriptors3[1] = createParameterDescriptor("memberUserOrGroupNameWildcard", "- The pattern for which this method searches The pattern can end  with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. '  *  <p> For example, a pattern of <code>abc</code> matches exactly one name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user and group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user and group names.</p> ");
    
    // According to the parameter text, a maximumToReturn of 0 means no limit, while 10 caps the
    // results at ten names in no set order.
    parameterDescriptors3[2] = createParameterDescriptor("maximumToReturn", "- The maximum number of user and group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If this parameter is set to 0, all results are returned. ");
    
    String methodKey3 = BeanInfoHelper.buildMethodKey(mth3);
    if (!descriptors.containsKey(methodKey3))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth3, parameterDescriptors3);
      descriptors.put(methodKey3, currentResult);
      currentResult.setValue("description", "Searches within a group for user and group (member) names that match a pattern. Returns a cursor (string). You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results or distinguish user and group names. You can use the <code>groupExists</code> method to determine whether a name refers to an existing group. ");
      
      currentResult.setValue("role", "operation");
    }
    // Looks up listGroups with a String wildcard and an int maximum. For example, the pattern ab*
    // with maximum 0 asks for every group name that starts with ab.
    Method mth4 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("listGroups", new Class[] { string == null ? (string = class$("java.lang.String")) : string, Integer.TYPE });
    
    ParameterDescriptor[] parameterDescriptors4 = new ParameterDescriptor[2];
    parameterDescriptors4[0] = createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one group name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all group names.</p> ");
    
    parameterDescriptors4[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");
    
    String methodKey4 = BeanInfoHelper.buildMethodKey(mth4);
    if (!descriptors.containsKey(methodKey4))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth4, parameterDescriptors4);
      descriptors.put(methodKey4, currentResult);
      currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
      
      currentResult.setValue("role", "operation");
    }
    // Takes a single name and returns a cursor over the groups that directly contain it.
    Method mth5 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("listMemberGroups", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors5 = new ParameterDescriptor[1];
    parameterDescriptors5[0] = createParameterDescriptor("memberUserOrGroupName", "- The name of an existing user or group. ");
    
    String methodKey5 = BeanInfoHelper.buildMethodKey(mth5);
    if (!descriptors.containsKey(methodKey5))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth5, parameterDescriptors5);
      descriptors.put(methodKey5, currentResult);
      currentResult.setValue("description", "Lists the groups that directly contain a user or a group. Returns a cursor (string).You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. ");
      
      currentResult.setValue("role", "operation");
    }
    // listUsers has the same two-argument shape as listGroups, so it needs the same String and
    // Integer.TYPE pair.
    Method mth6 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("listUsers", new Class[] { string == null ? (string = class$("java.lang.String")) : string, Integer.TYPE });
    
    ParameterDescriptor[] parameterDescriptors6 = new ParameterDescriptor[2];
    parameterDescriptors6[0] = createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. <p> For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names.</p> ");
    
    parameterDescriptors6[1] = createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");
    
    String methodKey6 = BeanInfoHelper.buildMethodKey(mth6);
    if (!descriptors.containsKey(methodKey6))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth6, parameterDescriptors6);
      descriptors.put(methodKey6, currentResult);
      currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
      
      currentResult.setValue("role", "operation");
    }
    // advance moves a cursor forward. The descriptions imply this sequence: a list call, then
    // repeated haveCurrent, getCurrentName and advance, and close only when stopping early.
    Method mth7 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("advance", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors7 = new ParameterDescriptor[1];
    parameterDescriptors7[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String methodKey7 = BeanInfoHelper.buildMethodKey(mth7);
    if (!descriptors.containsKey(methodKey7))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth7, parameterDescriptors7);
      descriptors.put(methodKey7, currentResult);
      currentResult.setValue("description", "Advances the list to the next element in the list. ");
      currentResult.setValue("role", "operation");
    }
    // groupExists answers for one name. The listGroupMembers text points to it for telling groups
    // apart from users.
    Method mth8 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("groupExists", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors8 = new ParameterDescriptor[1];
    parameterDescriptors8[0] = createParameterDescriptor("groupName", "- The name that this method evaluates. ");
    String methodKey8 = BeanInfoHelper.buildMethodKey(mth8);
    if (!descriptors.containsKey(methodKey8))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth8, parameterDescriptors8);
      descriptors.put(methodKey8, currentResult);
      currentResult.setValue("description", "Indicates whether the specified group exists. ");
      currentResult.setValue("role", "operation");
    }
    // resetUserPassword takes two Strings and has no old-password argument, unlike
    // changeUserPassword.
    Method mth9 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("resetUserPassword", new Class[] { string == null ? (string = class$("java.lang.String")) : string, string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors9 = new ParameterDescriptor[2];
    parameterDescriptors9[0] = createParameterDescriptor("userName", "- The name of an existing user. ");
    parameterDescriptors9[1] = createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ");
    
    String methodKey9 = BeanInfoHelper.buildMethodKey(mth9);
    if (!descriptors.containsKey(methodKey9))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth9, parameterDescriptors9);
      descriptors.put(methodKey9, currentResult);
      currentResult.setValue("description", "Used by an administrator to change a user's password. ");
      currentResult.setValue("role", "operation");
      // Only argument 2, newPassword, is listed, because it is the single password argument here.
      currentResult.setValue("wls:auditProtectedArgs", "2");
    }
    Method mth10 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("userExists", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors10 = new ParameterDescriptor[1];
    parameterDescriptors10[0] = createParameterDescriptor("userName", "- The name that this method evaluates. ");
    String methodKey10 = BeanInfoHelper.buildMethodKey(mth10);
    if (!descriptors.containsKey(methodKey10))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth10, parameterDescriptors10);
      descriptors.put(methodKey10, currentResult);
      currentResult.setValue("description", "Indicates whether the specified user exists. ");
      currentResult.setValue("role", "operation");
      // userExists is the only operation here that also carries rolePermitAll=true. The others
      // carry only role=operation.
      currentResult.setValue("rolePermitAll", Boolean.TRUE);
    }
    Method mth11 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("close", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors11 = new ParameterDescriptor[1];
    parameterDescriptors11[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String methodKey11 = BeanInfoHelper.buildMethodKey(mth11);
    if (!descriptors.containsKey(methodKey11))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth11, parameterDescriptors11);
      descriptors.put(methodKey11, currentResult);
      // According to its text, close only matters when a cursor is abandoned before all elements
      // have been read.
      currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
      
      currentResult.setValue("role", "operation");
    }
    // getGroupDescription and getUserDescription each take one existing name.
    Method mth12 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("getGroupDescription", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors12 = new ParameterDescriptor[1];
    parameterDescriptors12[0] = createParameterDescriptor("groupName", "- The name of an existing group. ");
    String methodKey12 = BeanInfoHelper.buildMethodKey(mth12);
    if (!descriptors.containsKey(methodKey12))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth12, parameterDescriptors12);
      descriptors.put(methodKey12, currentResult);
      currentResult.setValue("description", "Gets a group's description. ");
      currentResult.setValue("role", "operation");
    }
    Method mth13 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("getUserDescription", new Class[] { string == null ? (string = class$("java.lang.String")) : string });
    
    ParameterDescriptor[] parameterDescriptors13 = new ParameterDescriptor[1];
    parameterDescriptors13[0] = createParameterDescriptor("userName", "- The name of an existing user. ");
    String methodKey13 = BeanInfoHelper.buildMethodKey(mth13);
    if (!descriptors.containsKey(methodKey13))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth13, parameterDescriptors13);
      descriptors.put(methodKey13, currentResult);
      currentResult.setValue("description", "Gets a user's description. ");
      currentResult.setValue("role", "operation");
    }
    // The signature is (String, String, boolean), with Boolean.TYPE supplying the primitive type
    // of the recursive flag.
    Method mth14 = (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean == null ? (class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean = class$("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean")) : class$weblogic$security$providers$authentication$OracleVirtualDirectoryAuthenticatorMBean).getMethod("isMember", new Class[] { string == null ? (string = class$("java.lang.String")) : string, string == null ? (string = class$("java.lang.String")) : string, Boolean.TYPE });
    
    ParameterDescriptor[] parameterDescriptors14 = new ParameterDescriptor[3];
    parameterDescriptors14[0] = createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. ");
    parameterDescriptors14[1] = createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. ");
    // With recursive true, membership through nested groups counts. With false, only direct
    // membership within parentGroupName counts.
    parameterDescriptors14[2] = createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> ");
    
    String methodKey14 = BeanInfoHelper.buildMethodKey(mth14);
    if (!descriptors.containsKey(methodKey14))
    {
      MethodDescriptor currentResult = new MethodDescriptor(mth14, parameterDescriptors14);
      descriptors.put(methodKey14, currentResult);
      currentResult.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
      
      currentResult.setValue("role", "operation");
    }
  }
  
  /**
   * Fills method descriptors in a fixed order: finders, then collection and factory methods when
   * not read-only, then operations, then the parent's. Each step skips keys already present, so an
   * earlier step's entry is kept over a later one with the same key. A NoSuchMethodException from
   * the operation lookups propagates to the caller.
   */
  protected void buildMethodDescriptors(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(descriptors);
    // The collection and factory steps run only when this bean info is writable.
    if (!this.readOnly)
    {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    fillinOperationMethodInfos(descriptors);
    // The parent runs last, after this class's operations are in the map.
    super.buildMethodDescriptors(descriptors);
  }
  
  protected void buildEventSetDescriptors(Map descriptors)
    throws IntrospectionException
  {}
  
  // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
  static Class class$(String className)
    throws NoClassDefFoundError
  {
    try
    {
      // Class.forName with one argument uses this class's loader and initializes the loaded class,
      // so that class's static initializers can run here.
      return Class.forName(className);
    }
    catch (ClassNotFoundException notFound)
    {
      // The new error carries the original message, so the name of the missing class stays
      // visible.
      NoClassDefFoundError error = new NoClassDefFoundError(notFound.getMessage());
      try
      {
        // Chaining the cause is attempted, and a NoSuchMethodError from initCause is ignored. The
        // error is thrown either way.
        error.initCause(notFound);
      }
      catch (NoSuchMethodError ignored) {}
      throw error;
    }
  }
}
