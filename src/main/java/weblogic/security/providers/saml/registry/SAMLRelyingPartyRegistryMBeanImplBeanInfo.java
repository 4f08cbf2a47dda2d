/*
 * Describes a SAML 1.1 relying-party registry MBean to java.beans introspection through a bean
 * descriptor, two read-only properties and a set of operation method descriptors. Each descriptor
 * carries extra string-keyed attributes such as description, role and dynamic. The property and
 * method builders fill a map the caller supplies, adding only keys that are absent, and then pass
 * the same map to the parent so that inherited entries are added after this class's own. The class
 * objects these builders need are loaded through classForName and cached in static fields the
 * first time any builder needs them. The readOnly flag passed to the constructor decides which
 * method hooks run.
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
 * BeanInfo for SAMLRelyingPartyRegistryMBean
 */
public class SAMLRelyingPartyRegistryMBeanImplBeanInfo extends SAMLPartnerRegistryMBeanImplBeanInfo
{
    /**
     * Passes readOnly through to the parent, and buildMethodDescriptors later tests that inherited
     * flag to choose which hooks run. targetVersion goes on unchanged, and nothing in this class
     * reads it.
     */
    public SAMLRelyingPartyRegistryMBeanImplBeanInfo(boolean readOnly, String targetVersion)
            throws IntrospectionException
    {
        super(readOnly, targetVersion);
    }

    /**
     * Relies on the parent's no-argument constructor, so readOnly keeps whatever value the parent
     * gives it there.
     */
    public SAMLRelyingPartyRegistryMBeanImplBeanInfo()
            throws IntrospectionException
    {
    }

    // Class references resolved lazily on first use
    private static  Class relyingPartyRegistryMBeanClass;
    /**
     * Caches the implementation class once buildBeanDescriptor has resolved it. It stays null if
     * that lookup fails, so each later call repeats the lookup and falls back again.
     */
    private static  Class relyingPartyRegistryMBeanImplClass;
    /**
     * Shared by every operation lookup with a String parameter. The first ternary that sees null
     * fills it, and all later ones reuse it.
     */
    private static  Class stringClass;
    /**
     * Parameter type of addRelyingParty and updateRelyingParty, loaded the first time
     * fillinOperationMethodInfos reaches those lookups.
     */
    private static  Class relyingPartyClass;
    /**
     * Resolved during class initialization, and the ternary also fills
     * relyingPartyRegistryMBeanClass. Static fields initialize in textual order and the cache
     * above has no initializer, so it is still null here and the lookup always runs at this point.
     * If the interface cannot be loaded, classForName throws NoClassDefFoundError and
     * initialization of this class fails. The field is public, static and not final.
     */
    public static  Class INTERFACE_CLASS = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass);

    /**
     * Returns the BeanDescriptor object that specifies the
     * general attributes of this bean related to its customization.
     */
    protected BeanDescriptor buildBeanDescriptor()
    {
        Class beanClass = null;
        try
        {
            // Prefers the concrete implementation as the bean class. classForName reports a
            // missing class as NoClassDefFoundError, which is an Error rather than an Exception,
            // so the catch has to take Throwable. Any failure falls back to the interface class
            // resolved during class initialization.
            beanClass = ((relyingPartyRegistryMBeanImplClass == null) ? (relyingPartyRegistryMBeanImplClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBeanImpl")) : relyingPartyRegistryMBeanImplClass);
        } catch (Throwable ignore)
        {
            beanClass = INTERFACE_CLASS;
        }
        // A null customizer class means the descriptor names no customizer.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
        // Stores abstract, dynamic and package as named attributes through setValue. These are not
        // standard java.beans settings and only matter to code that reads these keys.
        beanDescriptor.setValue("abstract",Boolean.TRUE);
        beanDescriptor.setValue("dynamic",Boolean.TRUE);
        beanDescriptor.setValue("package","weblogic.security.providers.saml.registry");
        
        
        // new String(...).intern() yields the pooled instance equal to the literal, so one
        // reference is stored both as the short description and under the description key.
        String description = (new String("<p>The SAMLRelyingPartyRegistry is used manage a registry of SAML 1.1 Relying Parties and associated trusted certificates.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        beanDescriptor.setShortDescription(description);
        beanDescriptor.setValue("description", description);
                        // Stores the interface name as a plain string, so readers of the
                        // descriptor can get it without loading the class.
                        beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean");
        beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        
        return beanDescriptor;
    }


    /**
     * Adds the Name and Realm properties, then defers to the parent. Each entry is keyed by
     * property name and added only when that key is absent, so a descriptor already in the map
     * under that name is left as is. Both get a getter and a null setter name, which java.beans
     * treats as a read-only property. The PropertyDescriptor constructor throws
     * IntrospectionException if the named getter is not on the interface.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException
    {
// Reused by both blocks and always pointing at the descriptor just put into the map, so setValue
// calls made after put still change the stored entry.
PropertyDescriptor currentResult = null;
        if (! descriptors.containsKey("Name")) {
            String getterName = "getName";
            String setterName = null;
            // The getter is resolved against the interface, not the implementation, so the
            // property exists as long as the interface declares getName.
            currentResult = new PropertyDescriptor("Name", ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass), getterName, setterName);
            descriptors.put("Name", currentResult);
                        currentResult.setValue("description", " ");
                        // Registers SAMLRelyingPartyRegistry as the default value of Name through
                        // the inherited helper.
                        setPropertyDescriptorDefault(currentResult, "SAMLRelyingPartyRegistry");
                        // Marks the property non-dynamic, unlike the dynamic flag set on the bean
                        // descriptor.
                        currentResult.setValue("dynamic",Boolean.FALSE);
                        
        }
        // Realm follows the same pattern as Name but is given no default value.
        if (! descriptors.containsKey("Realm")) {
            String getterName = "getRealm";
            String setterName = null;
            currentResult = new PropertyDescriptor("Realm", ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass), getterName, setterName);
            descriptors.put("Realm", currentResult);
                        currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
                        // Realm is tagged under the relationship and transient keys. Its setter
                        // name is also null, so it is read-only like Name.
                        currentResult.setValue("relationship", "reference");
                        currentResult.setValue("transient",Boolean.TRUE);
                        currentResult.setValue("dynamic",Boolean.FALSE);
                        
        }
    // Parent properties are added after this class's own, into the same map.
    super.buildPropertyDescriptors(descriptors);
    }

    private void fillinFactoryMethodInfos(Map descriptors)
        throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }

private void fillinCollectionMethodInfos(Map descriptors)
        throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }

private void fillinFinderMethodInfos(Map descriptors)
        throws IntrospectionException, java.lang.NoSuchMethodException
    {

    }

/**
 * Registers one method descriptor per management operation of the interface, with every block
 * following the same steps. It finds the public Method by name and exact parameter types and
 * builds one ParameterDescriptor per parameter from a name and help text. It then derives a map
 * key from the Method through BeanInfoHelper and adds the descriptor, with its description and
 * role, only when that key is absent. A name or signature that does not match the interface makes
 * getMethod throw NoSuchMethodException, which ends this method and leaves the later operations
 * unregistered.
 */
private void fillinOperationMethodInfos(Map descriptors)
        throws IntrospectionException, java.lang.NoSuchMethodException
    {
        // listRelyingParties takes (String, int). int.class is the primitive type, so the lookup
        // matches an int parameter and would not match an Integer one.
        Method mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("listRelyingParties", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass), int.class});
        // Parameter descriptors are built before the key check, so they are created and then
        // discarded when the method is already registered.
        ParameterDescriptor [] parameterDescriptors = new ParameterDescriptor [2];
        // The wildcard forms ("*", "foo*", "foo") appear only in this help text. Nothing in this
        // class checks a value against them.
        parameterDescriptors[0] = 
createParameterDescriptor("partnerIdWildcard", "- A wild card used to select partnerIds.                   It supports three formats:                   \"*\" matches all partnerIds.                   \"foo*\" matches all partnerIds starting with the string \"foo\".                   \"foo\" matches the partnerId \"foo\" only.                   The matches are case-insensitive. ")
;
        // Per this text, maxToReturn 0 returns every match and 10 returns at most ten matches in
        // no set order. This is text only; nothing here enforces it.
        parameterDescriptors[1] = 
createParameterDescriptor("maxToReturn", "- The maximum number of partnerIds this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ")
;
        // The containsKey check below tests this key, so a descriptor already stored under the
        // same key is kept.
        String mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Lists the registered partnerIds that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if partnerIdWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            // Every entry this method adds carries role set to operation.
            mthDescriptor.setValue("role", "operation");
        }
        // The same steps repeat from here. stringClass is already cached by the first lookup, so
        // each later String parameter reuses it.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("relyingPartyExists", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("partnerId", "- The partnerId of the relying party. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Determines whether or not a relying party exists for the given partnerId. &lt;p&gt; Returns true if the relying party is found, false if not. &lt;p&gt; Throws InvalidParameterException if partnerId is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("getRelyingParty", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("partnerId", "- The partnerId of the relying party to return. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Gets the SAMLRelyingParty corresponding to a partnerId. &lt;p&gt; Throws NotFoundException if the relying party is not found. Throws InvalidParameterException if partnerId is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        // The SAMLRelyingParty type is loaded through classForName on first use. If it is missing,
        // the NoClassDefFoundError leaves this method uncaught, because it is neither of the
        // declared exceptions.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("addRelyingParty", new Class[] {((relyingPartyClass == null) ? (relyingPartyClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingParty")) : relyingPartyClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("relyingParty", "- The new relying party to add. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Adds a new SAMLRelyingParty to the registry. &lt;p&gt; Throws InvalidParameterException if the partner object fails validation. Throws CreateException if an error occurs during creation of the object.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        // Both parameters are String, and the second ternary finds stringClass already set.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("registerCertificate", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass), ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [2];
        // The rules that an alias is case-insensitive and must not be empty are stated only in
        // this text. Nothing in this class normalizes or checks an alias.
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        parameterDescriptors[1] = 
createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Registers an end certificate in the registry under an alias. &lt;p&gt; Throws AlreadyExistsException if the alias is already in the registry or if another certificate with the same subject dn, or issuer dn + serial number, or subject key identifier is already in the registry. &lt;p&gt; Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        // updateRelyingParty reuses the cached relyingPartyClass that the addRelyingParty lookup
        // filled.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("updateRelyingParty", new Class[] {((relyingPartyClass == null) ? (relyingPartyClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingParty")) : relyingPartyClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("relyingParty", "- The relying party to update. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Updates a SAMLRelyingParty in the registry. &lt;p&gt; Throws NotFoundException if the relying party does not exist. Throws InvalidParameterException if the partner object fails validation.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("removeRelyingParty", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("partnerId", "- The partnerId of the relying party to remove. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Removes a SAMLRelyingParty from the registry. &lt;p&gt; Throws NotFoundException if the relying party does not exist. Throws InvalidParameterException if the partnerId is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("unregisterCertificate", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Unregisters an end certificate from the registry. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("listCertificates", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass), int.class});
        parameterDescriptors = new ParameterDescriptor [2];
        parameterDescriptors[0] = 
createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. ")
;
        parameterDescriptors[1] = 
createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Lists the registered certificate aliases that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if aliasWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        // newRelyingParty takes no parameters, so the lookup uses an empty type array.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("newRelyingParty", new Class[] {});
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            // With no parameters, null is passed in place of a ParameterDescriptor array.
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,null);
            descriptors.put(mthKey, mthDescriptor);
                // The text tells callers to add objects from newRelyingParty and to update only
                // objects fetched with getRelyingParty. Nothing here enforces that order.
                mthDescriptor.setValue("description", "<p>Returns a new SAMLRelyingParty object.  Caller can set the fields of this object and then call addRelyingParty() to add the new relying party to the registry. &lt;p&gt; Relying party objects obtained from this method should not be passed to updateRelyingParty() -- call getRelyingParty() to fetch an existing relying party for update.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("getCertificate", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Retrieves a certificate from the registry. &lt;p&gt; Returns the certificate. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("certificateExists", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [1];
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Determines whether or not a certificate has been registered under the given alias. &lt;p&gt; Returns true if a certificate is registered under that alias, false if not. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        // copyToPEM and copyToDER share the signature (String, String) and the same parameter
        // text, and differ only in name and description.
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("copyToPEM", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass), ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [2];
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        parameterDescriptors[1] = 
createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Writes a certificate in the registry to a file in PEM base64 encoded format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
        mth = ((relyingPartyRegistryMBeanClass == null) ? (relyingPartyRegistryMBeanClass = classForName("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean")) : relyingPartyRegistryMBeanClass).getMethod("copyToDER", new Class[] {((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass), ((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass)});
        parameterDescriptors = new ParameterDescriptor [2];
        parameterDescriptors[0] = 
createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. ")
;
        parameterDescriptors[1] = 
createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. ")
;
        mthKey = BeanInfoHelper.buildMethodKey(mth);
        if(!descriptors.containsKey(mthKey))
        {
            MethodDescriptor mthDescriptor = new MethodDescriptor(mth,parameterDescriptors);
            descriptors.put(mthKey, mthDescriptor);
                mthDescriptor.setValue("description", "<p>Writes a certificate in the registry to a file in DER binary format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            mthDescriptor.setValue("role", "operation");
        }
    
    }

    /**
     * Runs the hooks in a fixed order: finders first, then collections and factories only when the
     * inherited readOnly flag is false, then operations, and the parent's method descriptors last.
     * The operation hook adds an entry only when its key is absent, so it does not replace a
     * descriptor an earlier step already stored under that key.
     */
    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, java.lang.NoSuchMethodException
    {
    fillinFinderMethodInfos(descriptors);
        if (!readOnly)
        {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);        }
        fillinOperationMethodInfos(descriptors);

    // Parent method descriptors go into the same map after this class's own.
    super.buildMethodDescriptors(descriptors);

    }

    /**
     * Adds no event-set descriptors and leaves the map as passed in.
     */
    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException
    {

    }

    /**
     * Loads a class by name with Class.forName, which uses this class's own loader and initializes
     * the loaded class. A ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error,
     * so the lazy ternaries and the static initializer can call this without a try block.
     */
    static Class classForName(String className)
        throws NoClassDefFoundError
    {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
            // Attaching the original exception as the cause keeps its stack trace. initCause can
            // succeed here because the error was built with only a message and has no cause yet.
            // If initCause raises NoSuchMethodError, that error is ignored and the
            // NoClassDefFoundError is still thrown, without a cause.
            try {
                error.initCause(e);
            } catch (NoSuchMethodError ignored) {}
            throw error;
        }
    }


}
