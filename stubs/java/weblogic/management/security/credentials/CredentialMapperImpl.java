package weblogic.management.security.credentials;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of a credential mapper's configuration bean. */
public class CredentialMapperImpl extends ProviderImpl {
   public CredentialMapperImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
