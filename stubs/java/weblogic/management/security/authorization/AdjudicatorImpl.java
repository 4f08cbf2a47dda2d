package weblogic.management.security.authorization;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of an adjudicator's configuration bean. */
public class AdjudicatorImpl extends ProviderImpl {
   public AdjudicatorImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
