package weblogic.management.security.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's keystore provider configuration bean: the keystore type and pass phrases. */
public interface KeyStoreMBean extends ProviderMBean {
   String getType();
   void setType(String type) throws InvalidAttributeValueException;
   String getPrivateKeyStorePassPhrase();
   void setPrivateKeyStorePassPhrase(String passPhrase) throws InvalidAttributeValueException;
   String getRootCAKeyStorePassPhrase();
   void setRootCAKeyStorePassPhrase(String passPhrase) throws InvalidAttributeValueException;
}
