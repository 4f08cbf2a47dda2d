/*
 * Supplies JavaBeans introspection metadata for the Negotiate identity asserter MBean: a bean
 * descriptor with its description and interface name, one property descriptor per attribute, and
 * method descriptors, with no event sets. The implementation and interface classes are resolved by
 * name through loadClass and cached in static fields, so they are reused once resolved. Each build
 * method adds this class's entries to the caller's map and then calls the superclass, so inherited
 * entries are merged in afterwards. The readOnly flag inherited from the superclass decides
 * whether writable attributes get setter names and whether collection and factory method infos are
 * filled in.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

import weblogic.management.security.authentication.IdentityAsserterMBeanImplBeanInfo;

public class NegotiateIdentityAsserterMBeanImplBeanInfo 
  extends IdentityAsserterMBeanImplBeanInfo {

  /**
   * Both arguments go to the superclass; this class only reads readOnly afterwards, in the build
   * methods.
   */
  public NegotiateIdentityAsserterMBeanImplBeanInfo(boolean readOnly, String targetVersion)
    throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * Relies on the superclass no-argument constructor, so readOnly keeps whatever value that
   * constructor leaves.
   */
  public NegotiateIdentityAsserterMBeanImplBeanInfo()
    throws IntrospectionException {
  }

  /**
   * Resolved during class initialization. The cache field declared below has no initializer, so
   * the value stored into it here survives. If the interface class cannot be found, the
   * NoClassDefFoundError from loadClass makes initialization of this class fail.
   */
  public static Class INTERFACE_CLASS = (NegotiateIdentityAsserterMBeanImplBeanInfo.negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass ("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : NegotiateIdentityAsserterMBeanImplBeanInfo.negotiateIdentityAsserterMBeanClass);
  /**
   * Cache for the implementation class, filled lazily by buildBeanDescriptor.
   */
  private static Class negotiateIdentityAsserterMBeanImplClass;
  /**
   * Cache for the interface class, shared by INTERFACE_CLASS and every PropertyDescriptor built
   * below.
   */
  private static Class negotiateIdentityAsserterMBeanClass;

  protected BeanDescriptor buildBeanDescriptor() {
    Class beanClass = null;
    try {
               // Prefers the implementation class. Any Throwable, including the
               // NoClassDefFoundError that loadClass raises for a missing class, falls back to the
               // interface so the descriptor can still be built. The cache stays null after a
               // failure, so the lookup is retried on the next call.
               beanClass = (negotiateIdentityAsserterMBeanImplClass == null ? (negotiateIdentityAsserterMBeanImplClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBeanImpl")) : negotiateIdentityAsserterMBeanImplClass);
    } catch(Throwable ignore) {
      beanClass = INTERFACE_CLASS;
    }
    // No customizer class is supplied.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    beanDescriptor.setValue("dynamic", java.lang.Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
    
    
    // Interned so equal description strings share one instance; the same text serves as both the
    // short description and the description value.
    String description = (new String("<p>The MBean that represents configuration atrributes for the WebLogic Negotiate Identity Assertion provider. The WebLogic Negotiate Identity Assertion provider supports identity assertion using HTTP authentication tokens from the SPNEGO protocol. The provider supports the identity assertion using the Kerberos tokens contained within the SPNEGO token..</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    // Records the interface name as text, so it is available even when beanClass is the
    // implementation class.
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    
    return beanDescriptor;
  }

  
  
  
  /**
   * Adds one descriptor per attribute, keyed by attribute name, then lets the superclass add its
   * own. A key already present in the map is skipped, so this method never replaces a descriptor
   * placed there earlier.
   */
  protected void buildPropertyDescriptors(java.util.Map descriptors)
    throws java.beans.IntrospectionException {
    PropertyDescriptor currentResult = null;


    // property: ActiveTypes
    if (!descriptors.containsKey("ActiveTypes")) {
      String getterName = "getActiveTypes";
      String setterName = null;
      
      
      
      // readOnly comes from the superclass. A null setter name makes PropertyDescriptor treat the
      // attribute as read-only, so ActiveTypes is writable only on a writable instance.
      if (!readOnly)
        setterName = "setActiveTypes";
      
      
      // The PropertyDescriptor constructor looks up the named getter, and the setter if one is
      // given, on the interface. It throws IntrospectionException if either is absent.
      currentResult = new PropertyDescriptor("ActiveTypes", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("ActiveTypes", currentResult);
      
      currentResult.setValue("description", "<p>The token types that are currently active.</p> ");

      
      // Holds the same two token types as the SupportedTypes default, so by default every
      // supported type is active.
      currentResult.setValue("default", (new String[]{"WWW-Authenticate.Negotiate","Authorization.Negotiate"}));
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: Base64DecodingRequired
    if (!descriptors.containsKey("Base64DecodingRequired")) {
      String getterName = "getBase64DecodingRequired";
      String setterName = null;
      
      
      
      if (!readOnly)
        setterName = "setBase64DecodingRequired";
      
      
      currentResult = new PropertyDescriptor("Base64DecodingRequired", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("Base64DecodingRequired", currentResult);
      
      currentResult.setValue("description", "<p>The WebLogic Negotiate Identity Asserter defines this setting.</p> ");

      
      // Scalar defaults go through the inherited helper, while the array defaults of ActiveTypes
      // and SupportedTypes are set directly as a value.
      setPropertyDescriptorDefault(currentResult, new Boolean(false));
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: Description
    if (!descriptors.containsKey("Description")) {
      String getterName = "getDescription";
      // Description never gets a setter, even when readOnly is false; the same holds for Name,
      // ProviderClassName, Realm, SupportedTypes and Version.
      String setterName = null;
      
      
      
      
      
      currentResult = new PropertyDescriptor("Description", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("Description", currentResult);
      
      currentResult.setValue("description", "<p>A short description of the WebLogic Negotiate Identity Assertion provider.</p> ");

      
      setPropertyDescriptorDefault(currentResult, "WebLogic Negotiate Identity Assertion provider");
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: Name
    if (!descriptors.containsKey("Name")) {
      String getterName = "getName";
      String setterName = null;
      
      
      currentResult = new PropertyDescriptor("Name", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("Name", currentResult);
      
      currentResult.setValue("description", " ");

      
      setPropertyDescriptorDefault(currentResult, "NegotiateIdentityAsserter");
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: ProviderClassName
    if (!descriptors.containsKey("ProviderClassName")) {
      String getterName = "getProviderClassName";
      String setterName = null;
      
      
      currentResult = new PropertyDescriptor("ProviderClassName", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("ProviderClassName", currentResult);
      
      currentResult.setValue("description", "<p>The name of the Java class used to load the WebLogic Negotiate Identity Assertion provider.</p> ");

      
      // The default is the class name of NegotiateIdentityAsserterProviderImpl in this package.
      setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.authentication.NegotiateIdentityAsserterProviderImpl");
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: Realm
    if (!descriptors.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;
      
      
      currentResult = new PropertyDescriptor("Realm", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("Realm", currentResult);
      
      currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");

            // Realm is marked as a transient reference and, unlike the other attributes, gets no
            // default.
            currentResult.setValue("relationship", "reference");
      
      currentResult.setValue("transient", Boolean.TRUE );
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: SupportedTypes
    if (!descriptors.containsKey("SupportedTypes")) {
      String getterName = "getSupportedTypes";
      String setterName = null;
      
      
      currentResult = new PropertyDescriptor("SupportedTypes", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedTypes", currentResult);
      
      currentResult.setValue("description", "<p>The token types supported by the WebLogic Negotiate Identity Assertion provider.</p> ");

      
      currentResult.setValue("default", (new String[]{"WWW-Authenticate.Negotiate","Authorization.Negotiate"}));
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: Version
    if (!descriptors.containsKey("Version")) {
      String getterName = "getVersion";
      String setterName = null;
      
      
      currentResult = new PropertyDescriptor("Version", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("Version", currentResult);
      
      currentResult.setValue("description", "<p>The version number of the WebLogic Negotiate Identity Assertion provider.</p> ");

      
      setPropertyDescriptorDefault(currentResult, "1.0");
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // property: FormBasedNegotiationEnabled
    if (!descriptors.containsKey("FormBasedNegotiationEnabled")) {
      // Boolean attribute, so the getter uses the is prefix rather than get.
      String getterName = "isFormBasedNegotiationEnabled";
      String setterName = null;
      
      
      
      if (!readOnly)
        setterName = "setFormBasedNegotiationEnabled";
      
      
      currentResult = new PropertyDescriptor("FormBasedNegotiationEnabled", (negotiateIdentityAsserterMBeanClass == null ? (negotiateIdentityAsserterMBeanClass = loadClass("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean")) : negotiateIdentityAsserterMBeanClass), getterName, setterName);
      descriptors.put("FormBasedNegotiationEnabled", currentResult);
      
      currentResult.setValue("description", "<p>Indicates whether the Negotiate Identity Asserter and filter should negotiate when a webapp is configured for FORM auth.</p> ");

      
      setPropertyDescriptorDefault(currentResult, new Boolean(true));
      
      currentResult.setValue("dynamic", Boolean.FALSE );
      
      
    }
    	
    // Called last, so this class's descriptors are already in the map when the superclass runs.
    super.buildPropertyDescriptors(descriptors);

  }
  
  
  
  /**
   * Adds no descriptors; buildMethodDescriptors calls it only when readOnly is false.
   */
  private void fillinFactoryMethodInfos(java.util.Map descriptors)
    throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
    
    
    
  }
  
  /**
   * Adds no descriptors; buildMethodDescriptors calls it only when readOnly is false.
   */
  private void fillinCollectionMethodInfos(java.util.Map descriptors)
    throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
    
  }
  
  /**
   * Adds no descriptors; buildMethodDescriptors calls it on every call.
   */
  private void fillinFinderMethodInfos(java.util.Map descriptors)
    throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
    
    
    
  }
  
  /**
   * Adds no descriptors; buildMethodDescriptors calls it on every call.
   */
  private void fillinOperationMethodInfos(java.util.Map descriptors)
    throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
    
    
  }

  /**
   * Fills in finder infos, then collection and factory infos only for a writable instance, then
   * operation infos, and finally defers to the superclass.
   */
  protected void buildMethodDescriptors(java.util.Map descriptors)
    throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
    
    
    fillinFinderMethodInfos(descriptors);
    if (!readOnly) {
      
      
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
      
    }
    fillinOperationMethodInfos(descriptors);
    super.buildMethodDescriptors(descriptors);
    
  }
  
  /**
   * Adds no event sets and does not call the superclass.
   */
  protected void buildEventSetDescriptors(java.util.Map argEventSets)
    throws java.beans.IntrospectionException {
  }
  
  
  
  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping the
   * original as its cause. This lets field initializers and conditional expressions call it
   * without catching checked exceptions.
   */
  static Class loadClass(String className)
    throws NoClassDefFoundError
    {
      try {
        // Class.forName uses the loader of this class and initializes the loaded class.
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
        try {
          e1.initCause(e);  // Chain the original cause
        }catch(java.lang.NoSuchMethodError me) {
          //ignore;
        }
        throw e1;
      }
    }
  
}
