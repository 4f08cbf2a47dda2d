/*
 * An authorizer customizer for the realm adapter that only passes its model MBean to the
 * AuthorizerImpl constructor.
 */
package weblogic.security.providers.realmadapter;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authorization.AuthorizerImpl;

public class RealmAdapterAuthorizerImpl extends AuthorizerImpl
{
  public RealmAdapterAuthorizerImpl(ModelMBean theMBean)
    throws MBeanException
  {
    super(theMBean);
  }
}
