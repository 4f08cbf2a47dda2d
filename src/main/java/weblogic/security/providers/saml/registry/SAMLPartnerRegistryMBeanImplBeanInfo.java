/*
 * Describes, through java.beans introspection data, the management bean for a registry of SAML
 * partners and their certificates: the bean itself, its read-only properties, and its operations
 * with parameter names and descriptions. The superclass drives the build by calling
 * buildBeanDescriptor, buildPropertyDescriptors, buildMethodDescriptors and
 * buildEventSetDescriptors, each of which fills a shared map. Entries go in only when their key is
 * absent, so anything already in the map is left untouched. The Class objects the descriptors
 * point at are loaded by name on first use and kept in static fields, and the interface class is
 * loaded when this class initialises.
 */
package weblogic.security.providers.saml.registry;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.ProviderMBeanImplBeanInfo;

/**
 * Only the build hooks the superclass calls are overridden; each adds this registry's entries and
 * then hands the same map to the superclass, so provider-level entries come after these.
 */
public class SAMLPartnerRegistryMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   /**
    * readOnly is kept by the superclass and read later in buildMethodDescriptors to decide whether
    * collection and factory entries are added.
    */
   public SAMLPartnerRegistryMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   /**
    * Relies on the superclass's no-argument constructor for the readOnly flag and target version.
    */
   public SAMLPartnerRegistryMBeanImplBeanInfo() throws IntrospectionException {
   }

   /**
    * Set in the static initialiser to the registry interface class. buildBeanDescriptor falls back
    * to it when the implementation class cannot be loaded.
    */
   public static Class INTERFACE_CLASS;
   /**
    * Lazily loaded Class caches: each is null until the first expression that needs it calls
    * classForName and stores the result, so later lookups skip the load.
    */
   private static Class stringClass;
   /**
    * The implementation class is loaded only in buildBeanDescriptor. Every property and method
    * lookup uses the interface class in registryMBeanClass instead.
    */
   private static Class registryMBeanImplClass;
   /**
    * Needed only as the third parameter type of exportData and importData.
    */
   private static Class propertiesClass;
   private static Class registryMBeanClass;

   protected BeanDescriptor buildBeanDescriptor() {
      // Stays null only if the lookup below throws; the catch then replaces it, so the descriptor
      // never gets a null bean class.
      Class beanClass = null;

      try {
         // classForName reports a missing class as NoClassDefFoundError, which is an Error rather
         // than an Exception. Catching Throwable is what lets that case reach the fallback.
         beanClass = registryMBeanImplClass == null?(registryMBeanImplClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBeanImpl")):registryMBeanImplClass;
      } catch (Throwable ignore) {
         // INTERFACE_CLASS has already been resolved by the static initialiser, so the fallback
         // does not load anything again.
         beanClass = INTERFACE_CLASS;
      }

      // A null customizer class means the bean declares no customizer.
      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      // These flags and the package name are stored as named attributes on the descriptor for
      // tools that read it by key; the java.beans classes themselves do not act on them.
      beanDescriptor.setValue("abstract", Boolean.TRUE);
      beanDescriptor.setValue("dynamic", Boolean.TRUE);
      beanDescriptor.setValue("package", "weblogic.security.providers.saml.registry");
      // intern returns the pool's canonical string with this text. The same instance is then used
      // as both the short description and the "description" attribute.
      String description = (new String("<p>The SAMLPartnerRegistry is used manage a registry of SAML partners and associated trusted certificates that is stored in the embedded LDAP server.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      // Records the interface's name as text, so readers can find it without loading the class.
      beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   /**
    * Each property block follows the same pattern: skip it if the key exists, build a
    * PropertyDescriptor on the interface class with a getter and no setter, store it, and then
    * attach attributes. A null setter makes every property here read-only. Java.beans raises
    * IntrospectionException if the named getter is missing from the interface.
    */
   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      String getterName = null;
      String setterName = null;
      // Checking first keeps an entry that is already in the map, so a descriptor placed there
      // earlier wins over this one.
      if(!descriptors.containsKey("Name")) {
         getterName = "getName";
         setterName = null;
         // The ternary loads the interface class on the first use and afterwards reads the cached
         // field; the static initialiser has normally filled it already.
         currentResult = new PropertyDescriptor("Name", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("Name", currentResult);
         currentResult.setValue("description", " ");
         // The superclass helper attaches "SAMLPartnerRegistry" as the default value of the Name
         // property.
         setPropertyDescriptorDefault(currentResult, "SAMLPartnerRegistry");
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Realm is marked as a transient reference: it points to the containing realm and is not a
      // value owned by this bean.
      if(!descriptors.containsKey("Realm")) {
         getterName = "getRealm";
         setterName = null;
         currentResult = new PropertyDescriptor("Realm", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("Realm", currentResult);
         currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
         // The "relationship" and "transient" attributes are stored as named values only; code
         // that reads them decides what they mean.
         currentResult.setValue("relationship", "reference");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // The default attributes of the four Supported* properties are string arrays naming option
      // keys, not single values. Export constraints, for example, default to the three keys
      // Partners, Certificates and Passwords.
      if(!descriptors.containsKey("SupportedExportConstraints")) {
         getterName = "getSupportedExportConstraints";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedExportConstraints", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("SupportedExportConstraints", currentResult);
         currentResult.setValue("description", "<p>A SAML Partner Registry can export all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can export all certificates, no certificates, only certificates referenced by partners, or a list of certificates.</p> ");
         // A fresh array is built on each call, so changes made to one descriptor's default do not
         // reach another build.
         currentResult.setValue("default", new String[]{"Partners", "Certificates", "Passwords"});
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      if(!descriptors.containsKey("SupportedExportFormats")) {
         getterName = "getSupportedExportFormats";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedExportFormats", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("SupportedExportFormats", currentResult);
         currentResult.setValue("description", "<p>A SAML Partner Registry may be exported as an XML document.</p> ");
         // Three export formats are listed by default, while import below lists two; LDIF Template
         // appears only on the export side.
         currentResult.setValue("default", new String[]{"XML Partner Registry", "JKS KeyStore", "LDIF Template"});
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      if(!descriptors.containsKey("SupportedImportConstraints")) {
         getterName = "getSupportedImportConstraints";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedImportConstraints", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("SupportedImportConstraints", currentResult);
         currentResult.setValue("description", "<p>A SAML Partner Registry can import all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can import all certificates, no certificates, only certificates referenced by partners, or a list of certificates.  The import mode can be rename, replace or fail for conflict resolution.</p> ");
         // The import constraint keys swap Passwords for ImportMode, which carries the conflict
         // choice of rename, replace or fail.
         currentResult.setValue("default", new String[]{"Partners", "Certificates", "ImportMode"});
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      if(!descriptors.containsKey("SupportedImportFormats")) {
         getterName = "getSupportedImportFormats";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedImportFormats", registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass, getterName, setterName);
         descriptors.put("SupportedImportFormats", currentResult);
         currentResult.setValue("description", "<p>A SAML Partner Registry can import partner information and certificates from an XML document.</p> ");
         // The two import formats match the first two export formats.
         currentResult.setValue("default", new String[]{"XML Partner Registry", "JKS KeyStore"});
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Called after this class's own entries, so the superclass finds these keys already present
      // when it adds the provider-level properties.
      super.buildPropertyDescriptors(descriptors);
   }

   /**
    * This method and the two below have empty bodies, so finder, collection and factory steps add
    * no entries here.
    */
   private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Each operation is handled in the same steps: find the Method on the interface by exact
    * parameter types, build ParameterDescriptors for its arguments, derive the map key from the
    * Method, and store a MethodDescriptor with a description and the role "operation" only if that
    * key is missing. The lookup runs before the key check, so a signature missing from the
    * interface throws NoSuchMethodException even when its entry already exists.
    */
   private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      String currentResultKey = null;
      MethodDescriptor currentResult = null;
      ParameterDescriptor[] parameterDescriptors = null;
      // getMethod matches the declared parameter types exactly. The cursor operations each take a
      // single String, the cursor text that listCertificates returns.
      Method getCurrentNameMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("getCurrentName", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      // The array length must equal the method's parameter count, so parameter names line up by
      // position with the signature.
      parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      // BeanInfoHelper builds the key from the Method object itself, so the same key is produced
      // wherever the same Method is described.
      currentResultKey = BeanInfoHelper.buildMethodKey(getCurrentNameMethod);
      // Only the check on the key guards the insertion; the parameter descriptors above are built
      // either way.
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(getCurrentNameMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
         currentResult.setValue("role", "operation");
      }

      // Together these cover the cursor cycle: listCertificates returns a cursor, haveCurrent
      // tests it, getCurrentName reads the current alias, and advance moves on.
      Method haveCurrentMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("haveCurrent", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(haveCurrentMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(haveCurrentMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
         currentResult.setValue("role", "operation");
      }

      Method advanceMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("advance", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(advanceMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(advanceMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "Advances the list to the next element in the list. ");
         currentResult.setValue("role", "operation");
      }

      // close releases the cursor early. Per its description, a caller that reads the list to the
      // end need not call it.
      Method closeMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("close", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(closeMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(closeMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
         currentResult.setValue("role", "operation");
      }

      // The array names stringClass twice; the second expression finds the field already set by
      // the first and just reads it.
      Method exportDataMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("exportData", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass});
      parameterDescriptors = new ParameterDescriptor[3];
      parameterDescriptors[0] = createParameterDescriptor("format", "- The format for exporting provider specific data. ");
      parameterDescriptors[1] = createParameterDescriptor("filename", "- The full path to the filename used to write data. ");
      // A null constraints value is documented as exporting everything, so callers may omit a
      // Properties object.
      parameterDescriptors[2] = createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(exportDataMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(exportDataMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
         currentResult.setValue("role", "operation");
      }

      // importData has the same String, String, Properties signature as exportData, so the key
      // from buildMethodKey differs only through the method name.
      Method importDataMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("importData", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, propertiesClass == null?(propertiesClass = classForName("java.util.Properties")):propertiesClass});
      parameterDescriptors = new ParameterDescriptor[3];
      parameterDescriptors[0] = createParameterDescriptor("format", "- The format for importing provider specific data. ");
      parameterDescriptors[1] = createParameterDescriptor("filename", "- The full path to the filename used to read data. ");
      parameterDescriptors[2] = createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(importDataMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(importDataMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
         currentResult.setValue("role", "operation");
      }

      // The alias is documented as case-insensitive. "Foo" and "foo" therefore refer to the same
      // entry, which makes the second registration an AlreadyExistsException.
      Method registerCertificateMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("registerCertificate", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(registerCertificateMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(registerCertificateMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Registers an end certificate in the registry under an alias. &lt;p&gt; Throws AlreadyExistsException if the alias is already in the registry or if another certificate with the same subject dn, or issuer dn + serial number, or subject key identifier is already in the registry. &lt;p&gt; Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
         currentResult.setValue("role", "operation");
      }

      // Only the alias is needed here; a missing alias is documented to raise NotFoundException
      // and an empty or null one InvalidParameterException.
      Method unregisterCertificateMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("unregisterCertificate", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(unregisterCertificateMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(unregisterCertificateMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Unregisters an end certificate from the registry. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // Integer.TYPE is the primitive int class. Looking up with Integer.class instead would not
      // match a method declared with an int maxToReturn and would throw NoSuchMethodException.
      Method listCertificatesMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("listCertificates", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, Integer.TYPE});
      parameterDescriptors = new ParameterDescriptor[2];
      // Wildcards work on prefixes only: "foo*" matches "food" and "Foobar" but not "afoo", and a
      // bare "foo" matches only that alias, without regard to case.
      parameterDescriptors[0] = createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ");
      // A maxToReturn of 0 means no limit. With 10 matches and a limit of 3, any 3 may come back,
      // because results are not sorted; a negative limit is documented to be rejected.
      parameterDescriptors[1] = createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(listCertificatesMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(listCertificatesMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Lists the registered certificate aliases that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if aliasWildcard is empty or null or if maxToReturn is less than zero.</p> ");
         currentResult.setValue("role", "operation");
      }

      // getCertificate, certificateExists, copyToPEM and copyToDER all address an entry by the
      // same case-insensitive alias that registerCertificate stored it under.
      Method getCertificateMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("getCertificate", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(getCertificateMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(getCertificateMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Retrieves a certificate from the registry. &lt;p&gt; Returns the certificate. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // Unlike the lookups that throw NotFoundException, certificateExists reports a missing alias
      // as false and rejects only an empty or null alias.
      Method certificateExistsMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("certificateExists", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(certificateExistsMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(certificateExistsMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Determines whether or not a certificate has been registered under the given alias. &lt;p&gt; Returns true if a certificate is registered under that alias, false if not. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // copyToPEM and copyToDER share a signature and differ only in output encoding: base64 PEM
      // text versus DER binary. Both resolve the file path against the directory the admin server
      // was started from.
      Method copyToPEMMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("copyToPEM", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(copyToPEMMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(copyToPEMMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Writes a certificate in the registry to a file in PEM base64 encoded format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
         currentResult.setValue("role", "operation");
      }

      Method copyToDERMethod = (registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass).getMethod("copyToDER", new Class[]{stringClass == null?(stringClass = classForName("java.lang.String")):stringClass, stringClass == null?(stringClass = classForName("java.lang.String")):stringClass});
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
      parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
      currentResultKey = BeanInfoHelper.buildMethodKey(copyToDERMethod);
      if(!descriptors.containsKey(currentResultKey)) {
         currentResult = new MethodDescriptor(copyToDERMethod, parameterDescriptors);
         descriptors.put(currentResultKey, currentResult);
         currentResult.setValue("description", "<p>Writes a certificate in the registry to a file in DER binary format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
         currentResult.setValue("role", "operation");
      }

   }

   /**
    * Order matters only for which entry wins a key: since insertion happens when the key is
    * absent, earlier steps take priority, and the superclass's operations come last.
    */
   protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      this.fillinFinderMethodInfos(descriptors);
      // readOnly comes from the constructor through the superclass. With the collection and
      // factory steps empty here, setting it does not change the resulting map.
      if(!this.readOnly) {
         this.fillinCollectionMethodInfos(descriptors);
         this.fillinFactoryMethodInfos(descriptors);
      }

      // Runs whether or not readOnly is set, so every listed operation is described in both modes.
      this.fillinOperationMethodInfos(descriptors);
      // May throw NoSuchMethodException, like the operation lookups above.
      super.buildMethodDescriptors(descriptors);
   }

   /**
    * No event sets are added, and the map passed in is not touched.
    */
   protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
   }

   // Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   static Class classForName(String className) throws NoClassDefFoundError {
      // Class.forName uses the loader of this class and runs static initialisation of the loaded
      // class.
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException cause) {
         // The message of the ClassNotFoundException is carried over, so the error names the class
         // that could not be found.
         NoClassDefFoundError error = new NoClassDefFoundError(cause.getMessage());

         // The NoClassDefFoundError(String) constructor sets no cause, so initCause can attach the
         // original exception. If that method is not present at run time, the error is thrown
         // without a cause.
         try {
            error.initCause(cause);
         } catch (NoSuchMethodError ignore) {
            ;
         }

         // Because this is an Error, callers that declare only IntrospectionException or
         // NoSuchMethodException still see it; buildBeanDescriptor catches it and the other
         // builders let it propagate.
         throw error;
      }
   }

   static {
      // Runs once when this class initialises and fills registryMBeanClass as a side effect. If
      // the interface cannot be loaded, the NoClassDefFoundError propagates out of initialisation
      // and the class cannot be used.
      INTERFACE_CLASS = registryMBeanClass == null?(registryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean")):registryMBeanClass;
   }
}
