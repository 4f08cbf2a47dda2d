/*
 * Describes the SAML credential mapper MBean to JavaBeans-style introspection. It supplies a bean
 * descriptor for the implementation class, falling back to the interface if that class cannot be
 * loaded. It supplies one property descriptor per attribute, giving its getter, its setter unless
 * the bean is read-only, description text, default value, lower bound and dynamic flag. Loaded
 * Class objects are cached in static fields, filled lazily through classForName, which turns a
 * missing class into an unchecked error. The property and method builders add their own entries to
 * the caller's map first, then hand the same map to the superclass version.
 */
package weblogic.security.providers.saml;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.Properties;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.credentials.CredentialMapperMBeanImplBeanInfo;

/**
 * Relies on the inherited readOnly flag and setPropertyDescriptorDefault helper; neither is
 * declared here, so every use below depends on the superclass having set them up.
 */
public class SAMLCredentialMapperMBeanImplBeanInfo extends CredentialMapperMBeanImplBeanInfo
{
    /**
     * Passes the read-only flag and version straight to the superclass; readOnly later decides
     * whether any setter names are registered on property descriptors.
     */
    public SAMLCredentialMapperMBeanImplBeanInfo(boolean readOnly, String version) throws IntrospectionException
    {
        super(readOnly, version);
    }

    /**
     * Runs the superclass no-argument constructor implicitly, so readOnly and version keep
     * whatever initial state that constructor gives them.
     */
    public SAMLCredentialMapperMBeanImplBeanInfo() throws IntrospectionException {}

    /**
     * Evaluated when this class is initialized, in textual order with the other static fields. It
     * loads the interface once and stores it in samlCredentialMapperMBeanClass as a side effect of
     * the conditional. If the interface cannot be found, classForName throws NoClassDefFoundError,
     * which propagates out of class initialization and leaves this BeanInfo class unusable.
     */
    public static Class INTERFACE_CLASS = (SAMLCredentialMapperMBeanImplBeanInfo.samlCredentialMapperMBeanClass == null ?
                                           (samlCredentialMapperMBeanClass = 
                                            classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")) :
                                           SAMLCredentialMapperMBeanImplBeanInfo.samlCredentialMapperMBeanClass); 
    /**
     * Cache for the interface Class shared by the static initializer and every property block. It
     * has no initializer of its own, so the value assigned while INTERFACE_CLASS is initialized
     * survives; an explicit "= null" here would run afterwards and clear it.
     */
    private static Class samlCredentialMapperMBeanClass;
    /**
     * Cache for the implementation Class, read and written only by buildBeanDescriptor; it is set
     * only when loading succeeds, so a failed lookup leaves it null and is retried on the next
     * call.
     */
    private static Class samlCredentialMapperMBeanImplClass;
    
    /**
     * Does not call the superclass version, so the descriptor returned here is the whole
     * bean-level description for this type.
     */
    protected BeanDescriptor buildBeanDescriptor()
    {
        Class beanClass = null; 
        try {
            // Loads the implementation class on first use and reuses the cached reference
            // afterwards.
            beanClass = samlCredentialMapperMBeanImplClass == null ? 
                         (samlCredentialMapperMBeanImplClass = classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBeanImpl")) :
                         samlCredentialMapperMBeanImplClass;
        } catch (Throwable t) {
            // Catching Throwable covers the NoClassDefFoundError that classForName raises, as well
            // as linkage errors. In those cases the descriptor describes the interface instead and
            // the cache field stays null.
            beanClass = INTERFACE_CLASS;
        }
        // The null argument means no customizer class is attached to the bean descriptor.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        bd.setValue("dynamic", Boolean.TRUE);
        bd.setValue("package", "weblogic.security.providers.saml");
        // intern() returns the pooled String equal to this text, so the descriptor holds the same
        // canonical instance as any equal literal elsewhere.
        String description = new String("<p>This MBean represents configuration information for the SAML Credential Mapper provider.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ").intern();
        bd.setShortDescription(description);
        // The same text is stored as the short description and under the "description" key, which
        // is also the key every property descriptor below uses for its own text.
        bd.setValue("description", description);
        // Records the interface name as a string, independent of whether beanClass ended up as the
        // implementation or the interface.
        bd.setValue("interfaceclassname", "weblogic.security.providers.saml.SAMLCredentialMapperMBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        
        return bd;
    }

    /**
     * Each block adds one attribute only if the map has no entry under that name yet, so entries
     * the caller already put in the map take precedence. Every block resolves its getter and
     * setter against the interface. It stores the descriptor before decorating it, and the map
     * keeps the same object, so the later setValue calls are visible through the map. An
     * IntrospectionException from any block stops the method before later blocks and before the
     * superclass call.
     */
    protected void buildPropertyDescriptors(Map map)
        throws IntrospectionException
    {
        // Reassigned by each block; after a block finishes it only matters through the map entry
        // it was stored in.
        PropertyDescriptor pd = null;
	
	// Guard shared by every block: an existing entry under this name is left untouched, including
	// its description, default and flags.
	if (!map.containsKey("AssertionConfiguration")){
            String getter = "getAssertionConfiguration";
            String setter = null;

            // With readOnly true the setter stays null; for example a read-only BeanInfo gives
            // AssertionConfiguration a descriptor with only a read method.
            if (!readOnly)
            {
                setter = "setAssertionConfiguration";
            }

            // The PropertyDescriptor constructor looks up the named methods on the interface class
            // and throws IntrospectionException if the getter is absent or the setter does not
            // match; a null setter name yields a property with no write method.
            pd = new PropertyDescriptor("AssertionConfiguration", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            // Inserted before the values are set; because the map holds a reference to pd, the
            // values added next still appear in the stored entry.
            map.put("AssertionConfiguration", pd);

            pd.setValue("description", "<p>Configuration for assertions generated by this SAML Authority.</p><p>Assertions are configured in key=value format. You may find it convenient to write your assertion configuration in a text editor and paste it into the Assertion Configuration field.</p> ");
            // The default is a fresh, empty Properties object rather than null.
            setPropertyDescriptorDefault(pd, new Properties());
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("AssertionRetrievalURIs")){
            String getter = "getAssertionRetrievalURIs";
            String setter = null;

            if (!readOnly)
            {
                setter = "setAssertionRetrievalURIs";
            }

            pd = new PropertyDescriptor("AssertionRetrievalURIs", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("AssertionRetrievalURIs", pd);
 		
            pd.setValue("description", "<p>One or more URI values indicating the URIs to which the SAML service should listen for incoming assertion retrieval requests.</p><p>For artifact profile, the destination site receives a SAML artifact that represents a source site (why we need the source site ID values) and an assertion ID. The destination site sends a request containing the artifact to the source site's assertion retrieval URL, and the source site responds with the corresponding assertion. You may configure multiple URIs here, although typically one will be sufficient. The URI includes the application context, followed by the resource context. For example:</p>  <p><code> /my_application/saml/ars</code></p>  <p>which would be accessible from the outside as <code>https://my.example.com/my_application/saml/ars</code> The default value is <code>/samlars/ars</code>, which is a URI in the <code>/samlars</code> application. This application is automatically deployed by default, and serves only to host the Assertion Retrieval Service. For a typical use case, you can simply use the defaults. However, you must first set up SSL correctly, as the <code>/samlars</code> application requires a secure connection.</p> ");
            // The default comes from a static method on the implementation class, converted by the
            // helper; that class must therefore be loadable whenever this block runs.
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(SAMLCredentialMapperImpl.defaultAssertionRetrievalURIs()));
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("AssertionStoreClassName")){
            String getter = "getAssertionStoreClassName";
            String setter = null;

            if (!readOnly)
            {
                setter = "setAssertionStoreClassName";
            }

            pd = new PropertyDescriptor("AssertionStoreClassName", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("AssertionStoreClassName", pd);
 		
            pd.setValue("description", "<p>The class that implements the persistent store for ARTIFACT profile assertions.</p> ");
            // An empty string is recorded as the default, so a consumer reading the default never
            // sees null for this attribute.
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("AssertionStoreProperties")){
            String getter = "getAssertionStoreProperties";
            String setter = null;

            if (!readOnly)
            {
                setter = "setAssertionStoreProperties";
            }

            pd = new PropertyDescriptor("AssertionStoreProperties", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("AssertionStoreProperties", pd);
 		
            pd.setValue("description", "<p>Properties passed to Assertion Store class <code>init()</code> method. This may be useful if you have implemented a custom Assertion Store class.</p> ");
            // Like AssertionConfiguration, the default is a new empty Properties instance; unlike
            // it, the attribute is flagged as not dynamic.
            setPropertyDescriptorDefault(pd, new Properties());
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("CredCacheMinViableTTL")){
            String getter = "getCredCacheMinViableTTL";
            String setter = null;

            if (!readOnly)
            {
                setter = "setCredCacheMinViableTTL";
            }

            pd = new PropertyDescriptor("CredCacheMinViableTTL", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("CredCacheMinViableTTL", pd);
 		
            pd.setValue("description", "No description provided. ");
            setPropertyDescriptorDefault(pd, new Integer(20));
            // "legalMin" is stored alongside the default; only four attributes here carry it:
            // CredCacheMinViableTTL, CredCacheSize, DefaultTimeToLive and MinimumParserPoolSize.
            pd.setValue("legalMin", new Integer(0));

            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("CredCacheSize")){
            String getter = "getCredCacheSize";
            String setter = null;

            if (!readOnly)
            {
                setter = "setCredCacheSize";
            }

            pd = new PropertyDescriptor("CredCacheSize", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("CredCacheSize", pd);
 		
            pd.setValue("description", "No description provided. ");
            // The default of 0 is exactly the recorded minimum, so the default itself is still
            // legal.
            setPropertyDescriptorDefault(pd, new Integer(0));
            pd.setValue("legalMin", new Integer(0));

            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("DefaultPostForm")){
            String getter = "getDefaultPostForm";
            String setter = null;

            if (!readOnly)
            {
                setter = "setDefaultPostForm";
            }

            pd = new PropertyDescriptor("DefaultPostForm", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("DefaultPostForm", pd);
 		
            pd.setValue("description", "<p>The URI of the default POST form to use with POST profile.</p><p>The default POST form must be a resource on the local machine. If the default POST form resource is not in the same application as the Intersite Transfer Service used with POST profile, then it must be in an application context that shares a cookie name with the Intersite Transfer Service application context.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("DefaultTimeToLive")){
            String getter = "getDefaultTimeToLive";
            String setter = null;

            if (!readOnly)
            {
                setter = "setDefaultTimeToLive";
            }

            pd = new PropertyDescriptor("DefaultTimeToLive", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("DefaultTimeToLive", pd);
 		
            pd.setValue("description", "<p>Time in seconds that, by default, an assertion should remain valid.</p><p>If the value is zero, then assertions have an infinite lifetime. Using assertions with an infinite lifetime is not recommended, however.</p> ");
            // The default is 120, with a minimum of 0; a value of -1 would fall below the recorded
            // bound.
            setPropertyDescriptorDefault(pd, new Integer(120));
            pd.setValue("legalMin", new Integer(0));

            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("DefaultTimeToLiveDelta")){
            String getter = "getDefaultTimeToLiveDelta";
            String setter = null;

            if (!readOnly)
            {
                setter = "setDefaultTimeToLiveDelta";
            }

            pd = new PropertyDescriptor("DefaultTimeToLiveDelta", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("DefaultTimeToLiveDelta", pd);
 		
            pd.setValue("description", "<p>A time factor you can use to allow the Credential Mapper to compensate for clock differences between the source and destination sites. The value is a positive or negative integer representing seconds.</p><p>Normally, an assertion is valid from the NotBefore time, which defaults to (roughly) the time the assertion was generated, until the NotOnOrAfter time, which is calculated as (NotBefore + TimeToLive). This value is a positive or negative integer indicating how many seconds before or after \"now\" the assertions NotBefore should be set to. If you set a value for DefaultTimeToLiveDelta, then the assertion lifetime is still calculated as (NotBefore + TimeToLive), but the NotBefore value is set to (now + TimeToLiveDelta). So, an assertion might have a two minute (120 second) lifetime that starts thirty seconds ago, or starts one minute from now. This allows the Credential Mapper to compensate for clock differences between the source and destination sites. The default can be overridden for specific assertions.</p> ");
            // No "legalMin" is recorded here, so unlike DefaultTimeToLive this attribute carries
            // no lower bound and negative values are not excluded by this metadata.
            setPropertyDescriptorDefault(pd, new Integer(0));
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	// No readOnly check follows, so this property never gets a setter, even when the bean is
	// writable.
	if (!map.containsKey("Description")){
            String getter = "getDescription";
            String setter = null;

            // The setter argument is always null here, so the descriptor has only a read method.
            pd = new PropertyDescriptor("Description", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("Description", pd);
 		
            pd.setValue("description", "<p>A short description of the SAML Credential Mapper provider.</p> ");
            setPropertyDescriptorDefault(pd, "WebLogic SAML Credential Mapping Provider. Supports Security Assertion Markup Language v1.1.");
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("IntersiteTransferURIs")){
            String getter = "getIntersiteTransferURIs";
            String setter = null;

            if (!readOnly)
            {
                setter = "setIntersiteTransferURIs";
            }

            pd = new PropertyDescriptor("IntersiteTransferURIs", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("IntersiteTransferURIs", pd);
 		
            pd.setValue("description", "<p>The Intersite Transfer URIs for this SAML source site.</p> ");
            // As with AssertionRetrievalURIs, the default is computed from the implementation
            // class's static method and passed through the helper.
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(SAMLCredentialMapperImpl.defaultIntersiteTransferURIs()));
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("IssuerURI")){
            String getter = "getIssuerURI";
            String setter = null;

            if (!readOnly)
            {
                setter = "setIssuerURI";
            }

            pd = new PropertyDescriptor("IssuerURI", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("IssuerURI", pd);
 		
            pd.setValue("description", "<p>The Issuer URI (name) of this SAML Authority.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("MinimumParserPoolSize")){
            String getter = "getMinimumParserPoolSize";
            String setter = null;

            if (!readOnly)
            {
                setter = "setMinimumParserPoolSize";
            }

            pd = new PropertyDescriptor("MinimumParserPoolSize", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("MinimumParserPoolSize", pd);
 		
            pd.setValue("description", "<p>The minimum number of parsers to maintain in the parser pool.</p> ");
            // The default pool size is 5, with 0 recorded as the minimum.
            setPropertyDescriptorDefault(pd, new Integer(5));
            pd.setValue("legalMin", new Integer(0));

            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	// Getter-only: Name, like Description, ProviderClassName, Realm, SourceIdBase64, SourceIdHex
	// and Version, is registered without a setter regardless of readOnly.
	if (!map.containsKey("Name")){
            String getter = "getName";
            String setter = null;

            pd = new PropertyDescriptor("Name", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("Name", pd);

            pd.setValue("description", " ");
            // The default value is the fixed string "SAMLCredentialMapper".
            setPropertyDescriptorDefault(pd, "SAMLCredentialMapper");
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	if (!map.containsKey("NameMapperClassName")){
            String getter = "getNameMapperClassName";
            String setter = null;

            if (!readOnly)
            {
                setter = "setNameMapperClassName";
            }

            pd = new PropertyDescriptor("NameMapperClassName", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("NameMapperClassName", pd);
 		
            pd.setValue("description", "<p>The name of the Java class that maps Subjects to SAML Assertion name information. When no mapper is specified, the default mapper implementation is used.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("NameQualifier")){
            String getter = "getNameQualifier";
            String setter = null;

            if (!readOnly)
            {
                setter = "setNameQualifier";
            }

            pd = new PropertyDescriptor("NameQualifier", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("NameQualifier", pd);
 		
            pd.setValue("description", "<p>The Name Qualifier value used by the Name Mapper.</p><p>The value of the Name Qualifier is the security or administrative domain that qualifies the name of the subject. This provides a means to federate names from disparate user stores while avoiding the possibility of subject name collision.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	if (!map.containsKey("ProviderClassName")){
            String getter = "getProviderClassName";
            String setter = null;

            pd = new PropertyDescriptor("ProviderClassName", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("ProviderClassName", pd);
 		
            pd.setValue("description", "<p>The name of the Java class used to load the SAML Credential Mapper provider.</p> ");
            setPropertyDescriptorDefault(pd, "weblogic.security.providers.saml.SAMLCredentialMapperProviderImpl");
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	// Unlike the other blocks, this one sets no default. It marks the property as a "reference"
	// relationship and as transient instead.
	if (!map.containsKey("Realm")){
            String getter = "getRealm";
            String setter = null;

            pd = new PropertyDescriptor("Realm", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("Realm", pd);
 		
            pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            pd.setValue("relationship", "reference");
            // Realm is the only property in this method flagged "transient".
            pd.setValue("transient", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	// Getter-only; the value is exposed for reading, and its default here is an empty string.
	if (!map.containsKey("SourceIdBase64")){
            String getter = "getSourceIdBase64";
            String setter = null;

            pd = new PropertyDescriptor("SourceIdBase64", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("SourceIdBase64", pd);
 		
            pd.setValue("description", "<p>A Base64 representation, calculated from the <code>SourceSiteURL</code> field, which must contain a valid URL value if either of the single sign-on profiles (POST or ARTIFACT) are enabled.</p><p>This read-only value is a Base64 representation of a 20-byte binary value that is calculated from the <code>SourceSiteURL</code>. If you want to configure ARTIFACT profile with another site, you will need to give a <code>SourceId</code> value to the other site. This value is are automatically updated when the <code>SourceSiteURL</code> changes.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	// Same shape as SourceIdBase64: no setter, an empty-string default, and flagged dynamic.
	if (!map.containsKey("SourceIdHex")){
            String getter = "getSourceIdHex";
            String setter = null;

            pd = new PropertyDescriptor("SourceIdHex", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("SourceIdHex", pd);
 		
            pd.setValue("description", "<p>A hexadecimal representation, calculated from the <code>SourceSiteURL</code> field, which must contain a valid URL value if either of the single sign-on profiles (POST or ARTIFACT) are enabled.</p><p>This read-only value is a hexadecimal representation of a 20-byte binary value that is calculated from the <code>SourceSiteURL</code>. If you want to configure ARTIFACT profile with another site, you will need to give a <code>SourceId</code> value to the other site. This value is are automatically updated when the <code>SourceSiteURL</code> changes.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	// The writable counterpart to the two SourceId attributes; it follows the same readOnly rule
	// as the other writable properties.
	if (!map.containsKey("SourceSiteURL")){
            String getter = "getSourceSiteURL";
            String setter = null;

            if (!readOnly)
            {
                setter = "setSourceSiteURL";
            }

            pd = new PropertyDescriptor("SourceSiteURL", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("SourceSiteURL", pd);
 		
            pd.setValue("description", "<p>The Source Site URL (name) of this SAML source site.</p> ");
            setPropertyDescriptorDefault(pd, "");
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	// Getter-only; the default recorded is the string "1.0".
	if (!map.containsKey("Version")){
            String getter = "getVersion";
            String setter = null;

            pd = new PropertyDescriptor("Version", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("Version", pd);
 		
            pd.setValue("description", "<p>The version number of the SAML Credential Mapper provider.</p> ");
            setPropertyDescriptorDefault(pd, "1.0");
            pd.setValue("dynamic", Boolean.FALSE);
        }	
	
	// Boolean attributes are read through an "is" method, so the getter name passed to
	// PropertyDescriptor uses that prefix instead of "get".
	if (!map.containsKey("ArtifactEnabled")){
            String getter = "isArtifactEnabled";
            String setter = null;

            if (!readOnly)
            {
                setter = "setArtifactEnabled";
            }

            pd = new PropertyDescriptor("ArtifactEnabled", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("ArtifactEnabled", pd);
 		
            pd.setValue("description", "<p>If true, enable Intersite Transfer Services for ARTIFACT profile.</p> ");
            // The default is a Boolean wrapper holding false, matching the boolean read through
            // isArtifactEnabled.
            setPropertyDescriptorDefault(pd, new Boolean(false));
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
	// Same pattern as ArtifactEnabled: "is" getter, setter only when writable, false default,
	// flagged dynamic.
	if (!map.containsKey("PostEnabled")){
            String getter = "isPostEnabled";
            String setter = null;

            if (!readOnly)
            {
                setter = "setPostEnabled";
            }

            pd = new PropertyDescriptor("PostEnabled", 
                 (samlCredentialMapperMBeanClass == null ?  
		  (samlCredentialMapperMBeanClass = 
		   classForName("weblogic.security.providers.saml.SAMLCredentialMapperMBean")):
		  samlCredentialMapperMBeanClass),
                 getter, setter);
            map.put("PostEnabled", pd);
 		
            pd.setValue("description", "<p>If true, enable Intersite Transfer Services for POST profile.</p> ");
            setPropertyDescriptorDefault(pd, new Boolean(false));
            pd.setValue("dynamic", Boolean.TRUE);
        }	
	
        // Runs after all local entries are in the map, so the superclass sees them when it adds
        // its own descriptors.
        super.buildPropertyDescriptors(map);
    }

    /**
     * Has an empty body, so it adds nothing to the map.
     */
    private void fillinFactoryMethodInfos(Map map)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    /**
     * Empty body; it contributes no entries even when buildMethodDescriptors calls it for a
     * writable bean.
     */
    private void fillinCollectionMethodInfos(Map map)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    /**
     * Empty body; nothing is added to the map.
     */
    private void fillinFinderMethodInfos(Map map)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    /**
     * Empty body; nothing is added to the map.
     */
    private void fillinOperationMethodInfos(Map map)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    /**
     * Order is finders, then collection and factory methods only when readOnly is false, then
     * operations, then the superclass. With the local helpers empty, the map changes only through
     * the superclass call.
     */
    protected void buildMethodDescriptors(Map map)
        throws IntrospectionException, NoSuchMethodException 
    {
        fillinFinderMethodInfos(map);
        if (!readOnly)
        {
            fillinCollectionMethodInfos(map);
            fillinFactoryMethodInfos(map);
        }
        fillinOperationMethodInfos(map);
        super.buildMethodDescriptors(map);
    }

    /**
     * Overrides with an empty body and does not call the superclass version, so this class
     * contributes no event set descriptors.
     */
    protected void buildEventSetDescriptors(Map map)
        throws IntrospectionException
    {
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error. That lets
     * it be called from static field initializers and conditional expressions without a try block;
     * the throws clause is informational only.
     */
    static Class classForName(String className)
        throws NoClassDefFoundError
    {
        try
        {
            // Class.forName here uses the class loader that defined this class and initializes the
            // loaded class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // Keeps the original exception's message on the new error.
            NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
            try {
                // Attaches the original exception as the cause. A NoSuchMethodError, which a
                // runtime without Throwable.initCause would raise, is swallowed, so the error is
                // still thrown, only without a cause.
                ncdfe.initCause(cnfe);
            } catch (NoSuchMethodError t) {
            }
            // Callers that catch Throwable, such as buildBeanDescriptor, fall back; elsewhere the
            // error propagates to the introspection caller.
            throw ncdfe;
        }
    }
}
