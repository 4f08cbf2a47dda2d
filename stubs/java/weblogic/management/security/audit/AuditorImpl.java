package weblogic.management.security.audit;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of an auditor's configuration bean. */
public class AuditorImpl extends ProviderImpl {
   public AuditorImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
