package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NameListerMBean;
import weblogic.management.utils.NotFoundException;

/** Stand-in for the server's user reading operations of an authenticator's bean. */
public interface UserReaderMBean extends NameListerMBean {
   boolean userExists(String userName) throws InvalidParameterException;
   String listUsers(String userNameWildcard, int maximumToReturn) throws InvalidParameterException;
   String getUserDescription(String userName) throws NotFoundException, InvalidParameterException;
}
