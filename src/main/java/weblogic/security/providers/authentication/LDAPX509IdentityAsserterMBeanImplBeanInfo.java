/*
 * JavaBeans metadata for the LDAP X509 identity asserter MBean, built in three steps. It builds a
 * bean descriptor for the implementation class, or for the interface if that cannot be loaded. It
 * then adds one property descriptor per configuration attribute to a caller-supplied map keyed by
 * attribute name, and finally delegates method descriptors to the superclass. The inherited
 * readOnly flag is fixed at construction and decides whether writable attributes get a setter name
 * and whether collection and factory method infos are filled in. The Class objects for the
 * interface and implementation are loaded lazily and cached in static fields shared by every
 * instance.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.authentication.IdentityAsserterMBeanImplBeanInfo;

/**
 * <p>BeanInfo for <code>LDAPX509IdentityAsserterMBean</code>.</p>
 *
 */

public class LDAPX509IdentityAsserterMBeanImplBeanInfo extends IdentityAsserterMBeanImplBeanInfo {

    /**
     * <p>Initializing constructor
     */

    public LDAPX509IdentityAsserterMBeanImplBeanInfo(boolean readOnly, String version) throws IntrospectionException {
        // Passes both arguments to the superclass, which holds the readOnly flag read later
        // through this.readOnly. Building with true makes every property registered below
        // read-only, because each setter name is then left null.
        super(readOnly, version);
    }

    /**
     * <p>Initializing constructor
     */

    public LDAPX509IdentityAsserterMBeanImplBeanInfo() throws IntrospectionException {
    }

    /**
     * Loads the interface class once, during class initialization, and caches it in
     * mbeanInterfaceClass as a side effect. The cache survives only because the field declared
     * below has no initializer of its own, so static initialization does not reset it to null
     * afterwards. If the interface cannot be found, loadClass throws NoClassDefFoundError here and
     * initialization of this class fails with it.
     */
    public static Class INTERFACE_CLASS = (LDAPX509IdentityAsserterMBeanImplBeanInfo.mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : LDAPX509IdentityAsserterMBeanImplBeanInfo.mbeanInterfaceClass);
    /**
     * Cache for the interface class, shared with INTERFACE_CLASS and with each property descriptor
     * built below. A null value means it has not been loaded yet.
     */
    private static Class mbeanInterfaceClass;

    /**
     * Cache for the implementation class, filled on the first successful call to
     * buildBeanDescriptor. It stays null while that class cannot be loaded.
     */
    private static Class mbeanImplClass;

    /**
     * Describes the bean itself. It prefers the implementation class and falls back to the
     * interface, so a descriptor is still produced when only the interface is on the class path.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class beanClass = null;
        try {
            // On the first call this tries to load the implementation class and stores it. Later
            // calls reuse the cached Class without another lookup.
            beanClass = (mbeanImplClass == null ? (mbeanImplClass = loadClass(
                    "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBeanImpl")) : mbeanImplClass);
        } catch (Throwable t) {
            // Any Throwable is caught, including the NoClassDefFoundError that loadClass raises
            // for a missing class. The descriptor is therefore built on INTERFACE_CLASS instead of
            // failing.
            beanClass = INTERFACE_CLASS;
        }
        // The null second argument means the bean registers no customizer class.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        bd.setValue("dynamic", Boolean.TRUE);
        bd.setValue("package", "weblogic.security.providers.authentication");
        // The long HTML text is interned, so repeated calls hand out the same canonical String
        // instance. The one value is used both as the short description and as the "description"
        // attribute just below.
        String description = (new String(
                "<p>The MBean that represents configuration atrributes for the WebLogic LDAP X509 Identity Assertion provider. The WebLogic LDAP X509 Identity Assertion provider supports certificate authentication.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all "
                        + "type-safe interfaces for WebLogic Server MBeans " + "are deprecated. Instead, client classes that "
                        + "interact with WebLogic Server MBeans should use " + "standard JMX design patterns in which clients "
                        + "use the <code>javax.management.MBeanServerConnection</code> " + "interface to discover MBeans, attributes, "
                        + "and attribute types at runtime. </p> " + "")).intern();
        bd.setShortDescription(description);
        bd.setValue("description", description);
        // Records the interface name whichever class the descriptor was built on. Consumers can
        // therefore find the interface even when beanClass is the implementation.
        bd.setValue("interfaceclassname", "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        return bd;
    }

    /**
     * Adds one descriptor per attribute, each guarded by containsKey, so an entry already in the
     * map under that name is kept and not overwritten. All entries added here are in the map
     * before the superclass method runs at the end. The PropertyDescriptor constructor throws
     * IntrospectionException if a named getter or setter does not exist on the interface.
     */
    protected void buildPropertyDescriptors(Map map) throws IntrospectionException {
        PropertyDescriptor pd = null;
        // Each writable attribute follows the same steps: the getter name is always set, and the
        // setter name only when the bean info is not read-only. A null setter yields a descriptor
        // whose write method is null.
        if (!map.containsKey("ActiveTypes")) {
            String getter = "getActiveTypes";
            String setter = null;
            if (!this.readOnly) {
                setter = "setActiveTypes";
            }
            // The interface Class is normally cached by the static initializer already. The inline
            // null check reloads it only if the cache is still empty.
            pd = new PropertyDescriptor("ActiveTypes",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ActiveTypes", pd);
            // The "description" value holds HTML text for the attribute; the default just below is
            // a one-element String array built by BeanInfoHelper.
            pd.setValue("description", "<p>The token types that are currently active.</p> ");
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray("X.509"));
            // "dynamic" is FALSE for most attributes here; ConnectionPoolSize, Credential and
            // CredentialEncrypted are the ones set to TRUE.
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("CacheSize")) {
            String getter = "getCacheSize";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCacheSize";
            }
            pd = new PropertyDescriptor("CacheSize",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CacheSize", pd);
            pd.setValue("description", "Returns the size of the cache in K. ");
            // The default is boxed as an Integer to match the int-valued attribute. The "legalMin"
            // of 0 on the next line rejects negative sizes, while 0 itself is allowed.
            setPropertyDescriptorDefault(pd, new Integer(32));
            pd.setValue("legalMin", new Integer(0));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("CacheTTL")) {
            String getter = "getCacheTTL";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCacheTTL";
            }
            pd = new PropertyDescriptor("CacheTTL",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CacheTTL", pd);
            pd.setValue("description", "Returns the time-to-live (TTL) of the cache in seconds. ");
            // Sixty seconds by default, with the same lower bound of 0 as CacheSize.
            setPropertyDescriptorDefault(pd, new Integer(60));
            pd.setValue("legalMin", new Integer(0));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("CertificateAttribute")) {
            String getter = "getCertificateAttribute";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCertificateAttribute";
            }
            pd = new PropertyDescriptor("CertificateAttribute",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CertificateAttribute", pd);
            pd.setValue("description", "<p>The name of the LDAP attribute representing the user's identity.</p> ");
            // The default names a binary LDAP attribute, with the ";binary" option kept as part of
            // the string.
            setPropertyDescriptorDefault(pd, "userCertificate;binary");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("CertificateMapping")) {
            String getter = "getCertificateMapping";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCertificateMapping";
            }
            pd = new PropertyDescriptor("CertificateMapping",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CertificateMapping", pd);
            pd.setValue("description", "<p>Mapping of certificate attributes to directory attributes.</p> ");
            // The "$subj.ou", "$subj.o" and "$subj.c" placeholders in the default are stored as
            // literal text here.
            setPropertyDescriptorDefault(pd, "ou=people,ou=$subj.ou,o=$subj.o,c=$subj.c");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("ConnectTimeout")) {
            String getter = "getConnectTimeout";
            String setter = null;
            if (!this.readOnly) {
                setter = "setConnectTimeout";
            }
            pd = new PropertyDescriptor("ConnectTimeout",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ConnectTimeout", pd);
            pd.setValue("description",
                    "Returns the maximum number of seconds to wait for the LDAP connection to be established. If set to 0, there is no maximum time limit. ");
            // A default of 0 matches the no-limit case in the description, and no legalMin or
            // legalMax is registered for this attribute.
            setPropertyDescriptorDefault(pd, new Integer(0));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("ConnectionPoolSize")) {
            String getter = "getConnectionPoolSize";
            String setter = null;
            if (!this.readOnly) {
                setter = "setConnectionPoolSize";
            }
            pd = new PropertyDescriptor("ConnectionPoolSize",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ConnectionPoolSize", pd);
            pd.setValue("description", "The LDAP connection pool size. Default is 6. ");
            setPropertyDescriptorDefault(pd, new Integer(6));
            // Marked dynamic TRUE, unlike the other connection settings in this method, which are
            // FALSE.
            pd.setValue("dynamic", Boolean.TRUE);
        }
        if (!map.containsKey("ConnectionRetryLimit")) {
            String getter = "getConnectionRetryLimit";
            String setter = null;
            if (!this.readOnly) {
                setter = "setConnectionRetryLimit";
            }
            pd = new PropertyDescriptor("ConnectionRetryLimit",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ConnectionRetryLimit", pd);
            pd.setValue("description",
                    "Specifies the number of times to attempt to connect to the LDAP server if the initial connection failed. ");
            // A default of 1 allows one retry after the initial connection attempt fails.
            setPropertyDescriptorDefault(pd, new Integer(1));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Credential")) {
            String getter = "getCredential";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCredential";
            }
            pd = new PropertyDescriptor("Credential",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Credential", pd);
            // No default is registered, so the descriptor carries none for the credential.
            pd.setValue("description",
                    "<p>The credential (generally a password) used to authenticate the LDAP user that is defined in the Principal attribute.</p> ");
            // "encrypted" TRUE flags the value as one that must be stored encrypted.
            // CredentialEncrypted below carries the same flag.
            pd.setValue("encrypted", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.TRUE);
        }
        if (!map.containsKey("CredentialEncrypted")) {
            String getter = "getCredentialEncrypted";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCredentialEncrypted";
            }
            pd = new PropertyDescriptor("CredentialEncrypted",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CredentialEncrypted", pd);
            // The description is a single space, not an empty string.
            pd.setValue("description", " ");
            pd.setValue("encrypted", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.TRUE);
        }
        if (!map.containsKey("Description")) {
            // There is no readOnly check here: the setter stays null in every case, so Description
            // is read-only even when readOnly is false. Name, ProviderClassName, Realm,
            // SupportedTypes and Version follow the same pattern.
            String getter = "getDescription";
            String setter = null;
            pd = new PropertyDescriptor("Description",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Description", pd);
            pd.setValue("description", "<p>A short description of the WebLogic LDAP X509 Identity Assertion provider.</p> ");
            setPropertyDescriptorDefault(pd, "Provider that performs identity assertion for X.509 certificates");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Host")) {
            String getter = "getHost";
            String setter = null;
            if (!this.readOnly) {
                setter = "setHost";
            }
            pd = new PropertyDescriptor("Host",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Host", pd);
            pd.setValue("description", "Returns the host name or IP address of the LDAP server. ");
            setPropertyDescriptorDefault(pd, "localhost");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Name")) {
            String getter = "getName";
            String setter = null;
            pd = new PropertyDescriptor("Name",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Name", pd);
            pd.setValue("description", " ");
            // The default matches the simple name of the asserter.
            setPropertyDescriptorDefault(pd, "LDAPX509IdentityAsserter");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("ParallelConnectDelay")) {
            String getter = "getParallelConnectDelay";
            String setter = null;
            if (!this.readOnly) {
                setter = "setParallelConnectDelay";
            }
            pd = new PropertyDescriptor("ParallelConnectDelay",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ParallelConnectDelay", pd);
            pd.setValue("description",
                    "Returns the number of seconds to delay when making concurrent attempts to connect to multiple servers. <p> If set to 0, connection attempts are serialized. An attempt is made to connect to the first server in the list. The next entry in the list is tried only if the attempt to connect to the current host fails. This might cause your application to block for unacceptably long time if a host is down. If set to greater than 0, another connection setup thread is started after this number of delay seconds has passed. ");
            // 0 is the default, which the description ties to serialized connection attempts.
            setPropertyDescriptorDefault(pd, new Integer(0));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Port")) {
            String getter = "getPort";
            String setter = null;
            if (!this.readOnly) {
                setter = "setPort";
            }
            pd = new PropertyDescriptor("Port",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Port", pd);
            pd.setValue("description", "Returns the port number on which the LDAP server is listening. ");
            // Default port 389. With legalMin 1 and legalMax 65534 on the next two lines, values
            // such as 0 or 65535 fall outside the registered range, while 389 and 636 are inside
            // it.
            setPropertyDescriptorDefault(pd, new Integer(389));
            pd.setValue("legalMax", new Integer(65534));
            pd.setValue("legalMin", new Integer(1));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Principal")) {
            String getter = "getPrincipal";
            String setter = null;
            if (!this.readOnly) {
                setter = "setPrincipal";
            }
            pd = new PropertyDescriptor("Principal",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Principal", pd);
            // No default value is registered for the principal DN.
            pd.setValue("description",
                    "Returns the Distinguished Name (DN) of the LDAP user that is used by WebLogic Server to connect to the LDAP server. ");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("ProviderClassName")) {
            String getter = "getProviderClassName";
            String setter = null;
            pd = new PropertyDescriptor("ProviderClassName",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ProviderClassName", pd);
            pd.setValue("description",
                    "<p>The name of the Java class used to load the WebLogic LDAP X509 Identity Assertion provider.</p> ");
            // The default is the fully qualified name of the provider implementation class, stored
            // as a plain string.
            setPropertyDescriptorDefault(pd,
                    "weblogic.security.providers.authentication.LDAPX509IdentityAsserterProviderImpl");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Realm")) {
            String getter = "getRealm";
            String setter = null;
            pd = new PropertyDescriptor("Realm",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Realm", pd);
            // Read-only, with no default registered.
            pd.setValue("description",
                    "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            // "relationship" is "reference" and "transient" is TRUE, marking Realm as a link to
            // another bean that is not persisted as part of this one.
            pd.setValue("relationship", "reference");
            pd.setValue("transient", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("ResultsTimeLimit")) {
            String getter = "getResultsTimeLimit";
            String setter = null;
            if (!this.readOnly) {
                setter = "setResultsTimeLimit";
            }
            pd = new PropertyDescriptor("ResultsTimeLimit",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("ResultsTimeLimit", pd);
            pd.setValue("description",
                    "Returns the maximum number of milliseconds to wait for results before timing out. If set to 0, there is no maximum time limit. ");
            // The unit here is milliseconds, while ConnectTimeout and CacheTTL are in seconds.
            setPropertyDescriptorDefault(pd, new Integer(0));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("SupportedTypes")) {
            String getter = "getSupportedTypes";
            String setter = null;
            pd = new PropertyDescriptor("SupportedTypes",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("SupportedTypes", pd);
            pd.setValue("description",
                    "<p>The token types supported by the WebLogic LDAP X509 Identity Assertion provider.</p> ");
            // Same one-element default as ActiveTypes, but this attribute gets no setter at all.
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray("X.509"));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("UserFilterAttributes")) {
            String getter = "getUserFilterAttributes";
            String setter = null;
            if (!this.readOnly) {
                setter = "setUserFilterAttributes";
            }
            pd = new PropertyDescriptor("UserFilterAttributes",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("UserFilterAttributes", pd);
            pd.setValue("description",
                    "<p>The name of the certificate attribute from the subject DN used to find the user in the directory.</p> ");
            // The default is a one-element array whose single entry pairs an LDAP attribute with
            // the subject's "$subj.cn" placeholder.
            setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray("cn=$subj.cn"));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("UsernameAttribute")) {
            String getter = "getUsernameAttribute";
            String setter = null;
            if (!this.readOnly) {
                setter = "setUsernameAttribute";
            }
            pd = new PropertyDescriptor("UsernameAttribute",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("UsernameAttribute", pd);
            pd.setValue("description",
                    "<p>The name of the LDAP attribute used to assert the user's identity.</p> ");
            // The default is the LDAP attribute "cn".
            setPropertyDescriptorDefault(pd, "cn");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("Version")) {
            String getter = "getVersion";
            String setter = null;
            pd = new PropertyDescriptor("Version",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("Version", pd);
            pd.setValue("description",
                    "<p>The version number of the WebLogic LDAP X509 Identity Assertion provider.</p> ");
            // The default is the string "1.0".
            setPropertyDescriptorDefault(pd, "1.0");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("BindAnonymouslyOnReferrals")) {
            // Boolean attributes from here on use an "is" getter, as the JavaBeans convention for
            // boolean properties allows, so the descriptor looks up isBindAnonymouslyOnReferrals
            // instead of a get method.
            String getter = "isBindAnonymouslyOnReferrals";
            String setter = null;
            if (!this.readOnly) {
                setter = "setBindAnonymouslyOnReferrals";
            }
            pd = new PropertyDescriptor("BindAnonymouslyOnReferrals",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("BindAnonymouslyOnReferrals", pd);
            pd.setValue("description",
                    "Returns whether to anonymously bind when following referrals within the LDAP directory. If set to false, then the current Principal and Credential will be used. ");
            // new Boolean(false) creates a fresh object instead of Boolean.FALSE; the default
            // value is false either way.
            setPropertyDescriptorDefault(pd, new Boolean(false));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("CacheEnabled")) {
            String getter = "isCacheEnabled";
            String setter = null;
            if (!this.readOnly) {
                setter = "setCacheEnabled";
            }
            pd = new PropertyDescriptor("CacheEnabled",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("CacheEnabled", pd);
            pd.setValue("description", "Returns whether to cache LDAP requests with the LDAP server. ");
            // Caching is on by default, sized and timed by CacheSize and CacheTTL above.
            setPropertyDescriptorDefault(pd, new Boolean(true));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("FollowReferrals")) {
            String getter = "isFollowReferrals";
            String setter = null;
            if (!this.readOnly) {
                setter = "setFollowReferrals";
            }
            pd = new PropertyDescriptor("FollowReferrals",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("FollowReferrals", pd);
            pd.setValue("description",
                    "Returns whether referrals will automatically be followed within the LDAP Directory. If set to false, then a Referral exception will be thrown when referrals are encountered during LDAP requests. ");
            // Referral following is on by default, while BindAnonymouslyOnReferrals above defaults
            // to false.
            setPropertyDescriptorDefault(pd, new Boolean(true));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!map.containsKey("SSLEnabled")) {
            String getter = "isSSLEnabled";
            String setter = null;
            if (!this.readOnly) {
                setter = "setSSLEnabled";
            }
            pd = new PropertyDescriptor("SSLEnabled",
                    (mbeanInterfaceClass == null ? (mbeanInterfaceClass = loadClass(
                            "weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean")) : mbeanInterfaceClass),
                    getter, setter);
            map.put("SSLEnabled", pd);
            pd.setValue("description", "Returns whether SSL will be used to connect to the LDAP server. ");
            // A default of false leaves the default port 389 paired with a non-SSL connection.
            setPropertyDescriptorDefault(pd, new Boolean(false));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Runs after every attribute of this bean is in the map, so the superclass receives a map
        // that already contains them.
        super.buildPropertyDescriptors(map);
    }

    private void fillinFactoryMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinCollectionMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinFinderMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinOperationMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Builds method descriptors in a fixed order: finder infos, then collection and factory infos
     * only when the bean info is writable, then operation infos, then the superclass. The four
     * fill-in methods in this class have empty bodies, so the map reaches the superclass without
     * additions from this class.
     */
    protected void buildMethodDescriptors(Map mds) throws IntrospectionException, NoSuchMethodException {
        fillinFinderMethodInfos(mds);
        if (!this.readOnly) {
            fillinCollectionMethodInfos(mds);
            fillinFactoryMethodInfos(mds);
        }
        fillinOperationMethodInfos(mds);
        super.buildMethodDescriptors(mds);
    }

    /**
     * Adds nothing, so the event-set map comes back exactly as passed in.
     */
    protected void buildEventSetDescriptors(Map esds) throws IntrospectionException {
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. That lets
     * field initializers and inline expressions above call it without a try block.
     */
    static Class loadClass(String s) throws NoClassDefFoundError {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cne) {
            // The new error carries the message of the ClassNotFoundException, and initCause next
            // links the original exception as its cause.
            NoClassDefFoundError ee = new NoClassDefFoundError(cne.getMessage());
            try {
                // The NoSuchMethodError catch lets the cause link be skipped on a runtime that
                // lacks initCause. The NoClassDefFoundError is still thrown either way.
                ee.initCause(cne);
            } catch (NoSuchMethodError nsme) {
            }
            throw ee;
        }
    }

}
