/*
 * Lists group names from a result enumeration, under a cursor name starting with Groups.
 */
package weblogic.security.providers.authentication.shared;

import java.util.Enumeration;

/**
 * This class assists with the lister interface on the authenticator.
 *
 */
public final class DBMSAuthenticatorGroupsNameList
extends DBMSAuthenticatorNameList
{
    public DBMSAuthenticatorGroupsNameList(DBMSAuthenticatorDelegate delegate, 
                                           Enumeration results,
                                           int maximumToReturn)
                                           throws Exception
   {
      super("Groups",delegate,results,maximumToReturn);
      // An empty result is closed at once; otherwise advance loads the first name, so haveCurrent
      // is true on return.
      if (!results.hasMoreElements())
      {
         close();
      }
      else
      {
         advance();
      }
    }
}
