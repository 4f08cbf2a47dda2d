package weblogic.security.providers.authentication;

import java.util.Enumeration;

import weblogic.security.shared.LoggerWrapper;

/**
 *
 * A class to contain enumeration results.
 */
abstract class NTAuthenticatorNameList {
  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");
 
  protected Object currEntry;
  protected Enumeration results;
  protected NTAuthenticatorDelegate delegate=null;
  protected int id;
  protected String cursorName;
  protected int maximumToReturn;
  /**
   * The number of entries handed out by advance, compared against maximumToReturn.
   */
  protected int currEntryNum; 

    /**
     * Constructor for the NameList object
     *
     * @param  cursorName           java.lang.String which provides the prefix of
     *                              the cursorName; the instance hash code and
     *                              the cursor id are appended to it.
     * @param  delegate             the Windows NT Authenticator delegate object that
     *                              allows interfacing with C DLL code
     * @param  results              A java.util.Enumeration -- the actual list inside
     * @param  maximumToReturn      maximum number of entries to return, 0 for all
     */
    public NTAuthenticatorNameList(String cursorName, NTAuthenticatorDelegate delegate,
                             Enumeration results, int maximumToReturn) {
        // Prefix, identity hash and id are joined without a separator. Example: Groups, hash 12345
        // and id 7 give Groups123457.
        id = delegate.getNextCursorId();
        this.cursorName = cursorName + this.hashCode() + id;
        this.delegate = delegate;
        this.results = results;
        // Here 0 means no limit, unlike the -1 used by NTAuthenticatorDelegateResumeEnum.
        this.maximumToReturn = maximumToReturn;
        this.currEntryNum = 0; 
        
        if (results != null) {
           if (log.isDebugEnabled()) {
              log.debug("Result has more elements: " + results.hasMoreElements());
           }
        }
    }


    public boolean haveCurrent() throws Exception {
      return (currEntry != null);
    }


    /**
     * With maximumToReturn 2, the third call sets currEntry to null and calls close, and so does
     * every call after it.
     */
    public void advance() throws Exception {
        if (results != null && results.hasMoreElements() && 
            (maximumToReturn == 0 || currEntryNum < maximumToReturn)) {
          currEntry = results.nextElement();
          currEntryNum++;
        } else {
          close();
          currEntry = null;
        }
    }

    public void close() throws Exception {
      // nothing to do here
    }

    public abstract String getCurrentName() throws Exception;


    /**
     * Returns the entry itself as the value, whatever attribute name is asked for.
     */
    public String getStringAttr(Object entry, String AttrName) {
      return (String)entry;
    }

    public String getCursorName() {
       return cursorName;
    }

}
