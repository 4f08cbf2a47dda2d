/*
 * Collects the names of users who belong to a group by working through a stack of pending tasks,
 * where each task pairs a search result or an enumeration of attribute values with a type that
 * tells getAName how to consume it. The constructor seeds the stack with the group's search result
 * and calls advance, which calls getAName repeatedly and keeps the names that pass the wildcard
 * test until the stack is empty or the maximum is reached. setupStatic, setupDynamic and
 * setupHierarchical push new tasks for member DNs, member URLs and sub-groups. All collecting
 * happens in the constructor, and getUsers only copies the collected list.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPUrl;

import weblogic.security.SecurityLogger;

public final
class LDAPAtnGroupMembersUsers {

    // who am i
    private String groupName;

    // Where we keep the data
    private Vector userList;

    // names to match
    private boolean useWildcard;
    /**
     * Holds the prefix before the first '*' when useWildcard is set, otherwise the exact name to
     * compare; null means every name is accepted.
     */
    private String userWildcard;
    /**
     * Filter-escaped form of the wildcard used in dynamic member searches, with a trailing '*' for
     * prefix matching; stays null when no wildcard or "*" is given.
     */
    private String userFilterWildcard;
    /**
     * LIFO of UserStackElement tasks: the top task is consumed first, so a nested member lookup
     * finishes before its parent's remaining values are read.
     */
    private Stack workStack;

    // housekeeping
    private boolean done;

    private LDAPAtnDelegate delegate;
    private LDAPConnection conn = null;
    /**
     * Zero means no limit on the number of collected names.
     */
    private int maximumToReturn = 0;
    /**
     * Counts the names accepted so far, compared against maximumToReturn.
     */
    private int currEntryNum  = 0;

    private LoggerSpi log = null;

    /**
     * Constructor
     *
     * Collects the names of the users that are members of the group.
     *
     * @param l == the LDAPConnection
     * @param ldapD == the LDAPDelegate
     * @param grpList == the LDAPSearchResults datastructure already
     *        obtained for the group
     * @param userNameWildcard == the wildcard to use for matching user names
     */
    public LDAPAtnGroupMembersUsers(LDAPConnection l, LDAPAtnDelegate ldapD,
                                    LDAPSearchResults grpList, String userNameWildcard,
                                    LoggerSpi theLog, int max, String theGroupName)
	throws LDAPException {

	conn = l;
	maximumToReturn = max;
	log = theLog;
	delegate = ldapD;

	groupName = theGroupName;

	// Example: "jo*n" gives userWildcard "jo", userFilterWildcard "jo*" and useWildcard true, so
	// the text after the first '*' is dropped; "jon" gives an exact match; null or "*" leaves
	// userWildcard null.
	if ((userNameWildcard != null) && (!userNameWildcard.equals("*"))) {
	    if (userNameWildcard.indexOf('*') != -1) {
		userWildcard = userNameWildcard.substring(0, userNameWildcard.indexOf('*'));
		userFilterWildcard = escapeFilterValue(userNameWildcard.substring(0, userNameWildcard.indexOf('*'))) + "*";
		useWildcard = true;
	    } else {
		userWildcard = userNameWildcard;
		userFilterWildcard = escapeFilterValue(userNameWildcard);
	    }
	} else {
	    userWildcard = null;
	}

	if (log != null) {
	    if (log.isDebugEnabled()) {
		log.debug("users must match wildcard: " + ((userWildcard == null) ?
							   "null" : userWildcard));
	    }
	}

        // An empty group result returns the connection at once and leaves userList null, so
        // getUsers later yields an empty array.
        if (!grpList.hasMoreElements()) {
            delegate.returnConnection(conn);
            conn = null;
        } else {
            workStack = new Stack();
            done = false;
            UserStackElement ele = new UserStackElement(grpList, UserStackElement.t_INITIAL_RESULT);
            workStack.push(ele);
            userList = new Vector();
            advance();
        }
    }

    /**
     * Replaces LDAP filter special characters with a backslash and two hex digits, so "a(b"
     * becomes "a\28b" and an embedded '*' becomes a literal rather than a wildcard.
     */
    private static String escapeFilterValue(String value) {
	StringBuffer sb = new StringBuffer(value.length());
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
		case '\\': sb.append("\\5c"); break;
		case '*': sb.append("\\2a"); break;
		case '(': sb.append("\\28"); break;
		case ')': sb.append("\\29"); break;
		case '\0': sb.append("\\00"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public String[] getUsers()
	throws LDAPException {

	// userList is null only when the constructor saw an empty group result.
	if (userList == null) {
	    return new String[0];
	}
	Object[] objs = userList.toArray();
	String[] users = new String[objs.length];
	for (int i = 0; i<objs.length; i++) {
	    users[i] = new String((String)objs[i]);
	}

	return users;
    }

    private void advance()throws LDAPException{

	boolean found =  false;
	String name = null;

	// The loop ends only when getAName sets done on an empty stack, or through the early return
	// once the maximum is reached.
	while (!done) {

	    // Checked before fetching another name, so with a maximum of 2 the loop stops right after
	    // the second accepted name without reading further results.
	    if (maximumToReturn != 0 && currEntryNum >= maximumToReturn) {
		if (log != null) {
		    log.debug("advance has found the maximumToReturn elements: " + maximumToReturn);
		}
		if (conn != null) {
		    delegate.returnConnection(conn);
		}
		conn = null;
		return;
	    }

	    found = false;
	    name = getAName();
	    // A null name means the step only pushed, popped or expanded tasks; the end of traversal
	    // is signalled by done, which the loop tests.
	    if (name == null)
		continue;

	    if (log != null) {
		log.debug("advance name = " + name + ", is set");
	    }
	    if (userWildcard == null) {
		found = true;
	    } else if (useWildcard) {
		// Case-insensitive prefix test: prefix "jo" accepts "John" but rejects "J", which is
		// shorter than the prefix.
		found = ((name.length() >= userWildcard.length()) &&
			 userWildcard.equalsIgnoreCase(name.substring(0, userWildcard.length())));
	    } else {
                found = name.equalsIgnoreCase(userWildcard);
	    }

	    if (found) {
		userList.add(name);
		currEntryNum++;
		if (log != null) {
		    log.debug("advance currName = " + name + ", passed wildcard");
		}
	    }
	}
    }

    /**
     * Performs one step on the top task and returns a user name, or null when the step produced
     * none.
     */
    private String getAName() throws LDAPException {

	String name = null;

	if (workStack.empty()) {
	    if (log != null) {
		log.debug("advance  workstack is empty, finished");
	    }
	    done = true;
	    name = null;
	    return name;
	}

	LDAPEntry entry = null;
	String memberDN = null;
	String url = null;
	    
	// Peeked rather than popped, so the task stays on the stack and later calls continue from the
	// same enumeration until it is drained.
	UserStackElement peeking = (UserStackElement) workStack.peek();
	switch (peeking.getType()) {
	
            case UserStackElement.t_HIERARCHICAL:
                LDAPSearchResults e = (LDAPSearchResults)peeking.getElement();
	        if ((e == null) || (!e.hasMoreElements())) {
		    if (log != null) {
			log.debug("advance getting a name, finished task for hierarchical group membership");
		    }
		    workStack.pop();
		    name = null;
	        } else {
		    entry = e.next();
		    // sub-groups are expanded for their members; the task stays until drained
		    setupStatic(entry);
		    setupDynamic(entry);
		    setupHierarchical(entry);
		    name = null;
	        }
	        break;

	    case UserStackElement.t_STATIC_UNIQUE_MEMBERS:
		Enumeration en = (Enumeration)peeking.getElement();
		if ((en == null) || (!en.hasMoreElements())) {
		    workStack.pop();
		    if (log != null) {
			log.debug("advance getting a name, finished task for static group members");
		    }
		} else {
		    // memberDN is a value of the static member attribute
		    memberDN = (String)en.nextElement();
		    // get the member entry
		    entry = delegate.getGroupWithMemberAttrs(conn, memberDN);
		    // get the member name
		    name = delegate.getStringAttr(entry, delegate.getUserNameAttribute());
		    // A member entry without the user name attribute is expanded as a group; its tasks go
		    // above the current static task, so they are finished before the next member DN is
		    // read.
		    if (name == null) {
			// this must be a group object, look for members & hierarchical groups
			setupDynamic(entry);
			setupStatic(entry);
			setupHierarchical(entry);
		    }
		}
		break;
		    
	    case UserStackElement.t_DYNAMIC_URL_ENUM:
		en = (Enumeration)peeking.getElement();
		if ((en == null) || (!en.hasMoreElements())) {
		    workStack.pop();
		    name = null;
		    if (log != null) {
			log.debug("advance getting a name, finished lookup of dynamic members");
		    }
		} else {
		    url = (String)en.nextElement();

		    try {
			LDAPSearchResults usersFromFilter = null;
			LDAPUrl ldapURL = new LDAPUrl(url);

			String filter = ldapURL.getFilter();
			// With a wildcard set, the URL's filter is ANDed with a name test so the server
			// narrows the results, e.g. "(objectclass=person)" with "jo*" and name attribute cn
			// becomes "(&(objectclass=person)(cn=jo*))".
			if (userFilterWildcard != null) {
			    filter = "(&" + filter + "(" 
				+ delegate.getUserNameAttribute() + "=" + userFilterWildcard + "))";
			}

			if (log != null) {
			    log.debug("advance filter for dynamic members = " + filter);
			}

			// Only the filter taken from the URL is passed to the search; the results become their
			// own task, whose entries are read in the t_DYNAMIC_URL_MEMBERS case.
			usersFromFilter = delegate.getUsersFromFilter(conn, filter);
                        UserStackElement newE = new UserStackElement(usersFromFilter, UserStackElement.t_DYNAMIC_URL_MEMBERS);
			workStack.push(newE);

			if (log != null) {
			    log.debug("advance getting a name, pushing dynamic member processing task");
			}
			name = null;

		    } catch (MalformedURLException ex) {
			// A malformed member URL aborts the whole collection rather than skipping that URL.
			throw new LDAPAtnDelegateException(SecurityLogger.getInvalidURL(url), ex);
		    }
		}
		break;

	    case UserStackElement.t_DYNAMIC_URL_MEMBERS:
		e = (LDAPSearchResults)peeking.getElement();
		if ((e == null) || (!e.hasMoreElements())) {
		    workStack.pop();
		    if (log != null) {
			log.debug("advance getting a name, finished task of processing members of dynamic membership lookup");
		    }
		    name = null;
		} else {
		    entry = e.next();
		    // Names from dynamic searches still pass through the wildcard test in advance, even
		    // though the filter already narrowed them.
		    name = delegate.getStringAttr(entry, delegate.getUserNameAttribute());
		}
		break;
		    
	    case UserStackElement.t_INITIAL_RESULT:
		e = (LDAPSearchResults)peeking.getElement();
		if ((e == null) || (!e.hasMoreElements())) {
		    workStack.pop();
		    name = null;
		    if (log != null) {
			log.debug("advance getting a name, finished initial task");
		    }
		} else {
		    entry = e.next();
		    // Pushed in this order, so the hierarchical task ends up on top and sub-groups are
		    // walked before dynamic and static members.
		    setupStatic(entry);
		    setupDynamic(entry);
		    setupHierarchical(entry);
		    name = null;
		}
		break;

	    default:
		// should never get here - internal error
		done = true;
		workStack.clear();
		name = null;
	}
	return name;
    }
    /**
     * Pushes a task only when the static member attribute has at least one value, so no empty
     * static task reaches the stack.
     */
    private void setupStatic(LDAPEntry entry) {
	Enumeration memberVals;
	// do the static group work
	LDAPAttribute attr = entry.getAttribute(delegate.getStaticMemberDNAttribute());
	if (attr != null) {
	    memberVals = attr.getStringValues();
	    if ((memberVals != null) && memberVals.hasMoreElements()) {
		if (log != null) {
		    log.debug("advance getting a name, pushing task for static group members");
		}
                UserStackElement newE = new UserStackElement(memberVals, UserStackElement.t_STATIC_UNIQUE_MEMBERS);
		workStack.push(newE);
	    }
	}
    }

    private void setupDynamic(LDAPEntry entry) {
	Enumeration members;
	// do the dynamic group work (if supported)
	if (delegate.getDynamicMemberURLAttribute() != null) {
	    // Nothing is pushed when the delegate has no dynamic member URL attribute configured or
	    // the entry lacks it.
	    LDAPAttribute attr = entry.getAttribute(delegate.getDynamicMemberURLAttribute());
	    if (attr != null) {
		members = attr.getStringValues();
		if ((members != null) && members.hasMoreElements()) {
                    UserStackElement newE = new UserStackElement(members, UserStackElement.t_DYNAMIC_URL_ENUM);
		    if (log != null) {
			log.debug("advance getting a name, pushing task to lookup of dynamic group members");
		    }
		    workStack.push(newE);
		}
	    }
	}
    }

    /**
     * When hierarchy lookup is enabled, searches one level below the entry's DN for groups; each
     * found group is then expanded in the t_HIERARCHICAL case.
     */
    private void setupHierarchical(LDAPEntry entry)
	throws LDAPException {
	
	LDAPSearchResults hier = null;
	// do the hierarchical group work
	if (delegate.getHierarchyGroupMemberships()) {
	    UserStackElement newE = null;
	    String entryBaseDN = entry.getDN();
	    hier =  delegate.getAllGroups(conn, entryBaseDN, LDAPConnection.SCOPE_ONE);
	    if ((hier != null) && hier.hasMoreElements()) {
		newE = new UserStackElement(hier, UserStackElement.t_HIERARCHICAL);
		if (log != null) {
		    log.debug("advance getting a name, pushing a task for group hierarchical membership");
		}
		workStack.push(newE);
	    }
	}
    }


  /** A pending task on the work stack: the element to process and its task type.
   */
  class UserStackElement
  {
    /**
     * One of the t_* constants; getAName switches on it to decide how to cast and consume element.
     */
    private int    type;

    /**
     * An LDAPSearchResults for the hierarchical, dynamic-member and initial tasks, and an
     * Enumeration of strings for the static-member and member-URL tasks.
     */
    private Object element;

    // type is one of the t_* task types
    UserStackElement(Object obj, int type)
    {
      this.type   = type;
      element     = obj;
    }

    /**
     * @param type  identifies the task type
     */
    public void setType(int type)
    {
      this.type = type;
    }

    /**
     * @return int type
     */
    public int getType()  { return(type); }

    /**
     * @return Object element
     */
    public Object getElement() { return(element); }

    public String toString()
    {
      return( new String("UserStackElement: "
                           + " type: " + getType() + ","
                           + " element is a: " + getElement().getClass().getName()
                           + "\n"));
    }

    /**
     * Distinct task codes; any other value falls into getAName's default branch, which ends the
     * traversal.
     */
    public final static int
           t_HIERARCHICAL = 0,
           t_STATIC_UNIQUE_MEMBERS = 1,
           t_DYNAMIC_URL_ENUM = 2,
           t_DYNAMIC_URL_MEMBERS = 3,
           t_INITIAL_RESULT = 4;
    }
}
