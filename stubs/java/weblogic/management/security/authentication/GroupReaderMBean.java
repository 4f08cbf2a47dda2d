package weblogic.management.security.authentication;

import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NameListerMBean;
import weblogic.management.utils.NotFoundException;

/** Stand-in for the server's group reading operations of an authenticator's bean. */
public interface GroupReaderMBean extends NameListerMBean {
   boolean groupExists(String groupName) throws InvalidParameterException;
   String listGroups(String groupNameWildcard, int maximumToReturn) throws InvalidParameterException;
   String getGroupDescription(String groupName) throws NotFoundException, InvalidParameterException;
   boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive)
      throws NotFoundException, InvalidParameterException;
}
