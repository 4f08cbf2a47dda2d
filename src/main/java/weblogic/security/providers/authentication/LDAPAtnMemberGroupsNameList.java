/*
 * A cursor over the names of the groups that the entry at memberDN belongs to, producing one name
 * per call to advance. It reads from successive sources: the static-group search results it is
 * given, then the parent of memberDN in the directory tree, and, for users only, dynamic groups.
 * These come from the user's dynamic-group DN attribute or, failing that, from a scan of all
 * dynamic groups whose member URLs match the user. Flags record which sources are exhausted, so
 * each call resumes where the last stopped. A null current name means the list has ended; the
 * constructor primes the first name.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.util.DN;

public final class LDAPAtnMemberGroupsNameList extends LDAPAtnNameList {
	/**
	 * Each flag is set once its source is used up, and advance skips any source whose flag is set.
	 */
	boolean staticDone;
	boolean hierarchyDone;
	boolean memberOfDone;
	boolean allDynamicGroupsDone;
	/**
	 * For a group, the list stops after the static and hierarchy sources; dynamic groups are
	 * checked only for users.
	 */
	boolean isGroup;
	private String currName;
	private String memberDN;
	/**
	 * Values of the user's dynamic-group DN attribute not yet visited, kept so a later call
	 * continues through them.
	 */
	Enumeration memberOfEnumVals;

	public LDAPAtnMemberGroupsNameList(LDAPConnection conn,
									   LDAPAtnDelegate delegate,
									   LDAPSearchResults results,
									   boolean isGroup,
									   String memberDN, int maximumToReturn,
									   LoggerSpi log)
		throws LDAPException {

		super(conn, "MemberGroups", delegate, results, maximumToReturn, log);
		this.isGroup = isGroup;
		this.memberDN = memberDN;

		if (!results.hasMoreElements())
			staticDone = true;
		else
			staticDone = false;

		// hierarchy done immediately if this is turned off
		if (!delegate.getHierarchyGroupMemberships())
			hierarchyDone = true;

		// Primes the cursor so that haveCurrent answers for the first name straight away.
		this.advance();
	}

	public boolean haveCurrent() {
		return currName != null;
	}

	public void advance() {
		boolean found=false;
		this.currName = null;

		// maximumToReturn of 0 means no limit; with 5, the call after the fifth name closes the
		// list.
		if (this.maximumToReturn != 0 && this.currEntryNum >= this.maximumToReturn) {
			close();
			return;
		}
		// first go through static group membership
		if (!staticDone) {
			if (results == null || !results.hasMoreElements()) {
				results = null;
				staticDone = true;
			} else {
				LDAPEntry entry = null;
				try {
					entry = results.next();
				} catch (LDAPException le) {
					handleUnexpectedLDAPException(le);
				}

				if (entry != null){
					// Static name attribute first, dynamic name as fallback. An entry with neither
					// ends nothing: this call moves on to the later sources, and the remaining
					// static entries are read on later calls.
					currName = getStringAttr(entry,
											 delegate.getStaticGroupNameAttribute());
					if (currName == null && delegate.getDynamicGroupNameAttribute()!=null)
						currName = getStringAttr(entry,
												 delegate.getDynamicGroupNameAttribute());
					if (currName != null) {
						currEntryNum++;
						return;
					}
				}
			}
		}

		// then check the group hierarchy
		if (!hierarchyDone) {
			// The hierarchy is checked once. For a memberDN of cn=a,ou=g,dc=x, the parent
			// ou=g,dc=x is looked up as a group entry.
			hierarchyDone = true;
			DN dn = new DN(memberDN);
			String parentGroupDN = dn.getParent().toString();
			LDAPEntry entry = null;
			try {
				entry = delegate.getGroupEntry(conn, parentGroupDN);
			} catch (LDAPException le) {
				handleUnexpectedLDAPException(le);
			}
			if (entry != null) {
				this.currName = getStringAttr(entry,
											  delegate.getStaticGroupNameAttribute());
				if (currName != null) {
					currEntryNum++;
					return;
				}
			}
		}
		if (isGroup) {
			if (currName == null)
				this.close();
			return;
		}

		if (delegate.getUserDynamicGroupDNAttribute() != null) {
			// Next go through all the dynamic groups by getting values of the
			// user dynamic group DN attribute in the memberDN user's entry.
			if (!memberOfDone) {
				// The attribute is read on the first visit only; later calls continue through
				// memberOfEnumVals.
				memberOfDone = true;
				LDAPEntry entry = null;
				try {
					entry = delegate.getUserMemberOfEntry(conn, memberDN);
				} catch (LDAPException le) {
					handleUnexpectedLDAPException(le);
				}
				if (entry != null) {
					LDAPAttribute attr = entry.getAttribute(delegate.getUserDynamicGroupDNAttribute());
					if (attr != null)
						memberOfEnumVals = attr.getStringValues();
				}
			}
			if (memberOfEnumVals != null) {
				while (memberOfEnumVals.hasMoreElements()) {
					String dynamicGroupDN = (String)memberOfEnumVals.nextElement();
					try {
						LDAPEntry entry = delegate.getGroupMemberEntry(conn, dynamicGroupDN);
						String name = getStringAttr(entry, delegate.getDynamicGroupNameAttribute());
						currName = name;
						if (currName != null)
							currEntryNum++;
					} catch (LDAPException le) {
						// Errors with result code 32 are passed over silently; any other code goes
						// to handleUnexpectedLDAPException.
						if (le.getLDAPResultCode()!=32)
							handleUnexpectedLDAPException(le);
					}
					if (currName != null) {
						return;
					}
				}
				// When the attribute gave values, running out of them ends the list; the full scan
				// below runs only when it gave none.
				this.close();
				return;
			}
		}

		boolean inEmbeddedLdap=delegate.isInEmbeddedLdap();
		// The full scan runs only outside the embedded and OID servers, and only when all three
		// dynamic-group settings are present.
		if (!inEmbeddedLdap && 
			!delegate.isOIDLdap() &&
			delegate.getDynamicGroupObjectClass()!=null &&
			delegate.getDynamicMemberURLAttribute()!=null &&
			delegate.getDynamicGroupNameAttribute()!=null) {

			// Next, check all the dynamic groups
			if (!allDynamicGroupsDone) {
				allDynamicGroupsDone = true;
				try {
					// Reuses the results field, which the static source set to null when it was
					// exhausted; the search is made only once.
					results = delegate.getAllDynamicGroups(conn);
				} catch (LDAPException le) {
					handleUnexpectedLDAPException(le);
				}
			}

			while (results != null &&
				   results.hasMoreElements()) {

				LDAPEntry entry = null;
				try {
					entry = results.next();
				} catch (LDAPException le) {
					handleUnexpectedLDAPException(le);
				}
				
				Enumeration memberURLEnumVals=null;
				if (log!=null && log.isDebugEnabled())
					log.debug("advance dyn group entry = "+ entry);
				LDAPAttribute attr=entry.getAttribute(delegate.getDynamicMemberURLAttribute());
				if (attr==null)
					continue;
				memberURLEnumVals=attr.getStringValues();
				if (memberURLEnumVals==null)
					continue;
				while(memberURLEnumVals.hasMoreElements()) {
					String url=(String)memberURLEnumVals.nextElement();
					if (url==null || "".equals(url.trim()))
						continue;
					if (log!=null && log.isDebugEnabled())
						log.debug("advance member url = "+ url);
					// should be ldap://<host>:<port>/<basedn>??<scope>?<filter>
					// get the filter portion of the url
					int qIndex= url.lastIndexOf("?");
					if (qIndex==-1) {
						SecurityLogger.getErrorListingMemberGroups(
								"invalid URL"+url);
						continue;
					}
					String filter = url.substring(qIndex + 1, url.length());
					if (log!=null && log.isDebugEnabled())
						log.debug("advance filter = "+filter);
					// filter = (<objectclass filter>)(entrydn=<memberDN>)
					filter="(&"+filter+"(entrydn="+memberDN+"))";
					
					// get the basedn
					int slashIndex= url.lastIndexOf("/");
					int questIndex=url.indexOf("?");
					String searchDN=
						url.substring(slashIndex+1, questIndex);
					
					int scope=LDAPConnection.SCOPE_SUB;
					// get the scope
					int scopeIndex= url.indexOf("??");
					int endScopeIndex=url.lastIndexOf("?");
					String scopeString = url.substring(scopeIndex + 2, endScopeIndex);
					if (scopeString.equals("one"))
						scope= LDAPConnection.SCOPE_ONE;
					else if (scopeString.equals("base"))
						scope= LDAPConnection.SCOPE_BASE;
					try {
						LDAPSearchResults search=
							delegate.getUsersInFilter(conn, searchDN, filter, scope);
						// A non-empty search means the member matches this group's URL, so the
						// group's name is returned. The group's other URLs are not revisited,
						// because the next call reads the next group entry.
						if (search!=null && search.hasMoreElements()) {
							currName = getStringAttr(entry, delegate.getDynamicGroupNameAttribute());
							if (currName != null) {
								currEntryNum++;
								return;
							}
						}
					} catch (LDAPException e) {
						if (e.getLDAPResultCode()!=32)
							handleUnexpectedLDAPException(e);
					}
				}
			}
			
			// Closes the list only when no source produced a name in this call.
			if (currName == null)
				this.close();
		}
	}

	public String getCurrentName()
		throws LDAPException {
		return currName;
	}

}
