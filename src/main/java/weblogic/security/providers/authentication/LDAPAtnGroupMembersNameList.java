/*
 * Walks the member names of one LDAP group as a cursor, drawing on four sources in order. They are
 * the results of a pending member-URL search, the static member DN values, the dynamic member URL
 * values, and child groups under the group's DN when hierarchical memberships are enabled. The
 * constructor reads the first entry of the group search, prepares these sources and calls advance
 * once. Callers then read getCurrentName while haveCurrent is true and call advance for the next
 * name. advance closes the list when every source is used up or a nonzero maximumToReturn count is
 * reached.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import java.net.MalformedURLException;
import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPUrl;

public final class LDAPAtnGroupMembersNameList extends LDAPAtnNameList
{
  private String userOrGroupWildcard;
  private String groupWildcard;
  private boolean useWildcard;
  /**
   * Null means there is no current name; advance clears it first and sets it only when it returns
   * with a name.
   */
  private String currName;
  private String groupName;
  /**
   * Holds the values of the static member DN attribute from the group entry; it stays null when
   * the entry lacks that attribute.
   */
  Enumeration uniqueMemberEnumVals;
  Enumeration memberURLEnumVals;
  private LDAPSearchResults hierarchicalGroupResults;

  public LDAPAtnGroupMembersNameList(LDAPConnection ld, LDAPAtnDelegate inDelegate, LDAPSearchResults lsr, String userNameSearchString, int count, String inGroupName, LoggerSpi inLog)
    throws LDAPException
  {
    super(ld, "GroupMembers", inDelegate, lsr, count, inLog);

    this.groupName = inGroupName;

    this.userOrGroupWildcard = userNameSearchString;

    // Null or "*" disables name filtering. "adm*" gives the prefix "adm" with useWildcard set, and
    // anything after the first '*' is dropped, so "a*b" filters on "a". A string with no '*' must
    // match a name exactly, ignoring case.
    if ((this.userOrGroupWildcard == null) || (this.userOrGroupWildcard.equals("*")))
    {
      this.groupWildcard = null;
    }
    else if (this.userOrGroupWildcard.indexOf('*') != -1) {
      this.groupWildcard = this.userOrGroupWildcard.substring(0, this.userOrGroupWildcard.indexOf('*'));

      this.useWildcard = true;
    } else {
      this.groupWildcard = this.userOrGroupWildcard;
    }

    // With no group entry, the connection goes back to the delegate and advance is never called,
    // so haveCurrent is false from the start.
    if (!lsr.hasMoreElements()) {
      inDelegate.returnConnection(ld);
      this.conn = null;
      return;
    }this.currEntry = lsr.next();

    LDAPAttribute attr = this.currEntry.getAttribute(inDelegate.getStaticMemberDNAttribute());

    if (attr != null) {
      this.uniqueMemberEnumVals = attr.getStringValues();
    }

    if (inDelegate.getDynamicMemberURLAttribute() != null)
    {
      attr = this.currEntry.getAttribute(inDelegate.getDynamicMemberURLAttribute());

      if (attr != null) {
        this.memberURLEnumVals = attr.getStringValues();
      }

    }

    if (inDelegate.getHierarchyGroupMemberships()) {
      String entryBaseDN = this.currEntry.getDN();

      this.hierarchicalGroupResults = inDelegate.getAllGroups(ld, entryBaseDN, 1);

      // An empty result is set to null so that advance treats the hierarchy source as absent.
      if (!this.hierarchicalGroupResults.hasMoreElements()) {
        this.hierarchicalGroupResults = null;
      }

    }

    advance();

    if ((inLog != null) && (inLog.isDebugEnabled()))
      inLog.debug("GroupMembers: uniqueMembers " + this.uniqueMemberEnumVals + ", memberURL " + this.memberURLEnumVals);
  }

  public boolean haveCurrent()
  {
    return this.currName != null;
  }

  public void advance()
  {
    boolean found = false;

    this.currName = null;

    // A maximumToReturn of 0 means no limit. With 5, once five names have been returned the next
    // advance closes the list, because only returned names increment currEntryNum.
    if ((this.maximumToReturn != 0) && (this.currEntryNum >= this.maximumToReturn)) {
      close();
      return;
    }

    while (!found) {
      // A pending member-URL search is drained before any other source, so its results come right
      // after the URL that produced them.
      if (this.childResults != null) {
        if (this.childResults.hasMoreElements()) {
          LDAPEntry entry = null;
          try {
            entry = this.childResults.next();
          } catch (LDAPException le) {
            if (this.log.isDebugEnabled()) {
              this.log.debug("LDAPException advancing through group members list: " + le);
            }
            SecurityLogger.getErrorListingGroupMembers(this.groupName);
            handleUnexpectedLDAPException(le);
          }

          this.currName = getStringAttr(entry, this.delegate.getUserNameAttribute());

          // Results without the user name attribute are skipped.
          if (this.currName == null) continue;
          this.currEntryNum += 1;

          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("currName = " + this.currName + ", set from child result");
          }
          return;
        }
        this.childResults = null;
      }

      // Each member DN is looked up and named by the user name attribute, then the static group
      // name attribute, then the dynamic group name attribute if one is configured. A member can
      // therefore be a user or a nested group. A failed lookup, or an entry with none of these
      // attributes, skips the member.
      if ((this.uniqueMemberEnumVals != null) && (this.uniqueMemberEnumVals.hasMoreElements())) {
        String memberDN = (String)this.uniqueMemberEnumVals.nextElement();

        String name = null;
        try {
          LDAPEntry entry = this.delegate.getGroupMemberEntry(this.conn, memberDN);

          name = getStringAttr(entry, this.delegate.getUserNameAttribute());

          if (name == null) {
            name = getStringAttr(entry, this.delegate.getStaticGroupNameAttribute());
          }

          if ((name == null) && (this.delegate.getDynamicGroupNameAttribute() != null))
          {
            name = getStringAttr(entry, this.delegate.getDynamicGroupNameAttribute());
          }

        }
        catch (LDAPException e)
        {
          if (this.log != null) {
            if (this.log != null) this.log.debug("Exception in getting Member Entry for DN=" + memberDN);
          }
          SecurityLogger.getErrorListingGroupMembers(this.groupName);
        }
        if (name == null) continue;
        if ((this.log != null) && (this.log.isDebugEnabled())) {
          this.log.debug("advance name = " + name + ", set from unique member");
        }

        if (this.groupWildcard == null) {
          found = true;
        } else if (this.useWildcard) {
          // Case-insensitive prefix test: the prefix "adm" accepts "Admins" but rejects "ad",
          // which is shorter than the prefix.
          found = (name.length() >= this.groupWildcard.length()) && (this.groupWildcard.equalsIgnoreCase(name.substring(0, this.groupWildcard.length())));
        }
        else
        {
          found = name.equalsIgnoreCase(this.groupWildcard);
        }

        if (found) {
          this.currName = name;
          this.currEntryNum += 1;

          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("advance currName = " + name + ", passed wildcard");
          }
          return;
        }

      }
      else if ((this.memberURLEnumVals != null) && (this.memberURLEnumVals.hasMoreElements()))
      {
        String url = (String)this.memberURLEnumVals.nextElement();
        try
        {
          LDAPUrl ldapURL = new LDAPUrl(url);

          String filter = ldapURL.getFilter();

          // The URL filter is narrowed to the requested name: filter "(objectclass=person)",
          // attribute "uid" and search string "j*" give "(&(objectclass=person)(uid=j*))". The '*'
          // survives escaping and acts as an LDAP wildcard here, unlike the prefix test used for
          // static members.
          if (this.userOrGroupWildcard != null) {
            filter = "(&" + filter + "(" + this.delegate.getUserNameAttribute() + "=" + escapeFilterValue(this.userOrGroupWildcard) + "))";
          }

          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("advance filter = " + filter);
          }
          String searchDN = ldapURL.getDN();

          if ((this.log != null) && (this.log.isDebugEnabled())) {
            this.log.debug("advance search DN = " + searchDN);
          }
          int scope = ldapURL.getScope();

          if ((this.log != null) && (this.log.isDebugEnabled())) {
            String scopeString = "SCOPE_BASE";
            if (scope == 1) {
              scopeString = "SCOPE_ONE";
            }
            else if (scope == 2) {
              scopeString = "SCOPE_SUB";
            }
            this.log.debug("advance search scope = " + scopeString);
          }

          // The results are not consumed here; the next loop pass reads them through childResults.
          this.childResults = this.delegate.getUsersInFilter(this.conn, searchDN, filter, scope);
        }
        catch (MalformedURLException e)
        {
          // advance declares no checked exceptions, so this wrapper is unchecked and ends the
          // iteration for the caller.
          throw new LDAPAtnDelegateException(SecurityLogger.getInvalidURL(url), e);
        }
        catch (LDAPException le)
        {
          handleUnexpectedLDAPException(le);
        }
      } else {
        if (this.hierarchicalGroupResults != null) {
          if (this.hierarchicalGroupResults.hasMoreElements()) {
            LDAPEntry entry = null;
            try {
              entry = this.hierarchicalGroupResults.next();
            } catch (LDAPException le) {
              handleUnexpectedLDAPException(le);
            }

            // Child groups are named by the static group name attribute and are not filtered by
            // the wildcard.
            this.currName = getStringAttr(entry, this.delegate.getStaticGroupNameAttribute());

            if (this.currName == null) continue;
            this.currEntryNum += 1;

            if ((this.log != null) && (this.log.isDebugEnabled())) {
              this.log.debug("currName = " + this.currName + ", set from hierarchical group result");
            }
            return;
          }

          this.hierarchicalGroupResults = null;
        }
        else {
          // All sources are exhausted, so the list closes and currName stays null.
          close();

          return;
        }
      }
    }
  }

  public String getCurrentName()
  {
    return this.currName;
  }

  /**
   * Escapes backslash, parentheses and NUL as a backslash plus two hex digits, so they are read as
   * literal characters in the filter; for example, "a(b)" becomes "a\28b\29", and '*' is left as
   * is. Each input character is handled once, so the backslash of an escape is never escaped
   * again.
   */
  private static String escapeFilterValue(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\5c"); break;
        case '(': sb.append("\\28"); break;
        case ')': sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
