/*
 * Management bean for the SAML identity asserter's certificate registry and its data import and
 * export. Each public operation first calls init. On the first call, init fetches a logger and
 * builds an LDAP-backed registry delegate for this bean's proxy through SAMLSecurityServiceHelper.
 * The operation then logs its name at debug level and forwards its arguments unchanged to the
 * delegate. LOGGER, delegate and initialized are shared by all operations and are written only
 * inside the synchronized init. The class also supplies the default assertion consumer URI.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.saml.registry.SAMLIdentityAsserterLDAPDelegate;

import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.IdentityAsserterImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.CertRegLDAPDelegate;

public class SAMLIdentityAsserterImpl extends IdentityAsserterImpl
{
    private LoggerSpi LOGGER = null;
    private boolean initialized = false;

    /**
     * Built once by init; each registry, cursor and import/export call is forwarded to it.
     */
    private CertRegLDAPDelegate delegate;
    
    public SAMLIdentityAsserterImpl(ModelMBean base) throws MBeanException
    {
        super(base);
    }
    /**
     * The delegate is bound to this bean's proxy and to the extended security services the helper
     * returns for that proxy.
     */
    private CertRegLDAPDelegate initDelegate() throws MBeanException 
    {
        ProviderMBean mbean = (ProviderMBean)getProxy();
        return new SAMLIdentityAsserterLDAPDelegate(
          mbean,
          SAMLSecurityServiceHelper.getInstance(mbean).getExtendedSecurityServices());
    }

    /**
     * Synchronized so that concurrent first calls create only one logger and one delegate.
     * initialized is set last, so if getLogger or initDelegate throws, the flag stays false and
     * the next call tries again.
     */
    private synchronized void init()throws MBeanException 
    {

        // dont init twice..
        if (initialized)
            return;
        String loggerName = "SecuritySAMLAtn";
        LOGGER = SAMLSecurityServiceHelper.getInstance((ProviderMBean)getProxy()).getLogger(loggerName);
        delegate = initDelegate();
        initialized = true;
    }

    // CertificateRegistry Method
    public void  registerCertificate(String alias, String certificateFile)
            throws MBeanException, AlreadyExistsException,
            InvalidParameterException
    {
        // init has to come first, because LOGGER and delegate are null until it has run once.
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.registerCertificate()");
        }
        delegate.registerCertificate(alias, certificateFile);
    }

    public void  unregisterCertificate(String alias)
            throws MBeanException, NotFoundException,
            InvalidParameterException
    { 
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.unregisterCertificate()");
        }
        delegate.unregisterCertificate(alias);
    }

    public java.lang.String listAliases(String aliasWildcard, int maxToReturn)
            throws MBeanException,
            InvalidParameterException,
            InvalidCursorException  
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.listAliases()");
        }
        // Wildcard and maxToReturn go to the delegate unchecked; the delegate raises
        // InvalidParameterException or InvalidCursorException.
        return delegate.listAliases(aliasWildcard, maxToReturn);
    }

    public boolean haveCurrent(String cursor)
            throws MBeanException,
            InvalidCursorException  
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.haveCurrent()");
        }
        // Like getCurrentName, advance and close below, this passes the cursor string to the
        // delegate as is; an invalid cursor is reported by the delegate as InvalidCursorException.
        return delegate.haveCurrent(cursor);
    }

    public String getCurrentName(String cursor) 
            throws MBeanException,
            InvalidCursorException  
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.getCurrentName()");
        }
        return delegate.getCurrentName(cursor);
    }

    public void advance(String cursor)
            throws MBeanException,
            InvalidCursorException  
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.advance()");
        }
        delegate.advance(cursor);
    }

    public  void close(String cursor) 
            throws MBeanException,
            InvalidCursorException
    { 
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.close()");
        }
        delegate.close(cursor);
    }


    // CertificateRegistryAdmin methods
    public X509Certificate getCertificate(String alias)
            throws MBeanException,
            NotFoundException,
            InvalidParameterException
    { 
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.getCertificate()");
        }
        // Maps to the delegate's getCertificateFromAlias; an unknown alias surfaces as
        // NotFoundException.
        return delegate.getCertificateFromAlias(alias);
    }

    public boolean aliasExists(String alias) 
            throws MBeanException,
            InvalidParameterException
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.aliasExists()");
        }
        return delegate.aliasExists(alias);
    }

    public void  copyToPEM(String alias, String certificateFile)
            throws MBeanException,
            NotFoundException,
            InvalidParameterException
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.copyToPEM()");
        }
        delegate.copyToPEM(alias, certificateFile);
    }

    public void  copyToDER(String alias, String certDERFile)
            throws MBeanException,
            NotFoundException,
            InvalidParameterException
    { 
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.copyToDER()");
        }
        delegate.copyToDER(alias, certDERFile);
    }


    // import/export methods
    public void importData(String format,
            String pathToDataFileIn,
            Properties constraints) 
            throws MBeanException,
            InvalidParameterException,
            ErrorCollectionException
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.importData()");
        }
        // Format, file path and constraints are passed through; the delegate reports problems with
        // the data as ErrorCollectionException.
        delegate.importData(format, pathToDataFileIn, constraints);
    }
  
    public void exportData(String format,
            String pathToDataFileOut,
            Properties constraints)
            throws MBeanException,
            InvalidParameterException,
            ErrorCollectionException
    {
        init();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML.exportData()");
        }
        delegate.exportData(format, pathToDataFileOut, constraints);
    }

    /**
     * Returns a new array on each call, so a caller may change it without affecting later callers.
     */
    public static String[] defaultAssertionConsumerURIs() {
        return new String[] { "/samlacs/acs" };
    }
}
