package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.utils.InvalidCursorException;

/**
 * This is the authenticator MBean for LDAP.
 *
 */
public class LDAPAuthenticatorExtImpl extends LDAPAuthenticatorImpl {

  /**
   * Static, so the first logger obtained is shared by every instance.
   */
  private static LoggerSpi logATN = null;

  public LDAPAuthenticatorExtImpl (ModelMBean base) throws MBeanException 
  {
    super (base);
  }

    /**
     * getATNServiceLogger() also creates the delegate on first use.
     */
    private LoggerSpi getLog () throws MBeanException {
        if (logATN != null)
            return logATN;
        else
          logATN = getATNServiceLogger();
        return logATN;
    }

  /**
   * Returns whether or not there is a current item in the cursor. This
   * method must be called before any get API's are called on the cursor.
   * @param cursor - LDAPAtnNameList cursor
   * @throws InvalidCursorException - if the cursor is invalid
   */
  public boolean haveCurrent(String cursor) 
      throws MBeanException, InvalidCursorException 
  {
      // Skips entries without the name attribute, so a true result means getCurrentName() returns
      // non-null.
      boolean haveEntry = super.haveCurrent(cursor);
      if (haveEntry == false) {
          return false;
      }
      // Yes, we have a current one
      String sname = null;
      // Look for the attr value
      sname = super.getCurrentName(cursor);
      // Skip over entries that don't have this attr
      while(sname == null) {
          if (getLog().isDebugEnabled()) {
              String ss = null;
              // Look for the dn
              ss = super.getCurrentDNName(cursor);

              // Only with debug enabled does a missing DN end the walk early with false.
              if (ss == null) {
                  return false;
              }
              getLog().debug(
                    "The LDAP entry of DN= " + ss + " is not valid for the user or group");
          }
          //
          // if the entry has no value, skip over it
          //
          advance(cursor);
          if (!super.haveCurrent(cursor)) {
              return false;
          }
          sname = super.getCurrentName(cursor);
      }
      return true;
  }
  
  
}
