package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateFailedException;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;

/**
 * Registers a SAML provider for the updates of its configuration bean: the server's prepare,
 * activate and rollback phases reach the provider's prepareBeanUpdate, handleBeanUpdate and
 * rollbackBeanUpdate.
 */
public class SAMLBeanUpdateListener implements BeanUpdateListener {

  /** What a SAML provider does in each phase of a bean update. */
  public interface UpdateListener {
    void prepareBeanUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;

    void handleBeanUpdate(BeanUpdateEvent event);

    void rollbackBeanUpdate(BeanUpdateEvent event);
  }

  private final UpdateListener listener;
  private final String providerName;
  private final LoggerSpi logger;

  private SAMLBeanUpdateListener(UpdateListener listener, String providerName, LoggerSpi logger) {
    this.listener = listener;
    this.providerName = providerName;
    this.logger = logger;
  }

  public static void registerListener(ProviderMBean mbean, UpdateListener listener, String providerName, LoggerSpi logger) {
    mbean.addBeanUpdateListener(new SAMLBeanUpdateListener(listener, providerName, logger));
    if (logger != null && logger.isDebugEnabled()) {
      logger.debug(providerName + ": registered for updates of " + mbean.getName());
    }
  }

  public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
    listener.prepareBeanUpdate(event);
  }

  public void activateUpdate(BeanUpdateEvent event) throws BeanUpdateFailedException {
    try {
      listener.handleBeanUpdate(event);
    } catch (RuntimeException e) {
      if (logger != null && logger.isDebugEnabled()) logger.debug(providerName + ": update failed: " + e);
      throw (BeanUpdateFailedException)new BeanUpdateFailedException(e.getMessage()).initCause(e);
    }
  }

  public void rollbackUpdate(BeanUpdateEvent event) {
    listener.rollbackBeanUpdate(event);
  }
}
