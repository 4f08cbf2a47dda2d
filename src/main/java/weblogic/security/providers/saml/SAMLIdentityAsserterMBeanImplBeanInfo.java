/*
 * Builds JavaBeans introspection metadata for the SAML identity asserter MBean: one bean
 * descriptor, a property descriptor for each attribute and a method descriptor for each operation,
 * each tagged through setValue with a description, a default and flags. Every descriptor goes into
 * a caller-supplied Map, keyed by property name or by a method key. Each entry is guarded by
 * containsKey, so entries already in the map are kept. Each build method fills its own entries and
 * only then calls the superclass version, which finds these keys already present. The inherited
 * readOnly flag decides whether setter names are given and whether the collection and factory
 * method hooks run. Class objects are looked up by name once and cached in static fields.
 */
package weblogic.security.providers.saml;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.IdentityAsserterMBeanImplBeanInfo;

/**
 * Extends the identity asserter bean info with the SAML-specific attributes and operations, all
 * resolved against the SAMLIdentityAsserterMBean interface class.
 */
public class SAMLIdentityAsserterMBeanImplBeanInfo extends IdentityAsserterMBeanImplBeanInfo  {

  /**
   * Hands both arguments to the superclass. The readOnly value it keeps is read later:
   * buildPropertyDescriptors uses it to choose whether to name setters, and buildMethodDescriptors
   * uses it to choose whether to run the collection and factory hooks.
   */
  public SAMLIdentityAsserterMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }
  
  /**
   * Relies on the implicit super() call, so readOnly and any version setting come from the
   * superclass's no-argument constructor.
   */
  public SAMLIdentityAsserterMBeanImplBeanInfo() throws IntrospectionException {
  }

  /**
   * Static initializers run in textual order and the cache field is declared below, but it has no
   * initializer, so it is still null here and this expression always loads the interface. Because
   * the later declarations assign nothing, the cached value set here survives. If the lookup
   * fails, the NoClassDefFoundError from loadClass escapes class initialization.
   */
  public static Class INTERFACE_CLASS =
    (SAMLIdentityAsserterMBeanImplBeanInfo.samlAsserterMBeanClass == null ?
     (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean"))
     : SAMLIdentityAsserterMBeanImplBeanInfo.samlAsserterMBeanClass);
  
  /**
   * Cached Class for java.lang.String. It supplies the parameter types passed to getMethod in
   * fillinOperationMethodInfos and is filled on first use.
   */
  private static Class stringClass;
  /**
   * Cached implementation class, read only by buildBeanDescriptor. It stays null if loading fails,
   * so each call retries the lookup.
   */
  private static Class samlAsserterImplClass;
  /**
   * Cached interface class. Every property and method descriptor is resolved against it, and
   * INTERFACE_CLASS fills it during class initialization. There is no locking, so two threads
   * racing on a null value only repeat the same lookup.
   */
  private static Class samlAsserterMBeanClass;
  /**
   * Cached Class for java.util.Properties, needed only for the third parameter of exportData and
   * importData.
   */
  private static Class propertiesClass;
  
  /**
   * Describes the bean as a whole. It prefers the implementation class and falls back to the
   * interface class if that cannot be loaded. The fixed tags it attaches are the same in every
   * case, including the interface class name, even when the descriptor's bean class is the
   * implementation.
   */
  protected BeanDescriptor buildBeanDescriptor() {
    Class beanClass=null;
    try {
      // The ternary loads the class only while the cache is null. After one success, later calls
      // reuse the stored Class.
      beanClass = samlAsserterImplClass==null?(samlAsserterImplClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBeanImpl")):samlAsserterImplClass;
    } catch (Throwable ignore) {
      // The catch takes any Throwable, including the NoClassDefFoundError that loadClass throws,
      // so a missing implementation class never stops the bean descriptor from being built.
      beanClass=INTERFACE_CLASS;
    }
    // The second argument is the customizer class. Passing null means the bean declares no
    // customizer.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    // This flag is set at the bean level. Each property below carries its own "dynamic" value as
    // well.
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.saml");
    // intern() returns the pooled instance equal to the literal, so the very same String object is
    // stored as the short description and under the "description" key below.
    String description = (new String("<p>This MBean represents configuration information for the SAML Identity Assertion provider.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.saml.SAMLIdentityAsserterMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }
  
  /**
   * Each block follows the same steps. If the property name is not already a key, it picks the
   * getter, names a setter only when the bean is writable, and builds a PropertyDescriptor against
   * the interface class. It stores the descriptor in the map, then tags it with a description, a
   * default and a dynamic flag. The tags are added after put, but the map holds the same object,
   * so they still land on the stored entry.
   */
  protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException  {
    PropertyDescriptor currentResult = null;
    // Skips the whole block when an entry for this name is already present, so an entry supplied
    // earlier wins over the one built here.
    if (!descriptors.containsKey("ActiveTypes")) {
      String getterName = "getActiveTypes";
      String setterName = null;
      // When readOnly is true the setter name stays null, and the descriptor gets no write method.
      if (!readOnly)
        setterName = "setActiveTypes";
      // This java.beans constructor looks up the named getter, and the setter if one is named, on
      // the interface class. It throws IntrospectionException if a named method is missing, which
      // aborts the rest of this method.
      currentResult = new PropertyDescriptor("ActiveTypes", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("ActiveTypes", currentResult);
      currentResult.setValue("description", "<p>The token types active for this SAML Identity Assertion provider.</p> ");
      // This default is stored directly under "default" rather than through
      // setPropertyDescriptorDefault. It is a new three-element array on every call, separate from
      // the equal array given to SupportedTypes.
      currentResult.setValue("default", new String[]{"SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM"});
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("AssertionConfiguration")) {
      String getterName = "getAssertionConfiguration";
      String setterName = null;
      if (!readOnly)
        setterName = "setAssertionConfiguration";
      currentResult = new PropertyDescriptor("AssertionConfiguration", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("AssertionConfiguration", currentResult);
      currentResult.setValue("description", "<p>Configuration for assertions generated by this SAML authority.</p><p>Assertions are configured in key=value format. You may find it convenient to write your assertion configuration in a text editor and paste it into the Assertion Configuration field.</p> ");
      // Each call stores a new, empty Properties object as the default, so descriptors built by
      // different calls never share one default instance.
      setPropertyDescriptorDefault(currentResult, new java.util.Properties());
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("AssertionConsumerURIs")) {
      String getterName = "getAssertionConsumerURIs";
      String setterName = null;
      if (!readOnly)
        setterName = "setAssertionConsumerURIs";
      currentResult = new PropertyDescriptor("AssertionConsumerURIs", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("AssertionConsumerURIs", currentResult);
      currentResult.setValue("description", "<p>Consumer URIs to listen on.</p><p/> ");
      // The default is computed on each call from
      // SAMLIdentityAsserterImpl.defaultAssertionConsumerURIs(), passed through
      // BeanInfoHelper.stringArray. That class must therefore be loadable whenever property
      // descriptors are built.
      setPropertyDescriptorDefault(currentResult, weblogic.management.internal.mbean.BeanInfoHelper.stringArray(((weblogic.security.providers.saml.SAMLIdentityAsserterImpl.defaultAssertionConsumerURIs()))));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Base64DecodingRequired")) {
      String getterName = "getBase64DecodingRequired";
      String setterName = null;
      if (!readOnly)
        setterName = "setBase64DecodingRequired";
      currentResult = new PropertyDescriptor("Base64DecodingRequired", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("Base64DecodingRequired", currentResult);
      currentResult.setValue("description", "<p>Base64 decoding is not required for the WebLogic SAML Identity Assertion provider.</p><p/> ");
      // new Boolean(false) creates a distinct object. It equals Boolean.FALSE under equals() but
      // is not the same reference, so any comparison of defaults must use equals().
      setPropertyDescriptorDefault(currentResult, new Boolean((false)));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    // No setter is ever named here, whatever readOnly is, so Description is always read-only.
    // Name, ProviderClassName, Realm, SupportedTypes, the four Supported import/export entries and
    // Version follow the same rule.
    if (!descriptors.containsKey("Description")) {
      String getterName = "getDescription";
      String setterName = null;
      currentResult = new PropertyDescriptor("Description", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("Description", currentResult);
      currentResult.setValue("description", "<p>A short description of this SAML Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "WebLogic SAML Identity Assertion Provider. Supports Security Assertion Markup Language v1.1.");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("MinimumParserPoolSize")) {
      String getterName = "getMinimumParserPoolSize";
      String setterName = null;
      if (!readOnly)
        setterName = "setMinimumParserPoolSize";
      currentResult = new PropertyDescriptor("MinimumParserPoolSize", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("MinimumParserPoolSize", currentResult);
      currentResult.setValue("description", "<p>The minimum number of parsers to maintain in the parser pool.</p> ");
      // The default of 5 lies inside the range set by legalMin on the next line. With a minimum of
      // 0 and no maximum tag, 0 and 5 are both accepted values, while -1 falls below the bound.
      setPropertyDescriptorDefault(currentResult, new Integer((5)));
      currentResult.setValue("legalMin", new Integer(0));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Name")) {
      String getterName = "getName";
      String setterName = null;
      currentResult = new PropertyDescriptor("Name", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("Name", currentResult);
      // The description here is a single space, unlike the HTML descriptions on the other
      // properties.
      currentResult.setValue("description", " ");
      setPropertyDescriptorDefault(currentResult, "SAMLIdentityAsserter");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("NameMapperClassName")) {
      String getterName = "getNameMapperClassName";
      String setterName = null;
      if (!readOnly)
        setterName = "setNameMapperClassName";
      currentResult = new PropertyDescriptor("NameMapperClassName", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("NameMapperClassName", currentResult);
      currentResult.setValue("description", "<p>The name of the Java class that maps SAML Assertion name information to local Subjects. When no mapper is supplied the default mapper implemention is used.</p> ");
      // An empty class name is stored as the default for this property.
      setPropertyDescriptorDefault(currentResult, "");
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("ProviderClassName")) {
      String getterName = "getProviderClassName";
      String setterName = null;
      currentResult = new PropertyDescriptor("ProviderClassName", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("ProviderClassName", currentResult);
      currentResult.setValue("description", "<p>The name of the Java class used to load the SAML Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.saml.SAMLIdentityAsserterProviderImpl");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    // Realm is the only property here with no default. Instead it is tagged as a reference
    // relationship and as transient.
    if (!descriptors.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;
      currentResult = new PropertyDescriptor("Realm", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("Realm", currentResult);
      currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      // The "relationship" value of "reference" is the only such tag in this method.
      currentResult.setValue("relationship", "reference");
      currentResult.setValue("transient", Boolean.TRUE);
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SourceSiteRedirects")) {
      String getterName = "getSourceSiteRedirects";
      String setterName = null;
      if (!readOnly)
        setterName = "setSourceSiteRedirects";
      currentResult = new PropertyDescriptor("SourceSiteRedirects", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SourceSiteRedirects", currentResult);
      currentResult.setValue("description", "<p/> ");
      // Like AssertionConfiguration, this gets a new empty Properties default and is flagged
      // dynamic TRUE.
      setPropertyDescriptorDefault(currentResult, new java.util.Properties());
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("SupportedExportConstraints")) {
      String getterName = "getSupportedExportConstraints";
      String setterName = null;
      currentResult = new PropertyDescriptor("SupportedExportConstraints", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedExportConstraints", currentResult);
      currentResult.setValue("description", "<p>A certificate registry always exports all the certificates in the registry thus does not support export constraints.</p> ");
      setPropertyDescriptorDefault(currentResult, weblogic.management.internal.mbean.BeanInfoHelper.stringArray(((""))));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedExportFormats")) {
      String getterName = "getSupportedExportFormats";
      String setterName = null;
      currentResult = new PropertyDescriptor("SupportedExportFormats", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedExportFormats", currentResult);
      currentResult.setValue("description", "<p>A certificate registry exports trusted CAs to a JKS keystore. The keystore must not already exist.</p> ");
      // Export formats and import formats both default to the same single string passed through
      // BeanInfoHelper.stringArray.
      setPropertyDescriptorDefault(currentResult, weblogic.management.internal.mbean.BeanInfoHelper.stringArray((("JKS KeyStore"))));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedImportConstraints")) {
      String getterName = "getSupportedImportConstraints";
      String setterName = null;
      currentResult = new PropertyDescriptor("SupportedImportConstraints", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedImportConstraints", currentResult);
      currentResult.setValue("description", "<p>A certificate registry always imports all the certificates in a keystore (identities and trusted CAs) thus does not support export constraints.</p> ");
      setPropertyDescriptorDefault(currentResult, weblogic.management.internal.mbean.BeanInfoHelper.stringArray(((""))));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedImportFormats")) {
      String getterName = "getSupportedImportFormats";
      String setterName = null;
      currentResult = new PropertyDescriptor("SupportedImportFormats", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedImportFormats", currentResult);
      currentResult.setValue("description", "<p>A certificate registry imports trusted CAs from a JKS keystore.</p> ");
      setPropertyDescriptorDefault(currentResult, weblogic.management.internal.mbean.BeanInfoHelper.stringArray((("JKS KeyStore"))));
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedTypes")) {
      String getterName = "getSupportedTypes";
      String setterName = null;
      currentResult = new PropertyDescriptor("SupportedTypes", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("SupportedTypes", currentResult);
      currentResult.setValue("description", "<p>The token types supported by this SAML Identity Assertion provider.</p> ");
      // The default equals ActiveTypes' default element for element. Changing one list does not
      // change the other, because each is its own array.
      currentResult.setValue("default", new String[]{"SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM"});
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("UsedAssertionCacheClassName")) {
      String getterName = "getUsedAssertionCacheClassName";
      String setterName = null;
      if (!readOnly)
        setterName = "setUsedAssertionCacheClassName";
      currentResult = new PropertyDescriptor("UsedAssertionCacheClassName", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("UsedAssertionCacheClassName", currentResult);
      currentResult.setValue("description", "<p>The class that implements persistent storage for the POST profile used assertion cache.</p><p>The UsedAssertionCache class is used to enforce a one-use policy for POST profile assertions.</p> ");
      // Like NameMapperClassName, this defaults to an empty class name, but it is flagged dynamic
      // FALSE instead of TRUE.
      setPropertyDescriptorDefault(currentResult, "");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("UsedAssertionCacheProperties")) {
      String getterName = "getUsedAssertionCacheProperties";
      String setterName = null;
      if (!readOnly)
        setterName = "setUsedAssertionCacheProperties";
      currentResult = new PropertyDescriptor("UsedAssertionCacheProperties", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("UsedAssertionCacheProperties", currentResult);
      currentResult.setValue("description", "<p>Properties passed to the UsedAssertionCache class init() method. This may be useful if you have implemented a custom UsedAssertionCache class.</p> ");
      setPropertyDescriptorDefault(currentResult, new java.util.Properties());
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Version")) {
      String getterName = "getVersion";
      String setterName = null;
      currentResult = new PropertyDescriptor("Version", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("Version", currentResult);
      currentResult.setValue("description", "<p>The version number of this SAML Identity Assertion provider.</p> ");
      setPropertyDescriptorDefault(currentResult, "1.0");
      currentResult.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("ArtifactEnabled")) {
      // Boolean properties name an "is" getter explicitly. PropertyDescriptor uses whatever name
      // it is given, so these four blocks must keep the "is" prefix to match the interface.
      String getterName = "isArtifactEnabled";
      String setterName = null;
      if (!readOnly)
        setterName = "setArtifactEnabled";
      currentResult = new PropertyDescriptor("ArtifactEnabled", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("ArtifactEnabled", currentResult);
      currentResult.setValue("description", "<p>Enable ARTIFACT profile.</p><p/> ");
      setPropertyDescriptorDefault(currentResult, new Boolean((false)));
      // The four boolean toggles below all carry dynamic TRUE. AssertionConfiguration,
      // NameMapperClassName and SourceSiteRedirects are the only other properties flagged TRUE.
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("EnforceOneUsePolicy")) {
      String getterName = "isEnforceOneUsePolicy";
      String setterName = null;
      if (!readOnly)
        setterName = "setEnforceOneUsePolicy";
      currentResult = new PropertyDescriptor("EnforceOneUsePolicy", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("EnforceOneUsePolicy", currentResult);
      currentResult.setValue("description", "<p>Enforce a one-use policy for POST profile assertions.</p><p/> ");
      setPropertyDescriptorDefault(currentResult, new Boolean((false)));
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("PostEnabled")) {
      String getterName = "isPostEnabled";
      String setterName = null;
      if (!readOnly)
        setterName = "setPostEnabled";
      currentResult = new PropertyDescriptor("PostEnabled", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("PostEnabled", currentResult);
      currentResult.setValue("description", "<p>Enable POST profile.</p><p/> ");
      setPropertyDescriptorDefault(currentResult, new Boolean((false)));
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    if (!descriptors.containsKey("RecipientCheckEnabled")) {
      String getterName = "isRecipientCheckEnabled";
      String setterName = null;
      if (!readOnly)
        setterName = "setRecipientCheckEnabled";
      currentResult = new PropertyDescriptor("RecipientCheckEnabled", (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass), getterName, setterName);
      descriptors.put("RecipientCheckEnabled", currentResult);
      currentResult.setValue("description", "<p>When true, the recipient of the SAML Response must match the URL in the HTTP Request</p> ");
      // This is the only boolean property in this method whose default is true. ArtifactEnabled,
      // EnforceOneUsePolicy, PostEnabled and Base64DecodingRequired all default to false.
      setPropertyDescriptorDefault(currentResult, new Boolean((true)));
      currentResult.setValue("dynamic", Boolean.TRUE);
    }
    // Called last, after every entry above is already in the map, so the superclass runs with
    // these keys present.
    super.buildPropertyDescriptors(descriptors);
  }
  
  /**
   * Adds no entries. It runs from buildMethodDescriptors only when the bean is writable.
   */
  private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * Adds no entries. Like the factory hook, it is called only when readOnly is false.
   */
  private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * Adds no entries. It is the first hook buildMethodDescriptors calls, whatever readOnly is.
   */
  private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * Each operation follows the same steps. It resolves the Method reflectively on the interface by
   * name and exact parameter types, builds one ParameterDescriptor per parameter in declaration
   * order, and derives a map key with BeanInfoHelper.buildMethodKey. Only when that key is absent
   * does it store a MethodDescriptor tagged with a description and the role "operation". The
   * getMethod lookup runs before the containsKey check, so each listed signature must exist on the
   * interface even when its entry is already present.
   */
  private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    // getMethod searches public methods, including those inherited from superinterfaces. A missing
    // method or a changed parameter type throws NoSuchMethodException out of this method and
    // buildMethodDescriptors.
    java.lang.reflect.Method currentNameMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("getCurrentName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    // The array length must equal the method's parameter count, and element 0 describes the first
    // parameter. The cursor-based operations below each take a single String.
    ParameterDescriptor[] currentNameParams = new ParameterDescriptor[1];
    currentNameParams[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    // The key is derived from the Method object, so overloads of the same name can produce
    // different keys.
    String currentNameKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(currentNameMethod);
    if (!descriptors.containsKey(currentNameKey)) {
      // The java.beans constructor pairs the reflected method with the parameter descriptors built
      // above.
      MethodDescriptor currentResult = new MethodDescriptor(currentNameMethod, currentNameParams);
      descriptors.put(currentNameKey, currentResult);
      currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method haveCurrentMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("haveCurrent", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] haveCurrentParams = new ParameterDescriptor[1];
    haveCurrentParams[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String haveCurrentKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(haveCurrentMethod);
    if (!descriptors.containsKey(haveCurrentKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(haveCurrentMethod, haveCurrentParams);
      descriptors.put(haveCurrentKey, currentResult);
      currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method advanceMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("advance", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] advanceParams = new ParameterDescriptor[1];
    advanceParams[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String advanceKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(advanceMethod);
    if (!descriptors.containsKey(advanceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(advanceMethod, advanceParams);
      descriptors.put(advanceKey, currentResult);
      currentResult.setValue("description", "Advances the list to the next element in the list. ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method closeMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("close", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] closeParams = new ParameterDescriptor[1];
    closeParams[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    String closeKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(closeMethod);
    if (!descriptors.containsKey(closeKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(closeMethod, closeParams);
      descriptors.put(closeKey, currentResult);
      currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
      currentResult.setValue("role", "operation");
    }
    // The parameter types are given as String, String, Properties, in that order. The three
    // descriptors that follow must stay in the same order: format, filename, constraints.
    java.lang.reflect.Method exportDataMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("exportData", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass));
    ParameterDescriptor[] exportDataParams = new ParameterDescriptor[3];
    exportDataParams[0] = createParameterDescriptor("format", "- The format for exporting provider specific data. ");
    exportDataParams[1] = createParameterDescriptor("filename", "- The full path to the filename used to write data. ");
    exportDataParams[2] = createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
    String exportDataKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(exportDataMethod);
    if (!descriptors.containsKey(exportDataKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(exportDataMethod, exportDataParams);
      descriptors.put(exportDataKey, currentResult);
      currentResult.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
      currentResult.setValue("role", "operation");
    }
    // Same signature shape as exportData. Only the method name and the descriptive texts differ.
    java.lang.reflect.Method importDataMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("importData", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass));
    ParameterDescriptor[] importDataParams = new ParameterDescriptor[3];
    importDataParams[0] = createParameterDescriptor("format", "- The format for importing provider specific data. ");
    importDataParams[1] = createParameterDescriptor("filename", "- The full path to the filename used to read data. ");
    importDataParams[2] = createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
    String importDataKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(importDataMethod);
    if (!descriptors.containsKey(importDataKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(importDataMethod, importDataParams);
      descriptors.put(importDataKey, currentResult);
      currentResult.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
      currentResult.setValue("role", "operation");
    }
    // Takes two String parameters, so its descriptor array has two elements: alias first, then
    // certificateFile.
    java.lang.reflect.Method registerCertificateMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("registerCertificate", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] registerCertificateParams = new ParameterDescriptor[2];
    registerCertificateParams[0] = createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    registerCertificateParams[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ");
    String registerCertificateKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(registerCertificateMethod);
    if (!descriptors.containsKey(registerCertificateKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(registerCertificateMethod, registerCertificateParams);
      descriptors.put(registerCertificateKey, currentResult);
      currentResult.setValue("description", "<p>Registers an end certificate in the registry under an alias.</p><p> Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method unregisterCertificateMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("unregisterCertificate", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] unregisterCertificateParams = new ParameterDescriptor[1];
    unregisterCertificateParams[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    String unregisterCertificateKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(unregisterCertificateMethod);
    if (!descriptors.containsKey(unregisterCertificateKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(unregisterCertificateMethod, unregisterCertificateParams);
      descriptors.put(unregisterCertificateKey, currentResult);
      currentResult.setValue("description", "<p>Unregisters an end certificate from the registry.</p><p> Throws InvalidParameterException if alias is empty or null.</p> ");
      currentResult.setValue("role", "operation");
    }
    // Integer.TYPE is the primitive int class. getMethod tells it apart from Integer.class, so a
    // method declared as listAliases(String, Integer) would not match this lookup.
    java.lang.reflect.Method listAliasesMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("listAliases", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), Integer.TYPE);
    ParameterDescriptor[] listAliasesParams = new ParameterDescriptor[2];
    listAliasesParams[0] = createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ");
    listAliasesParams[1] = createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
    String listAliasesKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(listAliasesMethod);
    if (!descriptors.containsKey(listAliasesKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(listAliasesMethod, listAliasesParams);
      descriptors.put(listAliasesKey, currentResult);
      currentResult.setValue("description", "<p>Lists the registered aliases that match a wild card.</p><p>Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list.</p> ");
      currentResult.setValue("role", "operation");
    }
    // Resolved with one String parameter. The parameter text and role tag match the other
    // alias-based operations.
    java.lang.reflect.Method getCertificateMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("getCertificate", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] getCertificateParams = new ParameterDescriptor[1];
    getCertificateParams[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    String getCertificateKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(getCertificateMethod);
    if (!descriptors.containsKey(getCertificateKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(getCertificateMethod, getCertificateParams);
      descriptors.put(getCertificateKey, currentResult);
      currentResult.setValue("description", "<p>Retrieves a certificate from the registry.</p><p>Throws NotFoundException if alias does not exist in the registry.</p> ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method aliasExistsMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("aliasExists", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] aliasExistsParams = new ParameterDescriptor[1];
    aliasExistsParams[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    String aliasExistsKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(aliasExistsMethod);
    if (!descriptors.containsKey(aliasExistsKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(aliasExistsMethod, aliasExistsParams);
      descriptors.put(aliasExistsKey, currentResult);
      currentResult.setValue("description", "<p>Determines whether or not an alias exists in the registry.</p><p> Throws InvalidParameterException if alias is empty or null.</p> ");
      currentResult.setValue("role", "operation");
    }
    // copyToPEM and copyToDER share the same (String, String) signature and parameter texts. Only
    // the method name and description differ.
    java.lang.reflect.Method copyToPEMMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("copyToPEM", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] copyToPEMParams = new ParameterDescriptor[2];
    copyToPEMParams[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    copyToPEMParams[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    String copyToPEMKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(copyToPEMMethod);
    if (!descriptors.containsKey(copyToPEMKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(copyToPEMMethod, copyToPEMParams);
      descriptors.put(copyToPEMKey, currentResult);
      currentResult.setValue("description", "<p>writes a certificate in the registry to a file in PEM base64 encoded format.</p><p> Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
      currentResult.setValue("role", "operation");
    }
    java.lang.reflect.Method copyToDERMethod = (samlAsserterMBeanClass == null ? (samlAsserterMBeanClass = loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterMBean")) : samlAsserterMBeanClass).getMethod("copyToDER", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
    ParameterDescriptor[] copyToDERParams = new ParameterDescriptor[2];
    copyToDERParams[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    copyToDERParams[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    String copyToDERKey = weblogic.management.internal.mbean.BeanInfoHelper.buildMethodKey(copyToDERMethod);
    if (!descriptors.containsKey(copyToDERKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(copyToDERMethod, copyToDERParams);
      descriptors.put(copyToDERKey, currentResult);
      currentResult.setValue("description", "<p>writes a certificate in the registry to a file in DER binary format.</p><p> Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
      currentResult.setValue("role", "operation");
    }
  }  
  
  /**
   * Fills method entries in a fixed order: finder hook, then the collection and factory hooks only
   * when writable, then the operations, and finally the superclass. Entries stored first are the
   * ones the containsKey guards leave in place. NoSuchMethodException from any reflective lookup
   * propagates to the caller.
   */
  protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException  {
    this.fillinFinderMethodInfos(descriptors);
    if (!readOnly) {
      this.fillinCollectionMethodInfos(descriptors);
      this.fillinFactoryMethodInfos(descriptors);
    }
    this.fillinOperationMethodInfos(descriptors);
    super.buildMethodDescriptors(descriptors);
  }
  
  /**
   * Adds no event set descriptors. Unlike the other build methods it does not call the superclass
   * version.
   */
  protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
  }
  
  /**
   * Wraps Class.forName so lookups can sit inside field initializers and expressions without a
   * checked exception. The single-argument forName uses this class's defining loader and
   * initializes the loaded class. A ClassNotFoundException is turned into an unchecked
   * NoClassDefFoundError.
   */
  static Class loadClass(String clname) throws NoClassDefFoundError {
    try {
      return Class.forName(clname);
    } catch (ClassNotFoundException e) {
      // The NoClassDefFoundError(String) constructor sets no cause, so the initCause call below
      // cannot fail because a cause is already set.
      NoClassDefFoundError e2 = new NoClassDefFoundError(e.getMessage());
      try {
        // Attaches the original exception so its stack trace stays reachable from the thrown
        // error. The NoSuchMethodError catch lets the code run on a runtime without initCause.
        e2.initCause(e);
      } catch (NoSuchMethodError ignore) {
      }
      // Always thrown after a failed lookup, so callers never receive null from this method.
      throw e2;
    }
  }
}
