/*
 * Supplies java.beans descriptors for the LDAP authenticator MBean, layered on top of what the
 * superclass supplies. buildBeanDescriptor describes the bean as a whole, using the implementation
 * class when it loads and the interface otherwise. buildPropertyDescriptors adds one
 * PropertyDescriptor per configuration attribute, carrying defaults, limits and flags.
 * buildMethodDescriptors adds MethodDescriptors for the user, group and cursor operations. Each
 * builder fills only keys missing from the shared map and then hands that map to the superclass.
 * The inherited readOnly flag decides whether setters are named, and Class objects are cached in
 * static fields through loadClass.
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
 * Each of the three build methods follows one pattern: it receives a map keyed by property name or
 * method key, adds an entry only when the key is absent, attaches metadata as named values on the
 * new descriptor, and finally calls the superclass version with the same map. The class holds no
 * per-instance state of its own beyond what the superclass constructors set.
 */
public class LDAPAuthenticatorMBeanImplBeanInfo extends LoginExceptionPropagatorMBeanImplBeanInfo
  {
    /**
     * Forwards both arguments to the superclass constructor. The inherited readOnly flag later
     * decides whether property setters are named and whether the collection and factory passes
     * run.
     */
    public LDAPAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws java.beans.IntrospectionException { super(readOnly, targetVersion); }
    /**
     * Relies on the superclass no-argument constructor, so readOnly and the target version take
     * whatever values that constructor leaves.
     */
    public LDAPAuthenticatorMBeanImplBeanInfo() throws java.beans.IntrospectionException {}

  /**
   * Runs during class initialization and, as a side effect, stores the interface in
   * ldapAuthenticatorMBeanClass. The later field declarations have no initializers, so they do not
   * reset it, and every later null check on that field finds the cached class. If the interface
   * cannot be found, loadClass throws NoClassDefFoundError here, class initialization fails with
   * it, and the class becomes unusable. The value also serves as the fallback bean class in
   * buildBeanDescriptor.
   */
  public static Class INTERFACE_CLASS = (LDAPAuthenticatorMBeanImplBeanInfo.ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : LDAPAuthenticatorMBeanImplBeanInfo.ldapAuthenticatorMBeanClass);
  /**
   * Holds the implementation class once a load succeeds. It stays null after a failed load, so
   * each later buildBeanDescriptor call tries the load again.
   */
  private static Class ldapAuthenticatorMBeanImplClass;
  /**
   * Cache for the MBean interface. Every PropertyDescriptor and every getMethod lookup in this
   * class resolves against this class object.
   */
  private static Class ldapAuthenticatorMBeanClass;
  /**
   * Cache for String, used to build the parameter type arrays passed to getMethod for the
   * operations.
   */
  private static Class stringClass;

  /**
   * Prefers the implementation class as the bean class. Any Throwable from loading it, including
   * the NoClassDefFoundError that loadClass raises, is swallowed and the interface class is used
   * instead, so this method does not fail on a missing implementation. The null second argument to
   * BeanDescriptor means no customizer class.
   */
  protected BeanDescriptor buildBeanDescriptor()
  {
    Class currentClass = null;
    try { currentClass = ldapAuthenticatorMBeanImplClass == null ? (ldapAuthenticatorMBeanImplClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBeanImpl")) : ldapAuthenticatorMBeanImplClass; } catch (Throwable t) { currentClass = INTERFACE_CLASS; }
    BeanDescriptor bd = new BeanDescriptor(currentClass, null);
    // Marks the bean as a whole as dynamic. Each property below records its own dynamic flag
    // separately, and most of them record false.
    bd.setValue("dynamic", Boolean.valueOf(true));
    bd.setValue("package", "weblogic.security.providers.authentication");
    // intern() returns the canonical pooled instance of this text. The same reference is stored
    // both as the short description and under the "description" key, so the two always hold
    // identical text.
    String description = (new String("<p>This MBean contains attributes for the LDAP servers supported by the LDAP Authentication providers. Subinterfaces of this MBean override default values specific to an LDAP server.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
    bd.setShortDescription(description);
    bd.setValue("description", description);
    // When the implementation class loaded, the descriptor's bean class is the implementation, so
    // this string is the only place in the descriptor that names the interface.
    bd.setValue("interfaceclassname", "weblogic.security.providers.authentication.LDAPAuthenticatorMBean");
    // Sets a boolean marker on the bean descriptor. This method only sets it and never reads it
    // back.
    bd.setValue("generatedByWLSInfoBinder", Boolean.valueOf(true));
    return bd;
  }

  /**
   * Adds descriptors in a fixed order, alphabetical first and then the is-prefixed boolean
   * properties. java.beans PropertyDescriptor looks up the named getter and setter on the
   * interface and throws IntrospectionException if either is missing. That exception propagates
   * out of this method, and blocks later in the order are then never reached. Any name already
   * present in the map is left exactly as it was.
   */
  protected void buildPropertyDescriptors(Map classBasedPropertyDescriptors) throws java.beans.IntrospectionException
  {
    // These three scratch variables are shared by every block. Each block overwrites them, so
    // nothing carries from one property to the next except through the reset steps.
    PropertyDescriptor currentResult = null;
    String getterName = null;
    String setterName = null;
    // A descriptor already registered under the same name wins, and this whole block is skipped.
    // The guard string, the constructor's property name and the put key must all be the same
    // literal, or the guard stops protecting the entry.
    if (!classBasedPropertyDescriptors.containsKey("AllGroupsFilter"))
    {
      getterName = "getAllGroupsFilter";
      // Reset before the readOnly test. In read-only mode the setter stays null, and java.beans
      // then treats the property as read-only.
      setterName = null;
      if (!readOnly) setterName = "setAllGroupsFilter";
      // The interface class was already cached by INTERFACE_CLASS's initializer, so this
      // expression returns the cached value rather than loading again.
      currentResult = new PropertyDescriptor("AllGroupsFilter", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      // The descriptor goes into the map before its metadata is set. Because the map holds the
      // same object, the values added after this line are still visible through the map.
      classBasedPropertyDescriptors.put("AllGroupsFilter", currentResult);
      // No default is recorded for this filter, unlike GroupFromNameFilter and UserFromNameFilter
      // below, which carry literal default filters.
      currentResult.setValue("description","<p>An LDAP search filter for finding all groups beneath the base group distinguished name (DN). If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the Group schema.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Built like AllGroupsFilter: it gets a getter and, unless read-only, a setter, and it carries
    // only a description and a dynamic flag, with no default.
    if (!classBasedPropertyDescriptors.containsKey("AllUsersFilter"))
    {
      getterName = "getAllUsersFilter";
      setterName = null;
      if (!readOnly) setterName = "setAllUsersFilter";
      currentResult = new PropertyDescriptor("AllUsersFilter", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("AllUsersFilter", currentResult);
      currentResult.setValue("description","<p>An LDAP search filter for finding all users beneath the base user distinguished name (DN). If the attribute (user object class) is not specified (that is, if the attribute is null or empty), a default search filter is created based on the user schema.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // An Integer property with two constraints. Its default of 32 sits inside the range allowed by
    // the recorded legalMin of 0. No legalMax is recorded, so only the lower end is bounded.
    if (!classBasedPropertyDescriptors.containsKey("CacheSize"))
    {
      getterName = "getCacheSize";
      setterName = null;
      if (!readOnly) setterName = "setCacheSize";
      currentResult = new PropertyDescriptor("CacheSize", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("CacheSize", currentResult);
      currentResult.setValue("description","Returns the size of the cache in K. ");
      // The default is passed as a boxed Integer to the inherited setPropertyDescriptorDefault
      // helper, the same route every default in this method takes.
      setPropertyDescriptorDefault(currentResult, new Integer(32));
      currentResult.setValue("legalMin", new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The description gives the unit as seconds, so the default of 60 reads as one minute.
    // legalMin of 0 bounds it from below, as it does for CacheSize.
    if (!classBasedPropertyDescriptors.containsKey("CacheTTL"))
    {
      getterName = "getCacheTTL";
      setterName = null;
      if (!readOnly) setterName = "setCacheTTL";
      currentResult = new PropertyDescriptor("CacheTTL", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("CacheTTL", currentResult);
      currentResult.setValue("description","Returns the time-to-live (TTL) of the cache in seconds. ");
      setPropertyDescriptorDefault(currentResult, new Integer(60));
      currentResult.setValue("legalMin", new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default of 0 is the value its own description defines as having no limit. Unlike
    // CacheTTL, no legalMin is recorded here.
    if (!classBasedPropertyDescriptors.containsKey("ConnectTimeout"))
    {
      getterName = "getConnectTimeout";
      setterName = null;
      if (!readOnly) setterName = "setConnectTimeout";
      currentResult = new PropertyDescriptor("ConnectTimeout", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ConnectTimeout", currentResult);
      currentResult.setValue("description","Returns the maximum number of seconds to wait for the LDAP connection to be established. If set to 0, there is no maximum time limit. ");
      setPropertyDescriptorDefault(currentResult, new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // One of only three properties here whose dynamic flag is true; the other two are Credential
    // and CredentialEncrypted. The default of 6 is also written into the description text, so
    // changing one without the other leaves them disagreeing.
    if (!classBasedPropertyDescriptors.containsKey("ConnectionPoolSize"))
    {
      getterName = "getConnectionPoolSize";
      setterName = null;
      if (!readOnly) setterName = "setConnectionPoolSize";
      currentResult = new PropertyDescriptor("ConnectionPoolSize", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ConnectionPoolSize", currentResult);
      currentResult.setValue("description","The LDAP connection pool size. Default is 6. ");
      setPropertyDescriptorDefault(currentResult, new Integer(6));
      // True here, whereas the neighbouring connection settings (ConnectTimeout,
      // ConnectionRetryLimit, Host, Port) all record false.
      currentResult.setValue("dynamic", Boolean.valueOf(true));
    }

    // Default of 1. No legalMin or legalMax is recorded, so the descriptor itself places no bounds
    // on the value.
    if (!classBasedPropertyDescriptors.containsKey("ConnectionRetryLimit"))
    {
      getterName = "getConnectionRetryLimit";
      setterName = null;
      if (!readOnly) setterName = "setConnectionRetryLimit";
      currentResult = new PropertyDescriptor("ConnectionRetryLimit", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ConnectionRetryLimit", currentResult);
      currentResult.setValue("description","Specifies the number of times to attempt to connect to the LDAP server if the initial connection failed. ");
      setPropertyDescriptorDefault(currentResult, new Integer(1));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Marked both encrypted and dynamic, and no default is recorded. The description ties it to
    // Principal, which is described further down.
    if (!classBasedPropertyDescriptors.containsKey("Credential"))
    {
      getterName = "getCredential";
      setterName = null;
      if (!readOnly) setterName = "setCredential";
      currentResult = new PropertyDescriptor("Credential", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Credential", currentResult);
      currentResult.setValue("description","<p>The credential (generally a password) used to authenticate the LDAP user that is defined in the Principal attribute.</p> ");
      // The encrypted flag is set on only two descriptors in this method, this one and
      // CredentialEncrypted.
      currentResult.setValue("encrypted", Boolean.valueOf(true));
      currentResult.setValue("dynamic", Boolean.valueOf(true));
    }

    // Carries the same encrypted and dynamic flags as Credential. Its description is a single
    // space, so any consumer shows it as effectively blank.
    if (!classBasedPropertyDescriptors.containsKey("CredentialEncrypted"))
    {
      getterName = "getCredentialEncrypted";
      setterName = null;
      if (!readOnly) setterName = "setCredentialEncrypted";
      currentResult = new PropertyDescriptor("CredentialEncrypted", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("CredentialEncrypted", currentResult);
      currentResult.setValue("description"," ");
      currentResult.setValue("encrypted", Boolean.valueOf(true));
      currentResult.setValue("dynamic", Boolean.valueOf(true));
    }

    // No setter is ever assigned in this block, so even when readOnly is false the descriptor
    // exposes only getDescription.
    if (!classBasedPropertyDescriptors.containsKey("Description"))
    {
      getterName = "getDescription";
      // This reset keeps the setter name left over from the CredentialEncrypted block out of this
      // setter-less descriptor. Without it, PropertyDescriptor would look up that unrelated setter
      // for Description.
      setterName = null;
      currentResult = new PropertyDescriptor("Description", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Description", currentResult);
      currentResult.setValue("description","<p>A short description of the LDAP Authentication provider.</p> ");
      // A String default, passed through the same helper as the Integer and Boolean defaults.
      setPropertyDescriptorDefault(currentResult, "Provider that performs LDAP authentication");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The three dynamic-group blocks (this one, DynamicGroupObjectClass and
    // DynamicMemberURLAttribute) record no default value, unlike their static-group counterparts
    // further down.
    if (!classBasedPropertyDescriptors.containsKey("DynamicGroupNameAttribute"))
    {
      getterName = "getDynamicGroupNameAttribute";
      setterName = null;
      if (!readOnly) setterName = "setDynamicGroupNameAttribute";
      currentResult = new PropertyDescriptor("DynamicGroupNameAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("DynamicGroupNameAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of a dynamic LDAP group object that specifies the name of the group.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Carries no default, matching the other dynamic-group blocks.
    if (!classBasedPropertyDescriptors.containsKey("DynamicGroupObjectClass"))
    {
      getterName = "getDynamicGroupObjectClass";
      setterName = null;
      if (!readOnly) setterName = "setDynamicGroupObjectClass";
      currentResult = new PropertyDescriptor("DynamicGroupObjectClass", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("DynamicGroupObjectClass", currentResult);
      currentResult.setValue("description","<p>The LDAP object class that stores dynamic groups.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Carries no default, matching the other dynamic-group blocks.
    if (!classBasedPropertyDescriptors.containsKey("DynamicMemberURLAttribute"))
    {
      getterName = "getDynamicMemberURLAttribute";
      setterName = null;
      if (!readOnly) setterName = "setDynamicMemberURLAttribute";
      currentResult = new PropertyDescriptor("DynamicMemberURLAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("DynamicMemberURLAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of the dynamic LDAP group object that specifies the URLs of the members of the dynamic group.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // A Boolean property read through a get-prefixed getter. Because PropertyDescriptor is given
    // the method names explicitly, the is-prefix used by the boolean blocks at the end is not
    // required here. The default is true.
    if (!classBasedPropertyDescriptors.containsKey("EnableGroupMembershipLookupHierarchyCaching"))
    {
      getterName = "getEnableGroupMembershipLookupHierarchyCaching";
      setterName = null;
      if (!readOnly) setterName = "setEnableGroupMembershipLookupHierarchyCaching";
      currentResult = new PropertyDescriptor("EnableGroupMembershipLookupHierarchyCaching", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("EnableGroupMembershipLookupHierarchyCaching", currentResult);
      currentResult.setValue("description","<p>Sets whether to cache group membership hierarchies found during recursive membership lookup. If true, each subtree found will be cached. This overwrites the default value defined in GroupMembershipHierarchyCacheMBean.</p> ");
      setPropertyDescriptorDefault(currentResult, new Boolean(true));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default is a literal DN string. It is set independently of UserBaseDN's default, so the
    // two defaults do not update each other.
    if (!classBasedPropertyDescriptors.containsKey("GroupBaseDN"))
    {
      getterName = "getGroupBaseDN";
      setterName = null;
      if (!readOnly) setterName = "setGroupBaseDN";
      currentResult = new PropertyDescriptor("GroupBaseDN", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GroupBaseDN", currentResult);
      currentResult.setValue("description","<p>The base distinguished name (DN) of the tree in the LDAP directory that contains groups.</p> ");
      setPropertyDescriptorDefault(currentResult, "ou=groups, o=example.com");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default filter embeds the literals cn and groupofuniquenames, which are also the
    // defaults of StaticGroupNameAttribute and StaticGroupObjectClass below. Each is a separate
    // literal, so changing one default does not change the filter.
    if (!classBasedPropertyDescriptors.containsKey("GroupFromNameFilter"))
    {
      getterName = "getGroupFromNameFilter";
      setterName = null;
      if (!readOnly) setterName = "setGroupFromNameFilter";
      currentResult = new PropertyDescriptor("GroupFromNameFilter", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GroupFromNameFilter", currentResult);
      currentResult.setValue("description","<p>An LDAP search filter for finding a group given the name of the group. If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the group schema.</p> ");
      setPropertyDescriptorDefault(currentResult, "(&(cn=%g)(objectclass=groupofuniquenames))");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default of 60. The description gives seconds as the unit, and no legalMin is recorded,
    // unlike CacheTTL.
    if (!classBasedPropertyDescriptors.containsKey("GroupHierarchyCacheTTL"))
    {
      getterName = "getGroupHierarchyCacheTTL";
      setterName = null;
      if (!readOnly) setterName = "setGroupHierarchyCacheTTL";
      currentResult = new PropertyDescriptor("GroupHierarchyCacheTTL", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GroupHierarchyCacheTTL", currentResult);
      currentResult.setValue("description","Returns the maximum number of seconds a group membership hierarchy entry is valid in the LRU cache. ");
      setPropertyDescriptorDefault(currentResult, new Integer(60));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // legalValues holds exactly two allowed strings, and the default "unlimited" is the first of
    // them. MaxGroupMembershipSearchLevel below only takes effect when this is "limited".
    if (!classBasedPropertyDescriptors.containsKey("GroupMembershipSearching"))
    {
      getterName = "getGroupMembershipSearching";
      setterName = null;
      if (!readOnly) setterName = "setGroupMembershipSearching";
      currentResult = new PropertyDescriptor("GroupMembershipSearching", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GroupMembershipSearching", currentResult);
      currentResult.setValue("description","<p>Specifies whether group searches into nested groups are unlimited or limited. Valid values are <code>unlimited</code> and <code>limited</code>.</p><p>For configurations that use only the first level of nested group hierarchy, this attribute allows improved performance during user searches by limiting the search to the first level of the group. If a limited search is specified, the Max Group Membership Search Level attribute must be specified. If an unlimited search is specified, the Max Group Membership Search Level attribute is ignored. </p> <p>Note that when Use Token Groups For Group Membership Lookup is used during authentication, all the groups are returned in a single call, and the recursion limits and depth limits do not apply. They will apply in management operations.</p> ");
      setPropertyDescriptorDefault(currentResult, "unlimited");
      // The allowed values are stored as an Object array under legalValues. GroupSearchScope and
      // UserSearchScope record theirs the same way.
      currentResult.setValue("legalValues", new Object[] { "unlimited",  "limited" } );
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Offers the same two legal values as UserSearchScope, with the same default "subtree", but
    // each block holds its own array, so the two lists can drift apart.
    if (!classBasedPropertyDescriptors.containsKey("GroupSearchScope"))
    {
      getterName = "getGroupSearchScope";
      setterName = null;
      if (!readOnly) setterName = "setGroupSearchScope";
      currentResult = new PropertyDescriptor("GroupSearchScope", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GroupSearchScope", currentResult);
      currentResult.setValue("description","<p>Specifies how deep in the LDAP directory tree to search for groups. Valid values are <code>subtree</code> and <code>onelevel</code>.</p> ");
      setPropertyDescriptorDefault(currentResult, "subtree");
      currentResult.setValue("legalValues", new Object[] { "subtree",  "onelevel" } );
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // No default is recorded, so the descriptor carries only a description and a dynamic flag.
    if (!classBasedPropertyDescriptors.containsKey("GuidAttribute"))
    {
      getterName = "getGuidAttribute";
      setterName = null;
      if (!readOnly) setterName = "setGuidAttribute";
      currentResult = new PropertyDescriptor("GuidAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("GuidAttribute", currentResult);
      currentResult.setValue("description","<p>Specifies the name of the GUID attribute defined in the LDAP server that corresponds to the LDAP Authentication provider configured in the security realm. </p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default "localhost" pairs with Port's default of 389, giving a local server on that port
    // when neither is changed.
    if (!classBasedPropertyDescriptors.containsKey("Host"))
    {
      getterName = "getHost";
      setterName = null;
      if (!readOnly) setterName = "setHost";
      currentResult = new PropertyDescriptor("Host", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Host", currentResult);
      currentResult.setValue("description","Returns the host name or IP address of the LDAP server. ");
      setPropertyDescriptorDefault(currentResult, "localhost");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default false. Its getter is get-prefixed even though the value is boolean.
    if (!classBasedPropertyDescriptors.containsKey("IgnoreDuplicateMembership"))
    {
      getterName = "getIgnoreDuplicateMembership";
      setterName = null;
      if (!readOnly) setterName = "setIgnoreDuplicateMembership";
      currentResult = new PropertyDescriptor("IgnoreDuplicateMembership", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("IgnoreDuplicateMembership", currentResult);
      currentResult.setValue("description","<p>Determines whether duplicate members are ignored when adding groups. The attribute cycles in the Group membership.</p> ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default of 100. The description says it applies only when caching is enabled, which is
    // governed by EnableGroupMembershipLookupHierarchyCaching.
    if (!classBasedPropertyDescriptors.containsKey("MaxGroupHierarchiesInCache"))
    {
      getterName = "getMaxGroupHierarchiesInCache";
      setterName = null;
      if (!readOnly) setterName = "setMaxGroupHierarchiesInCache";
      currentResult = new PropertyDescriptor("MaxGroupHierarchiesInCache", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("MaxGroupHierarchiesInCache", currentResult);
      currentResult.setValue("description","Returns the maximum size of the LRU cache for holding group membership hierarchies if caching is enabled. ");
      setPropertyDescriptorDefault(currentResult, new Integer(100));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default of 0, used only with "limited" GroupMembershipSearching. For example, with level 1 a
    // membership search in Group A also finds the members of nested Group B, but not those of
    // Group C nested inside B.
    if (!classBasedPropertyDescriptors.containsKey("MaxGroupMembershipSearchLevel"))
    {
      getterName = "getMaxGroupMembershipSearchLevel";
      setterName = null;
      if (!readOnly) setterName = "setMaxGroupMembershipSearchLevel";
      currentResult = new PropertyDescriptor("MaxGroupMembershipSearchLevel", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("MaxGroupMembershipSearchLevel", currentResult);
      currentResult.setValue("description","<p>Specifies how many levels of group membership can be searched. This setting is valid only if GroupMembershipSearching is set to <code>limited. </code> Valid values are 0 and positive integers. For example, 0 indicates only direct group memberships will be found, and a positive number indicates the number of levels to search.</p><p> Possible values are: </p> <p>0 - Indicates only direct groups will be found. That is, when searching for membership in Group A, only direct members of Group A will be found. If Group B is a member of Group A, the members will not be found by this search. </p>  <p>Any positive number - Indicates the number of levels to search. For example, if this attribute is set to 1, a search for membership in Group A will return direct members of Group A. If Group B is a member of Group A, the members of Group B will also be found by this search. However, if Group C is a member of Group B, the members of Group C will not be found by this search. </p> <p>Note that when Use Token Groups For Group Membership Lookup is used during authentication, all the groups are returned in a single call, and the recursion limits and depth limits do not apply. They will apply in management operations.</p> ");
      setPropertyDescriptorDefault(currentResult, new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Read-only in every mode, because no setter is assigned. The default "LDAPAuthenticator" is
    // recorded even though the description is blank.
    if (!classBasedPropertyDescriptors.containsKey("Name"))
    {
      getterName = "getName";
      setterName = null;
      currentResult = new PropertyDescriptor("Name", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Name", currentResult);
      currentResult.setValue("description"," ");
      setPropertyDescriptorDefault(currentResult, "LDAPAuthenticator");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default of 0, which per its description serializes connection attempts across hosts. A
    // positive value starts another connection thread after that many seconds.
    if (!classBasedPropertyDescriptors.containsKey("ParallelConnectDelay"))
    {
      getterName = "getParallelConnectDelay";
      setterName = null;
      if (!readOnly) setterName = "setParallelConnectDelay";
      currentResult = new PropertyDescriptor("ParallelConnectDelay", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ParallelConnectDelay", currentResult);
      currentResult.setValue("description","Returns the number of seconds to delay when making concurrent attempts to connect to multiple servers. <p> If set to 0, connection attempts are serialized. An attempt is made to connect to the first server in the list. The next entry in the list is tried only if the attempt to connect to the current host fails. This might cause your application to block for unacceptably long time if a host is down. If set to greater than 0, another connection setup thread is started after this number of delay seconds has passed. ");
      setPropertyDescriptorDefault(currentResult, new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Both bounds are recorded here, the only property with a legalMax. The default of 389 lies
    // inside the range 1 to 65534. The bounds are separate keys, so the order in which they are
    // set has no effect.
    if (!classBasedPropertyDescriptors.containsKey("Port"))
    {
      getterName = "getPort";
      setterName = null;
      if (!readOnly) setterName = "setPort";
      currentResult = new PropertyDescriptor("Port", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Port", currentResult);
      currentResult.setValue("description","Returns the port number on which the LDAP server is listening. ");
      setPropertyDescriptorDefault(currentResult, new Integer(389));
      currentResult.setValue("legalMax", new Integer(65534));
      currentResult.setValue("legalMin", new Integer(1));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // No default is recorded. Together with Credential it supplies the identity this provider
    // binds with.
    if (!classBasedPropertyDescriptors.containsKey("Principal"))
    {
      getterName = "getPrincipal";
      setterName = null;
      if (!readOnly) setterName = "setPrincipal";
      currentResult = new PropertyDescriptor("Principal", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Principal", currentResult);
      currentResult.setValue("description","Returns the Distinguished Name (DN) of the LDAP user that is used by WebLogic Server to connect to the LDAP server. ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Read-only in every mode. The default is the fully qualified name of the provider
    // implementation class.
    if (!classBasedPropertyDescriptors.containsKey("ProviderClassName"))
    {
      getterName = "getProviderClassName";
      setterName = null;
      currentResult = new PropertyDescriptor("ProviderClassName", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ProviderClassName", currentResult);
      currentResult.setValue("description","<p>The name of the Java class used to load the LDAP Authentication provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.authentication.LDAPAuthenticationProviderImpl");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Read-only, and unlike the other read-only properties it records no default. It is the only
    // descriptor here marked as a reference relationship and as transient.
    if (!classBasedPropertyDescriptors.containsKey("Realm"))
    {
      getterName = "getRealm";
      setterName = null;
      currentResult = new PropertyDescriptor("Realm", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Realm", currentResult);
      currentResult.setValue("description","Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      currentResult.setValue("relationship", "reference");
      currentResult.setValue("transient", Boolean.valueOf(true));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default of 0, meaning no limit. The unit here is milliseconds, whereas ConnectTimeout uses
    // seconds, so equal numbers do not mean equal waits.
    if (!classBasedPropertyDescriptors.containsKey("ResultsTimeLimit"))
    {
      getterName = "getResultsTimeLimit";
      setterName = null;
      if (!readOnly) setterName = "setResultsTimeLimit";
      currentResult = new PropertyDescriptor("ResultsTimeLimit", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("ResultsTimeLimit", currentResult);
      currentResult.setValue("description","Returns the maximum number of milliseconds to wait for results before timing out. If set to 0, there is no maximum time limit. ");
      setPropertyDescriptorDefault(currentResult, new Integer(0));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default filter embeds the literals uniquemember and groupofuniquenames, which are also
    // the defaults of StaticMemberDNAttribute and StaticGroupObjectClass. Each is a separate
    // literal.
    if (!classBasedPropertyDescriptors.containsKey("StaticGroupDNsfromMemberDNFilter"))
    {
      getterName = "getStaticGroupDNsfromMemberDNFilter";
      setterName = null;
      if (!readOnly) setterName = "setStaticGroupDNsfromMemberDNFilter";
      currentResult = new PropertyDescriptor("StaticGroupDNsfromMemberDNFilter", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("StaticGroupDNsfromMemberDNFilter", currentResult);
      currentResult.setValue("description","<p>An LDAP search filter that, given the distinguished name (DN) of a member of a group, returns the DNs of the static LDAP groups that contain that member. If the attribute is not specified (that is, if the attribute is null or empty), a default search filter is created based on the group schema.</p> ");
      setPropertyDescriptorDefault(currentResult, "(&(uniquemember=%M)(objectclass=groupofuniquenames))");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default "cn", the same literal that appears inside GroupFromNameFilter's default.
    if (!classBasedPropertyDescriptors.containsKey("StaticGroupNameAttribute"))
    {
      getterName = "getStaticGroupNameAttribute";
      setterName = null;
      if (!readOnly) setterName = "setStaticGroupNameAttribute";
      currentResult = new PropertyDescriptor("StaticGroupNameAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("StaticGroupNameAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of a static LDAP group object that specifies the name of the group.</p> ");
      setPropertyDescriptorDefault(currentResult, "cn");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default "groupofuniquenames", repeated as a literal in both group filter defaults above.
    if (!classBasedPropertyDescriptors.containsKey("StaticGroupObjectClass"))
    {
      getterName = "getStaticGroupObjectClass";
      setterName = null;
      if (!readOnly) setterName = "setStaticGroupObjectClass";
      currentResult = new PropertyDescriptor("StaticGroupObjectClass", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("StaticGroupObjectClass", currentResult);
      currentResult.setValue("description","<p>The name of the LDAP object class that stores static groups.</p> ");
      setPropertyDescriptorDefault(currentResult, "groupofuniquenames");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default "uniquemember", repeated as a literal in StaticGroupDNsfromMemberDNFilter's default.
    if (!classBasedPropertyDescriptors.containsKey("StaticMemberDNAttribute"))
    {
      getterName = "getStaticMemberDNAttribute";
      setterName = null;
      if (!readOnly) setterName = "setStaticMemberDNAttribute";
      currentResult = new PropertyDescriptor("StaticMemberDNAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("StaticMemberDNAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of a static LDAP group object that specifies the distinguished names (DNs) of the members of the group.</p> ");
      setPropertyDescriptorDefault(currentResult, "uniquemember");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default false. Its getter is get-prefixed even though the value is boolean.
    if (!classBasedPropertyDescriptors.containsKey("UseRetrievedUserNameAsPrincipal"))
    {
      getterName = "getUseRetrievedUserNameAsPrincipal";
      setterName = null;
      if (!readOnly) setterName = "setUseRetrievedUserNameAsPrincipal";
      currentResult = new PropertyDescriptor("UseRetrievedUserNameAsPrincipal", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UseRetrievedUserNameAsPrincipal", currentResult);
      currentResult.setValue("description","<p>Specifies whether or not the user name retrieved from the LDAP server should be used as the Principal in the Subject.</p> ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default is a literal DN string, set independently of GroupBaseDN's default.
    if (!classBasedPropertyDescriptors.containsKey("UserBaseDN"))
    {
      getterName = "getUserBaseDN";
      setterName = null;
      if (!readOnly) setterName = "setUserBaseDN";
      currentResult = new PropertyDescriptor("UserBaseDN", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserBaseDN", currentResult);
      currentResult.setValue("description","<p>The base distinguished name (DN) of the tree in the LDAP directory that contains users.</p> ");
      setPropertyDescriptorDefault(currentResult, "ou=people, o=example.com");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // No default is recorded, like the dynamic-group attributes above.
    if (!classBasedPropertyDescriptors.containsKey("UserDynamicGroupDNAttribute"))
    {
      getterName = "getUserDynamicGroupDNAttribute";
      setterName = null;
      if (!readOnly) setterName = "setUserDynamicGroupDNAttribute";
      currentResult = new PropertyDescriptor("UserDynamicGroupDNAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserDynamicGroupDNAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of an LDAP user object that specifies the distinguished names (DNs) of dynamic groups to which this user belongs. If such an attribute does not exist, WebLogic Server determines if a user is a member of a group by evaluating the URLs on the dynamic group. If a group contains other groups, WebLogic Server evaluates the URLs on any of the descendents (indicates parent relationship) of the group.</p> ");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // The default filter embeds uid and person, the same literals that UserNameAttribute and
    // UserObjectClass default to below. Changing those defaults leaves this filter unchanged.
    if (!classBasedPropertyDescriptors.containsKey("UserFromNameFilter"))
    {
      getterName = "getUserFromNameFilter";
      setterName = null;
      if (!readOnly) setterName = "setUserFromNameFilter";
      currentResult = new PropertyDescriptor("UserFromNameFilter", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserFromNameFilter", currentResult);
      currentResult.setValue("description","<p>An LDAP search filter for finding a user given the name of the user. If the attribute (user name attribute and user object class) is not specified (that is, if the attribute is null or empty), a default search filter is created based on the user schema.</p> ");
      setPropertyDescriptorDefault(currentResult, "(&(uid=%u)(objectclass=person))");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default "uid", repeated as a literal in UserFromNameFilter's default.
    if (!classBasedPropertyDescriptors.containsKey("UserNameAttribute"))
    {
      getterName = "getUserNameAttribute";
      setterName = null;
      if (!readOnly) setterName = "setUserNameAttribute";
      currentResult = new PropertyDescriptor("UserNameAttribute", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserNameAttribute", currentResult);
      currentResult.setValue("description","<p>The attribute of an LDAP user object that specifies the name of the user.</p> ");
      setPropertyDescriptorDefault(currentResult, "uid");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default "person", repeated as a literal in UserFromNameFilter's default.
    if (!classBasedPropertyDescriptors.containsKey("UserObjectClass"))
    {
      getterName = "getUserObjectClass";
      setterName = null;
      if (!readOnly) setterName = "setUserObjectClass";
      currentResult = new PropertyDescriptor("UserObjectClass", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserObjectClass", currentResult);
      currentResult.setValue("description","<p>The LDAP object class that stores users.</p> ");
      setPropertyDescriptorDefault(currentResult, "person");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Two legal values with the default "subtree", mirroring GroupSearchScope.
    if (!classBasedPropertyDescriptors.containsKey("UserSearchScope"))
    {
      getterName = "getUserSearchScope";
      setterName = null;
      if (!readOnly) setterName = "setUserSearchScope";
      currentResult = new PropertyDescriptor("UserSearchScope", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("UserSearchScope", currentResult);
      currentResult.setValue("description","<p>Specifies how deep in the LDAP directory tree to search for Users. Valid values are <code>subtree</code> and <code>onelevel</code>.</p> ");
      setPropertyDescriptorDefault(currentResult, "subtree");
      currentResult.setValue("legalValues", new Object[] { "subtree",  "onelevel" } );
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Read-only in every mode, with the default "1.0"; it is the last setter-less block in this
    // method.
    if (!classBasedPropertyDescriptors.containsKey("Version"))
    {
      getterName = "getVersion";
      setterName = null;
      currentResult = new PropertyDescriptor("Version", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("Version", currentResult);
      currentResult.setValue("description","<p>The version number of the LDAP Authentication provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "1.0");
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // From here to the end of the method, the boolean properties use is-prefixed getters. Default
    // false.
    if (!classBasedPropertyDescriptors.containsKey("BindAnonymouslyOnReferrals"))
    {
      getterName = "isBindAnonymouslyOnReferrals";
      setterName = null;
      if (!readOnly) setterName = "setBindAnonymouslyOnReferrals";
      currentResult = new PropertyDescriptor("BindAnonymouslyOnReferrals", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("BindAnonymouslyOnReferrals", currentResult);
      currentResult.setValue("description","Returns whether to anonymously bind when following referrals within the LDAP directory. If set to false, then the current Principal and Credential will be used. ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default true. CacheSize and CacheTTL above describe the cache that this flag switches on.
    if (!classBasedPropertyDescriptors.containsKey("CacheEnabled"))
    {
      getterName = "isCacheEnabled";
      setterName = null;
      if (!readOnly) setterName = "setCacheEnabled";
      currentResult = new PropertyDescriptor("CacheEnabled", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("CacheEnabled", currentResult);
      currentResult.setValue("description","Returns whether to cache LDAP requests with the LDAP server. ");
      setPropertyDescriptorDefault(currentResult, new Boolean(true));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default true. BindAnonymouslyOnReferrals governs how the bind is done when a referral is
    // followed.
    if (!classBasedPropertyDescriptors.containsKey("FollowReferrals"))
    {
      getterName = "isFollowReferrals";
      setterName = null;
      if (!readOnly) setterName = "setFollowReferrals";
      currentResult = new PropertyDescriptor("FollowReferrals", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("FollowReferrals", currentResult);
      currentResult.setValue("description","Returns whether referrals will automatically be followed within the LDAP Directory. If set to false, then a Referral exception will be thrown when referrals are encountered during LDAP requests. ");
      setPropertyDescriptorDefault(currentResult, new Boolean(true));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default false. Its description speaks of keeping LDAP connections from timing out.
    if (!classBasedPropertyDescriptors.containsKey("KeepAliveEnabled"))
    {
      getterName = "isKeepAliveEnabled";
      setterName = null;
      if (!readOnly) setterName = "setKeepAliveEnabled";
      currentResult = new PropertyDescriptor("KeepAliveEnabled", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("KeepAliveEnabled", currentResult);
      currentResult.setValue("description","<p>Specifies whether to prevent LDAP connections from timing out.</p> ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }

    // Default false. Port's default of 389 is recorded independently and does not change with this
    // flag.
    if (!classBasedPropertyDescriptors.containsKey("SSLEnabled"))
    {
      getterName = "isSSLEnabled";
      setterName = null;
      if (!readOnly) setterName = "setSSLEnabled";
      currentResult = new PropertyDescriptor("SSLEnabled", (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass), getterName, setterName);
      classBasedPropertyDescriptors.put("SSLEnabled", currentResult);
      currentResult.setValue("description","Returns whether SSL will be used to connect to the LDAP server. ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.valueOf(false));
    }
      // The superclass runs only after every entry above is already in the map. Whether it adds,
      // skips or replaces entries with the same names depends on its own checks.
      super.buildPropertyDescriptors(classBasedPropertyDescriptors);
  }

  /**
   * Adds no descriptors and leaves the map unchanged. buildMethodDescriptors calls it only when
   * readOnly is false.
   */
  private void fillinFactoryMethodInfos(Map classBasedMethodDescriptors) throws java.beans.IntrospectionException, NoSuchMethodException
  {
  }

  /**
   * Adds no descriptors and leaves the map unchanged. buildMethodDescriptors calls it only when
   * readOnly is false.
   */
  private void fillinCollectionMethodInfos(Map classBasedMethodDescriptors) throws java.beans.IntrospectionException, NoSuchMethodException
  {
  }

  /**
   * Adds no descriptors and leaves the map unchanged. It is called on every buildMethodDescriptors
   * call.
   */
  private void fillinFinderMethodInfos(Map classBasedMethodDescriptors) throws java.beans.IntrospectionException, NoSuchMethodException
  {
  }

  /**
   * Registers descriptors for fifteen operations, each found with getMethod on the interface using
   * its exact parameter types. A type mismatch raises NoSuchMethodException, which propagates and
   * stops the remaining registrations. The parameter descriptors are matched to the parameters by
   * position, so their order must follow the method signature.
   */
  private void fillinOperationMethodInfos(Map classBasedMethodDescriptors) throws java.beans.IntrospectionException, NoSuchMethodException
  {
         // Scratch variables, reassigned for every operation below.
         Method method = null;
         ParameterDescriptor[] parameterDescriptors = null;
          // getMethod also searches superinterfaces, so operations declared on an interface this
          // one extends resolve here too. All three String slots reuse the cached stringClass.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("changeUserPassword", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          // The order follows the signature: userName, oldPassword, newPassword.
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("userName", "- The name of an existing user. "), 
            createParameterDescriptor("oldPassword", "- The current password for the user. "), 
            createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. "), 
};
          {
          // An entry already registered under this key wins, and the new descriptor is discarded
          // before it is ever built.
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              // The put and the first setValue share a line. The descriptor is inserted first, and
              // its metadata is visible through the map because the map holds the same object.
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Used by a user to change his or her password. ");
      // Every one of the fifteen operations gets the "operation" role value.
      currentResult.setValue("role", "operation");
      // Only changeUserPassword and resetUserPassword attach wls:auditProtectedArgs, and the two
      // hold different literal lists.
      currentResult.setValue("wls:auditProtectedArgs", "2,3");
            }
          }
          // Takes a single String cursor, as do haveCurrent, advance and close further down.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("getCurrentName", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          // The single descriptor describes the cursor that an earlier list call returned.
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Same single-cursor signature as getCurrentName, registered with its own key.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("haveCurrent", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
      currentResult.setValue("role", "operation");
            }
          }
          // The parameter types are String, String and int, in that order. int.class is a
          // primitive class literal, so it needs no loading or caching.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("listGroupMembers", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                int.class, 
          });
          // Three descriptors, matched by position to the two Strings and the int.
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("groupName", "- The existing group within which this method searches for members. "), 
            createParameterDescriptor("memberUserOrGroupNameWildcard", "- The pattern for which this method searches The pattern can end  with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. \'  *  <p> For example, a pattern of <code>abc</code> matches exactly one name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user and group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user and group names.</p> "), 
            createParameterDescriptor("maximumToReturn", "- The maximum number of user and group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If this parameter is set to 0, all results are returned. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Searches within a group for user and group (member) names that match a pattern. Returns a cursor (string). You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results or distinguish user and group names. You can use the <code>groupExists</code> method to determine whether a name refers to an existing group. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Two parameters: a String wildcard and an int limit.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("listGroups", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                int.class, 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one group name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all group names.</p> "), 
            createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Takes one String naming an existing user or group.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("listMemberGroups", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("memberUserOrGroupName", "- The name of an existing user or group. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Lists the groups that directly contain a user or a group. Returns a cursor (string).You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Has the same String and int signature as listGroups, but a different name, so it gets
          // its own key.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("listUsers", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                int.class, 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. <p> For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names.</p> "), 
            createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Single-cursor signature.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("advance", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Advances the list to the next element in the list. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Takes one String group name.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("groupExists", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("groupName", "- The name that this method evaluates. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Indicates whether the specified group exists. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Two String parameters, the user name and the new password. It is registered regardless
          // of readOnly, because buildMethodDescriptors always runs this pass.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("resetUserPassword", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("userName", "- The name of an existing user. "), 
            createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Used by an administrator to change a user's password. ");
      currentResult.setValue("role", "operation");
      currentResult.setValue("wls:auditProtectedArgs", "2");
            }
          }
          // Takes one String user name.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("userExists", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("userName", "- The name that this method evaluates. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Indicates whether the specified user exists. ");
      currentResult.setValue("role", "operation");
            // The only operation here that records rolePermitAll, with the value true.
            currentResult.setValue("rolePermitAll", Boolean.TRUE);
            }
          }
          // Single-cursor signature, registered like advance.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("close", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Takes one String group name.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("getGroupDescription", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("groupName", "- The name of an existing group. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Gets a group\'s description. ");
      currentResult.setValue("role", "operation");
            }
          }
          // Takes one String user name.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("getUserDescription", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
          });
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("userName", "- The name of an existing user. "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Gets a user\'s description. ");
      currentResult.setValue("role", "operation");
            }
          }
          // The parameter types are String, String and the primitive boolean.class.
          method = (ldapAuthenticatorMBeanClass == null ? (ldapAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.LDAPAuthenticatorMBean")) : ldapAuthenticatorMBeanClass).getMethod("isMember", new Class[] { 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                (stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass), 
                boolean.class, 
          });
          // Three descriptors, matched by position to the two names and the recursion flag.
          parameterDescriptors = new ParameterDescriptor[] {
            createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. "), 
            createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. "), 
            createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> "), 
};
          {
          String s = BeanInfoHelper.buildMethodKey(method);
          if (!classBasedMethodDescriptors.containsKey(s)) {
              MethodDescriptor currentResult = new MethodDescriptor(method, parameterDescriptors);
              classBasedMethodDescriptors.put(s, currentResult);            currentResult.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
      currentResult.setValue("role", "operation");
            }
          }
  }

  /**
   * The order is fixed: finders first, then collections and factories only when readOnly is false,
   * then operations, and the superclass last. The operations, including both password methods, are
   * registered in every mode.
   */
  protected void buildMethodDescriptors(Map classBasedMethodDescriptors) throws java.beans.IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(classBasedMethodDescriptors);
    if (!readOnly)
    {
        fillinCollectionMethodInfos(classBasedMethodDescriptors);
        fillinFactoryMethodInfos(classBasedMethodDescriptors);
    }
    fillinOperationMethodInfos(classBasedMethodDescriptors);
      // Runs after all local entries are in the map, so the superclass sees them when it makes its
      // own containsKey-style decisions.
      super.buildMethodDescriptors(classBasedMethodDescriptors);
  }

  /**
   * Adds nothing to the map and does not call the superclass version.
   */
  protected void buildEventSetDescriptors(Map classBasedEventSetDescriptors) throws java.beans.IntrospectionException
  {
  }

  /**
   * Class.forName loads and initializes the named class through the class loader that defined this
   * class. A ClassNotFoundException is turned into the unchecked NoClassDefFoundError, which lets
   * the static initializer and the inline ternary lookups call this without a try/catch.
   */
  static Class loadClass(String classname) throws NoClassDefFoundError
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException e)
    {
      // The new error copies only the message, so the original exception is attached separately
      // just below.
      NoClassDefFoundError ee =  new NoClassDefFoundError(e.getMessage() );
      try
      {
        // Records the original ClassNotFoundException as the cause, so its stack trace travels
        // with the rethrown error.
        ee.initCause(e);
      } catch ( java.lang.NoSuchMethodError noe) {}
      // Rethrows the error. Only buildBeanDescriptor catches it; everywhere else it propagates.
      throw ee; 
    }
  }


  }
