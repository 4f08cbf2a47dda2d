package weblogic.security.providers.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.pk.KeyStoreMBean;

/**
 * Configuration of the default keystore provider: the locations of the private key store and of
 * the root CA store.
 */
public interface DefaultKeyStoreMBean extends KeyStoreMBean {
   String getPrivateKeyStoreLocation();
   void setPrivateKeyStoreLocation(String location) throws InvalidAttributeValueException;
   String getRootCAKeyStoreLocation();
   void setRootCAKeyStoreLocation(String location) throws InvalidAttributeValueException;
}
