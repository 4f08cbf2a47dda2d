package weblogic.management.commo;

import javax.management.MBeanException;
import javax.management.modelmbean.RequiredModelMBean;

/** Stand-in for the server's model MBean that wraps a configuration bean for its customizer. */
public class RequiredModelMBeanWrapper extends RequiredModelMBean implements CommoMBeanInstance {
   private final Object bean;

   public RequiredModelMBeanWrapper(Object bean) throws MBeanException {
      this.bean = bean;
   }

   public Object getBean() { return bean; }
}
