package weblogic.security.providers.pk;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.pk.KeyStoreImpl;

/**
 * WebLogic Default Keystore MBean that represents
 * configuration of keystore which uses the WebLogic Default
 * Keystore implementation.
 */
public class DefaultKeyStoreImpl extends KeyStoreImpl {

  /**
   * Construct a DefaultKeyStoreImpl with its underlying ModelMBean set.
   *
   * @exception javax.management.MBeanException
   */
  public DefaultKeyStoreImpl(ModelMBean base) throws MBeanException {
    // Hands the ModelMBean straight to KeyStoreImpl; this subclass adds no state or behavior of
    // its own.
    super(base);
  }
}
