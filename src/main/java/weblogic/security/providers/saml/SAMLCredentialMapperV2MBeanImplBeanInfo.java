/*
 * Describes the SAML credential mapper V2 management interface to the JavaBeans introspection
 * classes. It builds a bean descriptor, one property descriptor per attribute and one method
 * descriptor per operation, and tags each with extra keys such as description, default, legalMin,
 * dynamic and encrypted. The property and method builders fill a map keyed by property name or
 * method key, add an entry only when its key is absent, and then pass the same map to the
 * same-named superclass method. Classes needed for reflection are loaded by name through loadClass
 * and cached in static fields the first time any builder needs them.
 */
package weblogic.security.providers.saml;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.credentials.CredentialMapperMBeanImplBeanInfo;

/**
 * Adds the SAML credential mapper V2 attributes and operations on top of the descriptors of the
 * generic credential mapper BeanInfo it extends. The inherited readOnly flag decides whether
 * writable attributes get setters and whether the collection and factory method hooks run.
 */
public class SAMLCredentialMapperV2MBeanImplBeanInfo extends
    CredentialMapperMBeanImplBeanInfo {
  /**
   * Passes the read-only flag and target version to the superclass, which keeps them. The
   * read-only flag is later read as this.readOnly in the property and method builders.
   */
  public SAMLCredentialMapperV2MBeanImplBeanInfo(boolean readOnly,
      String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * Relies on the superclass no-argument constructor for its defaults, including the value of
   * readOnly.
   */
  public SAMLCredentialMapperV2MBeanImplBeanInfo() throws IntrospectionException {
  }

  /**
   * Resolves the management interface once, when the class is initialized, and also stores it in
   * mbeanInterfaceClass. That stored value is kept because the later declaration of
   * mbeanInterfaceClass has no initializer. Adding "= null" there would clear the cache after this
   * line runs, and every builder would then load the interface again. If the interface cannot be
   * found, loadClass throws NoClassDefFoundError and class initialization fails.
   */
  public static Class INTERFACE_CLASS = (SAMLCredentialMapperV2MBeanImplBeanInfo.mbeanInterfaceClass == null) ? (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))
      : SAMLCredentialMapperV2MBeanImplBeanInfo.mbeanInterfaceClass;
  // Classes used for reflection, resolved lazily on first use.
  private static Class mbeanInterfaceClass;
  /**
   * Cached java.lang.String class, used as the parameter type for most operation lookups; filled
   * on first use.
   */
  private static Class stringClass;
  /**
   * Cached SAMLRelyingParty class from the registry package, needed only for the addRelyingParty
   * and updateRelyingParty signatures.
   */
  private static Class relyingPartyClass;
  /**
   * Cached java.util.Properties class, the type of the constraints argument of exportData and
   * importData.
   */
  private static Class propertiesClass;
  /**
   * Cached implementation class. It stays null while loading fails, so each later call of
   * buildBeanDescriptor tries again.
   */
  private static Class implClass;

  /**
   * Builds the bean-level descriptor. It names the implementation class when that class can be
   * loaded and the interface class otherwise, and records the package, the description text, the
   * interface name and a marker flag as named values.
   */
  protected BeanDescriptor buildBeanDescriptor() {
    Class clazz = null;
    try {
      // Loads the implementation class lazily and caches it. loadClass reports a missing class as
      // NoClassDefFoundError, an Error, which is why the catch below takes Throwable rather than
      // Exception.
      clazz = (implClass != null) ? implClass
          : (implClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBeanImpl"));
    } catch (Throwable ignore) {
      // If the implementation is not loadable, the descriptor falls back to the interface class so
      // that introspection can still go on, and the failure itself is dropped.
      clazz = INTERFACE_CLASS;
    }
    // The second argument is the customizer class; null means the bean has no customizer.
    BeanDescriptor beanDescriptor = new BeanDescriptor(clazz, null);
    // Marks the bean as dynamic. The same key is set on each property below, with TRUE or FALSE
    // per attribute.
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package",
        "weblogic.security.providers.saml");
    // The text is interned so that equal descriptions share one String instance; that text is then
    // used for the short description and for the description value.
    String description = new String(
        "<p>This MBean represents configuration information for the SAML Credential Mapper V2 provider.</p>"
            + "<h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3> "
            + " <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")
        .intern();
    beanDescriptor.setShortDescription(description);
    // The HTML text is stored both as the standard short description and under the "description"
    // key, so readers of either API get the same text.
    beanDescriptor.setValue("description", description);
    // Stores the interface name as a plain string, so a reader of the descriptor can find the
    // interface even when the descriptor class is the implementation.
    beanDescriptor
        .setValue("interfaceclassname",
            "weblogic.security.providers.saml.SAMLCredentialMapperV2MBean");
    // A boolean marker value, set to TRUE on this descriptor.
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

    return beanDescriptor;
  }

  /**
   * Adds one PropertyDescriptor per attribute of the interface, then lets the superclass add its
   * own. Each block follows the same recipe: skip if the name is already in the map, choose the
   * getter and an optional setter, construct the descriptor against the interface class, put it in
   * the map, then attach description, default, range and flags.
   */
  protected void buildPropertyDescriptors(Map descriptors)
      throws IntrospectionException {
    // One variable is reused for every block; each block overwrites it before use, so no value
    // carries over from one attribute to the next.
    PropertyDescriptor propertyDescriptor = null;
    // The guard keeps any descriptor already in the map under this name; this block then changes
    // nothing for that attribute.
    if (!descriptors.containsKey("CredCacheMinViableTTL")) {
      String getterName = "getCredCacheMinViableTTL";
      // A null setter name makes the PropertyDescriptor read-only. This happens for writable
      // attributes when readOnly is true, and always for attributes whose block never assigns a
      // setter.
      String setterName = null;
      if (!this.readOnly)
        setterName = "setCredCacheMinViableTTL";
      // The java.beans constructor looks up the named getter and setter on the interface class and
      // throws IntrospectionException if either is missing or their types disagree. Renaming an
      // interface method without changing the string here makes the whole build fail.
      propertyDescriptor = new PropertyDescriptor(
          "CredCacheMinViableTTL",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      // The descriptor is put in the map before its values are set; the map holds the same object,
      // so the setValue calls that follow are visible through the map.
      descriptors.put("CredCacheMinViableTTL", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>If an entry in the cache has less time to live than this value, the corresponding assertion will not be used. Instead, a new assertion will be generated.</p><p>This attribute avoids the situation where an assertion is returned from the cache but expires before it can be evaluated at its destination. If the cached assertion's remaining time-to-live is too short, it will not be used.</p> ");

      // Cache entries with under 20 seconds to live are not reused by default. For example, a
      // cached assertion with 15 seconds left is skipped and a new one generated, while one with
      // 25 seconds left is returned. legalMin 0 rules out negative thresholds.
      setPropertyDescriptorDefault(propertyDescriptor, new Integer(20));
      propertyDescriptor.setValue("legalMin", new Integer(0));
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Cache size of assertion credentials. It is writable only when readOnly is false and can be
    // changed while running (dynamic TRUE).
    if (!descriptors.containsKey("CredCacheSize")) {
      String getterName = "getCredCacheSize";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setCredCacheSize";
      propertyDescriptor = new PropertyDescriptor(
          "CredCacheSize",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("CredCacheSize", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The size of the cache used to store assertion credentials.</p>"
                  + "<p>The cache stores assertion credentials so that requests for the same assertion may return a result from cache, rather than generate a new assertion. This can improve performance in cases where an application may make multiple requests for the same assertion, for the same user, within a short period of time.</p> ");

      // The default is 0 and the minimum is 0, so zero is a legal value.
      setPropertyDescriptorDefault(propertyDescriptor, new Integer(0));
      propertyDescriptor.setValue("legalMin", new Integer(0));
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Default assertion lifetime in seconds. The default of 120 gives a two-minute window, and 0
    // means an unlimited lifetime per the description, so legalMin is 0, not 1.
    if (!descriptors.containsKey("DefaultTimeToLive")) {
      String getterName = "getDefaultTimeToLive";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setDefaultTimeToLive";
      propertyDescriptor = new PropertyDescriptor(
          "DefaultTimeToLive",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("DefaultTimeToLive", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>Time in seconds that, by default, an assertion should remain valid.</p>"
                  + "<p>If the value is zero, then assertions have an infinite lifetime. Using assertions with an infinite lifetime is not recommended, however.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, new Integer(120));
      propertyDescriptor.setValue("legalMin", new Integer(0));
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Shifts NotBefore by this many seconds. With a delta of -30 and a time to live of 120,
    // NotBefore is now-30 and NotOnOrAfter is now+90; with +60 the window runs from now+60 to
    // now+180.
    if (!descriptors.containsKey("DefaultTimeToLiveDelta")) {
      String getterName = "getDefaultTimeToLiveDelta";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setDefaultTimeToLiveDelta";
      propertyDescriptor = new PropertyDescriptor(
          "DefaultTimeToLiveDelta",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("DefaultTimeToLiveDelta", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A time factor you can use to allow the Credential Mapper to compensate for clock differences between the source and destination sites. The value is a positive or negative integer representing seconds.</p><p>Normally, an assertion is valid from the NotBefore time, which defaults to (roughly) the time the assertion was generated, until the NotOnOrAfter time, which is calculated as (NotBefore + TimeToLive). This value is a positive or negative integer indicating how many seconds before or after \"now\" the assertions NotBefore should be set to. If you set a value for DefaultTimeToLiveDelta, then the assertion lifetime is still calculated as (NotBefore + TimeToLive), but the NotBefore value is set to (now + TimeToLiveDelta). So, an assertion might have a two minute (120 second) lifetime that starts thirty seconds ago, or starts one minute from now. This allows the Credential Mapper to compensate for clock differences between the source and destination sites. The default can be overridden for specific assertions.</p> ");

      // No legalMin is set here, unlike the other numeric attributes, so negative deltas such as
      // -30 are not rejected by a range check.
      setPropertyDescriptorDefault(propertyDescriptor, new Integer(0));
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // This block never assigns a setter, so Description is read-only whatever the readOnly flag
    // says.
    if (!descriptors.containsKey("Description")) {
      String getterName = "getDescription";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "Description",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("Description", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A short description of the SAML Credential Mapper V2 provider.</p> ");

      // The default text names the provider and the SAML version it supports.
      setPropertyDescriptorDefault(propertyDescriptor,
          "WebLogic SAML Credential Mapping Provider. Supports Security Assertion Markup Language v1.1.");
      // dynamic FALSE marks this attribute as not changeable at run time, unlike the cache and
      // time-to-live settings above.
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Issuer name placed in generated assertions; writable and dynamic, with an empty-string
    // default.
    if (!descriptors.containsKey("IssuerURI")) {
      String getterName = "getIssuerURI";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setIssuerURI";
      propertyDescriptor = new PropertyDescriptor(
          "IssuerURI",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("IssuerURI", propertyDescriptor);
      propertyDescriptor
          .setValue("description",
              "<p>The Issuer URI (name) of this SAML Authority.</p> ");

      // The default is the empty string, not null. The name mapper class and name qualifier below
      // also default to the empty string.
      setPropertyDescriptorDefault(propertyDescriptor, "");
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Lower bound for the parser pool. It is writable, but dynamic FALSE marks it as not
    // changeable at run time.
    if (!descriptors.containsKey("MinimumParserPoolSize")) {
      String getterName = "getMinimumParserPoolSize";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setMinimumParserPoolSize";
      propertyDescriptor = new PropertyDescriptor(
          "MinimumParserPoolSize",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("MinimumParserPoolSize", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The minimum number of parsers to maintain in the parser pool.</p> ");

      // The default pool keeps 5 parsers; legalMin 0 allows an empty pool and rules out negative
      // counts.
      setPropertyDescriptorDefault(propertyDescriptor, new Integer(5));
      propertyDescriptor.setValue("legalMin", new Integer(0));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // The provider's name, read-only because no setter name is ever assigned in this block.
    if (!descriptors.containsKey("Name")) {
      String getterName = "getName";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "Name",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("Name", propertyDescriptor);
      // The description is a single space rather than empty text; SigningKeyPassPhraseEncrypted
      // does the same.
      propertyDescriptor.setValue("description", " ");
      // The default name matches the provider family and version used throughout the descriptions.
      setPropertyDescriptorDefault(propertyDescriptor,
          "SAMLCredentialMapperV2");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Class used to map Subjects to SAML name information. An empty default means the built-in
    // mapper is used, and a relying party may name its own class to override this one.
    if (!descriptors.containsKey("NameMapperClassName")) {
      String getterName = "getNameMapperClassName";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setNameMapperClassName";
      propertyDescriptor = new PropertyDescriptor(
          "NameMapperClassName",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("NameMapperClassName", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The name of the Java class that maps Subjects to SAML Assertion name information. When no mapper is specified, the default mapper implementation is used.</p><p>When you configure a SAML Relying Party, using the Management tab, you can set a Name Mapper Class specific to that Relying Party, which will override the default value you set here.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, "");
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Qualifier passed to the name mapper to keep subject names from different user stores apart;
    // defaults to the empty string.
    if (!descriptors.containsKey("NameQualifier")) {
      String getterName = "getNameQualifier";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setNameQualifier";
      propertyDescriptor = new PropertyDescriptor(
          "NameQualifier",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("NameQualifier", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The Name Qualifier value used by the Name Mapper.</p><p>The value of the Name Qualifier is the security or administrative domain that qualifies the name of the subject. This provides a means to federate names from disparate user stores while avoiding the possibility of subject name collision.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, "");
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Class loaded to create the provider itself. It has no setter, so it cannot be changed
    // through this interface.
    if (!descriptors.containsKey("ProviderClassName")) {
      String getterName = "getProviderClassName";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "ProviderClassName",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("ProviderClassName", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The name of the Java class used to load the SAML Credential Mapper V2 provider.</p> ");

      // The default names the provider implementation class in this package.
      setPropertyDescriptorDefault(
          propertyDescriptor,
          "weblogic.security.providers.saml.SAMLCredentialMapperV2ProviderImpl");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Back reference to the containing realm. Unlike the other attributes it has no default, since
    // the getter may return null when the provider is in no realm.
    if (!descriptors.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "Realm",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("Realm", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      // relationship "reference" marks the value as a pointer to another bean rather than an owned
      // child, and transient TRUE marks it as not to be saved with this bean's own attributes.
      propertyDescriptor.setValue("relationship", "reference");
      propertyDescriptor.setValue("transient", Boolean.TRUE);
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Keystore alias of the key used to sign assertions; paired with the pass phrase below, both
    // writable and dynamic.
    if (!descriptors.containsKey("SigningKeyAlias")) {
      String getterName = "getSigningKeyAlias";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setSigningKeyAlias";
      propertyDescriptor = new PropertyDescriptor(
          "SigningKeyAlias",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SigningKeyAlias", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The alias used to retrieve from the keystore the key that is used to sign assertions.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, "");
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Keystore password for the signing key, exposed in clear form through its getter and setter.
    if (!descriptors.containsKey("SigningKeyPassPhrase")) {
      String getterName = "getSigningKeyPassPhrase";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setSigningKeyPassPhrase";
      propertyDescriptor = new PropertyDescriptor(
          "SigningKeyPassPhrase",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SigningKeyPassPhrase", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The credential (password) used to retrieve from the keystore the keys used to sign assertions.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, "");
      // encrypted TRUE flags the value as a secret. SigningKeyPassPhraseEncrypted carries the same
      // flag.
      propertyDescriptor.setValue("encrypted", Boolean.TRUE);
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // Companion of SigningKeyPassPhrase with its own getter and setter pair; it gets no default
    // and a blank description, and is flagged encrypted as well.
    if (!descriptors.containsKey("SigningKeyPassPhraseEncrypted")) {
      String getterName = "getSigningKeyPassPhraseEncrypted";
      String setterName = null;
      if (!this.readOnly)
        setterName = "setSigningKeyPassPhraseEncrypted";
      propertyDescriptor = new PropertyDescriptor(
          "SigningKeyPassPhraseEncrypted",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SigningKeyPassPhraseEncrypted",
          propertyDescriptor);
      propertyDescriptor.setValue("description", " ");
      propertyDescriptor.setValue("encrypted", Boolean.TRUE);
      propertyDescriptor.setValue("dynamic", Boolean.TRUE);
    }
    // The constraint names accepted when exporting. Like the other Supported lists below, it has
    // no setter.
    if (!descriptors.containsKey("SupportedExportConstraints")) {
      String getterName = "getSupportedExportConstraints";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "SupportedExportConstraints",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SupportedExportConstraints",
          propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A SAML Partner Registry can export all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can export all certificates, no certificates, only certificates referenced by partners, or a list of certificates.</p> ");

      // Array defaults are stored directly under "default" rather than through
      // setPropertyDescriptorDefault, which the scalar attributes use.
      propertyDescriptor.setValue("default", new String[] { "Partners",
          "Certificates", "Passwords" });

      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Formats accepted when exporting: the three names in the default array below.
    if (!descriptors.containsKey("SupportedExportFormats")) {
      String getterName = "getSupportedExportFormats";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "SupportedExportFormats",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SupportedExportFormats", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A SAML Partner Registry may be exported as an XML document.</p> ");

      propertyDescriptor.setValue("default", new String[] {
          "XML Partner Registry", "JKS KeyStore", "LDIF Template" });

      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // The import list swaps Passwords for ImportMode, the setting that picks rename, replace or
    // fail when an imported item already exists.
    if (!descriptors.containsKey("SupportedImportConstraints")) {
      String getterName = "getSupportedImportConstraints";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "SupportedImportConstraints",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SupportedImportConstraints",
          propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A SAML Partner Registry can import all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can import all certificates, no certificates, only certificates referenced by partners, or a list of certificates.  The import mode can be rename, replace or fail for conflict resolution.</p> ");

      propertyDescriptor.setValue("default", new String[] { "Partners",
          "Certificates", "ImportMode" });

      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Import supports two formats, one fewer than export; the LDIF template name is in the export
    // list only.
    if (!descriptors.containsKey("SupportedImportFormats")) {
      String getterName = "getSupportedImportFormats";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "SupportedImportFormats",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("SupportedImportFormats", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>A SAML Partner Registry can import partner information and certificates from an XML document.</p> ");

      propertyDescriptor.setValue("default", new String[] {
          "XML Partner Registry", "JKS KeyStore" });

      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Version of this provider, read-only, fixed at "2.0" by default.
    if (!descriptors.containsKey("Version")) {
      String getterName = "getVersion";
      String setterName = null;
      propertyDescriptor = new PropertyDescriptor(
          "Version",
          (mbeanInterfaceClass != null) ? mbeanInterfaceClass
              : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")),
          getterName, setterName);
      descriptors.put("Version", propertyDescriptor);
      propertyDescriptor
          .setValue(
              "description",
              "<p>The version number of the SAML Credential Mapper V2 provider.</p> ");

      setPropertyDescriptorDefault(propertyDescriptor, "2.0");
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Runs after all entries above are in the map, so the superclass sees these names as already
    // present when it adds the inherited attributes.
    super.buildPropertyDescriptors(descriptors);
  }

  /**
   * No factory methods are described for this interface. It is still called from
   * buildMethodDescriptors when readOnly is false.
   */
  private void fillinFactoryMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * No collection methods are described; like the factory hook, it is called only when readOnly is
   * false.
   */
  private void fillinCollectionMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * No finder methods are described, though the hook is called in every mode.
   */
  private void fillinFinderMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * Registers one MethodDescriptor per management operation: the relying-party registry, the
   * certificate registry, the cursor methods and data import or export. Each block resolves the
   * Method by exact signature on the interface, builds parameter descriptors, derives the map key,
   * and adds the entry only if the key is new. Per the descriptions, the list methods return a
   * cursor; a caller tests haveCurrent, reads getCurrentName, moves on with advance, and calls
   * close if it stops early.
   */
  private void fillinOperationMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
    // getMethod needs the exact parameter types. If the interface lacks this signature it throws
    // NoSuchMethodException, which stops all later operations from being added and propagates to
    // the caller.
    Method method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "getCurrentName", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    // Parameter descriptors are built before the key check, so they are made even when the entry
    // already exists and then go unused.
    ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "cursor",
        "- The cursor returned from a previous list method. ");
    // The key is derived from the Method, so operations with the same name and different parameter
    // lists get separate entries.
    String methodKey = BeanInfoHelper.buildMethodKey(method);
    // An entry already present under this key is kept unchanged, so this block adds nothing for
    // that operation.
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor
          .setValue(
              "description",
              "The name of the current item in the list. Returns null if there is no current item. ");

      // role "operation" marks the entry as an invocable operation rather than an attribute
      // accessor, even though its name starts with get.
      methodDescriptor.setValue("role", "operation");
    }
    // Returns true while the cursor still has a current item; a caller checks it before reading
    // getCurrentName.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "haveCurrent", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "cursor",
        "- The cursor returned from a previous list method. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor
          .setValue(
              "description",
              "Returns true if there are more objects in the list, and false otherwise. ");

      methodDescriptor.setValue("role", "operation");
    }
    // Integer.TYPE is the primitive int class, so this lookup matches listRelyingParties(String,
    // int) and not a method taking an Integer object.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("listRelyingParties",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                Integer.TYPE);
    // Two parameters, in signature order. A wildcard "foo*" selects ids starting with foo,
    // case-insensitively, and maxToReturn 0 means no limit.
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor(
        "partnerIdWildcard",
        "- A wild card used to select partnerIds.                   It supports three formats:                   \"*\" matches all partnerIds.                   \"foo*\" matches all partnerIds starting with the string \"foo\".                   \"foo\" matches the partnerId \"foo\" only.                   The matches are case-insensitive. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "maxToReturn",
        "- The maximum number of partnerIds this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Lists the registered partnerIds that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if partnerIdWildcard is empty or null or if maxToReturn is less than zero.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Moves the cursor on. A full walk is haveCurrent, getCurrentName, advance, repeated until
    // haveCurrent returns false.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "advance", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "cursor",
        "- The cursor returned from a previous list method. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor.setValue("description",
          "Advances the list to the next element in the list. ");

      methodDescriptor.setValue("role", "operation");
    }
    // Existence check by partnerId; per its description an empty or null id is rejected rather
    // than answered false.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("relyingPartyExists",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "partnerId",
        "- The partnerId of the relying party. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor
          .setValue(
              "description",
              "<p>Determines whether or not a relying party exists for the given partnerId. &lt;p&gt; Returns true if the relying party is found, false if not. &lt;p&gt; Throws InvalidParameterException if partnerId is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Frees the resources behind a cursor. Per the description it is needed only when the caller
    // stops before reading every element.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "close", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "cursor",
        "- The cursor returned from a previous list method. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor
          .setValue(
              "description",
              "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");

      methodDescriptor.setValue("role", "operation");
    }
    // The two String parameters are format and file name; the cached String class is reused for
    // both, and the third argument is a Properties object of constraints.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("exportData",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (propertiesClass != null) ? propertiesClass
                    : (propertiesClass = loadClass("java.util.Properties")));
    // The descriptor order must match the parameter order of the signature: format, filename,
    // constraints.
    parameterDescriptors = new ParameterDescriptor[3];
    parameterDescriptors[0] = createParameterDescriptor(
        "format",
        "- The format for exporting provider specific data. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "filename",
        "- The full path to the filename used to write data. ");

    parameterDescriptors[2] = createParameterDescriptor(
        "constraints",
        "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");

      methodDescriptor.setValue("role", "operation");
    }
    // Fetches an existing relying party. Objects for updateRelyingParty should come from here
    // rather than from newRelyingParty.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "getRelyingParty", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "partnerId",
        "- The partnerId of the relying party to return. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Gets the SAMLRelyingParty corresponding to a partnerId. &lt;p&gt; Throws NotFoundException if the relying party is not found. Throws InvalidParameterException if partnerId is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Mirror of exportData with the same (String, String, Properties) signature; a null
    // constraints value means everything is imported.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("importData",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (propertiesClass != null) ? propertiesClass
                    : (propertiesClass = loadClass("java.util.Properties")));
    parameterDescriptors = new ParameterDescriptor[3];
    parameterDescriptors[0] = createParameterDescriptor(
        "format",
        "- The format for importing provider specific data. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "filename",
        "- The full path to the filename used to read data. ");

    parameterDescriptors[2] = createParameterDescriptor(
        "constraints",
        "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");

      methodDescriptor.setValue("role", "operation");
    }
    // Takes a SAMLRelyingParty object, whose class is loaded and cached in relyingPartyClass on
    // first use, just before this lookup.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod(
                "addRelyingParty",
                (relyingPartyClass != null) ? relyingPartyClass
                    : (relyingPartyClass = loadClass("weblogic.security.providers.saml.registry.SAMLRelyingParty")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor("relyingParty",
        "- The new relying party to add. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Adds a new SAMLRelyingParty to the registry. &lt;p&gt; Throws InvalidParameterException if the partner object fails validation. Throws CreateException if an error occurs during creation of the object.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Registers a certificate read from a file under an alias. Alias matching is case-insensitive,
    // so "Foo" and "foo" are the same alias and a second registration fails.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("registerCertificate",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "certificateFile",
        "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Registers an end certificate in the registry under an alias. &lt;p&gt; Throws AlreadyExistsException if the alias is already in the registry or if another certificate with the same subject dn, or issuer dn + serial number, or subject key identifier is already in the registry. &lt;p&gt; Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Shares the SAMLRelyingParty parameter type with addRelyingParty; the cached class from that
    // lookup is reused.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod(
                "updateRelyingParty",
                (relyingPartyClass != null) ? relyingPartyClass
                    : (relyingPartyClass = loadClass("weblogic.security.providers.saml.registry.SAMLRelyingParty")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "relyingParty",
        "- The relying party to update. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);

      methodDescriptor
          .setValue(
              "description",
              "<p>Updates a SAMLRelyingParty in the registry. &lt;p&gt; Throws NotFoundException if the relying party does not exist. Throws InvalidParameterException if the partner object fails validation.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Removes by partnerId; a missing party or an empty id raise different exceptions per the
    // description.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("removeRelyingParty",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "partnerId",
        "- The partnerId of the relying party to remove. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Removes a SAMLRelyingParty from the registry. &lt;p&gt; Throws NotFoundException if the relying party does not exist. Throws InvalidParameterException if the partnerId is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // The reverse of registerCertificate, keyed by the same case-insensitive alias.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("unregisterCertificate",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Unregisters an end certificate from the registry. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Same (String, int) shape as listRelyingParties; the cursor it returns is read with the same
    // haveCurrent, getCurrentName, advance and close methods.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("listCertificates",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                Integer.TYPE);
    // Like the partner list, a maxToReturn of 0 returns every match, and a negative value is
    // rejected.
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor(
        "aliasWildcard",
        "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "maxToReturn",
        "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Lists the registered certificate aliases that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if aliasWildcard is empty or null or if maxToReturn is less than zero.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // The only operation with no parameters, so getMethod is called with the name alone.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("newRelyingParty");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      // With no parameters there is nothing to describe, so null is passed instead of an empty
      // array.
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, null);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Returns a new SAMLRelyingParty object.  "
                  + "Caller can set the fields of this object and then call addRelyingParty() "
                  + "to add the new relying party to the registry. &lt;p&gt; Relying party "
                  + "objects obtained from this method should not be passed to "
                  + "updateRelyingParty() -- call getRelyingParty() to fetch an existing "
                  + "relying party for update.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Looks up a certificate by alias and returns it; an unknown alias raises NotFoundException
    // per the description.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean"))).getMethod(
        "getCertificate", (stringClass != null) ? stringClass
            : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Retrieves a certificate from the registry. &lt;p&gt; Returns the certificate. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Answers whether an alias is registered. Unlike getCertificate, a missing alias yields false
    // instead of an exception.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("certificateExists",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[1];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Determines whether or not a certificate has been registered under the given alias. &lt;p&gt; Returns true if a certificate is registered under that alias, false if not. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Writes a registered certificate out in base64 PEM form; the file path is relative to the
    // directory the admin server started in.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("copyToPEM",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "certificateFile",
        "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Writes a certificate in the registry to a file in PEM base64 encoded format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");

      methodDescriptor.setValue("role", "operation");
    }
    // Same signature and parameters as copyToPEM, but writes binary DER output.
    method = ((mbeanInterfaceClass != null) ? mbeanInterfaceClass
        : (mbeanInterfaceClass = loadClass("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean")))
            .getMethod("copyToDER",
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")),
                (stringClass != null) ? stringClass
                    : (stringClass = loadClass("java.lang.String")));
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor(
        "alias",
        "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");

    parameterDescriptors[1] = createParameterDescriptor(
        "certificateFile",
        "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey)) {
      MethodDescriptor methodDescriptor = new MethodDescriptor(
          method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor
          .setValue(
              "description",
              "<p>Writes a certificate in the registry to a file in DER binary format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
      methodDescriptor.setValue("role", "operation");
    }
  }

  /**
   * Order of the hooks: finder methods first, collection and factory methods only for writable
   * beans, then operations, then the superclass. Each step skips keys already in the map, so
   * entries added here come before any the superclass adds for the same key.
   */
  protected void buildMethodDescriptors(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
    fillinFinderMethodInfos(descriptors);
    // When readOnly is true, the collection and factory hooks are skipped; the operation methods
    // below are still described.
    if (!this.readOnly) {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    // Operations are added in every mode, so even a read-only descriptor lists the registry and
    // import or export operations.
    fillinOperationMethodInfos(descriptors);
    // The superclass runs last and receives the map already holding this class's operation
    // entries.
    super.buildMethodDescriptors(descriptors);
  }

  /**
   * Adds no event set descriptors and does not call the superclass, so the map it is given is
   * returned unchanged.
   */
  protected void buildEventSetDescriptors(Map descriptors)
      throws IntrospectionException {
  }

  /**
   * Loads a class by name with Class.forName and turns a ClassNotFoundException into
   * NoClassDefFoundError, an unchecked Error, so callers and static initializers need no
   * checked-exception handling.
   */
  static Class loadClass(String className) throws NoClassDefFoundError {
    try {
      // forName uses the class loader of this class and initializes the loaded class.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The new error keeps the message of the original exception.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
      try {
        // Attaches the original exception as the cause; a NoSuchMethodError from this call is
        // ignored, so the error below is still thrown with its message.
        ncdfe.initCause(e);
      } catch (NoSuchMethodError ncme) {
      }
      // This stops whichever builder or static initializer asked for the class;
      // buildBeanDescriptor is the one caller here that catches it and falls back.
      throw ncdfe;
    }
  }
}
