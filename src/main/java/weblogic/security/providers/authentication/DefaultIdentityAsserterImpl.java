/*
 * Wraps a ModelMBean as an identity asserter, only passing it to IdentityAsserterImpl's
 * constructor and adding nothing else.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.IdentityAsserterImpl;

public class DefaultIdentityAsserterImpl
   extends IdentityAsserterImpl
{

   public DefaultIdentityAsserterImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
