/*
 * Presents a group enumeration as a cursor over processed names, stepping one entry at a time
 * through the inherited advance.
 */
package weblogic.security.providers.authentication;

import java.util.Enumeration;

/**
 *
 * A class to contain group enumeration results.
 *
 */
public final class NTAuthenticatorGroupsNameList extends NTAuthenticatorNameList {

    public NTAuthenticatorGroupsNameList
                 (NTAuthenticatorDelegate delegate, Enumeration results, 
                  int maximumToReturn) 
                  throws Exception {
        super("Groups", delegate, results, maximumToReturn);
        // Loads the first entry so haveCurrent and getCurrentName work at once. If there are no
        // elements, currEntry stays null and getCurrentName returns null.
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
