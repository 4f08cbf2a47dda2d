/*
 * Describes a SAML identity asserter MBean to the java.beans introspection machinery. It supplies
 * one bean descriptor, one property descriptor per attribute and one method descriptor per
 * registry operation, and tags each with named values such as description, default and dynamic.
 * The build methods each receive a Map keyed by property name or method key. They add an entry
 * only when its key is absent, and they call the superclass's builder afterward. Reflective
 * lookups go through static Class caches that loadClass fills lazily, turning a missing class into
 * NoClassDefFoundError. The inherited readOnly flag decides which properties get setter names and
 * which method groups are filled in.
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
import weblogic.management.security.authentication.IdentityAsserterMBeanImplBeanInfo;

/**
 * BeanInfo for the SAMLIdentityAsserterV2MBean interface, adding the SAML asserter's own
 * properties and registry operations to those described by the IdentityAsserterMBeanImplBeanInfo
 * superclass. It declares no instance fields; its only state is the static Class caches below,
 * shared by every instance.
 */
public class SAMLIdentityAsserterV2MBeanImplBeanInfo
    extends IdentityAsserterMBeanImplBeanInfo
{

    /**
     * Both arguments are passed unchanged to the superclass constructor and no copy is kept here,
     * so later checks such as !readOnly read the inherited field, not the readonly parameter.
     */
    public SAMLIdentityAsserterV2MBeanImplBeanInfo(boolean readonly, String targetVersion)
        throws IntrospectionException
    {
        super(readonly, targetVersion);
    }

    /**
     * No-argument form; whatever read-only mode and target version apply are chosen by the
     * superclass's no-argument constructor.
     */
    public SAMLIdentityAsserterV2MBeanImplBeanInfo()
        throws IntrospectionException
    {
        super();
    }

    /**
     * Resolved while the class initializes. Static initializers run in textual order, so the cache
     * field is still null here: loadClass runs, and both INTERFACE_CLASS and
     * samlIdentityAsserterV2MBeanClass end up holding the interface Class. The cache field has no
     * initializer of its own, so nothing later resets it to null. If the interface cannot be
     * found, the NoClassDefFoundError from loadClass escapes class initialization and this
     * BeanInfo class cannot be used at all.
     */
    public static Class INTERFACE_CLASS = ((SAMLIdentityAsserterV2MBeanImplBeanInfo.samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : SAMLIdentityAsserterV2MBeanImplBeanInfo.samlIdentityAsserterV2MBeanClass);
    /**
     * Lazily filled Class caches. Each use site reads the field, calls loadClass only while it is
     * null, and stores the result, so later sites reuse the stored Class. Access is
     * unsynchronized, so two threads can both call loadClass; Class.forName with the same loader
     * yields the same Class object, so either store leaves the same value.
     */
    private static Class samlAssertingPartyClass;
    private static Class stringClass;
    /**
     * Used only by buildBeanDescriptor. Unlike the other caches, it can stay null after a failed
     * lookup, because that failure is caught there; each later call then tries the lookup again.
     */
    private static Class samlIdentityAsserterV2MBeanImplClass;
    private static Class propertiesClass;
    /**
     * Already set during the static initialization of INTERFACE_CLASS, so when any build method
     * runs, the null checks on this field normally fall through to the cached value.
     */
    private static Class samlIdentityAsserterV2MBeanClass;

    /**
     * Describes the bean as a whole. The bean class is the implementation class when it can be
     * loaded, and the interface otherwise. The remaining attributes are stored as named values
     * that consumers look up by key. Null is passed as the customizer class, so no customizer is
     * declared.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class beanClass = null;
        try {
            // Any Throwable from this lookup is caught, including the NoClassDefFoundError that
            // loadClass throws for a missing class, so the descriptor can still be built.
            beanClass = ((samlIdentityAsserterV2MBeanImplClass== null) ? (samlIdentityAsserterV2MBeanImplClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBeanImpl")) : samlIdentityAsserterV2MBeanImplClass);
        }
        catch (Throwable t) {
          // Fallback path: INTERFACE_CLASS was resolved during class initialization, so it does
          // not go to the class loader again.
          beanClass = INTERFACE_CLASS;
        }
        BeanDescriptor bd = 
            new BeanDescriptor(beanClass,null);
        // Whole-bean flag, read by key. Each property descriptor below sets its own dynamic value,
        // which is FALSE for every property except NameMapperClassName.
        bd.setValue("dynamic", Boolean.TRUE);
        bd.setValue("package", "weblogic.security.providers.saml");
        // intern() returns the canonical instance of this text, so the new String copy is
        // discarded. The same reference is stored as the short description and under the
        // description key.
        String description = (new String("<p>This MBean represents configuration information for the SAML Identity Assertion V2 provider.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        bd.setShortDescription(description);
        bd.setValue("description", description);
        // Records the interface name as a plain string, whether beanClass ended up as the
        // implementation class or the interface.
        bd.setValue("interfaceclassname", "weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        return bd;
    }

    /**
     * Adds one PropertyDescriptor per attribute of the SAML asserter interface, keyed by property
     * name, then lets the superclass add its own. Each block is skipped when the map already holds
     * that name, so an entry a caller placed earlier is left untouched. Every descriptor reflects
     * on the interface class, never on the implementation class.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
        PropertyDescriptor currentResult = null;

        // Writable property: a setter name is supplied only when not read-only. Per java.beans, a
        // null write method name yields a descriptor with no write method.
        if (!descriptors.containsKey("ActiveTypes")) {
            String getter = "getActiveTypes";
            String setter = null;
            if (!readOnly)
                setter = "setActiveTypes";
            // The PropertyDescriptor constructor looks up the named getter, and the setter when
            // one is given, on the interface by reflection. If either is missing it throws
            // IntrospectionException, which aborts the whole build.
            currentResult = new PropertyDescriptor("ActiveTypes", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            // The put comes before the setValue calls. The map holds this same descriptor object,
            // so values set afterward are still seen through the map.
            descriptors.put("ActiveTypes", currentResult); 
            currentResult.setValue("description", "<p>The token types active for this SAML Identity Assertion V2 provider.</p> ");
            // Array defaults are stored directly under the default key, while scalar defaults
            // further down go through the inherited setPropertyDescriptorDefault helper. This list
            // equals the SupportedTypes default, so by default the active token types match the
            // supported ones.
            currentResult.setValue("default", new String[] { "SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        // Boolean property, writable unless readOnly, with a default of false.
        if (!descriptors.containsKey("Base64DecodingRequired")) {
            String getter = "getBase64DecodingRequired";
            String setter = null;
            if (!readOnly)
                setter = "setBase64DecodingRequired";
            currentResult = new PropertyDescriptor("Base64DecodingRequired", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("Base64DecodingRequired", currentResult); 
            currentResult.setValue("description", "<p>Base64 decoding is not required for the WebLogic SAML Identity Assertion V2 provider.</p> ");
            // The default goes through the inherited helper as a boxed Boolean, so the stored
            // value is an object.
            setPropertyDescriptorDefault(currentResult, new Boolean(false));
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Read-only in every mode: the setter stays null whatever readOnly is, so the descriptor
        // exposes only getDescription. Name, ProviderClassName, Realm, the four Supported
        // properties and Version follow the same pattern.
        if (!descriptors.containsKey("Description")) {
            String getter = "getDescription";
            String setter = null;
            currentResult = new PropertyDescriptor("Description", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("Description", currentResult); 
            currentResult.setValue("description", "<p>A short description of this SAML Identity Assertion V2 provider.</p> ");
            setPropertyDescriptorDefault(currentResult, "WebLogic SAML Identity Assertion Provider. Supports Security Assertion Markup Language v1.1.");
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Integer property with both a default and a lower bound. With default 5 and legalMin 0, 0
        // is the lowest value in the declared range and -1 falls below it. No legalMax is
        // recorded, so the range has no upper bound here.
        if (!descriptors.containsKey("MinimumParserPoolSize")) {
            String getter = "getMinimumParserPoolSize";
            String setter = null;
            if (!readOnly)
                setter = "setMinimumParserPoolSize";
            currentResult = new PropertyDescriptor("MinimumParserPoolSize", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("MinimumParserPoolSize", currentResult); 
            currentResult.setValue("description", "<p>The minimum number of parsers to maintain in the parser pool.</p> ");
            setPropertyDescriptorDefault(currentResult, new Integer(5));
            currentResult.setValue("legalMin", new Integer(0));
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Read-only. Its description value is a single space, and its default is the short
        // provider name.
        if (!descriptors.containsKey("Name")) {
            String getter = "getName";
            String setter = null;
            currentResult = new PropertyDescriptor("Name", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("Name", currentResult); 
            currentResult.setValue("description", " ");
            setPropertyDescriptorDefault(currentResult, "SAMLIdentityAsserterV2");
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Writable unless readOnly. Its default is set through the inherited helper to an empty
        // string.
        if (!descriptors.containsKey("NameMapperClassName")) {
            String getter = "getNameMapperClassName";
            String setter = null;
            if (!readOnly)
                setter = "setNameMapperClassName";
            currentResult = new PropertyDescriptor("NameMapperClassName", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("NameMapperClassName", currentResult); 
            currentResult.setValue("description", "<p>The name of the Java class that maps SAML Assertion name information to local Subjects. When no mapper is supplied the default mapper implemention is used.</p> ");
            setPropertyDescriptorDefault(currentResult, "");
            // The only property in this method whose dynamic value is TRUE; every other block
            // records FALSE.
            currentResult.setValue("dynamic", Boolean.TRUE);

        }
        // Read-only. The default holds a fully qualified implementation class name as a string, so
        // building this descriptor does not load that class.
        if (!descriptors.containsKey("ProviderClassName")) {
            String getter = "getProviderClassName";
            String setter = null;
            currentResult = new PropertyDescriptor("ProviderClassName", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("ProviderClassName", currentResult); 
            currentResult.setValue("description", "<p>The name of the Java class used to load the SAML Identity Assertion V2 provider.</p> ");
            setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.saml.SAMLIdentityAsserterV2ProviderImpl");
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Realm gets no default value, unlike the other properties in this method.
        if (!descriptors.containsKey("Realm")) {
            String getter = "getRealm";
            String setter = null;
            currentResult = new PropertyDescriptor("Realm", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("Realm", currentResult);
            currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            // Marked as a reference relationship and as transient. These are recorded only as
            // named values for consumers that read those keys.
            currentResult.setValue("relationship", "reference");
            currentResult.setValue("transient", Boolean.TRUE);
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // The four Supported properties hold fixed string lists stored under the default key. None
        // of them has a setter in any mode.
        if (!descriptors.containsKey("SupportedExportConstraints")) {
            String getter = "getSupportedExportConstraints";
            String setter = null;
            currentResult = new PropertyDescriptor("SupportedExportConstraints", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("SupportedExportConstraints", currentResult); 
            currentResult.setValue("description", "<p>A SAML Partner Registry can export all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can export all certificates, no certificates, only certificates referenced by partners, or a list of certificates.</p> ");
            // Three entries; the import constraints list below shares the first two and has
            // ImportMode in place of Passwords.
            currentResult.setValue("default", new String[] { "Partners", "Certificates", "Passwords" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        // Export formats list three entries. The import formats list below holds only the first
        // two of them.
        if (!descriptors.containsKey("SupportedExportFormats")) {
            String getter = "getSupportedExportFormats";
            String setter = null;
            currentResult = new PropertyDescriptor("SupportedExportFormats", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("SupportedExportFormats", currentResult); 
            currentResult.setValue("description", "<p>A SAML Partner Registry may be exported as an XML document.</p> ");
            currentResult.setValue("default", new String[] { "XML Partner Registry", "JKS KeyStore", "LDIF Template" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        // Constraints for import. The list is kept separately from the export constraints above.
        if (!descriptors.containsKey("SupportedImportConstraints")) {
            String getter = "getSupportedImportConstraints";
            String setter = null;
            currentResult = new PropertyDescriptor("SupportedImportConstraints", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("SupportedImportConstraints", currentResult); 
            currentResult.setValue("description", "<p>A SAML Partner Registry can import all partners, no partners, only enabled partners, only disabled partners or a list of partners. It can import all certificates, no certificates, only certificates referenced by partners, or a list of certificates.  The import mode can be rename, replace or fail for conflict resolution.</p> ");
            currentResult.setValue("default", new String[] { "Partners", "Certificates", "ImportMode" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        if (!descriptors.containsKey("SupportedImportFormats")) {
            String getter = "getSupportedImportFormats";
            String setter = null;
            currentResult = new PropertyDescriptor("SupportedImportFormats", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("SupportedImportFormats", currentResult); 
            currentResult.setValue("description", "<p>A SAML Partner Registry can import partner information and certificates from an XML document.</p> ");
            currentResult.setValue("default", new String[] { "XML Partner Registry", "JKS KeyStore" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        // Same three token types as the ActiveTypes default. Changing one list without the other
        // would make the default active set differ from the supported set.
        if (!descriptors.containsKey("SupportedTypes")) {
            String getter = "getSupportedTypes";
            String setter = null;
            currentResult = new PropertyDescriptor("SupportedTypes", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("SupportedTypes", currentResult); 
            currentResult.setValue("description", "<p>The token types supported by this SAML Identity Assertion V2 provider.</p> ");
            currentResult.setValue("default", new String[] { "SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM" });
            currentResult.setValue("dynamic", Boolean.FALSE);


        }
        // Read-only version string, defaulting to 2.0 through the inherited helper.
        if (!descriptors.containsKey("Version")) {
            String getter = "getVersion";
            String setter = null;
            currentResult = new PropertyDescriptor("Version", ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass), getter, setter);
            descriptors.put("Version", currentResult); 
            currentResult.setValue("description", "<p>The version number of this SAML Identity Assertion V2 provider.</p> ");
            setPropertyDescriptorDefault(currentResult, "2.0");
            currentResult.setValue("dynamic", Boolean.FALSE);

        }
        // Runs last, so every property put above is already in the map when the superclass's
        // builder receives it.
        super.buildPropertyDescriptors(descriptors);
    }

    private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Registers a MethodDescriptor for each operation of the SAML asserter interface. Each block
     * resolves the Method by name and exact parameter types through Class.getMethod, builds one
     * ParameterDescriptor per parameter in declaration order, derives the map key with
     * BeanInfoHelper.buildMethodKey, and adds the descriptor only when that key is absent. If a
     * method is missing, getMethod throws NoSuchMethodException, and no later block runs.
     */
    private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
        Method mth;
        ParameterDescriptor[] parameterDescriptors;
        MethodDescriptor currentResult;
        String methodKey;



        // The String parameter type comes from the stringClass cache. Its first use here loads
        // java.lang.String through loadClass, and every later block reuses it, including
        // expressions that need it two or three times.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("getCurrentName", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        // Built before the key check, so these descriptors are created even when the entry is then
        // skipped. Their count and order must match the Method's parameters, here a single String
        // cursor.
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "),

        };
        // The key is computed by BeanInfoHelper from the resolved Method. The containsKey test
        // below uses that same key, so an entry already stored under it is kept.
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
            // Tagged as an operation even though the name starts with get, because the method
            // takes an argument.
            currentResult.setValue("role", "operation");
        }

        // haveCurrent, getCurrentName, advance and close all take the cursor string returned by
        // listAssertingParties or listCertificates. Per their descriptions, a caller checks
        // haveCurrent, reads getCurrentName, moves on with advance, and calls close if it stops
        // before the end.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("haveCurrent", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
            currentResult.setValue("role", "operation");
        }

        // Two parameters, String then primitive int. int.class needs no loading, and the signature
        // must match exactly for getMethod to find the method. Per the parameter text, a
        // maxToReturn of 0 means no limit.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("listAssertingParties", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),int.class });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("partnerIdWildcard", "- A wild card used to select partnerIds.                   It supports three formats:                   \"*\" matches all partnerIds.                   \"foo*\" matches all partnerIds starting with the string \"foo\".                   \"foo\" matches the partnerId \"foo\" only.                   The matches are case-insensitive. "),
            createParameterDescriptor("maxToReturn", "- The maximum number of partnerIds this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Lists the registered partnerIds that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if partnerIdWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            currentResult.setValue("role", "operation");
        }

        // One String cursor parameter, like the other cursor operations.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("advance", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "Advances the list to the next element in the list. ");
            currentResult.setValue("role", "operation");
        }

        // Existence check by partnerId; the descriptor carries one String parameter.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("assertingPartyExists", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("partnerId", "- The partnerId of the asserting party. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Determines whether or not a asserting party exists for the given partnerId. &lt;p&gt; Returns true if the asserting party is found, false if not. &lt;p&gt; Throws InvalidParameterException if partnerId is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Matched on its single String parameter. Parameter types must match exactly, so getMethod
        // would not accept a close method with no arguments here.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("close", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("cursor", "- The cursor returned from a previous list method. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
            currentResult.setValue("role", "operation");
        }

        // Parameters are String, String, Properties. The two String slots reuse the stringClass
        // cache, and Properties comes from its own cache. The three ParameterDescriptors follow
        // the same order: format, filename, constraints.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("exportData", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((propertiesClass== null) ? (propertiesClass= loadClass("java.util.Properties")) : propertiesClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("format", "- The format for exporting provider specific data. "),
            createParameterDescriptor("filename", "- The full path to the filename used to write data. "),
            createParameterDescriptor("constraints", "- The constraints to be used when exporting data. A null value indicates that all data will be exported. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
            currentResult.setValue("role", "operation");
        }

        // Takes a partnerId; like getCurrentName, it is tagged as an operation because it needs an
        // argument.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("getAssertingParty", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("partnerId", "- The partnerId of the asserting party to return. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Gets the SAMLAssertingParty corresponding to a partnerId. &lt;p&gt; Throws NotFoundException if the asserting party is not found. Throws InvalidParameterException if partnerId is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Same three parameter types, in the same order, as exportData.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("importData", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((propertiesClass== null) ? (propertiesClass= loadClass("java.util.Properties")) : propertiesClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("format", "- The format for importing provider specific data. "),
            createParameterDescriptor("filename", "- The full path to the filename used to read data. "),
            createParameterDescriptor("constraints", "- The constraints to be used when importing data. A null value indicates that all data will be imported. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
            currentResult.setValue("role", "operation");
        }

        // The SAMLAssertingParty parameter type is loaded from the registry subpackage through its
        // own cache, which updateAssertingParty shares. If that class is missing, loadClass throws
        // NoClassDefFoundError here and the remaining blocks do not run.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("addAssertingParty", new Class[] { ((samlAssertingPartyClass== null) ? (samlAssertingPartyClass= loadClass("weblogic.security.providers.saml.registry.SAMLAssertingParty")) : samlAssertingPartyClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("assertingParty", "- The new asserting party to add. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Adds a new SAMLAssertingParty to the registry. &lt;p&gt; Throws InvalidParameterException if the partner object fails validation. Throws CreateException if an error occurs during creation of the object.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Two String parameters: alias, then certificateFile.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("registerCertificate", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias to register the certificate under.                   It must not be empty or null.                   Aliases are case-insensitive. "),
            createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of a PEM or DER                   file containing the certificate to be registered. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Registers an end certificate in the registry under an alias. &lt;p&gt; Throws AlreadyExistsException if the alias is already in the registry or if another certificate with the same subject dn, or issuer dn + serial number, or subject key identifier is already in the registry. &lt;p&gt; Throws InvalidParameterException if the alias or certificateFile is empty or null or if the file does not exist or cannot be read.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Shares the SAMLAssertingParty parameter type with addAssertingParty. Per its
        // description, objects passed for update should come from getAssertingParty, not
        // newAssertingParty.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("updateAssertingParty", new Class[] { ((samlAssertingPartyClass== null) ? (samlAssertingPartyClass= loadClass("weblogic.security.providers.saml.registry.SAMLAssertingParty")) : samlAssertingPartyClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("assertingParty", "- The asserting party to update. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Updates a SAMLAssertingParty in the registry. &lt;p&gt; Throws NotFoundException if the asserting party does not exist. Throws InvalidParameterException if the partner object fails validation.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Removal is keyed by the partnerId string, not by a SAMLAssertingParty object.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("removeAssertingParty", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("partnerId", "- The partnerId of the asserting party to remove. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Removes a SAMLAssertingParty from the registry. &lt;p&gt; Throws NotFoundException if the asserting party does not exist. Throws InvalidParameterException if the partnerId is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // This and the certificate operations below identify a certificate by a case-insensitive
        // alias string.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("unregisterCertificate", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Unregisters an end certificate from the registry. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Same shape as listAssertingParties, a String wildcard plus an int maximum, but it
        // selects certificate aliases. Its cursor feeds the same haveCurrent, getCurrentName,
        // advance and close operations.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("listCertificates", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),int.class });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("aliasWildcard", "- A wild card used to select aliases.                   It supports three formats:                   \"*\" matches all aliases.                   \"foo*\" matches all aliases starting with the string \"foo\".                   \"foo\" matches the alias \"foo\" only.                   The matches are case-insensitive. "),
            createParameterDescriptor("maxToReturn", "- The maximum number of aliases this method may return.                   If there are more matches than this maximum, then the                   returned results are arbitrary because this method does                   not sort the results.                   Set this parameter to zero to return all matching aliases. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Lists the registered certificate aliases that match a wild card. &lt;p&gt; It follows the NameListerMBean cursor pattern. The results are not sorted. &lt;p&gt; Returns a String containing a cursor that may be passed into the NameListerMBean methods to read the list. The getCurrentName method returns the current alias on the list. &lt;p&gt; Throws InvalidParameterException if aliasWildcard is empty or null or if maxToReturn is less than zero.</p> ");
            currentResult.setValue("role", "operation");
        }

        // An empty Class array makes getMethod match only the no-argument form.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("newAssertingParty", new Class[] {  });
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            // With no parameters to describe, null is passed in place of a ParameterDescriptor
            // array.
            currentResult = new MethodDescriptor(mth, null);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Returns a new SAMLAssertingParty object.  Caller can set the fields of this object and then call addAssertingParty() to add the new asserting party to the registry. &lt;p&gt; Asserting party objects obtained from this method should not be passed to updateAssertingParty() -- call getAssertingParty() to fetch an existing asserting party for update.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Lookup by alias, one String parameter.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("getCertificate", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Retrieves a certificate from the registry. &lt;p&gt; Returns the certificate. &lt;p&gt; Throws NotFoundException if alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // One String alias parameter, the same signature as getCertificate and
        // unregisterCertificate; only the method name tells them apart.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("certificateExists", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Determines whether or not a certificate has been registered under the given alias. &lt;p&gt; Returns true if a certificate is registered under that alias, false if not. &lt;p&gt; Throws InvalidParameterException if alias is empty or null.</p> ");
            currentResult.setValue("role", "operation");
        }

        // copyToPEM and copyToDER have identical signatures, alias then certificateFile; only the
        // name passed to getMethod tells them apart.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("copyToPEM", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "),
            createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Writes a certificate in the registry to a file in PEM base64 encoded format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            currentResult.setValue("role", "operation");
        }

        // Last operation registered. Its parameter texts match copyToPEM, and only the description
        // names the DER output format.
        mth = ((samlIdentityAsserterV2MBeanClass== null) ? (samlIdentityAsserterV2MBeanClass= loadClass("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean")) : samlIdentityAsserterV2MBeanClass).getMethod("copyToDER", new Class[] { ((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass),((stringClass== null) ? (stringClass= loadClass("java.lang.String")) : stringClass) });
        parameterDescriptors = new ParameterDescriptor[] { 
            createParameterDescriptor("alias", "- The alias the certificate is registered under.                   It must not be empty or null.                   Aliases are case-insensitive. "),
            createParameterDescriptor("certificateFile", "- The pathname (relative to the directory                   the admin server is booted from) of the                   file to write the certificate to. "),

        };
        methodKey = BeanInfoHelper.buildMethodKey(mth);
        if (!descriptors.containsKey(methodKey)) {
            currentResult = new MethodDescriptor(mth, parameterDescriptors);
            descriptors.put(methodKey, currentResult);
            currentResult.setValue("description", "<p>Writes a certificate in the registry to a file in DER binary format. &lt;p&gt; Throws NotFoundException if the alias does not exist in the registry. &lt;p&gt; Throws InvalidParameterException if alias or certificateFile is empty or null or if the file cannot be written to.</p> ");
            currentResult.setValue("role", "operation");
        }

    }

    /**
     * Fills the method map in a fixed order: finder infos, then collection and factory infos only
     * when not read-only, then operations, and the superclass last.
     */
    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
        fillinFinderMethodInfos(descriptors);
        if (!readOnly) {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);
        }
        // Runs in both modes, so a read-only view still lists every registry operation.
        fillinOperationMethodInfos(descriptors);
        // Called after this class's entries are in the map, matching the order used in
        // buildPropertyDescriptors.
        super.buildMethodDescriptors(descriptors);
    }

    protected void buildEventSetDescriptors(Map descriptors)
        throws IntrospectionException
    {
    }

    // Resolves a class by name, rethrowing a missing class as NoClassDefFoundError.
    static Class loadClass(String className) throws NoClassDefFoundError {
        // Class.forName uses the loader that defined this BeanInfo class and initializes the class
        // it finds.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Because NoClassDefFoundError is unchecked, the cache expressions in field
            // initializers and method bodies can call this method without catch clauses. The
            // ClassNotFoundException's message is carried over.
            NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
			try {
			   // Links the ClassNotFoundException as the cause. A NoSuchMethodError from this call
			   // is swallowed, so the error is still thrown, only without a cause attached.
			   e1.initCause(e);
			} catch (NoSuchMethodError e2) {}
            // Thrown in every path that reaches the catch block, so a failed lookup never returns
            // null.
            throw e1;
        }
    }

}
