/*
 * Enumerates, in order, a copy of an NTAuthenticatorNTNameInfo array, so later changes to the
 * caller's array do not affect the enumeration. A null array gives an empty enumeration. The
 * constructor calls checkUpdateDebug on the delegate before anything else.
 */
package weblogic.security.providers.authentication;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import weblogic.security.shared.LoggerWrapper;

class NTAuthenticatorDelegateGroupGroupEnum
    implements Enumeration {
  private static LoggerWrapper log = 
      LoggerWrapper.getInstance("SecurityAtn");
  private int index;
  private NTAuthenticatorNTNameInfo[] list = null; 

  public NTAuthenticatorDelegateGroupGroupEnum(NTAuthenticatorDelegate theDelegate, 
                       NTAuthenticatorNTNameInfo[] nameInfo) {
    theDelegate.checkUpdateDebug();
    index = 0;
    if (nameInfo == null) {
      return;
    }
    // The array of references is copied, so the entries are the same objects as in the caller's
    // array.
    list = new NTAuthenticatorNTNameInfo[nameInfo.length];
    for (int i = 0; i < nameInfo.length; i++) {
      list[i] = nameInfo[i];
    }
  }

  public boolean hasMoreElements() {
    if (list == null) {
      return false;
    }
    return (index < list.length);
  }

  /**
   * Throws NoSuchElementException once the entries are used up, and on the first call when the
   * array was null.
   */
  public Object nextElement() {
    if (!hasMoreElements()) {
      throw new NoSuchElementException();
    }
    return list[index++];
  }
}
