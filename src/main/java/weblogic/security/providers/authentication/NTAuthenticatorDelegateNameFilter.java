package weblogic.security.providers.authentication;

/**
 * Simple wrapper class to help deal with filtering NT names.
 * <p>
 * Assumes the filter can only either exactly match, have the beginning
 * be a wildcard, the end be a wildcard, or return all names.
 * <p>
 */
class NTAuthenticatorDelegateNameFilter {

  private boolean exactMatch = false;
  private boolean returnAll = true;
  private boolean frontIsWild = false;
  private String subStringMatch = null;

  /**
   * Constructs a wildcard filter.
   * @param theWildCard the wildcard characters can be null or *.
   */
  public NTAuthenticatorDelegateNameFilter(String theWildCard) {

    // A null filter or "*" matches every name.
    if ((theWildCard == null) || (theWildCard.equals("*"))) {
      returnAll = true;
      return;
    }

    // "*AB" becomes a suffix match on "AB", and "AB*" a prefix match on "AB". Both are stored
    // upper-cased so they can be compared with the upper-cased name.
    if (theWildCard.startsWith("*")) {
      returnAll = false;
      frontIsWild = true;
      subStringMatch = theWildCard.substring(1).toUpperCase();
    } else if (theWildCard.endsWith("*")) {
      returnAll = false;
      frontIsWild = false;
      subStringMatch = theWildCard.substring(0, theWildCard.length()-1).toUpperCase();
    } else {
      // if no star specified, treat as an exact match filter
      if (theWildCard.indexOf("*") == -1) {
	// The exact filter keeps its original case, because it is compared with equalsIgnoreCase.
	returnAll = false;
	exactMatch = true;
        subStringMatch = theWildCard;
      } else {
	// A star that is neither first nor last, as in "A*B", falls back to matching every name.
	returnAll = true;
      }
    }
  }

  /**
   * Checks known behavior and rejects.
   * @param theName the string to be matched.
   * @return true only if the name ends with an $ or is named None
   */
  public boolean rejectEarly(String theName) {
    // Returns true when the name should be rejected. theName must not be null.
    if ((theName.endsWith("$")) || (theName.equalsIgnoreCase("None"))) {
      return true;
    }
    return false;
  }

  /**
   * Matches the name against the filter, ignoring case: an exact filter
   * compares the whole name, a "*X" filter checks the end of the name and
   * an "X*" filter checks the start of the name.
   * @param theName the string to be matched.
   */
  public boolean matchWildCardRules(String theName) {

    if (returnAll) {
      return true;
    }
    if (exactMatch) {
      return ((theName.equalsIgnoreCase(subStringMatch)) ? true : false);
    }
    if ((!frontIsWild) && (theName.toUpperCase().startsWith(subStringMatch))) {
      return true;
    }
    if ((frontIsWild) && (theName.toUpperCase().endsWith(subStringMatch))) {
      return true;
    }
    return false;
  }

  /**
   * Rejects names ending with $ or named None, then applies the
   * wildcard rules of {@link #matchWildCardRules}.
   * @param theName the string to be matched.
   */
  public boolean match(String theName) {
    // Same early rejection as rejectEarly, applied before any wildcard rule, so "None" or "HOST$"
    // never matches, even with "*". theName must not be null.
    if ((theName.endsWith("$")) || (theName.equalsIgnoreCase("None"))) {
      return false;
    }
    if (returnAll) {
      return true;
    }
    if (exactMatch) {
      return ((theName.equalsIgnoreCase(subStringMatch)) ? true : false);
    }
    // subStringMatch is already upper-cased, so only the name needs converting.
    if ((!frontIsWild) && (theName.toUpperCase().startsWith(subStringMatch))) {
      return true;
    }
    if ((frontIsWild) && (theName.toUpperCase().endsWith(subStringMatch))) {
      return true;
    }
    return false;
  }
}
