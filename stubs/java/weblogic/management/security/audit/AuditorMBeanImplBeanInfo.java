package weblogic.management.security.audit;

import java.beans.IntrospectionException;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated auditor BeanInfo. */
public abstract class AuditorMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public AuditorMBeanImplBeanInfo() throws IntrospectionException { }

   public AuditorMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }
}
