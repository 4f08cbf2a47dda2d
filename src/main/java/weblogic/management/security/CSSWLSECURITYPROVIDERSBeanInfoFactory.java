/*
 * Serves as a fixed lookup from security-provider MBean interface names to the names of their
 * BeanInfo classes, plus a list of the interfaces that carry role info. A static block fills both
 * collections once during class initialization. After that the shown methods only read them,
 * returning either a single lookup result or fresh arrays. Callers reach the one shared instance
 * through getInstance, though any instance would read the same static data.
 */
package weblogic.management.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import weblogic.utils.codegen.ImplementationFactory;
import weblogic.utils.codegen.RoleInfoImplementationFactory;

/**
 * A Factory class that maps each MBean interface to its generated
 * BeanInfo class and lists the interfaces that have role info.
 */
public class CSSWLSECURITYPROVIDERSBeanInfoFactory implements RoleInfoImplementationFactory
{
    /**
     * Keys are fully qualified interface names and values are BeanInfo class names; in every entry
     * below, the value is the key with ImplBeanInfo appended. The block adds 40 distinct keys, so
     * no put overwrites an earlier one.
     */
    private static final Map         interfaceMap = new HashMap(40);
    /**
     * Holds 11 interface names in insertion order; each one is also a key of interfaceMap and sits
     * in the authentication package, so the role-info names are a subset of the mapped interfaces.
     */
    private static final ArrayList   roleInfoList = new ArrayList(11);
    /**
     * Created during class initialization before the static block runs, since static initializers
     * execute in textual order; this is harmless because the implicit constructor reads neither
     * collection.
     */
    private static final CSSWLSECURITYPROVIDERSBeanInfoFactory SINGLETON = new CSSWLSECURITYPROVIDERSBeanInfoFactory();

    /**
     * Runs once when the class is initialized, and the class-initialization lock makes the filled
     * collections visible to any thread that later uses the class, even though HashMap and
     * ArrayList are unsynchronized, provided nothing writes to them afterwards.
     */
    static
    {
        // initialize interfaceMap
        interfaceMap.put("weblogic.security.providers.saml.SAMLCredentialMapperV2MBean","weblogic.security.providers.saml.SAMLCredentialMapperV2MBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.OpenLDAPAuthenticatorMBean","weblogic.security.providers.authentication.OpenLDAPAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.realmadapter.RealmAdapterAuthorizerMBean","weblogic.security.providers.realmadapter.RealmAdapterAuthorizerMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.credentials.PKICredentialMapperMBean","weblogic.security.providers.credentials.PKICredentialMapperMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean","weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean","weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.pk.GroupCertRegManagerMBean","weblogic.security.providers.pk.GroupCertRegManagerMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean","weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authorization.DefaultAuthorizerMBean","weblogic.security.providers.authorization.DefaultAuthorizerMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.IPlanetAuthenticatorMBean","weblogic.security.providers.authentication.IPlanetAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.DBMSAuthenticatorMBean","weblogic.security.providers.authentication.DBMSAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.SAMLCredentialMapperMBean","weblogic.security.providers.saml.SAMLCredentialMapperMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.realmadapter.RealmAdapterAdjudicatorMBean","weblogic.security.providers.realmadapter.RealmAdapterAdjudicatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.LoginExceptionPropagatorMBean","weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean","weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.realmadapter.RealmAdapterAuditorMBean","weblogic.security.providers.realmadapter.RealmAdapterAuditorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.SAMLIdentityAsserterMBean","weblogic.security.providers.saml.SAMLIdentityAsserterMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBean","weblogic.security.providers.authentication.LDAPX509IdentityAsserterMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.SQLAuthenticatorMBean","weblogic.security.providers.authentication.SQLAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.utils.CertRegManagerMBean","weblogic.security.providers.utils.CertRegManagerMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean","weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBean","weblogic.security.providers.saml.registry.SAMLPartnerRegistryMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.LDAPAuthenticatorMBean","weblogic.security.providers.authentication.LDAPAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authorization.DefaultAdjudicatorMBean","weblogic.security.providers.authorization.DefaultAdjudicatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.DefaultAuthenticatorMBean","weblogic.security.providers.authentication.DefaultAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean","weblogic.security.providers.saml.SAMLIdentityAsserterV2MBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authorization.DefaultRoleMapperMBean","weblogic.security.providers.authorization.DefaultRoleMapperMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.SAMLAuthenticatorMBean","weblogic.security.providers.saml.SAMLAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.audit.DefaultAuditorMBean","weblogic.security.providers.audit.DefaultAuditorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.pk.CertificateRegistryMBean","weblogic.security.providers.pk.CertificateRegistryMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean","weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBean","weblogic.security.providers.saml.registry.SAMLRelyingPartyRegistryMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.credentials.DefaultCredentialMapperMBean","weblogic.security.providers.credentials.DefaultCredentialMapperMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.DefaultIdentityAsserterMBean","weblogic.security.providers.authentication.DefaultIdentityAsserterMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBean","weblogic.security.providers.saml.registry.SAMLAssertingPartyRegistryMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.pk.DefaultKeyStoreMBean","weblogic.security.providers.pk.DefaultKeyStoreMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.pk.WebLogicCertPathProviderMBean","weblogic.security.providers.pk.WebLogicCertPathProviderMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.NovellAuthenticatorMBean","weblogic.security.providers.authentication.NovellAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean","weblogic.security.providers.authentication.WindowsNTAuthenticatorMBeanImplBeanInfo");
        interfaceMap.put("weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean","weblogic.security.providers.authentication.NegotiateIdentityAsserterMBeanImplBeanInfo");

        // initialize roleInfoList
        roleInfoList.add("weblogic.security.providers.authentication.OpenLDAPAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.OracleInternetDirectoryAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.IPlanetAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.OracleVirtualDirectoryAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.SQLAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.LDAPAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.DefaultAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.ReadOnlySQLAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.NovellAuthenticatorMBean");
        roleInfoList.add("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean");
    }


    /**
     * returns an Instance of the Factory
     */
    public final static ImplementationFactory getInstance()
    {
        // Returns the same object on every call, typed as ImplementationFactory rather than as
        // this class.
        return SINGLETON;
    }


    /**
     * returns the BeanInfo class name corresponding to the input interfaceClassName
     */
    public String getImplementationClassName(String interfaceClassName)
    {
        // A plain HashMap lookup that needs an exact, case-sensitive match on the full name; an
        // unknown name or null yields null. For example, the DefaultAuditorMBean name in the audit
        // package returns that same name with ImplBeanInfo appended, while the short name
        // DefaultAuditorMBean alone returns null.
        return (String)interfaceMap.get(interfaceClassName);
    }


    /**
     * returns a String Array of the interface names known to this factory
     */
    public String[] getInterfaces()
    {
        // Key order follows HashMap iteration rather than the insertion order of the static block,
        // so callers must not rely on position.
        Set theKeys = interfaceMap.keySet();
        // Passing an array sized to the set lets toArray fill and return that same array; a new
        // array is built on every call, so callers can change it without touching the map.
        return (String[])(theKeys.toArray(new String[theKeys.size()]));
    }


    /**
     * returns a String Array of the interface names that have role info
     */
    public String[] getInterfacesWithRoleInfo()
    {
        // Unlike getInterfaces, this keeps the insertion order of the static block and returns a
        // fresh 11-element array on each call.
        return (String[])(roleInfoList.toArray( new String[roleInfoList.size()]));
    }


    /**
     * returns the Timestamp of this factory
     */
    public String getRoleInfoImplementationFactoryTimestamp()
    {
        // A constant string, identical on every call and not derived from either collection; it
        // changes only if this literal is edited.
        return "1255116446874";
    }


}
