package weblogic.management.security.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBeanImpl;

/** Stand-in for the server's generated keystore provider bean: Type (default: the JDK's) and the two pass phrases. */
public abstract class KeyStoreMBeanImpl extends ProviderMBeanImpl implements KeyStoreMBean {
   private String type;
   private String privateKeyStorePassPhrase;
   private String rootCAKeyStorePassPhrase;

   protected KeyStoreMBeanImpl(String name, String providerClassName, String description) {
      super(name, providerClassName, description);
   }

   public String getType() { return type; }

   public void setType(String value) throws InvalidAttributeValueException { type = value; }

   public String getPrivateKeyStorePassPhrase() { return privateKeyStorePassPhrase; }

   public void setPrivateKeyStorePassPhrase(String value) throws InvalidAttributeValueException { privateKeyStorePassPhrase = value; }

   public String getRootCAKeyStorePassPhrase() { return rootCAKeyStorePassPhrase; }

   public void setRootCAKeyStorePassPhrase(String value) throws InvalidAttributeValueException { rootCAKeyStorePassPhrase = value; }
}
