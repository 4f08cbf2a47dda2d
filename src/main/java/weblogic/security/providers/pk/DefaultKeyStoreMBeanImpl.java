package weblogic.security.providers.pk;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.pk.KeyStoreMBeanImpl;

/**
 * Configuration bean of the default keystore provider, created by DefaultKeyStoreMBeanBinder, with
 * the defaults of DefaultKeyStoreMBeanImplBeanInfo; its customizer is DefaultKeyStoreImpl.
 */
public class DefaultKeyStoreMBeanImpl extends KeyStoreMBeanImpl implements DefaultKeyStoreMBean {
   private String _PrivateKeyStoreLocation = "wlDefaultKeyStore.jks";
   private String _RootCAKeyStoreLocation;
   private DefaultKeyStoreImpl _customizer;

   public DefaultKeyStoreMBeanImpl() {
      super("DefaultKeyStore", "weblogic.security.providers.pk.DefaultKeyStoreProviderImpl",
         "WebLogic KeyStore Security provider that obtains secured private keys                   from KeyStore.");
      try {
         _customizer = new DefaultKeyStoreImpl(new RequiredModelMBeanWrapper(this));
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getPrivateKeyStoreLocation() {
      return _PrivateKeyStoreLocation;
   }

   public void setPrivateKeyStoreLocation(String location) throws InvalidAttributeValueException {
      _PrivateKeyStoreLocation = location;
   }

   public String getRootCAKeyStoreLocation() {
      return _RootCAKeyStoreLocation;
   }

   public void setRootCAKeyStoreLocation(String location) throws InvalidAttributeValueException {
      _RootCAKeyStoreLocation = location;
   }
}
