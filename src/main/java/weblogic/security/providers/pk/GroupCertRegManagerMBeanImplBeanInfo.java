/*
 * Supplies JavaBeans introspection metadata for the GroupCertRegManagerMBean interface: a bean
 * descriptor, six read-only property descriptors and method descriptors for its management
 * operations, after which the same maps are passed to the ProviderMBeanImplBeanInfo hooks. Each
 * builder fills a caller-supplied Map and skips any key already present, so this class never
 * replaces an entry already in the map. Class objects are resolved on first use through loadClass
 * and cached in static fields shared by every instance. Each descriptor is tagged with name/value
 * pairs such as description, role, transient and dynamic. buildMethodDescriptors fixes the order:
 * finders, then collections and factories for writable instances only, then operations, then the
 * superclass.
 */
package weblogic.security.providers.pk;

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
 * Overrides the protected build hooks of ProviderMBeanImplBeanInfo. The property and method
 * overrides add this interface's entries first and then delegate to the same superclass hook. The
 * bean descriptor and event set overrides do not delegate, so nothing from the superclass passes
 * through those two hooks.
 */
public class GroupCertRegManagerMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   /**
    * Passes both arguments to the superclass unchanged. The readOnly flag comes back into play in
    * buildMethodDescriptors, where it decides whether the collection and factory fill-ins run.
    * This class never reads targetVersion itself.
    */
   public GroupCertRegManagerMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   /**
    * Runs the superclass no-argument constructor implicitly, so readOnly and the target version
    * are whatever that constructor sets.
    */
   public GroupCertRegManagerMBeanImplBeanInfo() throws IntrospectionException {
   }

   /**
    * Resolved once during static initialization and reused as the fallback bean class. The
    * assignment to groupCertRegManagerMBeanClass inside this initializer survives only because
    * that field, although declared later, has no initializer of its own; an explicit "= null"
    * there would run afterwards and wipe the cached value. If the interface cannot be loaded,
    * loadClass throws a NoClassDefFoundError. Because that is an Error, it propagates unwrapped
    * and this class fails to initialize.
    */
   public static Class INTERFACE_CLASS = GroupCertRegManagerMBeanImplBeanInfo.groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : GroupCertRegManagerMBeanImplBeanInfo.groupCertRegManagerMBeanClass;
   /**
    * Lazy cache for String[], needed by the three operations that take a list of trust groups. It
    * stays null until first use. Reads and writes are unsynchronized, so a race only repeats the
    * Class.forName lookup and stores the same result.
    */
   private static Class stringArrayClass;
   /**
    * Lazy cache for String, the type of most operation parameters. It is filled the first time any
    * getMethod lookup needs it.
    */
   private static Class stringClass;
   /**
    * Lazy cache for the interface class. Every property and method descriptor is bound to this
    * class, never to the implementation, so getter and operation lookups see only the interface's
    * signatures.
    */
   private static Class groupCertRegManagerMBeanClass;
   /**
    * Lazy cache for the implementation class. Only buildBeanDescriptor reads it, and a failed load
    * there is caught instead of propagating.
    */
   private static Class groupCertRegManagerMBeanImplClass;
   /**
    * Lazy cache for java.util.Properties, the third parameter type of exportData and importData.
    */
   private static Class propertiesClass;

   /**
    * Builds the top-level descriptor. It prefers the implementation class as the bean class and
    * falls back to INTERFACE_CLASS when that class cannot be loaded, so the descriptor can be
    * built where only the interface is present.
    */
   protected BeanDescriptor buildBeanDescriptor() {
      Class beanClass = null;

      try {
         // Catching Throwable covers the NoClassDefFoundError that loadClass throws for a missing
         // class, as well as linkage errors raised while the class is loaded.
         beanClass = groupCertRegManagerMBeanImplClass == null ? (groupCertRegManagerMBeanImplClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBeanImpl")) : groupCertRegManagerMBeanImplClass;
      } catch (Throwable ignore) {
         beanClass = INTERFACE_CLASS;
      }

      // A null customizer class means no customizer is registered for this bean.
      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      // Both flags are set unconditionally, whichever class was chosen as beanClass above.
      beanDescriptor.setValue("abstract", Boolean.TRUE);
      beanDescriptor.setValue("dynamic", Boolean.TRUE);
      beanDescriptor.setValue("package", "weblogic.security.providers.pk");
      // Interning returns the canonical String instance for this text, so every descriptor built
      // by this method shares one copy. The same instance then serves as the short description and
      // as the "description" attribute.
      String description = (new String("<p>The GroupCertRegManager is used to manage a certificate trust group in the certificate registry that is stored in the embedded LDAP server.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3> <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      // Always names the interface, even when the descriptor's bean class is the implementation.
      // This lets consumers reach the interface type however the lookup above turned out.
      beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.pk.GroupCertRegManagerMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   /**
    * Adds one read-only descriptor per attribute of the interface: Name, Realm and four Supported*
    * lists. Each is skipped if its name is already a key, then super.buildPropertyDescriptors runs
    * on the same map. The PropertyDescriptor constructor throws IntrospectionException if the
    * named getter is not found on the interface.
    */
   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      // These three locals are reused by every block below. Each block reassigns all of them
      // before use, so nothing carries over from one property to the next.
      PropertyDescriptor currentResult = null;
      String getterName;
      String setterName;
      // A key that is already present means an earlier builder claimed this property, and the
      // block leaves that entry alone.
      if (!descriptors.containsKey("Name")) {
         getterName = "getName";
         // A null setter name makes the descriptor read-only. Every property in this method is
         // built this way.
         setterName = null;
         // The descriptor is bound to the interface class, so getName must be declared on the
         // interface for this constructor to succeed.
         currentResult = new PropertyDescriptor("Name", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("Name", currentResult);
         // Name is given a single-space description instead of explanatory text.
         currentResult.setValue("description", " ");
         // Records "GroupCertRegManager" as the default value of Name through the superclass
         // helper.
         this.setPropertyDescriptorDefault(currentResult, "GroupCertRegManager");
         // Marked non-dynamic, as are all six properties built here.
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Realm refers to the enclosing realm, so besides the usual tags it is marked as a reference
      // relationship.
      if (!descriptors.containsKey("Realm")) {
         getterName = "getRealm";
         setterName = null;
         currentResult = new PropertyDescriptor("Realm", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("Realm", currentResult);
         currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
         // The "reference" tag marks Realm as pointing at another bean rather than holding plain
         // data.
         currentResult.setValue("relationship", "reference");
         // Transient, like the four Supported* properties below. Name is the only property here
         // without this tag.
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // The four Supported* blocks follow one pattern: a read-only getter on the interface, a
      // one-line description, transient true and dynamic false.
      if (!descriptors.containsKey("SupportedExportConstraints")) {
         getterName = "getSupportedExportConstraints";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedExportConstraints", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("SupportedExportConstraints", currentResult);
         currentResult.setValue("description", "Returns the list of export constraints that this provider supports. ");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Same pattern as SupportedExportConstraints; only the getter name and description differ.
      if (!descriptors.containsKey("SupportedExportFormats")) {
         getterName = "getSupportedExportFormats";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedExportFormats", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("SupportedExportFormats", currentResult);
         currentResult.setValue("description", "Returns the list of export data formats that this provider supports. ");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Same pattern for the import-side constraints list.
      if (!descriptors.containsKey("SupportedImportConstraints")) {
         getterName = "getSupportedImportConstraints";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedImportConstraints", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("SupportedImportConstraints", currentResult);
         currentResult.setValue("description", "Returns the list of import constraints that this provider supports. ");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Same pattern for the import-side format list.
      if (!descriptors.containsKey("SupportedImportFormats")) {
         getterName = "getSupportedImportFormats";
         setterName = null;
         currentResult = new PropertyDescriptor("SupportedImportFormats", groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass, getterName, setterName);
         descriptors.put("SupportedImportFormats", currentResult);
         currentResult.setValue("description", "Returns the list of import data formats that this provider supports. ");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Runs after this class's entries are in the map, so the superclass hook sees them already
      // present.
      super.buildPropertyDescriptors(descriptors);
   }

   /**
    * Empty: this interface has no factory methods to describe. buildMethodDescriptors still calls
    * it, so the call sequence stays the same as for types that do have some.
    */
   private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Empty: this interface has no collection methods. It is called only when readOnly is false.
    */
   private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Empty: this interface has no finder methods. It is called on every build, readOnly or not.
    */
   private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Describes all 23 management operations. Each block has the same four steps: resolve the
    * Method on the interface with its exact parameter types, build ParameterDescriptors in
    * declaration order, derive the map key with BeanInfoHelper.buildMethodKey, and add a
    * MethodDescriptor tagged role "operation" only if the key is absent. The lookup runs even when
    * the key is present, so a signature missing from the interface always throws
    * NoSuchMethodException, and that aborts the remaining operations.
    */
   private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      // getCurrentName(String) is the first of four cursor operations (with haveCurrent, advance
      // and close). Per the descriptions, each takes the cursor string returned by listTrustGroups
      // or listAliasesByTrustGroup.
      Method getCurrentNameMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("getCurrentName", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      // The array must have exactly one entry per Java parameter, in order; here that is one entry
      // for the single String cursor.
      ParameterDescriptor[] getCurrentNameParams = new ParameterDescriptor[]{this.createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
      // The key is computed from the resolved Method, so overloads with different parameter lists
      // produce distinct keys rather than colliding under the method name alone.
      String getCurrentNameKey = BeanInfoHelper.buildMethodKey(getCurrentNameMethod);
      // An existing key means an earlier builder already described this method, and that
      // descriptor is kept untouched.
      if (!descriptors.containsKey(getCurrentNameKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(getCurrentNameMethod, getCurrentNameParams);
         descriptors.put(getCurrentNameKey, currentResult);
         currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
         // Every operation in this method gets role "operation". The other fill-in groups would
         // mark finders, collections and factories differently if they added any.
         currentResult.setValue("role", "operation");
      }

      // haveCurrent(String) tests whether the cursor still has an element. A typical read loop
      // calls haveCurrent, then getCurrentName, then advance, and close is needed only when the
      // loop stops early.
      Method haveCurrentMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("haveCurrent", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] haveCurrentParams = new ParameterDescriptor[]{this.createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
      String haveCurrentKey = BeanInfoHelper.buildMethodKey(haveCurrentMethod);
      if (!descriptors.containsKey(haveCurrentKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(haveCurrentMethod, haveCurrentParams);
         descriptors.put(haveCurrentKey, currentResult);
         currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
         currentResult.setValue("role", "operation");
      }

      // registerCertificate(String[], String, String). Its first parameter type is loaded by the
      // JVM binary name of String[], which Class.forName accepts for array types; a lookup with
      // String.class there would not match.
      Method registerCertificateMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("registerCertificate", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      // Three descriptors for the three parameters, in signature order: trust groups, alias,
      // certificate file.
      ParameterDescriptor[] registerCertificateParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroups", "- The trust groups to register the certificate under.                   It must not be empty or null.                   Trust groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. "), this.createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ")};
      String registerCertificateKey = BeanInfoHelper.buildMethodKey(registerCertificateMethod);
      if (!descriptors.containsKey(registerCertificateKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(registerCertificateMethod, registerCertificateParams);
         descriptors.put(registerCertificateKey, currentResult);
         currentResult.setValue("description", "<p>Registers an end certificate from a file in to a list of trust group under an alias. </p><p> Throws ErrorCollectionException containing any errors when register the certificate to a trust group.However, the certificate is registered to other trust group. </p> <p>Throws InvalidParameterException if the trust groups, alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
         currentResult.setValue("role", "operation");
      }

      // addCertificateToTrustGroups(String[], String) takes no file argument. It reuses a
      // certificate already registered under the alias, so it has two parameter descriptors.
      Method addCertificateToTrustGroupsMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("addCertificateToTrustGroups", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] addCertificateToTrustGroupsParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroups", "- The trust groups to register the certificate under.                   It must not be empty or null.                   Trust groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String addCertificateToTrustGroupsKey = BeanInfoHelper.buildMethodKey(addCertificateToTrustGroupsMethod);
      if (!descriptors.containsKey(addCertificateToTrustGroupsKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(addCertificateToTrustGroupsMethod, addCertificateToTrustGroupsParams);
         descriptors.put(addCertificateToTrustGroupsKey, currentResult);
         currentResult.setValue("description", "<p>Add an already registered end certificate to list of trust groups.</p><p> Throws ErrorCollectionException containing any errors when register the certificate to a single trust group.</p> <p>Throws InvalidParameterException if the trust groups, alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> <p>Throws NotFoundException when the given alias does not exist in the registry.</p> ");
         currentResult.setValue("role", "operation");
      }

      // advance(String) moves the cursor to the next element. It is looked up with the same
      // one-String signature as the other cursor operations.
      Method advanceMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("advance", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] advanceParams = new ParameterDescriptor[]{this.createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
      String advanceKey = BeanInfoHelper.buildMethodKey(advanceMethod);
      if (!descriptors.containsKey(advanceKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(advanceMethod, advanceParams);
         descriptors.put(advanceKey, currentResult);
         currentResult.setValue("description", "Advances the list to the next element in the list. ");
         currentResult.setValue("role", "operation");
      }

      // close(String) releases the list behind a cursor. Per its description, it can be skipped
      // when the caller has read every element.
      Method closeMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("close", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] closeParams = new ParameterDescriptor[]{this.createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")};
      String closeKey = BeanInfoHelper.buildMethodKey(closeMethod);
      if (!descriptors.containsKey(closeKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(closeMethod, closeParams);
         descriptors.put(closeKey, currentResult);
         currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
         currentResult.setValue("role", "operation");
      }

      // exportData(String, String, Properties): format, file name and constraints. Per the
      // parameter text, null constraints mean everything is exported.
      Method exportDataMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("exportData", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
      ParameterDescriptor[] exportDataParams = new ParameterDescriptor[]{this.createParameterDescriptor("format", "- The format for exporting provider specific data. "), this.createParameterDescriptor("filename", "- The full path to the filename used to write data. "), this.createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ")};
      String exportDataKey = BeanInfoHelper.buildMethodKey(exportDataMethod);
      if (!descriptors.containsKey(exportDataKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(exportDataMethod, exportDataParams);
         descriptors.put(exportDataKey, currentResult);
         currentResult.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
         currentResult.setValue("role", "operation");
      }

      // importData has the same (String, String, Properties) signature as exportData, so the two
      // share the cached stringClass and propertiesClass entries.
      Method importDataMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("importData", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, propertiesClass == null ? (propertiesClass = loadClass("java.util.Properties")) : propertiesClass);
      ParameterDescriptor[] importDataParams = new ParameterDescriptor[]{this.createParameterDescriptor("format", "- The format for importing provider specific data. "), this.createParameterDescriptor("filename", "- The full path to the filename used to read data. "), this.createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. ")};
      String importDataKey = BeanInfoHelper.buildMethodKey(importDataMethod);
      if (!descriptors.containsKey(importDataKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(importDataMethod, importDataParams);
         descriptors.put(importDataKey, currentResult);
         currentResult.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
         currentResult.setValue("role", "operation");
      }

      // unregisterCertificate(String[], String) mirrors addCertificateToTrustGroups, detaching an
      // alias from several trust groups in one call.
      Method unregisterCertificateMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("unregisterCertificate", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] unregisterCertificateParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroups", "- The trust group to register the certificate under.                   It must not be empty or null.                   Trust Groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String unregisterCertificateKey = BeanInfoHelper.buildMethodKey(unregisterCertificateMethod);
      if (!descriptors.containsKey(unregisterCertificateKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(unregisterCertificateMethod, unregisterCertificateParams);
         descriptors.put(unregisterCertificateKey, currentResult);
         currentResult.setValue("description", "<p>Unregisters an end certificate from trust groups. </p><p> Throws InvalidParameterException if alias is empty or null or the given trust groups is empty or null.</p> <p> Throws ErrorCollectionException if the alias does not found in any of the trust group given. However, the certificate is unregistered from other trust groups.</p> ");
         currentResult.setValue("role", "operation");
      }

      // removeCertificate(String) takes only an alias. Per its description, it deletes the
      // certificate from the registry and so from every trust group at once.
      Method removeCertificateMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("removeCertificate", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] removeCertificateParams = new ParameterDescriptor[]{this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String removeCertificateKey = BeanInfoHelper.buildMethodKey(removeCertificateMethod);
      if (!descriptors.containsKey(removeCertificateKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(removeCertificateMethod, removeCertificateParams);
         descriptors.put(removeCertificateKey, currentResult);
         currentResult.setValue("description", "<p>Remove an end certificate from the registry which means it is also unregistered from trust groups (if any).</p><p> Throws InvalidParameterException if alias is empty or null.</p> <p> Throws NotFoundException if the alias does not found in the registry.</p> ");
         currentResult.setValue("role", "operation");
      }

      // createTrustGroup(String) creates an empty group; certificates are added later through
      // registerCertificate or addCertificateToTrustGroups.
      Method createTrustGroupMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("createTrustGroup", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] createTrustGroupParams = new ParameterDescriptor[]{this.createParameterDescriptor("TrustGroup", "- The trust group to register the certificate under.                   It must not be empty or null.                   Trust groups are case-insensitive. ")};
      String createTrustGroupKey = BeanInfoHelper.buildMethodKey(createTrustGroupMethod);
      if (!descriptors.containsKey(createTrustGroupKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(createTrustGroupMethod, createTrustGroupParams);
         descriptors.put(createTrustGroupKey, currentResult);
         currentResult.setValue("description", "<p>Create an empty trust group in the registry.</p><p> Throws AlreadyExistsException if the trust group already registered to the registry.</p> <p>Throws InvalidParameterException if the trust group is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // removeTrustGroup(String) is the counterpart of createTrustGroup and takes a single group
      // name.
      Method removeTrustGroupMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("removeTrustGroup", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] removeTrustGroupParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to unregister the certificate under.                   It must not be empty or null.                   Trust groups are case-insensitive. ")};
      String removeTrustGroupKey = BeanInfoHelper.buildMethodKey(removeTrustGroupMethod);
      if (!descriptors.containsKey(removeTrustGroupKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(removeTrustGroupMethod, removeTrustGroupParams);
         descriptors.put(removeTrustGroupKey, currentResult);
         currentResult.setValue("description", "<p>Remove an trust group from the registry.</p><p>Throws NotFoundException if the trust group does not exist in the registry.</p> <p>Throws InvalidParameterException if the trust group is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // listTrustGroups(String, int). The second parameter is primitive int, so the lookup uses
      // Integer.TYPE; passing Integer.class would make getMethod throw NoSuchMethodException. The
      // call returns a cursor for the four cursor operations above.
      Method listTrustGroupsMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("listTrustGroups", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, Integer.TYPE);
      // Per the parameter text, the wildcard accepts "*", a prefix such as "foo*", or an exact
      // name, all case-insensitive, and maxToReturn 0 returns every match. For example, ("foo*",
      // 10) yields at most ten unsorted groups whose names start with foo.
      ParameterDescriptor[] listTrustGroupsParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroupWildcard", "- A wild card used to select trust groups.                   It supports three formats:                   \"*\" matches all trust groups.                   \"foo*\" matches all trust groups starting with the string \"foo\".                   \"foo\" matches the trust groups \"foo\" only.                   The matches are case-insensitive. "), this.createParameterDescriptor("maxToReturn", "- The maximum number of trust groups this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching trust groups. ")};
      String listTrustGroupsKey = BeanInfoHelper.buildMethodKey(listTrustGroupsMethod);
      if (!descriptors.containsKey(listTrustGroupsKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(listTrustGroupsMethod, listTrustGroupsParams);
         descriptors.put(listTrustGroupsKey, currentResult);
         currentResult.setValue("description", "<p>Lists the registered trust groups that match a wild card.</p><p>Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current trust group on the list.</p> <p>Throws InvalidCursorException.</p> <p>Throws InvalidParameterException if the trust group is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // listAliasesByTrustGroup(String, String, int) adds a leading trust group argument to the
      // wildcard-and-limit pair of listTrustGroups, again using Integer.TYPE for the int limit.
      Method listAliasesByTrustGroupMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("listAliasesByTrustGroup", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, Integer.TYPE);
      ParameterDescriptor[] listAliasesByTrustGroupParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to list certificates under.                   It must not be empty or null.                   Trust groups are case-insensitive. "), this.createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. "), this.createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ")};
      String listAliasesByTrustGroupKey = BeanInfoHelper.buildMethodKey(listAliasesByTrustGroupMethod);
      if (!descriptors.containsKey(listAliasesByTrustGroupKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(listAliasesByTrustGroupMethod, listAliasesByTrustGroupParams);
         descriptors.put(listAliasesByTrustGroupKey, currentResult);
         currentResult.setValue("description", "<p>Lists the registered aliases that match a wild card in a given trust group.</p><p>Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list.</p> <p>Throws InvalidCursorException.</p> <p>Throws InvalidParameterException if the trust group or wild card is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // trustGroupExists(String) answers a yes/no question about one group and needs a single
      // parameter descriptor.
      Method trustGroupExistsMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("trustGroupExists", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] trustGroupExistsParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trustGroup is registered.                   It must not be empty or null.                   Trust groups are case-insensitive. ")};
      String trustGroupExistsKey = BeanInfoHelper.buildMethodKey(trustGroupExistsMethod);
      if (!descriptors.containsKey(trustGroupExistsKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(trustGroupExistsMethod, trustGroupExistsParams);
         descriptors.put(trustGroupExistsKey, currentResult);
         currentResult.setValue("description", "<p>Determines whether or not a trust group exists in the registry.</p><p>Return true if the trust group exists in the registry otherwise return false.</p> <p>Throws InvalidParameterException if the trust group is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // getCertificate(String, String) needs both a trust group and an alias to locate one
      // certificate.
      Method getCertificateMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("getCertificate", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] getCertificateParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trustgroup to get certificate under.                   It must not be empty or null.                   Trust Groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String getCertificateKey = BeanInfoHelper.buildMethodKey(getCertificateMethod);
      if (!descriptors.containsKey(getCertificateKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(getCertificateMethod, getCertificateParams);
         descriptors.put(getCertificateKey, currentResult);
         currentResult.setValue("description", "<p>Retrieves a certificate from the registry.</p><p>Throws NotFoundException if alias does not exist in the registry.</p> <p>Throws InvalidParameterException if the alias or trust group is null or empty.</p> ");
         currentResult.setValue("role", "operation");
      }

      // getTrustGroups(String) goes the other way from listAliasesByTrustGroup: given an alias, it
      // returns the groups that contain it.
      Method getTrustGroupsMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("getTrustGroups", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] getTrustGroupsParams = new ParameterDescriptor[]{this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String getTrustGroupsKey = BeanInfoHelper.buildMethodKey(getTrustGroupsMethod);
      if (!descriptors.containsKey(getTrustGroupsKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(getTrustGroupsMethod, getTrustGroupsParams);
         descriptors.put(getTrustGroupsKey, currentResult);
         currentResult.setValue("description", "<p>Retrieves all the trust groups that has a given alias registered under.</p><p>Throws NotFoundException if alias does not exist in the registry.</p> <p>Throws InvalidParameterException if the alias is null or empty.</p> ");
         currentResult.setValue("role", "operation");
      }

      // aliasExists(String, String) checks an alias within one trust group. isAliasRegistered
      // below checks the whole registry with the alias alone.
      Method aliasExistsMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("aliasExists", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] aliasExistsParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to the certificate is registered under.                   It must not be empty or null.                   Trustg roups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String aliasExistsKey = BeanInfoHelper.buildMethodKey(aliasExistsMethod);
      if (!descriptors.containsKey(aliasExistsKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(aliasExistsMethod, aliasExistsParams);
         descriptors.put(aliasExistsKey, currentResult);
         currentResult.setValue("description", "<p>Determines whether or not an alias exists in a trust group.</p><p>Return true if the alias exists in the trust group otherwise return false.</p> <p>Throws InvalidParameterException if the alias or trust group is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // isAliasRegistered(String) is the registry-wide check and has one parameter descriptor.
      Method isAliasRegisteredMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("isAliasRegistered", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] isAliasRegisteredParams = new ParameterDescriptor[]{this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")};
      String isAliasRegisteredKey = BeanInfoHelper.buildMethodKey(isAliasRegisteredMethod);
      if (!descriptors.containsKey(isAliasRegisteredKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(isAliasRegisteredMethod, isAliasRegisteredParams);
         descriptors.put(isAliasRegisteredKey, currentResult);
         currentResult.setValue("description", "<p>Determines whether or not an alias was registered in the registry.</p><p>Return true if the alias exists in the registry otherwise return false.</p> <p>Throws InvalidParameterException if the alias is empty or null.</p> ");
         currentResult.setValue("role", "operation");
      }

      // copyToPEM(String, String, String): trust group, alias and output file path. Per the
      // parameter text, the path is relative to the directory the admin server was booted from.
      Method copyToPEMMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("copyToPEM", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] copyToPEMParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to the certificate is registered under.                   It must not be empty or null.                   Trust groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "), this.createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ")};
      String copyToPEMKey = BeanInfoHelper.buildMethodKey(copyToPEMMethod);
      if (!descriptors.containsKey(copyToPEMKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(copyToPEMMethod, copyToPEMParams);
         descriptors.put(copyToPEMKey, currentResult);
         currentResult.setValue("description", "<p>writes a certificate in a trust group to a file in PEM base64 encoded format.</p><p> Throws InvalidParameterException if the trust group, alias or certificateFile is empty or null or if the file cannot be written to.</p> <p>Throws NotFoundException if the certificate does not exist in the trust group</p> ");
         currentResult.setValue("role", "operation");
      }

      // copyToDER has exactly the same three-String signature as copyToPEM. Only the method name
      // and the output format named in the description differ.
      Method copyToDERMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("copyToDER", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] copyToDERParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to the certificate is registered under.                   It must not be empty or null.                   Trust Groups are case-insensitive. "), this.createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "), this.createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ")};
      String copyToDERKey = BeanInfoHelper.buildMethodKey(copyToDERMethod);
      if (!descriptors.containsKey(copyToDERKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(copyToDERMethod, copyToDERParams);
         descriptors.put(copyToDERKey, currentResult);
         currentResult.setValue("description", "<p>writes a certificate in a trust group to a file in DER binary format.</p><p> Throws InvalidParameterException if the trust group, alias or certificateFile is empty or null or if the file cannot be written to.</p> <p>Throws NotFoundException if the certificate does not exist in the trust group</p> ");
         currentResult.setValue("role", "operation");
      }

      // copyToJKS(String, String) writes every certificate of a group, so it takes no alias, just
      // the group and the output file.
      Method copyToJKSMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("copyToJKS", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] copyToJKSParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trustgroup to the certificate was registered under.                   It must not be empty or null.                   Trust Groups are case-insensitive. "), this.createParameterDescriptor("JKSFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificates to. ")};
      String copyToJKSKey = BeanInfoHelper.buildMethodKey(copyToJKSMethod);
      if (!descriptors.containsKey(copyToJKSKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(copyToJKSMethod, copyToJKSParams);
         descriptors.put(copyToJKSKey, currentResult);
         currentResult.setValue("description", "<p>writes all certificates in a trust group to a JKS.</p><p> Throws InvalidParameterException if the trust group or certificateFile is empty or null or if the file cannot be written to.</p> <p>Throws NotFoundException if the trust group does not exist in the registry.</p> <p>Throws ErrorCollectionException if errors happen when write any certificate to the JKS file.</p> ");
         currentResult.setValue("role", "operation");
      }

      // copyFromJKS(String, String) goes the opposite way from copyToJKS, registering every
      // certificate from the file into the given trust group.
      Method copyFromJKSMethod = (groupCertRegManagerMBeanClass == null ? (groupCertRegManagerMBeanClass = loadClass("weblogic.security.providers.pk.GroupCertRegManagerMBean")) : groupCertRegManagerMBeanClass).getMethod("copyFromJKS", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
      ParameterDescriptor[] copyFromJKSParams = new ParameterDescriptor[]{this.createParameterDescriptor("trustGroup", "- The trust group to the certificate is registered under.                   It must not be empty or null.                   Trust Groups are case-insensitive. "), this.createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ")};
      String copyFromJKSKey = BeanInfoHelper.buildMethodKey(copyFromJKSMethod);
      if (!descriptors.containsKey(copyFromJKSKey)) {
         MethodDescriptor currentResult = new MethodDescriptor(copyFromJKSMethod, copyFromJKSParams);
         descriptors.put(copyFromJKSKey, currentResult);
         currentResult.setValue("description", "<p>Register all certificates contained in a JKS file to a trust group.</p><p> Throws InvalidParameterException if the trust group or certificateFile is empty or null or if the file cannot be written to.</p> <p>Throws NotFoundException if the trust group does not exist in the registry.</p> <p>Throws ErrorCollectionException if errors happen when register any certificate to the group.</p> ");
         currentResult.setValue("role", "operation");
      }

   }

   /**
    * Fills the method map in a fixed order and hands it to the superclass last. Operations are
    * described only after the finder, collection and factory fill-ins have run.
    */
   protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      this.fillinFinderMethodInfos(descriptors);
      // readOnly comes from the superclass. When it is true, collection and factory entries are
      // left out, while finders and operations are still described.
      if (!this.readOnly) {
         this.fillinCollectionMethodInfos(descriptors);
         this.fillinFactoryMethodInfos(descriptors);
      }

      // Operations are described even for read-only instances. super.buildMethodDescriptors then
      // sees this class's keys already in the map.
      this.fillinOperationMethodInfos(descriptors);
      super.buildMethodDescriptors(descriptors);
   }

   /**
    * Adds no event sets and does not call the superclass hook, so the map passed in is left as it
    * came.
    */
   protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
   }

   /**
    * Resolves a class by name and turns the checked ClassNotFoundException into an unchecked
    * NoClassDefFoundError. That lets it be used inside field initializers and ternary expressions.
    * Every lazy cache in this class is filled through here.
    */
   static Class loadClass(String className) throws NoClassDefFoundError {
      try {
         // Class.forName uses the loader that defined this class and initializes the loaded class.
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Only the message is copied into the constructor; the original exception is attached
         // separately below.
         NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());

         try {
            // Attaches the ClassNotFoundException as the cause so stack traces show the original
            // failure. If initCause is unavailable, the error is still thrown, just without a
            // cause.
            error.initCause(e);
         } catch (NoSuchMethodError ignored) {
         }

         // Since this is an Error, callers with declared IntrospectionException or
         // NoSuchMethodException do not catch it. Only buildBeanDescriptor, by catching Throwable,
         // recovers from it.
         throw error;
      }
   }
}
