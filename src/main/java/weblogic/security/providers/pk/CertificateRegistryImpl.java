package weblogic.security.providers.pk;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.security.cert.X509Certificate;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.providers.utils.CertRegManagerImpl;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.spi.ProviderInitializationException;

/**
 * Public implementation of the CertificateRegistry API.
 */
public class CertificateRegistryImpl extends CertRegManagerImpl {
    /**
     * Initialize and return the CertRegLDAPDelegate to be used
     * by this Provider MBean.
     * @return an initialized delegate
     */
    protected CertRegLDAPDelegate initDelegate() throws MBeanException  {
      CertRegLDAPDelegate del;
      // The proxy must be a ProviderMBean; otherwise this cast throws ClassCastException.
      ProviderMBean mb = (ProviderMBean) getProxy();
      ExtendedSecurityServices ess = SecurityHelper.getExtendedSecurityServices(mb);

      // The delegate cannot be built before the extended services exist. This is reported as an
      // unchecked IllegalStateException, not as an MBeanException.
      if (ess == null) {
        throw new IllegalStateException("CertificateRegistryImpl: "+
                                        "ExtendedSecurityServices hasn't been initialized yet");
      }

      // This is an exact class-name match, so a subclass of the file-based MBean falls through to
      // the LDAP delegate.
      String className = mb.getClass().getName();
      String fileBasedName = "weblogic.security.providers.pk.file.FileBasedCertificateRegistryMBeanImpl";
      // decide which delegate to use
      if (className.compareTo(fileBasedName) == 0)
      {
        try
        {
          // The file delegate is loaded by name at run time, so this class has no compile-time
          // reference to it. If the class is absent, that is only detected here.
          Class cl = Class.forName("weblogic.security.providers.pk.file.CertificateRegistryFileDelegate");
          // The loaded class needs a no-argument constructor that newInstance can reach, and it
          // must extend CertRegLDAPDelegate, or the cast fails.
          del = (CertRegLDAPDelegate)cl.newInstance();

          // The reflective path cannot pass arguments to the constructor, so the MBean and
          // services are supplied through initialize. The LDAP delegate receives them through its
          // constructor instead.
          del.initialize(mb, ess);
        }
        catch (ClassNotFoundException ex)
        {
          // Only the message of the reflection failure is carried into the new exception.
          throw new ProviderInitializationException(ex.getLocalizedMessage());
        }
        catch (InstantiationException ex)
        {
          throw new ProviderInitializationException(ex.getLocalizedMessage());
        }
        catch (IllegalAccessException ex)
        {
          throw new ProviderInitializationException(ex.getLocalizedMessage());
        }
      }
      else
        del =  new CertificateRegistryLDAPDelegate(mb,ess);

      return del;
    }

    /**
     * Construct the CertificateRegistry API with a CertificateRegistryMBean.
     */
    public CertificateRegistryImpl(ModelMBean mb) throws MBeanException {
        super(mb);
    }

    /**
     * Every public operation below calls this before using delegate. The checked MBeanException is
     * wrapped in a RuntimeException, so the operations need not declare it.
     */
    protected synchronized void init() {
        try {
            super.init();
        } catch (MBeanException me) {
            throw new RuntimeException(me);
        }
    }

    /**
     * Returns <code>true</code> if the given 'alias' exists in the
     * certificate registry within the given 'trust group'.
     *
     * @param alias The alias that identifies a certificate on the registry
     * @param group The group to check
     * @return true if the alias exists
     */
    public boolean aliasExists(String group, String alias) throws InvalidParameterException {
      init();
      return delegate.aliasExists(group, alias);
    }

    /**
     * Returns <code>true</code> if the given 'alias' exists in the
     * certificate registry.
     *
     * @param alias The alias that identifies a certificate on the registry
     * @return true if the alias exists
     */
    public boolean isAliasRegistered(String alias) throws InvalidParameterException {
      init();
      return delegate.isAliasRegistered(alias);
    }

    /**
     * Writes the certificate from the registry corresponding to the given
     * 'alias' to the specified 'certificateFile' as a DER encoded X509 certificate
     *
     * @param group The certificate group to search
     * @param alias The alias that identifies the certificate on the registry
     * @param certificateFile The filename to which the certificate will be written
     */
    public void copyToDER(String group, String alias, String certificateFile)
            throws NotFoundException, InvalidParameterException {
      init();
      delegate.copyToDER(group, alias, certificateFile);
    }

    /**
     * Writes the certificate from the registry corresponding to the given
     * 'alias' to the specified 'certificateFile' as a PEM encoded X509 certificate
     *
     * @param group The certificate group to search
     * @param alias The alias that identifies the certificate on the registry
     * @param certificateFile The filename to which the certificate will be written
     */
    public void copyToPEM(String group, String alias, String certificateFile)
            throws NotFoundException, InvalidParameterException {
      init();
      delegate.copyToPEM(group, alias, certificateFile);
    }

    /**
     * Returns the certificate from the registry corresponding to the given
     * 'alias'.
     *
     * @param group The certificate group to search
     * @param alias The alias that identifies the certificate on the registry
     * @return The certificate corresponding to the given alias
     */
    public X509Certificate getCertificate(String group, String alias)
            throws NotFoundException, InvalidParameterException {
      init();
      // The registry lookup is named differently on the delegate, but it takes the same group and
      // alias.
      return delegate.getCertificateFromAlias(group, alias);
    }

    /**
     * Returns <code>true</code> if the given 'trustGroupName' exists in the
     * certificate registry.
     *
     * @param trustGroupName The trustGroupName that identifies a trust 
     * group on the registry
     * @return true if the trustGroupName exists in the certificate registry
     */
    public boolean trustGroupExists(String trustGroupName) throws InvalidParameterException {
      init();
      return delegate.groupExists(trustGroupName);
    }

    /**
     * Returns a comma-separated list of the aliases for certificates
     * in the given 'group' that match the 'aliasWildcard' pattern.
     *
     * @param group The name of the certificate group to search
     * @param aliasWildcard The wildcard pattern to match multiple certificates
     * @param maxToReturn The maximum number of elements to return in this list
     * @return a comma-separated list of the aliases found on the registry
     */
    public String listAliasesByTrustGroup(String group, String aliasWildcard, int maxToReturn)
            throws InvalidCursorException, InvalidParameterException {
      init();
      // maxToReturn is passed through unchanged; limits and cursor errors come from the delegate.
      return delegate.listAliasesByGroup(group, aliasWildcard, maxToReturn);
    }

    /**
     * Returns a comma-separated list of the certificate groups
     * that match the 'groupWildcard' pattern.
     *
     * @param groupWildcard The wildcard pattern to match multiple groups
     * @param maxToReturn The maximum number of elements to return in this list
     * @return a comma-separated list of the groups found on the registry
     */
    public String listTrustGroups(String groupWildcard, int maxToReturn)
            throws InvalidCursorException, InvalidParameterException {
      init();
      return delegate.listGroups(groupWildcard, maxToReturn);
    }


    /**
     * Registers the contents of the certificate located in the given
     * 'certificateFile' as 'alias' in the certificate groups 
     *
     * @param groups Array of certificate group names to which the alias will be added
     * @param alias The alias that identifies the certificate on the registry
     * @param certificateFile The name of the certificate file
     */
    public void registerCertificate(String[] groups, String alias, String certificateFile)
            throws InvalidParameterException, ErrorCollectionException {
      init();
      delegate.registerCertificate(groups, alias, certificateFile);
    }

    /**
     * Registers the contents of the certificate that already exists
     * in the certificate registry under 'alias' into the certificate
     * groups 
     *
     * @param groups Array of certificate group names to which the alias will be added 
     * @param alias The alias that identifies the certificate on the registry 
     */
    public void addCertificateToTrustGroups(String[] groups, String alias)
            throws InvalidParameterException, ErrorCollectionException,
                   NotFoundException {
      init();
      // The two-argument overload works from a certificate already registered under alias, so no
      // file is read.
      delegate.registerCertificate(groups, alias);
    }

   /**
     * Registers the group 
     *
     * @param group Name of the group to add
     */
    public void createTrustGroup(String group) throws AlreadyExistsException,
                                                InvalidParameterException {
      init();
      delegate.createTrustGroup(group);
    }

   /**
     * Removes the group 
     *
     * @param group Name of the group to remove
     */
    public void removeTrustGroup(String group) throws NotFoundException,
                                                InvalidParameterException {
      init();
      delegate.removeTrustGroup(group);
    }

    /**
     * Unregisters the certificate with 'alias' from 'groups'
     *
     * @param groups The certificate group name to search
     * @param alias The alias that identifies the certificate on the registry
     */
    public void unregisterCertificate(String[] groups, String alias)
           throws InvalidParameterException, ErrorCollectionException {
      init();
      delegate.unregisterCertificate(groups, alias);
    }

    /**
     * Registers the contents of the JKS file whose filename is
     * 'JKSFile' into the certificate group 'group'.
     *
     * @param group The group name to which the certificates will be added
     * @param JKSFile A JKS filename
     */
    public void copyFromJKS(String group, String JKSFile)
            throws NotFoundException, InvalidParameterException,
                   ErrorCollectionException  {
      init();
      delegate.copyFromJKS(group, JKSFile);
    }

    /**
     * Writes the contents of the certificate group identified by 'group'
     * into the JKS file whose filename is given in 'JKSFile'.
     *
     * @param group The certificate group name to search
     * @param JKSFile The name of the JKSFile to use
     */
    public void copyToJKS(String group, String JKSFile)
            throws NotFoundException, InvalidParameterException,
                   ErrorCollectionException {
      init();
      delegate.copyToJKS(group, JKSFile);
    }

    /**
     * Removes from the certificate registry the certificate associated
     * with the given alias.  The certificate is not removed from the
     * 'TrustGroups' to which it was previously registered.
     *
     * @param alias The alias that identifies the certificate on the registry
     */
    public void removeCertificate(String alias)
            throws NotFoundException, InvalidParameterException {
      init();
      delegate.removeCertificate(alias);
    }

    /**
     * Returns an array of strings containing the names of 
    * TrustGroups the certificate belongs to.
     *
     * @param alias The alias that identifies the certificate on the registry
     * @return Array of strings containing names of TrustGroups 
     */
    public String[] getTrustGroups(String alias) throws InvalidParameterException {
      init();
      return delegate.getTrustGroups(alias);
    }


}
