/*
 * Supplies JavaBeans introspection metadata for the DBMS authenticator MBean. buildBeanDescriptor
 * describes the implementation class, or the interface if that class cannot be loaded, and
 * attaches descriptive flags. buildPropertyDescriptors adds one descriptor per attribute, each
 * with its description, default, dynamic flag and sometimes legal values, before handing the same
 * map to the superclass. The inherited readOnly flag decides whether setter names and the
 * collection and factory method steps are used. Both Class objects are loaded lazily through
 * loadClass and cached in static fields that all the builders share.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.AuthenticatorMBeanImplBeanInfo;

public class DBMSAuthenticatorMBeanImplBeanInfo extends
    AuthenticatorMBeanImplBeanInfo
{
  /**
   * readOnly is the flag read later by buildPropertyDescriptors and buildMethodDescriptors; when
   * true, writable attributes get no setter and the collection and factory method steps are
   * skipped.
   */
  public DBMSAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion)
    throws IntrospectionException
  {
    super(readOnly, targetVersion);
  }
  public DBMSAuthenticatorMBeanImplBeanInfo()
    throws IntrospectionException
  {
    super();
  }


  /**
   * Runs during class initialization. loadClass throws NoClassDefFoundError when the interface is
   * absent, which makes initialization of this class fail. The class is stored in
   * dbmsAuthenticatorMBeanClass as a side effect, so later descriptors reuse it instead of loading
   * it again.
   */
  public static Class INTERFACE_CLASS =
    ( DBMSAuthenticatorMBeanImplBeanInfo.dbmsAuthenticatorMBeanClass == null ?
      (dbmsAuthenticatorMBeanClass = loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
      DBMSAuthenticatorMBeanImplBeanInfo.dbmsAuthenticatorMBeanClass );

  /**
   * Cache for the MBean interface class, shared by INTERFACE_CLASS and every PropertyDescriptor
   * built below. It has no initializer, so the value stored while INTERFACE_CLASS is initialized
   * is kept; adding "= null" here would clear that value, because static initializers run in
   * textual order.
   */
  private static Class dbmsAuthenticatorMBeanClass;
  /**
   * Cache for the implementation class; only buildBeanDescriptor fills it, and only when the load
   * succeeds.
   */
  private static Class dbmsAuthenticatorMBeanImplClass;

  protected BeanDescriptor buildBeanDescriptor() {
    Class beanClass = null;
    try {
      beanClass =
        (dbmsAuthenticatorMBeanImplClass == null ?
        (dbmsAuthenticatorMBeanImplClass = loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBeanImpl")) :
         dbmsAuthenticatorMBeanImplClass);
    } catch (Throwable ignore) {
      beanClass = INTERFACE_CLASS;
    }

    // The second argument is the customizer class; null means the bean has none.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    
    
    
    
    beanDescriptor.setValue("abstract", Boolean.TRUE);
    
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
    
    // intern() returns the pooled instance equal to this text, so the description is shared with
    // any identical string constant.
    String description = (new String("<p>This MBean contains attributes for DBMS Authentication providers.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
    beanDescriptor.setShortDescription(description);
    // The same text serves as both the short description and the "description" attribute value.
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.DBMSAuthenticatorMBean");
    

      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

    
    
    return beanDescriptor;
  }

  /**
   * Each attribute is added only when its key is absent, so an entry already in the map is never
   * overwritten. All entries here go in before the superclass call at the end, so the map the
   * superclass receives already holds them.
   */
  protected void buildPropertyDescriptors(Map descriptors)
    throws IntrospectionException
  {
    PropertyDescriptor currentResult = null;
    if (!descriptors.containsKey("DataSourceName")) {
      
      
      String getterName = "getDataSourceName";
      String setterName = null;
      // A null setter name makes PropertyDescriptor describe a read-only property. The constructor
      // throws IntrospectionException when a named accessor is not found on the interface class.
      if (!readOnly) setterName = "setDataSourceName";
      // Takes the interface class from the shared cache, loading it first if the cache is still
      // null.
      currentResult = new PropertyDescriptor("DataSourceName", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("DataSourceName", currentResult);
      currentResult.setValue("description", "<p>The name of the JDBC data source used for database access.</p> ");
      
      currentResult.setValue("dynamic", Boolean.TRUE);
      
      

    }
    if (!descriptors.containsKey("Description")) {
      
      
      String getterName = "getDescription";
      // Description never gets a setter, whatever readOnly says; the same holds for Name,
      // ProviderClassName, Realm and Version below.
      String setterName = null;
      
      currentResult = new PropertyDescriptor("Description", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("Description", currentResult);
      currentResult.setValue("description", "<p>A short description of the DBMS Authentication provider.</p> ");
      // The default is registered through a superclass helper; the description and dynamic flag
      // are plain descriptor attributes.
      setPropertyDescriptorDefault(currentResult, "Provider that performs DBMS authentication");
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("EnableGroupMembershipLookupHierarchyCaching")) {
      
      
      String getterName = "getEnableGroupMembershipLookupHierarchyCaching";
      String setterName = null;
      if (!readOnly) setterName = "setEnableGroupMembershipLookupHierarchyCaching";
      currentResult = new PropertyDescriptor("EnableGroupMembershipLookupHierarchyCaching", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("EnableGroupMembershipLookupHierarchyCaching", currentResult);
      currentResult.setValue("description", "Returns whether group membership hierarchies found during recursive membership lookup will be cached. If true, each subtree found will be cached. ");
      // Caching of group hierarchies is off unless it is explicitly enabled.
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("GroupHierarchyCacheTTL")) {
      
      
      String getterName = "getGroupHierarchyCacheTTL";
      String setterName = null;
      if (!readOnly) setterName = "setGroupHierarchyCacheTTL";
      currentResult = new PropertyDescriptor("GroupHierarchyCacheTTL", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("GroupHierarchyCacheTTL", currentResult);
      currentResult.setValue("description", "Returns the maximum number of seconds a group membership hierarchy entry is valid in the LRU cache. ");
      // Per its description, a cached hierarchy is valid for 60 seconds by default.
      setPropertyDescriptorDefault(currentResult, new Integer(60));
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("GroupMembershipSearching")) {
      
      
      String getterName = "getGroupMembershipSearching";
      String setterName = null;
      if (!readOnly) setterName = "setGroupMembershipSearching";
      currentResult = new PropertyDescriptor("GroupMembershipSearching", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("GroupMembershipSearching", currentResult);
      currentResult.setValue("description", "<p>Specifies whether recursive group membership searching is unlimited or limited. Valid values are <code>unlimited</code> and <code>limited</code>.</p> ");
      setPropertyDescriptorDefault(currentResult, "unlimited");
      // Only the two listed strings are legal values; the default "unlimited" is one of them.
      currentResult.setValue("legalValues", new Object[] { "unlimited" ,  "limited" });
      
      currentResult.setValue("dynamic", Boolean.TRUE);
      
      

    }
    if (!descriptors.containsKey("MaxGroupHierarchiesInCache")) {
      
      
      String getterName = "getMaxGroupHierarchiesInCache";
      String setterName = null;
      if (!readOnly) setterName = "setMaxGroupHierarchiesInCache";
      currentResult = new PropertyDescriptor("MaxGroupHierarchiesInCache", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("MaxGroupHierarchiesInCache", currentResult);
      currentResult.setValue("description", "Returns the maximum size of the LRU cache for holding group membership hierarchies if caching is enabled. ");
      setPropertyDescriptorDefault(currentResult, new Integer(100));
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("MaxGroupMembershipSearchLevel")) {
      
      
      String getterName = "getMaxGroupMembershipSearchLevel";
      String setterName = null;
      if (!readOnly) setterName = "setMaxGroupMembershipSearchLevel";
      currentResult = new PropertyDescriptor("MaxGroupMembershipSearchLevel", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("MaxGroupMembershipSearchLevel", currentResult);
      currentResult.setValue("description", "<p>This specifies how many levels of group membership can be searched. This setting is valid only if Group Membership Searching is set to <code>limited</code>. Valid values are 0 and positive integers. For example, 0 indicates only direct group memberships will be found, a positive number indicates the number of levels to go down.</p> ");
      // A default of 0 means only direct memberships are found. The level is used only when
      // GroupMembershipSearching is "limited"; for example, a value of 2 searches two levels down.
      setPropertyDescriptorDefault(currentResult, new Integer(0));
      currentResult.setValue("dynamic", Boolean.TRUE);
      
      

    }
    if (!descriptors.containsKey("Name")) {
      
      
      String getterName = "getName";
      String setterName = null;
      
      currentResult = new PropertyDescriptor("Name", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("Name", currentResult);
      // The description of Name is a single space.
      currentResult.setValue("description", " ");
      setPropertyDescriptorDefault(currentResult, "DBMSAuthenticator");
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("ProviderClassName")) {
      
      
      String getterName = "getProviderClassName";
      String setterName = null;
      
      currentResult = new PropertyDescriptor("ProviderClassName", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("ProviderClassName", currentResult);
      currentResult.setValue("description", "<p>The name of the Java class for the DBMS Authentication provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.authentication.DBMSAuthenticationProviderImpl");
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("Realm")) {
      
      
      String getterName = "getRealm";
      String setterName = null;
      
      currentResult = new PropertyDescriptor("Realm", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("Realm", currentResult);
      currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      // Realm is marked as a transient reference to another bean. It has no default, and the realm
      // can be null when the provider belongs to none.
      currentResult.setValue("relationship", "reference");
      
      currentResult.setValue("transient", Boolean.TRUE);
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("Version")) {
      
      
      String getterName = "getVersion";
      String setterName = null;
      
      currentResult = new PropertyDescriptor("Version", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("Version", currentResult);
      currentResult.setValue("description", "<p>The version number of the DBMS Authentication provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "1.0");
      currentResult.setValue("dynamic", Boolean.FALSE);
      
      

    }
    if (!descriptors.containsKey("PlaintextPasswordsEnabled")) {
      
      
      // The boolean accessor uses the "is" prefix, so the getter name passed here must match it,
      // not "get".
      String getterName = "isPlaintextPasswordsEnabled";
      String setterName = null;
      if (!readOnly) setterName = "setPlaintextPasswordsEnabled";
      currentResult = new PropertyDescriptor("PlaintextPasswordsEnabled", 
        (dbmsAuthenticatorMBeanClass == null ?
         (dbmsAuthenticatorMBeanClass =
          loadClass("weblogic.security.providers.authentication.DBMSAuthenticatorMBean")) :
           dbmsAuthenticatorMBeanClass), getterName, setterName);
      descriptors.put("PlaintextPasswordsEnabled", currentResult);
      currentResult.setValue("description", "<p>Indicates whether plaintext passwords are allowed to be used.</p> ");
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      currentResult.setValue("dynamic", Boolean.TRUE);
      
      

    }
    // Inherited authenticator attributes are added last, after all the entries above.
    super.buildPropertyDescriptors(descriptors);
  }
  /**
   * The four fillin steps have empty bodies and leave the map unchanged.
   */
  private void fillinFactoryMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    
    
  }
  private void fillinCollectionMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    
    
  }
  private void fillinFinderMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    
    
  }
  private void fillinOperationMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    
    
  }
  /**
   * The finder step comes first; the collection and factory steps run only for writable beans;
   * operations come last, and then the superclass adds its own methods.
   */
  protected void buildMethodDescriptors(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(descriptors);
    if (!readOnly) {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    fillinOperationMethodInfos(descriptors);
    super.buildMethodDescriptors(descriptors);
  }
  /**
   * No event sets are added here, and the superclass is not called.
   */
  protected void buildEventSetDescriptors(Map descriptors)
    throws IntrospectionException
  {
    
    
  }
  /**
   * Class.forName resolves the name through the class loader of this class. A
   * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, so callers
   * that catch only Exception do not catch it.
   */
  static Class loadClass(String className) throws NoClassDefFoundError {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      NoClassDefFoundError ee = new NoClassDefFoundError(e.getMessage());
      try {
        // Attaches the original exception as the cause. If initCause is unavailable, the error is
        // thrown without a cause.
        ee.initCause(e);
      } catch(NoSuchMethodError ignore) {
      }
      throw ee;
    }
  }
}
