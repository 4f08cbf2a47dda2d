package weblogic.security.providers.utils;

import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Customizer base of the beans that manage a certificate registry by alias: each operation goes
 * to the registry's delegate, which the subclass creates on first use.
 */
public abstract class CertRegManagerImpl extends ProviderImpl {
   protected CertRegLDAPDelegate delegate;

   public CertRegManagerImpl(ModelMBean base) throws MBeanException {
      super(base);
   }

   /** The delegate of this bean's registry. */
   protected abstract CertRegLDAPDelegate initDelegate() throws MBeanException;

   protected synchronized void init() throws MBeanException {
      if (delegate == null) delegate = initDelegate();
   }

   public void registerCertificate(String alias, String certificateFile) throws MBeanException, AlreadyExistsException, InvalidParameterException {
      init();
      delegate.registerCertificate(alias, certificateFile);
   }

   public void unregisterCertificate(String alias) throws MBeanException, NotFoundException, InvalidParameterException {
      init();
      delegate.unregisterCertificate(alias);
   }

   public String listAliases(String aliasWildcard, int maxToReturn) throws MBeanException, InvalidCursorException, InvalidParameterException {
      init();
      return delegate.listAliases(aliasWildcard, maxToReturn);
   }

   public X509Certificate getCertificate(String alias) throws MBeanException, NotFoundException, InvalidParameterException {
      init();
      return delegate.getCertificateFromAlias(alias);
   }

   public boolean aliasExists(String alias) throws MBeanException, InvalidParameterException {
      init();
      return delegate.aliasExists(alias);
   }

   public void copyToPEM(String alias, String certificateFile) throws MBeanException, NotFoundException, InvalidParameterException {
      init();
      delegate.copyToPEM(alias, certificateFile);
   }

   public void copyToDER(String alias, String certificateFile) throws MBeanException, NotFoundException, InvalidParameterException {
      init();
      delegate.copyToDER(alias, certificateFile);
   }

   public boolean haveCurrent(String cursor) throws MBeanException, InvalidCursorException {
      init();
      return delegate.haveCurrent(cursor);
   }

   public String getCurrentName(String cursor) throws MBeanException, InvalidCursorException {
      init();
      return delegate.getCurrentName(cursor);
   }

   public void advance(String cursor) throws MBeanException, InvalidCursorException {
      init();
      delegate.advance(cursor);
   }

   public void close(String cursor) throws MBeanException, InvalidCursorException {
      init();
      delegate.close(cursor);
   }

   public void importData(String format, String fileName, Properties constraints) throws MBeanException, InvalidParameterException, ErrorCollectionException {
      init();
      delegate.importData(format, fileName, constraints);
   }

   public void exportData(String format, String fileName, Properties constraints) throws MBeanException, InvalidParameterException, ErrorCollectionException {
      init();
      delegate.exportData(format, fileName, constraints);
   }
}
