/*
 * Builds the JavaBeans introspection metadata for the asserting-party registry MBean interface: a
 * bean descriptor, read-only property descriptors and one method descriptor per registry
 * operation. The inherited build methods take a Map that is filled by key: property names for
 * properties, BeanInfoHelper method keys for operations. Every entry is added only when its key is
 * still absent, and each build method then hands the same map to the superclass. Class objects are
 * looked up reflectively through loadClass and cached in static fields shared by all instances. A
 * missing interface class or interface method surfaces as NoClassDefFoundError or
 * NoSuchMethodException.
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

/**
 * Extends the partner-registry bean info, so the generic partner-registry metadata is added by the
 * superclass after this class has put in its own entries.
 */
public class SAMLAssertingPartyRegistryMBeanImplBeanInfo extends SAMLPartnerRegistryMBeanImplBeanInfo
{
    /**
     * The readOnly flag is handed to the superclass; buildMethodDescriptors later reads it through
     * the inherited readOnly field to decide whether the collection and factory steps run.
     */
    public SAMLAssertingPartyRegistryMBeanImplBeanInfo(boolean readOnly, String targetVersion)
        throws IntrospectionException
    {
        // All state the inherited builders need, including the readOnly flag and the target
        // version, is set by the superclass constructor.
        super(readOnly, targetVersion);
    }

    /**
     * Implicitly calls the superclass no-argument constructor, so the readOnly flag and target
     * version take whatever defaults that constructor sets.
     */
    public SAMLAssertingPartyRegistryMBeanImplBeanInfo()
        throws IntrospectionException
    {
    }

    /**
     * Runs during static initialization and loads the registry MBean interface, storing it in
     * registryMBeanClass as a side effect. The cache fields below have no initializers, so this
     * stored value is not reset to null when their declarations are reached. If the interface
     * cannot be loaded, loadClass throws NoClassDefFoundError and class initialization fails.
     */
    public static Class INTERFACE_CLASS = SAMLAssertingPartyRegistryMBeanImplBeanInfo.registryMBeanClass == null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")) : SAMLAssertingPartyRegistryMBeanImplBeanInfo.registryMBeanClass;
    /**
     * Cached Class for the asserting-party value type, used as the parameter type when
     * addAssertingParty and updateAssertingParty are looked up.
     */
    private static Class assertingPartyClass;
    /**
     * Cached Class for the registry MBean interface. Every property and operation lookup in this
     * class resolves against it.
     */
    private static Class registryMBeanClass;
    /**
     * Cached java.lang.String Class, used to build the parameter-type arrays passed to getMethod.
     */
    private static Class stringClass;
    /**
     * Cached implementation class. It stays null if loading it fails, so each later call to
     * buildBeanDescriptor retries the lookup.
     */
    private static Class registryMBeanImplClass;

    /**
     * Describes the bean as a whole. It prefers the implementation class and falls back to the
     * interface when the implementation is not loadable.
     */
    protected BeanDescriptor buildBeanDescriptor()
    {
        Class beanClass = null;
        try
        {
            // Reuses the cached implementation class when it is present; otherwise it loads the
            // class and caches it in one expression.
            beanClass = registryMBeanImplClass == null ? (registryMBeanImplClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBeanImpl")) : registryMBeanImplClass;
        }
        catch (Throwable t)
        {
            // loadClass reports failure as NoClassDefFoundError, which is an Error and not an
            // Exception. Catching Throwable is what lets that failure reach this fallback to the
            // interface class instead of propagating.
            beanClass = INTERFACE_CLASS;
        }
        // Passing null as the second argument means no customizer class is registered for the
        // bean.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
        // The abstract and dynamic flags and the package name are stored as named attribute
        // values, for consumers that read them by key.
        beanDescriptor.setValue("abstract", Boolean.TRUE);
        beanDescriptor.setValue("dynamic", Boolean.TRUE);
        beanDescriptor.setValue("package", "weblogic.security.providers.saml.registry");
        // The interned text is stored twice, once as the short description and once under the
        // "description" key, so readers of either see the same value.
        String description = (new String("<p>The SAMLAssertingPartyRegistry is used manage a registry of SAML 1.1 Asserting Parties and associated trusted certificates.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        beanDescriptor.setShortDescription(description);
        beanDescriptor.setValue("description", description);
        // Records the interface name as a plain string, so a reader can find the interface even
        // when beanClass is the implementation class.
        beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean");

        // Marks the descriptor as produced by the info-binder tool, as a flag other code can query
        // by key.
        beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

        return beanDescriptor;
    }

    /**
     * Adds descriptors for the Name and Realm properties, then delegates. Because these entries go
     * in before the superclass runs, they are already in the map when the superclass sees it.
     */
    protected void buildPropertyDescriptors(Map descriptors)
        throws IntrospectionException
    {
        PropertyDescriptor currentResult = null;
        // A descriptor already present under this key, for example one added by a subclass, is
        // kept as is and not replaced.
        if(!descriptors.containsKey("Name"))
        {
            String getterName = "getName";
            String setterName = null;
            // A null setter name makes the property read-only. The PropertyDescriptor constructor
            // resolves getName on the interface and throws IntrospectionException if no such
            // getter exists.
            currentResult = new PropertyDescriptor("Name", (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass), getterName, setterName);
            descriptors.put("Name", currentResult);
            currentResult.setValue("description", " ");
            // Passes "SAMLAssertingPartyRegistry" to the inherited setPropertyDescriptorDefault
            // helper for the Name property.
            setPropertyDescriptorDefault(currentResult, "SAMLAssertingPartyRegistry");
            currentResult.setValue("dynamic", Boolean.FALSE);
        }
        // Realm is handled the same way as Name: it is added only when missing, with a getter and
        // no setter.
        if(!descriptors.containsKey("Realm"))
        {
            String getterName = "getRealm";
            String setterName = null;
            currentResult = new PropertyDescriptor("Realm", (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass), getterName, setterName);
            descriptors.put("Realm", currentResult);
            currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            // Realm is tagged as a reference relationship and as transient through descriptor
            // attributes, and no default value is set for it.
            currentResult.setValue("relationship", "reference");
            currentResult.setValue("transient", Boolean.TRUE);
            currentResult.setValue("dynamic", Boolean.FALSE);
        }
        // The superclass runs last and receives the map with both entries above already present.
        super.buildPropertyDescriptors(descriptors);
    }


    /**
     * Adds no factory entries. It is called from buildMethodDescriptors only when readOnly is
     * false.
     */
    private void fillinFactoryMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException
    {
    }

    /**
     * Adds no collection entries. Like the factory step, it runs only for a writable bean info.
     */
    private void fillinCollectionMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException
    {
    }

    /**
     * Adds no finder entries. It is called on every build, whatever the value of readOnly.
     */
    private void fillinFinderMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException
    {
    }

    /**
     * Registers one MethodDescriptor for each registry operation. Every block follows the same
     * steps: resolve the Method on the interface by name and exact parameter types, describe its
     * parameters, build the map key, and insert the descriptor only if that key is absent.
     * getMethod throws NoSuchMethodException when a signature does not match, which stops the
     * whole build.
     */
    private void fillinOperationMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException
    {
        // The signature is (String, int). Integer.TYPE is the primitive int class, so an interface
        // method declared with an Integer parameter would not match here.
        Method method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("listAssertingParties", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass, Integer.TYPE});
        // The parameter descriptors are in declaration order, so pd[0] describes the String
        // argument and pd[1] the int argument.
        ParameterDescriptor[] pd = new ParameterDescriptor[2];
        pd[0] = createParameterDescriptor("partnerIdWildcard", "- A wild card used to select partnerIds.                   It supports three formats:                   \"*\" matches all partnerIds.                   \"foo*\" matches all partnerIds starting with the string \"foo\".                   \"foo\" matches the partnerId \"foo\" only.                   The matches are case-insensitive. ");
        pd[1] = createParameterDescriptor("maxToReturn", "- The maximum number of partnerIds this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
        // The key is derived from the Method itself, so two operations with the same name but
        // different parameter types get separate entries.
        String operationKey = BeanInfoHelper.buildMethodKey(method);
        MethodDescriptor descriptor = null;
        // When the key is already present the parameter descriptors built above are simply
        // dropped, and the existing entry keeps its description and role.
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Lists the registered partnerIds that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if partnerIdWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            descriptor.setValue("role", "operation");
        }

        // From here on each block reuses the method, pd, operationKey and descriptor locals. Every
        // one of them is reassigned before use, so nothing from the previous operation leaks into
        // the next.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("assertingPartyExists", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("partnerId", "- The partnerId of the asserting party. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Determines whether or not a asserting party exists for the given partnerId. &lt;p&gt; Returns true if the asserting party is found, false if not. &lt;p&gt; Throws InvalidParameterException if partnerId is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Resolves the single-String getAssertingParty operation. A getter-like name on its own
        // does not make it a property here, because it is registered with the "operation" role.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("getAssertingParty", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("partnerId", "- The partnerId of the asserting party to return. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Gets the SAMLAssertingParty corresponding to a partnerId. &lt;p&gt; Throws NotFoundException if the asserting party is not found. Throws InvalidParameterException if partnerId is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Uses the asserting-party value class as the parameter type. That class is loaded and
        // cached on first use here, and reused by the updateAssertingParty lookup.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("addAssertingParty", new Class[] {assertingPartyClass==null ? (assertingPartyClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingParty")):assertingPartyClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("assertingParty", "- The new asserting party to add. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Adds a new SAMLAssertingParty to the registry. &lt;p&gt; Throws InvalidParameterException if the partner object fails validation. Throws CreateException if an error occurs during creation of the object.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Both parameters are String. The first ternary loads and caches stringClass if needed,
        // and the second then reads the cached value, because array-initializer elements are
        // evaluated left to right.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("registerCertificate", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass, stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[2];
        pd[0] = createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        pd[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Registers an end certificate in the registry under an alias. &lt;p&gt; Throws AlreadyExistsException if the alias is already in the registry or if another certificate with the same subject dn, or issuer dn + serial number, or subject key identifier is already in the registry. &lt;p&gt; Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Same single-parameter shape as addAssertingParty, so the asserting-party class cached
        // there is reused.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("updateAssertingParty", new Class[] {assertingPartyClass==null ? (assertingPartyClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingParty")):assertingPartyClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("assertingParty", "- The asserting party to update. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Updates a SAMLAssertingParty in the registry. &lt;p&gt; Throws NotFoundException if the asserting party does not exist. Throws InvalidParameterException if the partner object fails validation.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Removal is keyed by a String partner id, not by the value object that add and update
        // take.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("removeAssertingParty", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("partnerId", "- The partnerId of the asserting party to remove. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Removes a SAMLAssertingParty from the registry. &lt;p&gt; Throws NotFoundException if the asserting party does not exist. Throws InvalidParameterException if the partnerId is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Looks up the single-String unregisterCertificate; it pairs with registerCertificate,
        // which takes two Strings, and each gets its own key.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("unregisterCertificate", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Unregisters an end certificate from the registry. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Same (String, int) shape as listAssertingParties, but applied to certificate aliases.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("listCertificates", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass, Integer.TYPE});
        pd = new ParameterDescriptor[2];
        pd[0] = createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ");
        pd[1] = createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Lists the registered certificate aliases that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if aliasWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            descriptor.setValue("role", "operation");
        }

        // An empty parameter-type array selects the no-argument overload.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("newAssertingParty", new Class[] {});
        // MethodDescriptor accepts null for the parameter descriptors, which here stands for an
        // operation without described parameters.
        pd =null;
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method,pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Returns a new SAMLAssertingParty object.  Caller can set the fields of this object and then call addAssertingParty() to add the new asserting party to the registry. &lt;p&gt; Asserting party objects obtained from this method should not be passed to updateAssertingParty() -- call getAssertingParty() to fetch an existing asserting party for update.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Retrieves by alias. Its parameter descriptor text is the same as the one used by the
        // other alias-based certificate operations.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("getCertificate", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Retrieves a certificate from the registry. &lt;p&gt; Returns the certificate. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // Single-String lookup for certificateExists, with a parameter described like the other
        // alias-based operations.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("certificateExists", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[1];
        pd[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Determines whether or not a certificate has been registered under the given alias. &lt;p&gt; Returns true if a certificate is registered under that alias, false if not. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            descriptor.setValue("role", "operation");
        }

        // copyToPEM and copyToDER have the same (String, String) signature. Their keys still
        // differ because the method names differ.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("copyToPEM", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass, stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[2];
        pd[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        pd[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Writes a certificate in the registry to a file in PEM base64 encoded format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            descriptor.setValue("role", "operation");
        }

        // The last operation block. Once it runs, every operation this class knows about is
        // present in the map unless an earlier entry already held its key.
        method = (registryMBeanClass==null ? (registryMBeanClass = loadClass("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean")):registryMBeanClass).getMethod("copyToDER", new Class[] {stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass, stringClass==null ? (stringClass = loadClass("java.lang.String")):stringClass});
        pd = new ParameterDescriptor[2];
        pd[0] = createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ");
        pd[1] = createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ");
        operationKey = BeanInfoHelper.buildMethodKey(method);
        descriptor = null;
        if (!descriptors.containsKey(operationKey)) 
        {
            descriptor = new MethodDescriptor(method, pd);
            descriptors.put(operationKey, descriptor);
            descriptor.setValue("description", "<p>Writes a certificate in the registry to a file in DER binary format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            descriptor.setValue("role", "operation");
        }

    }

    /**
     * Sets the order of method metadata: finders first, then collection and factory entries if
     * writable, then operations, and the superclass last. An entry added earlier wins over a later
     * one only where the later step also checks containsKey, as each step in this class does.
     */
    protected void buildMethodDescriptors(Map descriptors)
        throws IntrospectionException, NoSuchMethodException
    {
        // Runs whatever the value of readOnly, because finders only read data.
        fillinFinderMethodInfos(descriptors);
        // readOnly comes from the superclass and was set by the two-argument constructor. When it
        // is true, the mutating collection and factory steps are skipped.
        if (!readOnly) {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);
        }
        // Operations are registered whether or not the bean info is read-only. That includes the
        // mutating add, update, remove and register operations.
        fillinOperationMethodInfos(descriptors);
        // The superclass runs after this class's operations, so its own descriptors are added to a
        // map that already holds these keys.
        super.buildMethodDescriptors(descriptors);
    }

    /**
     * Adds no event set descriptors, so the map passed in comes back unchanged.
     */
    protected void buildEventSetDescriptors(Map descriptors)
        throws IntrospectionException
    {
    }

    /**
     * Loads a class by name with Class.forName and turns the checked ClassNotFoundException into
     * an unchecked NoClassDefFoundError. This lets the call work inside field initializers and
     * expressions that cannot throw checked exceptions.
     */
    static Class loadClass(String className)
        throws NoClassDefFoundError
    {
        try
        {
            // Class.forName with one argument uses the defining loader of this class and
            // initializes the loaded class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Only the message of the original exception goes into the constructor; the cause is
            // attached separately below.
            NoClassDefFoundError ne = new NoClassDefFoundError(e.getMessage());
            // The NoSuchMethodError catch means the error is still thrown, only without a cause,
            // on a runtime that does not provide initCause.
            try
            {
                ne.initCause(e);
            }
            catch (NoSuchMethodError nse)
            {
            }
            // Callers either let this Error propagate or catch Throwable, as buildBeanDescriptor
            // does, to fall back.
            throw ne;
        }
    }

}
