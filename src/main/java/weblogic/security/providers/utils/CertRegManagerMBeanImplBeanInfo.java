/*
 * Describes the certificate registry manager MBean interface to JavaBeans introspection. It builds
 * a bean descriptor, read-only property descriptors and operation method descriptors, each with
 * its documentation text. The inherited framework invokes buildBeanDescriptor,
 * buildPropertyDescriptors, buildMethodDescriptors and buildEventSetDescriptors. Each of these
 * fills a descriptor map and, except for event sets, then passes the same map to the superclass.
 * The interface, implementation, String and Properties classes are loaded by name on first use
 * through loadClass and cached in static fields that every method shares. This class never
 * overwrites a key already present in the map it is given.
 */
package weblogic.security.providers.utils;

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
 * Subclasses the provider BeanInfo: each build override here adds its own entries first and then
 * hands the same map to the superclass implementation, except the event set builder, which does
 * neither.
 */
public class CertRegManagerMBeanImplBeanInfo
  extends ProviderMBeanImplBeanInfo
{
  /**
   * Passes readOnly and targetVersion straight to the superclass; readOnly is read later by
   * buildMethodDescriptors to decide whether the collection and factory steps run.
   */
  public CertRegManagerMBeanImplBeanInfo(boolean readOnly, String targetVersion)
    throws IntrospectionException
  {
    super(readOnly, targetVersion);
  }
  
  /**
   * Runs only the implicit superclass no-argument constructor, so readOnly and the target version
   * take whatever values that constructor gives them.
   */
  public CertRegManagerMBeanImplBeanInfo()
    throws IntrospectionException
  {}
  
  /**
   * Evaluated during class initialization, when cachedMBeanClass, declared below, still holds its
   * default null, so loadClass runs and both fields end up holding the interface Class. Reading
   * the field through the class name is what allows this initializer to refer to a field declared
   * after it. If the interface cannot be loaded, the NoClassDefFoundError from loadClass
   * propagates out of class initialization.
   */
  public static Class INTERFACE_CLASS = CertRegManagerMBeanImplBeanInfo.cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : CertRegManagerMBeanImplBeanInfo.cachedMBeanClass;
  /**
   * These caches are null until the first code that needs the class calls loadClass; later uses
   * reuse the stored Class. The null checks are not synchronized, so concurrent first uses may
   * each call loadClass and store its result.
   */
  private static Class cachedStringClass;
  /**
   * Used only by buildBeanDescriptor; it stays null when loading the implementation fails, so
   * every later call tries the load again.
   */
  private static Class cachedMBeanImplClass;
  /**
   * Needed only for the third parameter of the exportData and importData lookups.
   */
  private static Class cachedPropertiesClass;
  /**
   * Already set by the INTERFACE_CLASS initializer, so when the build methods run, their null
   * checks find it non-null and reuse the cached interface.
   */
  private static Class cachedMBeanClass;
  
  /**
   * Describes the bean as a whole. The bean class is the implementation when it loads and the
   * interface otherwise, and the interface name is also stored under interfaceclassname, so it is
   * available in either case.
   */
  protected BeanDescriptor buildBeanDescriptor()
  {
    Object beanClass = null;
    // Catching Throwable covers the NoClassDefFoundError that loadClass throws for a missing
    // implementation, as well as any other error during loading; the fallback still yields a
    // descriptor built on the interface.
    try
    {
      beanClass = cachedMBeanImplClass == null ? (cachedMBeanImplClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBeanImpl")) : cachedMBeanImplClass;
    }
    catch (Throwable ignored)
    {
      beanClass = INTERFACE_CLASS;
    }
    // A null customizer class means no customizer is associated with this bean.
    BeanDescriptor beanDescriptor = new BeanDescriptor((Class)beanClass, null);
    // abstract and dynamic are stored as Boolean flags under string keys through
    // FeatureDescriptor.setValue; the same mechanism carries package, description,
    // interfaceclassname and the generator flag below.
    beanDescriptor.setValue("abstract", Boolean.TRUE);
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    
    beanDescriptor.setValue("package", "weblogic.security.providers.utils");
    // Interning makes every descriptor built from this literal share one String instance; that
    // single object is used both as the short description and as the description attribute.
    Object description = new String("<p>The CertRegManager is used manage a certificate registry that is stored in the embedded LDAP server. This is utility code that is shared by the CertificateRegistry and SAML.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3> <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ").intern();
    
    beanDescriptor.setShortDescription((String)description);
    beanDescriptor.setValue("description", description);
    
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.utils.CertRegManagerMBean");
    
    // Stored like the other flags; nothing in this class reads any of these attributes back.
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    
    return beanDescriptor;
  }
  
  /**
   * Adds the five read-only properties, each only when the map has no entry of that name yet, and
   * then lets the superclass add its properties to the same map.
   */
  protected void buildPropertyDescriptors(Map descriptors)
    throws IntrospectionException
  {
    PropertyDescriptor propertyDescriptor = null;
    // Because of the containsKey guard, a Name descriptor already in the map is kept as it is, and
    // the description, default and dynamic flag below are not applied to it.
    if (!descriptors.containsKey("Name"))
    {
      String getterName = "getName";
      // A null setter name makes the property read-only. The PropertyDescriptor constructor still
      // looks up getName on the interface and throws IntrospectionException if it is absent, which
      // ends the whole property build.
      String setterName = null;
      
      propertyDescriptor = new PropertyDescriptor("Name", cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass, getterName, setterName);
      
      // The descriptor is put into the map before its attributes are set; the map holds the same
      // object, so the later setValue and default calls are visible through the map entry.
      descriptors.put("Name", propertyDescriptor);
      propertyDescriptor.setValue("description", " ");
      // The Name default goes through the inherited helper, and the array defaults of the other
      // four properties are set the same way.
      setPropertyDescriptorDefault(propertyDescriptor, "CertRegManager");
      // Each property gets dynamic FALSE even though the bean descriptor has dynamic TRUE; the two
      // flags sit on different descriptors and neither overrides the other.
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // The export and import property blocks repeat the Name pattern: a guard, a getter-only
    // descriptor, a description, a default and dynamic FALSE; only the name, text and default
    // differ.
    if (!descriptors.containsKey("SupportedExportConstraints"))
    {
      String getterName = "getSupportedExportConstraints";
      String setterName = null;
      
      propertyDescriptor = new PropertyDescriptor("SupportedExportConstraints", cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass, getterName, setterName);
      
      descriptors.put("SupportedExportConstraints", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>A certificate registry always exports all the certificates in the registry thus does not support export constraints.</p> ");
      
      // BeanInfoHelper.stringArray builds the array default from its argument; the export and
      // import constraint properties pass the same argument, so their defaults match.
      setPropertyDescriptorDefault(propertyDescriptor, BeanInfoHelper.stringArray(""));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedExportFormats"))
    {
      String getterName = "getSupportedExportFormats";
      String setterName = null;
      
      propertyDescriptor = new PropertyDescriptor("SupportedExportFormats", cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass, getterName, setterName);
      
      descriptors.put("SupportedExportFormats", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>A certificate registry exports trusted CAs to a JKS keystore. The keystore must not already exist.</p> ");
      
      // The same format string is the default here and in the import formats block below, so the
      // two lists stay identical only if both calls are kept in step.
      setPropertyDescriptorDefault(propertyDescriptor, BeanInfoHelper.stringArray("JKS KeyStore"));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedImportConstraints"))
    {
      String getterName = "getSupportedImportConstraints";
      String setterName = null;
      
      propertyDescriptor = new PropertyDescriptor("SupportedImportConstraints", cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass, getterName, setterName);
      
      descriptors.put("SupportedImportConstraints", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>A certificate registry always imports all the certificates in a keystore (identities and trusted CAs) thus does not support export constraints.</p> ");
      
      setPropertyDescriptorDefault(propertyDescriptor, BeanInfoHelper.stringArray(""));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("SupportedImportFormats"))
    {
      String getterName = "getSupportedImportFormats";
      String setterName = null;
      
      propertyDescriptor = new PropertyDescriptor("SupportedImportFormats", cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass, getterName, setterName);
      
      descriptors.put("SupportedImportFormats", propertyDescriptor);
      propertyDescriptor.setValue("description", "<p>A certificate registry imports trusted CAs from a JKS keystore.</p> ");
      
      setPropertyDescriptorDefault(propertyDescriptor, BeanInfoHelper.stringArray("JKS KeyStore"));
      propertyDescriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Called only after all five guarded blocks, so these entries are already in the map when the
    // superclass adds its own properties.
    super.buildPropertyDescriptors(descriptors);
  }
  
  /**
   * The factory, collection and finder fill-ins are empty, so this bean adds no method descriptors
   * of those kinds, although buildMethodDescriptors still calls them.
   */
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
   * Adds one descriptor per interface operation. For each one it resolves the Method by exact name
   * and parameter types, builds ParameterDescriptors in declaration order, derives the map key
   * from the Method and stores a descriptor with role operation unless that key is already
   * present.
   */
  private void fillinOperationMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    // getMethod needs the exact parameter list; if the interface has no public
    // getCurrentName(String), NoSuchMethodException propagates at once and no later operation is
    // described.
    Method method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("getCurrentName", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    // Parameter descriptors are positional: entry i describes parameter i of the method, so the
    // array length and order follow the signature.
    ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    
    // The key is built from the resolved Method by BeanInfoHelper, and it is that key the
    // containsKey guard tests.
    Object methodKey = BeanInfoHelper.buildMethodKey(method);
    
    // When the key is already present, the parameter descriptors just built are discarded and the
    // existing entry is left untouched.
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    // haveCurrent, advance and close follow the same pattern: each resolves a method taking one
    // String and describes its single cursor parameter.
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("haveCurrent", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("advance", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "Advances the list to the next element in the list. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("close", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    // exportData and importData take two Strings and a Properties; String is already cached from
    // the earlier lookups, and Properties is loaded here on first use.
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("exportData", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedPropertiesClass == null ? (cachedPropertiesClass = loadClass("java.util.Properties")) : cachedPropertiesClass });
    
    parameterDescriptors = new ParameterDescriptor[3];
    parameterDescriptors[0] = createParameterDescriptor("format", "- The format for exporting provider specific data. ");
    
    parameterDescriptors[1] = createParameterDescriptor("filename", "- The full path to the filename used to write data. ");
    
    parameterDescriptors[2] = createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("importData", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedPropertiesClass == null ? (cachedPropertiesClass = loadClass("java.util.Properties")) : cachedPropertiesClass });
    
    parameterDescriptors = new ParameterDescriptor[3];
    parameterDescriptors[0] = createParameterDescriptor("format", "- The format for importing provider specific data. ");
    
    parameterDescriptors[1] = createParameterDescriptor("filename", "- The full path to the filename used to read data. ");
    
    parameterDescriptors[2] = createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
      
      methodDescriptor.setValue("role", "operation");
    }
    // The alias comes before the file path in the signature, and the two parameter descriptors are
    // created in that same order.
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("registerCertificate", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[2];
    // The runs of spaces inside these parameter texts are part of the strings and are stored
    // exactly as written.
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>Registers an end certificate in the registry under an alias.</p><p> Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("unregisterCertificate", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>Unregisters an end certificate from the registry.</p><p> Throws InvalidParameterException if alias is empty or null.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    // listAliases is the only operation here with a primitive parameter; Integer.TYPE is the Class
    // for int, so the lookup matches listAliases(String, int) and not a variant taking Integer.
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("listAliases", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, Integer.TYPE });
    
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ");
    
    parameterDescriptors[1] = createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      // This text links listAliases to the cursor operations described above: the cursor it
      // returns is the String that getCurrentName, haveCurrent, advance and close take.
      methodDescriptor.setValue("description", "<p>Lists the registered aliases that match a wild card.</p><p>Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("getCertificate", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>Retrieves a certificate from the registry.</p><p>Throws NotFoundException if alias does not exist in the registry.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("aliasExists", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[1];
    
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>Determines whether or not an alias exists in the registry.</p><p> Throws InvalidParameterException if alias is empty or null.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    // copyToPEM and copyToDER have the same (alias, certificateFile) signature and parameter
    // texts; only the method name and description differ.
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("copyToPEM", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>writes a certificate in the registry to a file in PEM base64 encoded format.</p><p> Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
    method = (cachedMBeanClass == null ? (cachedMBeanClass = loadClass("weblogic.security.providers.utils.CertRegManagerMBean")) : cachedMBeanClass).getMethod("copyToDER", new Class[] { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass, cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass });
    
    parameterDescriptors = new ParameterDescriptor[2];
    parameterDescriptors[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
    
    parameterDescriptors[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
    
    methodKey = BeanInfoHelper.buildMethodKey(method);
    
    if (!descriptors.containsKey(methodKey))
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
      descriptors.put(methodKey, methodDescriptor);
      methodDescriptor.setValue("description", "<p>writes a certificate in the registry to a file in DER binary format.</p><p> Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
      
      methodDescriptor.setValue("role", "operation");
    }
  }
  
  /**
   * Fills the method map in a fixed order: finders, then collection and factory methods only when
   * readOnly is false, then operations, and last the superclass. The operations are therefore
   * already in the map when the superclass runs.
   */
  protected void buildMethodDescriptors(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(descriptors);
    // With readOnly set, the collection and factory steps are skipped; both are empty here, so for
    // this class the flag does not change the resulting map.
    if (!readOnly)
    {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    fillinOperationMethodInfos(descriptors);
    super.buildMethodDescriptors(descriptors);
  }
  
  /**
   * Empty: no event set descriptors are added, and unlike the other build methods, this one does
   * not call the superclass version.
   */
  protected void buildEventSetDescriptors(Map descriptors)
    throws IntrospectionException
  {}
  
  // Loads a class by name, turning a missing class into NoClassDefFoundError.
  static Class loadClass(String className)
    throws NoClassDefFoundError
  {
    try
    {
      // Class.forName with a single argument uses the class loader of this class and initializes
      // the loaded class.
      return Class.forName(className);
    }
    catch (ClassNotFoundException cause)
    {
      // The new error keeps the original message, and initCause links the ClassNotFoundException
      // so its stack trace is kept as the cause.
      NoClassDefFoundError error = new NoClassDefFoundError(cause.getMessage());
      try
      {
        // A NoSuchMethodError from initCause is caught and ignored, so the NoClassDefFoundError is
        // still thrown, only without a linked cause.
        error.initCause(cause);
      }
      catch (NoSuchMethodError ignored) {}
      throw error;
    }
  }
}
