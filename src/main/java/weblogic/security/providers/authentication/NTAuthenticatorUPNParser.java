package weblogic.security.providers.authentication;

import java.util.StringTokenizer;

import weblogic.security.shared.LoggerWrapper;

/**
 * NTAuthenticatorUPNParser provides functions for determining if a given user name has
 * the correct grammar for an NT UPN, and parsing it into its domain and user name
 * components.
 *
 */
public class NTAuthenticatorUPNParser
{
  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");

  private boolean matchedUPN;
  private boolean oldUPNStyle;
  private String  parsedDomain;
  private String  parsedUser;


  /**
   * This constructor is not reachable from outside. It leaves the parser in the unmatched state.
   */
  private NTAuthenticatorUPNParser()
  {
    matchedUPN   = false;
    oldUPNStyle  = false;
    parsedDomain = null;
    parsedUser   = null;

    return;
  }

  public NTAuthenticatorUPNParser( NTAuthenticatorDelegate ntDelegate,  String userName )
  {
    matchedUPN   = false;
    oldUPNStyle  = false;
    parsedDomain = null;
    parsedUser   = null;

    // Names shorter than three characters never match. The shortest forms that can match, "a\b"
    // and "a@b", are three characters long.
    if( userName != null  &&  userName.length() >= 3 )
    {
      StringTokenizer upnTok = null;
      
      upnTok    = new StringTokenizer( userName, "\\" );
      // Exactly two backslash-separated tokens means the old style, so "CORP\jsmith" gives domain
      // "CORP" and user "jsmith". StringTokenizer drops empty tokens, so a leading backslash gives
      // one token and falls through to the "@" test.
      if( upnTok.countTokens() == 2 )
      {
         parsedDomain = upnTok.nextToken();
         parsedUser   = upnTok.nextToken();
         oldUPNStyle  = true;
         matchedUPN   = true;
         if( log.isDebugEnabled() ) log.debug( "UPN parse matches old UPN style" );
      }
      else
      {
        //  User name should not end with an @ symbol.
        if( userName.endsWith("@") == false )
        {
           upnTok    = new StringTokenizer( userName, "@" );
           int upnTokCount = upnTok.countTokens();

           // A name with no "@" yields one token equal to the whole name. That token fails the
           // length test below, so the name does not match.
           if( upnTokCount > 0 )
           {
             // Skips to the last token, so the domain is whatever follows the final "@". For
             // example, "a@b@corp" gives domain "corp" and user "a@b".
             for( int c = 1; c < upnTokCount; c++ )
             {
               upnTok.nextToken();
             }
             parsedDomain = upnTok.nextToken();

             //  Domain name token must be shorter than full name.  Otherwise
             //  the identifier was "@domain" - an invalid name.
             if( parsedDomain.length() < userName.length()-1 )
             {
               parsedUser   = userName.substring(     0, (userName.length()-parsedDomain.length()-1) );
               matchedUPN   = true;
               if( log.isDebugEnabled() ) log.debug( "UPN parse matches new UPN style" );
             }
           }
        }
      }
    }
    else
    {
      if( log.isDebugEnabled() ) log.debug( "UPN parse user too small for UPN format"  );
    }


    return;
  }

  public boolean getMatchedUPN()
  {
    return( matchedUPN );
  }

  public boolean getOldUPNStyle()
  {
    return( oldUPNStyle );
  }

  public String getParsedDomain()
  {
    return( parsedDomain );
  }

  public String getParsedUser()
  {
    return( parsedUser );
  }

}
