package weblogic.management.security.pk;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of a keystore provider's configuration bean. */
public class KeyStoreImpl extends ProviderImpl {
   public KeyStoreImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
