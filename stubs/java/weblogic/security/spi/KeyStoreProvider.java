package weblogic.security.spi;

import java.security.KeyStore;

/** Stand-in for the server's keystore provider SPI: the private key store and the root CA store. */
public interface KeyStoreProvider extends SecurityProvider {
   KeyStore getPrivateKeyStore();
   String getPrivateKeyStoreLocation();
   String getPrivateKeyStorePassPhrase();
   KeyStore getRootCAKeyStore();
   String getRootCAKeyStoreLocation();
   String getRootCAKeyStorePassPhrase();
}
