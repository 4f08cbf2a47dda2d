package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.AuthenticatorMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration and user/group reading operations of the Windows NT authenticator.
 * BadDomainControllerRetryInterval is in milliseconds.
 */
public interface WindowsNTAuthenticatorMBean extends AuthenticatorMBean, UserReaderMBean, GroupReaderMBean {
    String getDomainControllers();
    void setDomainControllers(String value) throws InvalidAttributeValueException;
    String[] getDomainControllerList();
    void setDomainControllerList(String[] value) throws InvalidAttributeValueException;
    String getBadDomainControllerRetry();
    void setBadDomainControllerRetry(String value) throws InvalidAttributeValueException;
    Integer getBadDomainControllerRetryInterval();
    void setBadDomainControllerRetryInterval(Integer value) throws InvalidAttributeValueException;
    String getMapUPNNames();
    void setMapUPNNames(String value) throws InvalidAttributeValueException;
    String getMapNTDomainName();
    void setMapNTDomainName(String value) throws InvalidAttributeValueException;
    String getLogonType();
    void setLogonType(String value) throws InvalidAttributeValueException;

    String listMemberGroups(String memberUserOrGroupName) throws NotFoundException, InvalidParameterException;
}
