package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Hashtable;
import java.util.Map;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.SecurityHelper;

public class SAMLSecurityServiceHelper extends SecurityHelper {
  
  public static String SignatureMethod_RSA_SHA1_URI = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
  
  private SAMLSecurityServiceHelper(ProviderMBean mbean) {
    super();
    return ;
  }

  /**
   * Holds one helper per realm, keyed by SecurityHelper.getKey; an entry stays until clearInstance
   * removes it.
   */
  private static Map mapSecurityHelpers = new Hashtable();

  /**
   * Retrieve the Logger service reference for the security provider.
   * Returns null if no extended security services are available.
   * 
   * @param loggerName name of Logger service to retrieve
   * 
   * @return LoggerSpi
   */
 
  public LoggerSpi getLogger(String loggerName) {
    // Callers must handle null, which is returned whenever extended security services are absent.
    if (! haveExtendedSecurityServices())
      return null;
    return extendedSecurityServices.getLogger(loggerName);
  }

  /**
   * Retrieve the SAMLSecurityServiceHelper associated with the given realm. It will be created
   * if it does not exist.
   *
   * @param prov The current realm ProviderMBean
   *
   * @return SAMLSecurityServiceHelper For finding the services SAMLSecurityServicesHelper
   */
  public static SAMLSecurityServiceHelper getInstance(ProviderMBean prov) {

    // A null provider yields null instead of failing on key lookup.
    if (prov == null) return null;
    String key = SecurityHelper.getKey(prov);
    SAMLSecurityServiceHelper inst = (SAMLSecurityServiceHelper)mapSecurityHelpers.get(key);

    if (inst == null) {
        inst = new SAMLSecurityServiceHelper(prov);
        mapSecurityHelpers.put(key,inst);
    }

    return inst;
  }
  
  /**
   * Clear out the SAMLSecurityServiceHelper associated with the given realm when the realm is being shutdown.
   * 
   * @param prov The current realm ProviderMBean
   *
   */
  static void clearInstance(ProviderMBean prov) {
    // After removal, the next getInstance for the same realm builds a fresh helper.
    String key = SecurityHelper.getKey(prov);
    mapSecurityHelpers.remove(key);
  }
  
  }
