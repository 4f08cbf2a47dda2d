/*
 * Implementation class whose only constructor accepts a model MBean and does nothing with it.
 */
package weblogic.security.providers.pk;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class WebLogicCertPathProviderImpl {
   public WebLogicCertPathProviderImpl(ModelMBean base) throws MBeanException {
   }
}
