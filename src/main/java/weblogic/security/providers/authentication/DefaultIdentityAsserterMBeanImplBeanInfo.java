/*
 * Builds the JavaBeans metadata for an identity-asserter MBean interface: one bean descriptor, a
 * map of property descriptors keyed by attribute name, and method descriptors. Introspection in
 * the superclass calls the build methods, and each override fills the supplied map and then
 * delegates upward. Class objects are resolved lazily through classForName and cached in static
 * fields that every instance shares. The readOnly flag passed at construction decides whether
 * writable attributes get setter names, so it must be set before any descriptor is built.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.IdentityAsserterMBeanImplBeanInfo;

/**
 * Descriptors built here are layered on top of those from IdentityAsserterMBeanImplBeanInfo,
 * because each build method fills the map before calling the superclass version.
 */
public class DefaultIdentityAsserterMBeanImplBeanInfo extends IdentityAsserterMBeanImplBeanInfo {
  /**
   * Lazily cached Class for the MBean interface, shared by the static initializer and every
   * property descriptor built below; it stays null until the first lookup succeeds.
   */
  private static Class defaultIdentityAsserterMBeanClass;

  /**
   * Static fields initialise in textual order, so the cache above is still null here and
   * classForName always runs once at class initialisation. If the interface cannot be loaded, the
   * NoClassDefFoundError is an Error and so propagates unwrapped, and this class cannot be
   * initialised.
   */
  public static Class INTERFACE_CLASS = defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass;

  /**
   * readOnly and targetVersion are handed to the superclass; readOnly is read back as
   * this.readOnly when deciding setter names and which method groups to fill in.
   */
  public DefaultIdentityAsserterMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * Relies on the superclass no-argument constructor for the default readOnly and version
   * settings.
   */
  public DefaultIdentityAsserterMBeanImplBeanInfo() throws IntrospectionException {}

  /**
   * Lazily cached implementation Class, used only by buildBeanDescriptor; it stays null while
   * loading fails, so each failed call retries the lookup.
   */
  private static Class defaultIdentityAsserterMBeanImplClass;

  /**
   * Chooses the class the bean descriptor describes: the implementation class when it can be
   * loaded, otherwise the interface class.
   */
  protected BeanDescriptor buildBeanDescriptor() {

    Class clazz = null;
    // classForName reports a missing class as NoClassDefFoundError, an Error rather than an
    // Exception, so only a Throwable catch reaches the fallback below.
    try {
      clazz = defaultIdentityAsserterMBeanImplClass == null ? (defaultIdentityAsserterMBeanImplClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBeanImpl")) : defaultIdentityAsserterMBeanImplClass;
    } catch(Throwable throwable) {
      // Falls back to the interface so a descriptor is still produced when the implementation
      // class is absent from the class path.
      clazz = INTERFACE_CLASS;
    }

    // The null second argument means the descriptor names no customizer class.
    BeanDescriptor beanDescriptor = new BeanDescriptor( clazz, null );
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
    // intern() returns the canonical pooled instance, so equal description strings held by
    // descriptors share one object.
    String description=
      new String("<p>The MBean that represents configuration atrributes for the WebLogic Identity Assertion provider. The WebLogic Identity Assertion provider supports identity assertion using X.509 certificates and CORBA Common Secure Interoperability version 2 (CS1 v2). The class also contains attributes for the default user name mapping class plus the list of trusted client principals.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")
      .intern();
    // The same text is exposed both as the standard short description and under the "description"
    // key that the property descriptors also use.
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.DefaultIdentityAsserterMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }

  /**
   * Adds one PropertyDescriptor per attribute, skipping any name already in the map so entries
   * placed there earlier are left untouched, then passes the map to the superclass.
   */
  protected void buildPropertyDescriptors(Map map) throws IntrospectionException {
    PropertyDescriptor propertyDescriptor = null;
    if (!map.containsKey("DefaultUserNameMapperAttributeDelimiter")) {
      String getterName = "getDefaultUserNameMapperAttributeDelimiter";
      String setterName = null;
      // With readOnly true, setterName stays null and the descriptor gets no write method; for
      // example, TrustedClientPrincipals then becomes read-only.
      if (!this.readOnly) {
        setterName = "setDefaultUserNameMapperAttributeDelimiter";
      }

      // PropertyDescriptor looks up the named getter and setter on the interface class and throws
      // IntrospectionException if either is missing, which aborts the whole build.
      propertyDescriptor = new PropertyDescriptor("DefaultUserNameMapperAttributeDelimiter",defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      // The descriptor is stored before its attribute values are set; the map holds the same
      // object, so the later setValue calls are still visible through it.
      map.put("DefaultUserNameMapperAttributeDelimiter", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The delimiter that ends the attribute value when mapping from the X.509 certificate or X.500 name token to the WebLogic user name.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, "@");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }

  if (!map.containsKey("DefaultUserNameMapperAttributeType")) {
      String getterName = "getDefaultUserNameMapperAttributeType";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDefaultUserNameMapperAttributeType";
      }

      propertyDescriptor = new PropertyDescriptor("DefaultUserNameMapperAttributeType",defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("DefaultUserNameMapperAttributeType", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The name of the attribute from the subject DN to use when mapping from the X.509 certificate or X.500 name token to the WebLogic user name.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, "E");
      // Restricts the attribute to these eight codes; the default "E" set just above is one of
      // them.
      propertyDescriptor.setValue("legalValues", new Object [] { "C", "CN", "E", "L", "O", "OU", "S", "STREET" });
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);

    }

    // No setter name is ever assigned here, so Description is read-only even when readOnly is
    // false; Name, ProviderClassName, Realm, SupportedTypes and Version follow the same pattern.
    if (!map.containsKey("Description")) {
      String getterName = "getDescription";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("Description", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("Description", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>A short description of the Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, "WebLogic Identity Assertion provider");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("DigestDataSourceName")) {
      String getterName = "getDigestDataSourceName";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDigestDataSourceName";
      }

      // DigestDataSourceName gets no default value, unlike most writable attributes in this
      // method.
      propertyDescriptor = new PropertyDescriptor("DigestDataSourceName", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("DigestDataSourceName", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The name of the data source to use for storage digest values. These digest values are used to detect replay attacks.</p> ");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("DigestExpirationTimePeriod")) {
      String getterName = "getDigestExpirationTimePeriod";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDigestExpirationTimePeriod";
      }

      propertyDescriptor = new PropertyDescriptor("DigestExpirationTimePeriod", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("DigestExpirationTimePeriod", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>Determines how long digests are valid. </p><p>A digest that was created before the specified time will not be valid. This setting impacts how long previous digest values must be stored in the database for use in detecting replay attacks.</p> ");
      // The default is stored as a boxed Integer holding 300.
      setPropertyDescriptorDefault(propertyDescriptor, new Integer(300));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // The description stored for Name is a single space rather than HTML text.
    if (!map.containsKey("Name")) {
      String getterName = "getName";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("Name", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("Name", propertyDescriptor);
      propertyDescriptor.setValue("description", " ");
      setPropertyDescriptorDefault(propertyDescriptor, "DefaultIdentityAsserter");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!map.containsKey("ProviderClassName")) {
      String getterName = "getProviderClassName";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("ProviderClassName", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("ProviderClassName", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The name of the Java class used to load the Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, "weblogic.security.providers.authentication.DefaultIdentityAsserterProviderImpl");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Realm points at the enclosing realm object rather than holding a value, and it has neither a
    // default nor a setter.
    if (!map.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("Realm", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("Realm", propertyDescriptor);
      propertyDescriptor.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      // "relationship" marks the attribute as a reference to another bean, and "transient" is set
      // to TRUE, unlike every other attribute here.
      propertyDescriptor.setValue("relationship", "reference");
      propertyDescriptor.setValue("transient", Boolean.TRUE);
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!map.containsKey("SupportedTypes")) {
      String getterName = "getSupportedTypes";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("SupportedTypes", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("SupportedTypes", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The token types supported by the Identity Assertion provider.</p> ");
      // The default is written directly under the "default" key as a seven-element String array
      // instead of going through setPropertyDescriptorDefault.
      propertyDescriptor.setValue("default", new String[] {"AuthenticatedUser", "X.509", "CSI.PrincipalName", "CSI.ITTAnonymous", "CSI.X509CertChain", "CSI.DistinguishedName", "wsse:PasswordDigest" } );
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // TrustedClientPrincipals gets no default here, so its initial value comes from elsewhere.
    if (!map.containsKey("TrustedClientPrincipals")) {
      String getterName = "getTrustedClientPrincipals";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setTrustedClientPrincipals";
      }

      propertyDescriptor = new PropertyDescriptor("TrustedClientPrincipals", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("TrustedClientPrincipals", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The list of trusted client principals to use in CSI v2 identity assertion. </p><p>The wildcard character (*) can be used to specify all principals are trusted. If a client is not listed as a trusted client principal, the CSIv2 identity assertion fails and the invoke is rejected.</p> ");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!map.containsKey("UserNameMapperClassName")) {
      String getterName = "getUserNameMapperClassName";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setUserNameMapperClassName";
      }

      propertyDescriptor = new PropertyDescriptor("UserNameMapperClassName", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("UserNameMapperClassName", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The name of the Java class that maps X.509 digital certificates and X.501 distinguished names to WebLogic user names.</p> ");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!map.containsKey("Version")) {
      String getterName = "getVersion";
      String setterName = null;


      propertyDescriptor = new PropertyDescriptor("Version", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("Version", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>The version number of the Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, "1.0");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }


    if (!map.containsKey("DigestReplayDetectionEnabled")) {
      // Boolean attributes use an "is" getter name; PropertyDescriptor requires the named method
      // to exist on the interface exactly as spelled.
      String getterName = "isDigestReplayDetectionEnabled";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setDigestReplayDetectionEnabled";
      }

      propertyDescriptor = new PropertyDescriptor("DigestReplayDetectionEnabled", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("DigestReplayDetectionEnabled", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>Enables the storage of the digest nonce values used to detect replay attacks. </p><p>If this setting is enabled, you must configure a data source to store the nonces for the specified expiration period. WebLogic Server then stores all the nonces from digest authentication attempts for all the machines in the domain. On each digest authentication attempt, the nonce is validated against the stored nonces. If the nonce is present, a replay attack has occurred and the digest authentication attempt fails.</p> ");
      // Boxed false is the default for both boolean attributes in this method.
      setPropertyDescriptorDefault(propertyDescriptor, new Boolean(false));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!map.containsKey("UseDefaultUserNameMapper")) {
      String getterName = "isUseDefaultUserNameMapper";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setUseDefaultUserNameMapper";
      }

      propertyDescriptor = new PropertyDescriptor("UseDefaultUserNameMapper", defaultIdentityAsserterMBeanClass == null ? (defaultIdentityAsserterMBeanClass = classForName("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean")) : defaultIdentityAsserterMBeanClass, getterName, setterName);
      map.put("UseDefaultUserNameMapper", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>Uses the user name mapping class provided by WebLogic Server. The default user name mapping class only validates that a certificate has not expired. </p><p>If you require additional validation, you need to write your own user name mapping class. Writing your own user name mapping class also allows you to specify what attribute in the subject DN of the certificate is used to map to the user name.</p> ");
      setPropertyDescriptorDefault(propertyDescriptor, new Boolean(false));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Runs last, so the superclass sees every name added above already present in the map.
    super.buildPropertyDescriptors(map);
  }

  /**
   * Leaves the map unchanged; buildMethodDescriptors calls it only when the bean is not read-only.
   */
  private void fillinFactoryMethodInfos(Map map)
    throws IntrospectionException, NoSuchMethodException {

  }
  /**
   * Leaves the map unchanged and, like the factory variant, is reached only for writable beans.
   */
  private void fillinCollectionMethodInfos(Map map)
    throws IntrospectionException, NoSuchMethodException {

  }
  /**
   * Leaves the map unchanged; it is called on every build, whatever the readOnly setting.
   */
  private void fillinFinderMethodInfos(Map map)
    throws IntrospectionException, NoSuchMethodException {

  }
  /**
   * Leaves the map unchanged; it runs after the finder and mutator groups and before the
   * superclass.
   */
  private void fillinOperationMethodInfos(Map map)
    throws IntrospectionException, NoSuchMethodException {

  }
  /**
   * Fills method descriptors in a fixed order: finders, then collection and factory methods, then
   * operations, then the superclass. With the bodies shown, only the superclass call adds entries.
   */
  protected void buildMethodDescriptors(Map map)
    throws IntrospectionException, NoSuchMethodException {
    fillinFinderMethodInfos(map);
    // Collection and factory methods change the bean, so they are offered only when this
    // descriptor set is writable.
    if (!this.readOnly) {
      fillinCollectionMethodInfos(map);
      fillinFactoryMethodInfos(map);
    }
    fillinOperationMethodInfos(map);
    // Delegating last mirrors buildPropertyDescriptors, so the superclass receives the map after
    // this class has handled it.
    super.buildMethodDescriptors(map);
  }
  /**
   * Adds no event sets and does not call the superclass, so the map comes back exactly as it was
   * passed in.
   */
  protected void buildEventSetDescriptors(Map map)
    throws IntrospectionException {

  }

  // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
  static Class classForName(String className) throws NoClassDefFoundError
  {
    // Class.forName uses the caller's class loader and initialises the class it loads.
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cause)
    {
      // The error keeps only the message of the ClassNotFoundException; the original exception is
      // attached as its cause just below.
      NoClassDefFoundError error = new NoClassDefFoundError(cause.getMessage());
      // initCause can be missing from the runtime, and then NoSuchMethodError is caught and the
      // error is thrown without a cause.
      try {
        error.initCause(cause);
      }
      catch (NoSuchMethodError ignored)
      {
      }
      // Throwing an Error lets the static initialiser and the lazy ternary expressions call this
      // method without checked-exception handling.
      throw error;
    }
  }
}
