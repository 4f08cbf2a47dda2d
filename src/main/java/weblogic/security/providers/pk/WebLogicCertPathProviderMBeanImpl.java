package weblogic.security.providers.pk;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.pk.CertPathBuilderMBeanImpl;

/**
 * Configuration bean of the WebLogic cert path provider, created by
 * WebLogicCertPathProviderMBeanBinder; its customizer is WebLogicCertPathProviderImpl.
 */
public class WebLogicCertPathProviderMBeanImpl extends CertPathBuilderMBeanImpl implements WebLogicCertPathProviderMBean {
   private String _Name = "WebLogicCertPathProvider";
   private WebLogicCertPathProviderImpl _customizer;

   public WebLogicCertPathProviderMBeanImpl() {
      try {
         _customizer = new WebLogicCertPathProviderImpl(new RequiredModelMBeanWrapper(this));
      } catch (MBeanException e) {
         throw new UndeclaredThrowableException(e);
      }
   }

   public String getName() {
      return _Name;
   }

   public void setName(String name) throws InvalidAttributeValueException {
      _Name = name == null ? null : name.trim();
   }

   public String getProviderClassName() {
      return "weblogic.security.providers.pk.WebLogicCertPathProviderRuntimeImpl";
   }

   public String getDescription() {
      return "WebLogic CertPath Provider";
   }

   public String getVersion() {
      return "1.0";
   }
}
