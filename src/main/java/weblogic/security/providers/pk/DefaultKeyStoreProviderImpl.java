package weblogic.security.providers.pk;

import java.io.File;
import java.security.KeyStore;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.KeyStoreProvider;
import weblogic.security.spi.SecurityServices;
import weblogic.security.utils.KeyStoreUtils;

/**
 * The default WebLogic implementation of the KeyStore interface
 */
public class DefaultKeyStoreProviderImpl implements KeyStoreProvider {

  /**
   * Fixed text; getDescription returns it regardless of the MBean's Description attribute.
   */
  private String description = "WebLogic Default KeyStore provider, version 1.0";
  private static LoggerWrapper log =
      LoggerWrapper.getInstance("SecurityKeyStore");

  private String ksPrivateLocation = null;
  private String ksPrivatePassPhrase = null;
  private String ksRootLocation = null;
  private String ksRootPassPhrase = null;
  private String ksType = null;

  private KeyStore ksPrivate = null;
  private KeyStore ksRoot = null;


  /**
   * Initialize this provider with the properties set in the provider
   * mbean.
   * @param props ProviderMBean to readConfiguration data from
   * @param securityServices SecurityServices available
   */
  public void initialize(ProviderMBean props, SecurityServices securityServices) {


    if (log.isDebugEnabled()) {
      log.debug("DefaultKeyStoreProviderImpl.initialize()");
    }

    DefaultKeyStoreMBean myMBean;
    String realm, provider;
    File file;


    // Get Type information...
    myMBean = (DefaultKeyStoreMBean)props;
    // The MBean must be contained by a realm; a null getRealm() result throws NullPointerException
    // here.
    realm = myMBean.getRealm().getName();
    provider = myMBean.getName();
    ksType = myMBean.getType();

    ksPrivateLocation = myMBean.getPrivateKeyStoreLocation();
    ksPrivatePassPhrase = myMBean.getPrivateKeyStorePassPhrase();

    ksRootLocation = myMBean.getRootCAKeyStoreLocation();
    ksRootPassPhrase = myMBean.getRootCAKeyStorePassPhrase();

    // Null and empty both fall back to the JDK default type, and this one type is used for both
    // keystores.
    if (ksType == null || ksType.length() == 0) {
      ksType = KeyStore.getDefaultType();
      log.debug("Type not specified so using the default KeyStore type from the java.security file.");
    }

    if (log.isDebugEnabled()) {
      log.debug("\tRealm:"+realm);
      log.debug("\tProvider:"+provider);
      log.debug("\tType:"+ksType);
      log.debug("\tPrivate KeyStore Location:"+ksPrivateLocation);
      // Only whether a passphrase is set is logged, never its text.
      log.debug("\tPrivate key passphrase:"+passwordSpecified(ksPrivatePassPhrase));
      log.debug("\tRootCAKeyStore location:"+ksRootLocation);
      log.debug("\tRoot CA passphrase:"+passwordSpecified(ksRootPassPhrase));
    }


    // Get KeyStore information...
    if (ksPrivateLocation==null ||
        ksPrivateLocation.length()==0) {
      // Each problem below is logged rather than thrown. In those cases ksPrivate is left
      // unassigned or null, so getPrivateKeyStore may return null.
      SecurityLogger.logDefaultKeyStorePrivateKeyKeyStoreNotConfigured(realm, provider);
    } else {
      file = KeyStoreUtils.getFile(ksPrivateLocation);
      if (file==null) {
        SecurityLogger.logDefaultKeyStorePrivateKeyKeyStoreDoesntExist(realm, provider, ksPrivateLocation);
      } else {
        ksPrivate = KeyStoreUtils.load(file, ksPrivatePassPhrase, ksType);
        if (ksPrivate==null) {
          SecurityLogger.logDefaultKeyStorePrivateKeyKeyStoreError(realm, provider, file.getAbsolutePath(), ksType);
        } else if (log.isDebugEnabled()) log.debug("Successfully loaded private key keystore.");
      }
    }

    // Get Trusted CA root KeyStore information...
    if (ksRootLocation==null ||
        ksRootLocation.length()==0) {
      // Handled the same way as the private keystore and independently of it: a failure there does
      // not stop the trusted CA keystore from loading.
      SecurityLogger.logDefaultKeyStoreTrustedCAKeyStoreNotConfigured(realm, provider);
    } else {
      file = KeyStoreUtils.getFile(ksRootLocation);
      if (file==null) {
        SecurityLogger.logDefaultKeyStoreTrustedCAKeyStoreDoesntExist(realm, provider, ksRootLocation);
      } else {
        ksRoot = KeyStoreUtils.load(file, ksRootPassPhrase, ksType);
        if (ksRoot==null) {
          SecurityLogger.logDefaultKeyStoreTrustedCAKeyStoreError(realm, provider, file.getAbsolutePath(), ksType);
        } else if (log.isDebugEnabled()) log.debug("Successfully loaded trusted (root) CA keystore.");
      }
    }

  }


  /**
   * Get the private keystore.
   * @return Returns null or the private keystore.
   */
  public KeyStore getPrivateKeyStore() {
    return this.ksPrivate;
  }


  /**
   * Get the private key store location
   * @return Returns the private key store location
   */
  public String getPrivateKeyStoreLocation() {
    return this.ksPrivateLocation;
  }

  /**
   * Get the private key store pass phrase
   * @return Returns the private key store password
   */
  public String getPrivateKeyStorePassPhrase() {
    return this.ksPrivatePassPhrase;
  }


  /**
   * Get the root CA keystore.
   * @return Returns null or the root CA keystore.
   */
  public KeyStore getRootCAKeyStore() {
    return this.ksRoot;
  }


  /**
   * Get the RootCA key store location
   * @return Returns the root CA key store location
   */
  public String getRootCAKeyStoreLocation() {
    return this.ksRootLocation;
  }

  /**
   * Get the root CA key store pass phrase
   * @return Returns the root CA key store password
   */
  public String getRootCAKeyStorePassPhrase() {
    return this.ksRootPassPhrase;
  }


  /**
   * Get this KeyStores description.
   * @return String A description
   */
  public String getDescription() {
    return description;
  }


  /**
   * Shutdown this Provider.
   */
  public void shutdown() {
    // Nothing is released; loaded keystores stay reachable through the getters.
    if (log.isDebugEnabled()) {
      log.debug("DefaultKeyStoreProviderImpl.shutdown()");
    }
  }

  /**
   * Null and empty passwords are both reported as "not specified".
   */
  private String passwordSpecified(String password) {
    return (password==null || password.length()==0) ? "not specified" : "specified";
  }

}
