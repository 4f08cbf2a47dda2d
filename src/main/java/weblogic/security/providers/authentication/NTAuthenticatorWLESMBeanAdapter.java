/*
 * Declares the configuration view to which the WLES utilities cast a ProviderMBean. It combines
 * the standard authenticator, user-reader and group-reader MBean contracts with the NT
 * domain-controller, retry, UPN-mapping, domain-name and logon-type attributes and their setters.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.AuthenticatorMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserReaderMBean;

/**
 * getControlFlag, which the WLES utilities call, is not declared below and so comes from one of
 * the extended interfaces.
 */
public interface NTAuthenticatorWLESMBeanAdapter 
  extends AuthenticatorMBean, UserReaderMBean, GroupReaderMBean
{
  String getProviderClassName();

  String getDescription();

  String getVersion();

  String getDomainControllers();

  String[] getDomainControllerList();

  void setDomainControllers(String value)
      throws InvalidAttributeValueException;

  void setDomainControllerList(String value[])
      throws InvalidAttributeValueException;

  String getBadDomainControllerRetry();

  Integer getBadDomainControllerRetryInterval();

  void setBadDomainControllerRetry(String value)
      throws InvalidAttributeValueException;

  void setBadDomainControllerRetryInterval(Integer newSeconds)
      throws InvalidAttributeValueException;

  String getMapUPNNames();

  void setMapUPNNames(String value)
      throws InvalidAttributeValueException;

  String getMapNTDomainName();

  void setMapNTDomainName(String value)
      throws InvalidAttributeValueException;

  String getLogonType();

  void setLogonType(String value)
      throws InvalidAttributeValueException;

}
