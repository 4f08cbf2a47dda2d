/*
 * Presents the groups a user belongs to as a cursor over processed names, stepping through the
 * inherited advance.
 */
package weblogic.security.providers.authentication;

import java.util.Enumeration;

/**
 *
 * A class to contain member group enumeration results.
 */
public final class NTAuthenticatorMemberGroupsNameList extends NTAuthenticatorNameList {

    public NTAuthenticatorMemberGroupsNameList
                 (NTAuthenticatorDelegate delegate, Enumeration results, 
                  int maximumToReturn) 
                  throws Exception {
        super("MemberGroups", delegate, results, maximumToReturn);

        // Moves onto the first entry up front. If the enumeration is empty, currEntry stays null,
        // so haveCurrent is false and getCurrentName returns null.
        if (results.hasMoreElements()) advance();
    }


    public String getCurrentName() throws Exception {

      if (currEntry == null) {
         return null;
      }
      else {
         return ((NTAuthenticatorNTNameInfo)currEntry).getProcessedName();
      }
    }

}
