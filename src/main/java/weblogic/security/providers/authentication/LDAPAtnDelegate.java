/*
 * Connects an authentication provider to an LDAP directory. It resolves user and group names to
 * DNs through filter templates, authenticates users by binding as them, manages users, groups and
 * memberships, and reads user attributes. Each constructor fills the configuration, either from an
 * LDAPAuthenticatorMBean or with fixed values for the embedded directory, and then calls
 * initialize(). initialize() derives the missing filters, attribute arrays and search constraints
 * and builds two pools whose LDAPFactory connects and binds to the current serverInfo entry,
 * moving to the next entry after repeated failures. Operations borrow from defaultConnPool and
 * return the connection in finally, or disconnect and null it after an LDAPException; list methods
 * hand theirs to a cursor registered with LDAPAtnListerManager. authenticate binds users on
 * connections from authConnPool, and writes that add or remove entries or memberships clear
 * userCache and, in most cases, groupMembershipCache.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.LDAPSSLSocketFactoryLookupService;
import com.bea.common.security.service.ValidationFailedException;
import com.bea.common.security.utils.LDAPServerInfo;

import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSchema;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPDN;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPRebind;
import netscape.ldap.LDAPRebindAuth;
import netscape.ldap.LDAPSchema;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPSocketFactory;
import netscape.ldap.LDAPv2;
import netscape.ldap.util.DN;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.ldap.EmbeddedLDAP;
import weblogic.ldap.EmbeddedLDAPConnection;
import weblogic.management.configuration.EmbeddedLDAPMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.providers.utils.GroupMembershipCache;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.utils.Factory;
import weblogic.security.utils.Pool;

/**
 * This is a shared implementation of LDAP.
 */
public final class LDAPAtnDelegate {

	/**
	 * Static, so every delegate shares one logger. Each constructor overwrites it with the ATN
	 * logger of its own helper, setDebugLog replaces it, and the static socket factories and inner
	 * classes also log through it.
	 */
	private static LoggerSpi logATN = null;
	/**
	 * Static like logATN and reassigned by each constructor; in this class only getIAServiceLogger
	 * reads it.
	 */
	private static LoggerSpi logIA = null;

	/**
	 * Protocol version passed to every bind: the admin bind in LDAPFactory.newInstance and the
	 * user binds in authenticate and changeUserPassword.
	 */
	private static final int LDAP_VERSION = 3;
	/**
	 * Starting value of poolSize. The LDAP constructor replaces it from the MBean or the system
	 * property. The embedded constructor never sets a pool size, so its pools are built with this
	 * value.
	 */
	private static final int POOL_SIZE = 6;

	// Try a reconnect to the ldap server. If it succeeds do not repeat again
	private static final int MAXATTEMPTS = 2;

    // flag to enable Active Directory continuous hierarchical group memberships
	public static final String ADMIN_HIERARCHY_GROUP_PROP =
        "weblogic.security.hierarchyGroupMemberships";

	/* Property to override the LDAP Authentication Delegate connection pool size. */
	public static final String LDAP_DELEGATE_POOL_SIZE_PROP =
			"weblogic.security.providers.authentication.LDAPDelegatePoolSize";

	/* The connection pool size for the default parent pool (see below) */
	private int poolSize = POOL_SIZE;

	// the provider MBean configuration
	private ProviderMBean providerMBean;
	/**
	 * Helper obtained for the provider MBean. It supplies both loggers, validates new passwords in
	 * createUser and the password methods, and provides the SSL socket factory lookup that
	 * AtnLDAPSSLSocketFactory uses.
	 */
	private AuthenticationSecurityHelper securityHelper;;

	// the realm to whom this service belongs
	private String realmName;
	/**
	 * Set only by the embedded constructor, where it and realmName form the base DNs and the
	 * entries that checkHierarchy creates. The LDAP constructor leaves both fields null.
	 */
	private String domainName;

	// flag for truth that we're in the embedded LDAP
	private boolean inEmbeddedLdap = false;

	/**
	 * Ordered candidate servers. initialize makes entry 0 the current server, and LDAPFactory
	 * walks forward through the list, wrapping around, when connections fail. At least one entry
	 * must be added before initialize runs, because elementAt(0) throws on an empty Vector.
	 */
	private Vector serverInfo;
	/**
	 * Server that new connections target, shared by both pools. newInstance switches it on
	 * failover, the update listener replaces its credential, and changeUserPassword rebinds with
	 * its principal and credential.
	 */
	private LDAPServerInfo currServerInfo;
	/**
	 * Index of currServerInfo within serverInfo. newInstance starts its failover walk here and
	 * throws once the walk wraps back to this index.
	 */
	private int currServerInfoIdx;
	private Hashtable cursors;
	/**
	 * Counter behind getNextCursorId; the first id handed out is 0.
	 */
	private int nextCursorId;

	/**
	 * Passed to each new LDAPFactory. It only takes effect when one of the static socket factories
	 * is created for the first time.
	 */
	private boolean keepAliveEnabled = false;

    // caching stuff...
	// default to 50K of user attribute data and 1 minute time to live
	private static final int defaultMaxEntriesInCache = 655;
	/**
	 * Fallback TTL used when the MBean reports a cache TTL of zero or less.
	 */
	private static final int defaultCacheTTL = 60;
	/**
	 * Replaced by initializeUserCache from the MBean. When false, userCache stays null, and every
	 * userCache access in this class is guarded by this flag.
	 */
	private boolean userCacheEnabled = true;
	/**
	 * Entry limit handed to LDAPAtnCache, derived from the MBean cache size in
	 * initializeUserCache.
	 */
	private int maxEntriesInCache = defaultMaxEntriesInCache;
	/**
	 * TTL handed to LDAPAtnCache; values of zero or less are replaced by defaultCacheTTL.
	 */
	private int cacheTTL = defaultCacheTTL;
	/**
	 * Stays null unless initializeUserCache runs with caching enabled.
	 */
	private LDAPAtnCache userCache = null;

	// group membership caching stuff (for LDAP and DefaultLDAP authenticators)
	private static final int defaultMaxGroupMembershipsInCache = 100;
	/**
	 * Fallback used when the MBean reports a group hierarchy TTL of zero or less.
	 */
	private static final int defaultGroupHierarchyCacheTTL = 60;
	/**
	 * Set from the MBean in initializeGroupMembershipCache. When it is false, groupMembershipCache
	 * stays null, so getGroupMembershipFromCache and addGroupMembershipToCache may only be called
	 * after supportsGroupMembershipCaching() returns true.
	 */
	private boolean groupMembershipCacheSupported = false;
	/**
	 * Replaced from the MBean; a value of zero or less falls back to 100 entries.
	 */
	private int maxGroupMembershipsInCache =
		defaultMaxGroupMembershipsInCache;
	private int groupHierarchyCacheTTL = defaultGroupHierarchyCacheTTL;
	/**
	 * Created only when groupMembershipCacheSupported is true.
	 */
	private GroupMembershipCache groupMembershipCache = null;
	/**
	 * Passed to GroupMembershipCache. The LDAP path sets it from the schema syntax of the static
	 * group name attribute; the embedded path always sets it false.
	 */
	private boolean groupNamesCaseSensitive = true;

	/**
	 * Syntax value that determineGroupAttributeCaseSensistivity compares with the schema; a match
	 * marks group names as case-insensitive.
	 */
	private static final int LDAP_SYNTAX_CIS = 1;

	// Default number of group SID to group name mappings to cache from
	// one or more TokenGroups based lookups
	private static final int defaultMaxSIDsInCache = 500;

	// Determines if the single call to lookup sid to group name mappings
	// for all Tokengroups is enabled for Active Directory
	private boolean activeDirectoryTokenGroupOptimizationEnabled = false;

	// Maximum number of sid to group name mappings cached for Active Directory
	private int maxSIDsInCache = defaultMaxSIDsInCache;

	// Cache for a sid to group name mappings for Active Directory
	private ActiveDirectorySIDToGroupCache SIDCache = null;

	// The Active Directory tokenGroups attribute name
	private String [] tokenGroupAttr = null;

	// start of configuration attribute declarations...so similar...so boring...

	private String userObjectClass;
	private String userNameAttribute;
  	private String guidAttribute;
  	/**
  	 * Attribute on a user entry that lists DNs of groups the user belongs to. When it is null (an
  	 * empty configured string also becomes null), isMember skips its per-user group DN check and
  	 * createGroup adds no member URL.
  	 */
  	private String userDynamicGroupDNAttribute;
	private String userBaseDN;
	private String userSearchScope;
	/**
	 * Filter templates are filled by printf. %u in userFromNameFilter receives the escaped user
	 * name, and %g in groupFromNameFilter receives the escaped group name. Templates left empty
	 * get defaults built in initialize.
	 */
	private String userFromNameFilter;
	private String allUsersFilter;
	private String groupBaseDN;
	private String groupSearchScope;
	private String groupFromNameFilter;
	private String allGroupsFilter;
	private String staticGroupObjectClass;
	private String staticGroupNameAttribute;
	private String staticMemberDNAttribute;
	/**
	 * The %m in this template receives the escaped member DN in listMemberGroups. isMemberStatic
	 * also fills %g with the escaped group DN before it fills %m.
	 */
	private String staticGroupDNsfromMemberDNFilter;
	private String dynamicGroupObjectClass;
	private String dynamicGroupNameAttribute;
	private String dynamicMemberURLAttribute;
	/**
	 * Set only for ActiveDirectoryAuthenticatorMBean. getDNForUser and getEntryForUser AND it with
	 * the user filter when a lookup is for authentication.
	 */
	private String userAccountControlFilter; // used by AD 

  	/**
  	 * When true, authenticate returns the name read from the user's DN or entry instead of the
  	 * name the caller passed in.
  	 */
  	private boolean useRetrievedUserNameAsPrincipal = false;
  	private boolean ignoreDuplicateMembers = false;

	// This setting controls the depth for group membership searching
	// include limited and unlimited.
	private String groupMembershipSearching;
	/**
	 * Numeric form of groupMembershipSearching, either GROUP_SEARCH_LIMITED or
	 * GROUP_SEARCH_UNLIMITED; null or unrecognised strings map to unlimited.
	 */
	private int groupMembershipSearchingType;
	private static final String GROUP_SEARCH_LIMITED_STRING = "limited";
	private static final String GROUP_SEARCH_UNLIMITED_STRING = "unlimited";
	private static final String GROUP_SEARCH_DEFAULT_STRING = GROUP_SEARCH_UNLIMITED_STRING;
	public  static final int GROUP_SEARCH_LIMITED = 1;
	public  static final int GROUP_SEARCH_UNLIMITED = 2;
	private static final int GROUP_SEARCH_DEFAULT = GROUP_SEARCH_UNLIMITED;
	// maxGroupMembershipSearchLevel == 1 for Limited searching
	// maxGroupMembershipSearchLevel to some k > 1 for bounded searching
	// maxGroupMembershipSearchLevel to 0 for Unlimited searching
	// maxGroupMembershipSearchLevel < 0 treated as 0
	private int maxGroupMembershipSearchLevel;

	// minimum length enforced for new passwords
	private int minimumPasswordLength;

	// constants defining LDAP attributes found in various objects

	private static final String[] USER_ATTRS = { "1.1" };
	/**
	 * Attribute list for the child search in deleteSubTree; only each child's DN is used.
	 */
	private static final String[] DELETE_ATTRS = { "1.1" };

	private static final String OBJECTCLASS_ATTR = "objectclass";
	private static final String CN_ATTR = "cn";
	private static final String SN_ATTR = "sn";
	private static final String UID_ATTR = "uid";
	private static final String OU_ATTR = "ou";
	private static final String DC_ATTR = "dc";
	private static final String DESC_ATTR = "description";
	private static final String PASS_ATTR = "userpassword";
	/**
	 * Attribute that addMemberToGroup and removeMemberFromGroup write on user entries to record
	 * the DNs of the groups each user belongs to.
	 */
	private static final String WLSMEMBEROF_ATTR = "wlsMemberOf";

	private static final String[] DESC_ATTRS = { DESC_ATTR };
	private static final String[] PASS_ATTRS = { PASS_ATTR };

	/**
	 * Object classes given to every entry that createUser adds.
	 */
	private static final String [] USER_OBJECTCLASS_VALUES = { "top", "person", "organizationalPerson", "inetOrgPerson", "wlsUser" };
	private static final String   OU_PEOPLE_VALUE       = "people";

	private static final String [] DYNGROUP_OBJECTCLASS_VALUES =  { "top", "groupOfURLs" };
	/**
	 * Object classes given to every group that createGroup adds, so a new group entry carries both
	 * the unique-member and the URL group classes.
	 */
	private static final String [] GROUP_OBJECTCLASS_VALUES =  { "top", "groupOfURLs", "groupOfUniqueNames" };
	private static final String   OU_GROUP_VALUE        = "groups";

	private static final String [] TEXT_FORMAT = { "TEXT" };

	private static final String USER_KW = "user:";
	private static final String PASS_KW = "password:";
	private static final String DESC_KW = "description:";
	private static final String GROUP_KW = "group:";
	private static final String MEMBER_KW = "member:";


	// constants for transmitting search options

	// search constraints for user searches, includes Timeout values
	private LDAPSearchConstraints userConstraints;
	/**
	 * Attribute list for group DN lookups, where only the DN of the matching entry is read.
	 */
	private static final String [] GROUP_ATTRS = { "1.1" };
	/**
	 * makeScope recomputes both scopes whenever a search scope setter runs; until then SCOPE_SUB
	 * applies.
	 */
	private int userScope = LDAPv2.SCOPE_SUB;
  	private int groupScope = LDAPv2.SCOPE_SUB;
	/**
	 * Built in initialize with the referral and time-limit settings. It serves single-entry group
	 * lookups, while getGroupConstraints adds a batch size for listings.
	 */
	private LDAPSearchConstraints groupConstraints;

	// search constraints for user attribute searches, includes set batch and page sizes
	// that are higher than the default values
    private String[] getGroupAttrs;
	/**
	 * Left null by initialize when dynamicMemberURLAttribute is empty.
	 */
	private String [] getDynamicGroupAttrs;
	/**
	 * The static member attribute plus, when configured, the member URL attribute. Listings, group
	 * reads and the member checks in addMemberToGroup use it.
	 */
	private String [] getGroupMemberAttrs;
	private LDAPSearchConstraints getGroupConstraints;
	private String [] getUserAttrs;
	/**
	 * Single entry holding userDynamicGroupDNAttribute, which can be null.
	 */
	private String [] getMemberOfAttrs;
	/**
	 * Attributes read from a member entry by getGroupMemberEntry: the user name attribute followed
	 * by one or two group name attributes.
	 */
	private String [] getStaticMemberDNAttrs;
	private LDAPSearchConstraints getUserConstraints;

	// xxx:  need to handle master/slave and slave is down
	private boolean checkedHierarchy = false;

	// LDAP connection pool
	private Pool defaultConnPool;
	// dedicated pool for user authentication operations
	private Pool authConnPool;

	// configuration parms which determine how we connect / interact with remote LDAP servers
	private boolean followReferrals = false;
	/**
	 * When referrals are followed, true makes LDAPAtnRebindImpl present empty credentials instead
	 * of the configured principal.
	 */
	private boolean bindAnonymously = false;
	/**
	 * When positive, applied as both client and server time limit on each constraint set and as a
	 * time-limit option on each new connection.
	 */
	private int resultsTimeLimit = 0;
	/**
	 * Applied to new connections only when it is greater than 0.
	 */
	private int connectTimeout = 0;
	/**
	 * Passed to setConnSetupDelay on new connections only when it is greater than 0.
	 */
	private int parallelConnectDelay = 0;
	/**
	 * Created in initialize only when followReferrals is set; otherwise it stays null and is never
	 * attached.
	 */
	private LDAPAtnRebindImpl rebindImpl = null;

  	/**
  	 * Read by isMember: when true, a group whose DN ends with the parent group's DN counts as a
  	 * member. Both constructors set it from the ADMIN_HIERARCHY_GROUP_PROP system property.
  	 */
  	private boolean hierarchicalGroupMemberships = false;

	// secured password encryption service
	ClearOrEncryptedService encryptionService = null;

 	// characters not allowed in group names
 	private static final char[] ILLEGAL_CHAR_SET = { '\\', ',', ';', '+', '<', '>'};

	// List of supported user attributes through ATN LDAP Authenticator
	private static final String[] supportedUserAttributes = {
			"displayname",
			"employeenumber",
			"employeetype",
			"givenname",
			"homephone",
			"mail",
			"title",
			"preferredlanguage",

			"departmentnumber",
			"facsimiletelephonenumber",
			"mobile",
			"pager",
			"telephonenumber",

			"postaladdress",
			"street",
			"l",
			"st",
			"postofficebox",
			"c",

			"homepostaladdress" 			
			};

	/*
	 * Handles to LDAP socket factory objects needed to
	 * establish LDAP connections
	 */
	private static LDAPSocketFactory atnSSLSocketFactory = null;
	/**
	 * Static and created lazily by LDAPFactory on first need, like atnSSLSocketFactory. Afterwards
	 * every delegate reuses the same instance, so the keepAlive value given at that first creation
	 * stays in effect.
	 */
	private static LDAPSocketFactory atnSocketFactory = null;


	/**
	 * Creates one instance of an LDAP delegate based on the authentication
     * service provider MBean.
	 */
	public LDAPAtnDelegate(LDAPAuthenticatorMBean provLDAPMBean)
	{
		// Order matters here. The setters run first, initialize then derives filters and builds
		// the pools from them, and the caches come last because
		// determineGroupAttributeCaseSensistivity needs a pooled connection. Only this constructor
		// registers an MBean update listener.
		this.providerMBean = provLDAPMBean;
		securityHelper = AuthenticationSecurityHelper.getInstance(provLDAPMBean);

		logATN = securityHelper.getATNServiceLogger();
		logIA = securityHelper.getIAServiceLogger();

		serverInfo = new Vector();

		// configuration attributes

		setUserObjectClass(provLDAPMBean.getUserObjectClass());
		setUserNameAttribute(provLDAPMBean.getUserNameAttribute());
  		setGuidAttribute(provLDAPMBean.getGuidAttribute());
      	setUserDynamicGroupDNAttribute(provLDAPMBean.getUserDynamicGroupDNAttribute());
		setUserBaseDN(provLDAPMBean.getUserBaseDN());
		setUserSearchScope(provLDAPMBean.getUserSearchScope());
		setUserFromNameFilter(provLDAPMBean.getUserFromNameFilter());
		setAllUsersFilter(provLDAPMBean.getAllUsersFilter());
		setGroupBaseDN(provLDAPMBean.getGroupBaseDN());
		setGroupSearchScope(provLDAPMBean.getGroupSearchScope());
		setGroupFromNameFilter(provLDAPMBean.getGroupFromNameFilter());
		setAllGroupsFilter(provLDAPMBean.getAllGroupsFilter());
		setStaticGroupObjectClass(provLDAPMBean.getStaticGroupObjectClass());
		setStaticGroupNameAttribute(provLDAPMBean.getStaticGroupNameAttribute());
		setStaticMemberDNAttribute(provLDAPMBean.getStaticMemberDNAttribute());
		setStaticGroupDNsfromMemberDNFilter(provLDAPMBean.getStaticGroupDNsfromMemberDNFilter());
		setDynamicGroupObjectClass(provLDAPMBean.getDynamicGroupObjectClass());
		setDynamicGroupNameAttribute(provLDAPMBean.getDynamicGroupNameAttribute());
		setDynamicMemberURLAttribute(provLDAPMBean.getDynamicMemberURLAttribute());

		// connection configuration
		setFollowReferrals(provLDAPMBean.isFollowReferrals());
		setBindAnonymouslyOnReferrals(provLDAPMBean.isBindAnonymouslyOnReferrals());
		setResultsTimeLimit(provLDAPMBean.getResultsTimeLimit());
		setConnectTimeout(provLDAPMBean.getConnectTimeout());
		setConnectionPoolSize(provLDAPMBean.getConnectionPoolSize());

		// Check if a connection pool size override is needed
		try {
			// When the system property holds a parseable integer it overrides the MBean pool size;
			// e.g. a property of 10 with an MBean size of 6 gives pools of 10. An unparseable
			// value is swallowed and the MBean value stays. A later ConnectionPoolSize update
			// event resets the size from the MBean.
			String poolSizeProp = System.getProperty(LDAP_DELEGATE_POOL_SIZE_PROP);
			if (poolSizeProp != null && poolSizeProp.length() > 0) {
				setConnectionPoolSize(new Integer(poolSizeProp).intValue());
			}
		}
		catch (Exception ignore) { /* Just in case */ }

		setParallelConnectDelay(provLDAPMBean.getParallelConnectDelay());
    	setGroupMembershipSearching(provLDAPMBean.getGroupMembershipSearching());
    	setMaxGroupMembershipSearchLevel(provLDAPMBean.getMaxGroupMembershipSearchLevel());
    	setUseRetrievedUserNameAsPrincipal(provLDAPMBean.getUseRetrievedUserNameAsPrincipal());
    	setIgnoreDuplicateMembership(provLDAPMBean.getIgnoreDuplicateMembership());
		setKeepAliveEnabled(provLDAPMBean.isKeepAliveEnabled());
		setActiveDirectoryTokenGroupsLookup(provLDAPMBean);

		// Enable AD continuous hierarchical group membership retrieval if specified
		setHierarchyGroupMemberships(
          Boolean.getBoolean (ADMIN_HIERARCHY_GROUP_PROP));

 		// Wire userAccountControlFilter for AD 
		if (provLDAPMBean instanceof ActiveDirectoryAuthenticatorMBean) {
			// Applies to lookups made with authenticating=true, which are authenticate, userExists
			// and getUserNameAttrField; listings and management operations search without it.
			userAccountControlFilter = "(!(userAccountControl:1.2.840.113556.1.4.803:=2))"; 
		}

		// The MBean describes a single server, so serverInfo holds one entry. newInstance then
		// takes its single-server branch and throws once the MBean's retry limit is reached.
		addServerInfo( new LDAPServerInfo( false,
                              provLDAPMBean.getHost(),
							  provLDAPMBean.getPort(),
							  provLDAPMBean.isSSLEnabled(),
							  provLDAPMBean.getPrincipal(),
							  provLDAPMBean.getCredential(),
							  provLDAPMBean.isCacheEnabled(),
							  provLDAPMBean.getCacheSize(),
							  provLDAPMBean.getCacheTTL(),
							  provLDAPMBean.getConnectionRetryLimit()) );

		// do the rest of construction based on config parms
		initialize();

		// Registered only after initialize, because the listener closes and rebuilds the pools
		// that initialize creates.
		BeanUpdateListener listener =
		    createBeanUpdateListener();

		provLDAPMBean.addBeanUpdateListener(listener);

		// create the user cache
		initializeUserCache(provLDAPMBean);
		// create the group membership cache if supported
		initializeGroupMembershipCache(provLDAPMBean);

		if (logATN.isDebugEnabled())
			logATN.debug("Created LDAPAtnDelegate = " + this);
	}
    /**
     * Creates a listener that updates the credential used by this class and
     * re-constructs the connection pools when the credential or the
     * ConnectionPoolSize of the configuration MBean changes.
     */
	private BeanUpdateListener createBeanUpdateListener() {
		// Only activateUpdate acts: prepareUpdate accepts every change and rollbackUpdate does
		// nothing. Events whose source bean is not an LDAPAuthenticatorMBean are ignored, and each
		// changed property in an event is checked separately.
		BeanUpdateListener listener =
                    new BeanUpdateListener()
						{
				            public void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException
					        {
							}

							public void activateUpdate(BeanUpdateEvent event)
							{
								if (event.getSourceBean() instanceof
									LDAPAuthenticatorMBean)
		                        {
		  						  	BeanUpdateEvent.PropertyUpdate [] propertyUpdates = event.getUpdateList();
								  	for (int i = 0; i < propertyUpdates.length; i++) {
		                                if(logATN.isDebugEnabled())
                                        	logATN.debug("\n\tChanged attributes: "+propertyUpdates[i].getPropertyName()+"\n\tisDynamic:"+propertyUpdates[i].isDynamic());
		                                // If the credential is changed then reset the pool
		                                if(propertyUpdates[i].getPropertyName().equalsIgnoreCase("CredentialEncrypted") ||
		                                	propertyUpdates[i].getPropertyName().equalsIgnoreCase("Credential")){
		                                	// The new credential goes into currServerInfo, which
		                                	// LDAPFactory binds with, and only defaultConnPool is
		                                	// rebuilt so that its new connections bind with it;
		                                	// authConnPool is left as it is on this path.
		                                	currServerInfo.setCredential(((LDAPAuthenticatorMBean)event.getSourceBean()).getCredential());
		                                	if(logATN.isDebugEnabled())
												logATN.debug("Credential was changed, conneciton pool will be re-constructed then.");
		                                	// credentails were changed then the connection pool should be re-constructed now.
		                                	defaultConnPool.close();
	                                	    defaultConnPool = new Pool(new LDAPFactory(keepAliveEnabled), poolSize);
		                                }
		                                if(propertyUpdates[i].getPropertyName().equalsIgnoreCase("ConnectionPoolSize")){
		                                	// A size change rebuilds both pools with the new size.
		                                	// The value replaces any size taken from the
		                                	// LDAPDelegatePoolSize system property at
		                                	// construction.
		                                	poolSize = ((LDAPAuthenticatorMBean)event.getSourceBean()).getConnectionPoolSize();
		                                	if(logATN.isDebugEnabled())
												logATN.debug("Connection pool size was changed, conneciton pool will be re-constructed then.");
		                                	// connection pool size was changed then pool should be re-constructed now.		                                	
		                                	defaultConnPool.close();
	                                	    defaultConnPool = new Pool(new LDAPFactory(keepAliveEnabled), poolSize);		                                	
		                                	authConnPool.close();
	                                	    authConnPool = new Pool(new LDAPFactory(keepAliveEnabled), poolSize);		                                	
		                                }
		                            }
		                        }
							}

							public void rollbackUpdate(BeanUpdateEvent

							    changeEvent)
							{
							}

						};
		return listener;
	}

  /**
   * Construct a LDAP atn delegate for the Default authenticator from MBean configuration
   */
	public LDAPAtnDelegate(ProviderMBean pmbean, DefaultAuthenticatorMBean mbean, String realmName, String domainName, boolean masterOnly)
	{
  		// Builds the configuration for the embedded directory from fixed names: users under
  		// ou=people and groups under ou=groups, both below the realm and domain entries. For
  		// example, realm myrealm and domain mydomain give the user base
  		// ou=people,ou=myrealm,dc=mydomain. This constructor registers no update listener.
  		this.providerMBean = mbean;
  		securityHelper = AuthenticationSecurityHelper.getInstance(pmbean);

		logATN = securityHelper.getATNServiceLogger();
		logIA = securityHelper.getIAServiceLogger();

        serverInfo = new Vector();

        this.realmName = realmName;
        this.domainName = domainName;
		inEmbeddedLdap = true;

		// configuration attributes
		setUserObjectClass("person");
		setUserNameAttribute(UID_ATTR);
		setGuidAttribute("orclguid");
        setUserDynamicGroupDNAttribute(WLSMEMBEROF_ATTR);
		setUserBaseDN(OU_ATTR + "=" + OU_PEOPLE_VALUE + "," + OU_ATTR + "=" + realmName + "," +
                      DC_ATTR + "=" + domainName);
		setUserSearchScope("subtree");
		setUserFromNameFilter("(&(uid=%u)(objectclass=person))");
		setAllUsersFilter("(objectclass=person)");
		setGroupBaseDN(OU_ATTR + "=" + OU_GROUP_VALUE + "," + OU_ATTR + "=" + realmName + "," +
                      DC_ATTR + "=" + domainName);
		setGroupSearchScope("subtree");
		setGroupFromNameFilter("(|(&(cn=%g)(objectclass=groupofUniqueNames))(&(cn=%g)(objectclass=groupOfURLs)))");
		setAllGroupsFilter("(|(objectclass=groupofUniqueNames)(objectclass=groupOfURLs))");
		setStaticGroupDNsfromMemberDNFilter("(&(uniquemember=%m)(objectclass=groupOfUniqueNames))");
		setStaticGroupObjectClass("groupOfUniqueNames");
		setStaticGroupNameAttribute(CN_ATTR);
        setStaticMemberDNAttribute("uniquemember");
		setDynamicGroupObjectClass("groupofURLs");
		setDynamicGroupNameAttribute(CN_ATTR);
		setDynamicMemberURLAttribute("memberURL");

		// With a null mbean, minimumPasswordLength stays 0, the group search style fields keep
		// their Java defaults and no group membership cache is created.
		if (mbean != null) {
			setMinimumPasswordLength(mbean.getMinimumPasswordLength());
  			setGroupMembershipSearching(mbean.getGroupMembershipSearching());
  			setMaxGroupMembershipSearchLevel(mbean.getMaxGroupMembershipSearchLevel());
  			setUseRetrievedUserNameAsPrincipal(mbean.getUseRetrievedUserNameAsPrincipal());
                        setKeepAliveEnabled(mbean.isKeepAliveEnabled());
		}

		// Enable AD continuous hierarchical group membership retrieval if specified
		setHierarchyGroupMemberships(
          Boolean.getBoolean (ADMIN_HIERARCHY_GROUP_PROP));

		// this is a fully local connection
		boolean useLocalConnection = false;

		EmbeddedLDAP embeddedLDAP = EmbeddedLDAP.getEmbeddedLDAP();
		String host = EmbeddedLDAP.getEmbeddedLDAPHost();
		int port = EmbeddedLDAP.getEmbeddedLDAPPort();
		boolean useSSL = EmbeddedLDAP.getEmbeddedLDAPUseSSL();

		EmbeddedLDAPMBean embeddedLDAPMBean = embeddedLDAP.getEmbeddedLDAPMBean();

		AuthenticatedSubject kernelId =
			(AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

		// local server is master, so try to use master embedded LDAP
		if (!masterOnly || ManagementService.getRuntimeAccess(kernelId).isAdminServer()) {
			useLocalConnection = true;
		}
		// Entry 0 connects locally unless masterOnly is set on a server that is not the admin
		// server. Both embedded entries pass 1 in the slot where the LDAP constructor passes the
		// MBean's connection retry limit.
		addServerInfo( new LDAPServerInfo( useLocalConnection,
                              host,
                              port,
                              useSSL,
                              "cn=Admin",
                              embeddedLDAPMBean.getCredential(),
                              embeddedLDAPMBean.isCacheEnabled(),
                              embeddedLDAPMBean.getCacheSize(),
                              embeddedLDAPMBean.getCacheTTL(),
                              1)
		);

		// if we're not a master, add information about slave as well
		if (!masterOnly) {
			// Resulting server lists: not masterOnly on a non-admin server gives [local, network],
			// so LDAPFactory can fail over to the same host and port. Not masterOnly on the admin
			// server gives [local]. masterOnly on the admin server gives [local], and masterOnly
			// elsewhere gives [network].
			if (!ManagementService.getPropertyService(kernelId).isAdminServer()) {
				addServerInfo(
					new LDAPServerInfo(
						false,  // use local connection
						host,
                        port,
                        useSSL,
                        "cn=Admin",
                        embeddedLDAPMBean.getCredential(),
                        embeddedLDAPMBean.isCacheEnabled(),
                        embeddedLDAPMBean.getCacheSize(),
                        embeddedLDAPMBean.getCacheTTL(),
                        1)
				);
			}
		}

		// do the rest of construction based on config parms
		initialize();

		// create the user cache
		initializeUserCache(embeddedLDAPMBean);

		// create the group membership cache if supported
		if (mbean != null) {
			// Group membership caching for the embedded directory follows the
			// DefaultAuthenticatorMBean, while the user cache settings come from the
			// EmbeddedLDAPMBean.
			initializeGroupMembershipCache(mbean);
		}

		if (logATN.isDebugEnabled())
			logATN.debug("Created LDAPAtnDelegate = " + this);
	}

	/**
	 * Set values (part I) of configuration attributes...
	 */
	void setUserObjectClass(String userObjectClass) {
		this.userObjectClass = userObjectClass;
	}

	void setUserNameAttribute(String userNameAttribute) {
		this.userNameAttribute = userNameAttribute;
	}

	void setGuidAttribute(String guidAttribute) {
		this.guidAttribute = guidAttribute;
	}

        String getUserNameAttribute() {
                return  userNameAttribute;
        }

        String getGuidAttribute() {
                return  guidAttribute;
        }

    /**
     * A null value, including one set from an empty string, turns off the per-user group DN check
     * in isMember and the member URL that createGroup adds.
     */
    void setUserDynamicGroupDNAttribute(String userDynamicGroupDNAttribute) {
        this.userDynamicGroupDNAttribute = userDynamicGroupDNAttribute;

		// allow attribute name to be specified as "" for to indicate no attribute
		if ((this.userDynamicGroupDNAttribute != null) && (this.userDynamicGroupDNAttribute.length() == 0))
			this.userDynamicGroupDNAttribute = null;
    }

	String getUserDynamicGroupDNAttribute() {
		return userDynamicGroupDNAttribute;
	}

	void setUserBaseDN(String userBaseDN) {
		this.userBaseDN = userBaseDN;
	}

	/**
	 * Keeps the raw string for toString and stores the parsed scope. A value that makeScope
	 * rejects throws LDAPAtnDelegateException out of the constructor.
	 */
	void setUserSearchScope(String userSearchScope) {
		this.userSearchScope = userSearchScope;
		// create appropriate LDAPSearchConstraint
		userScope = makeScope("user", userSearchScope);
	}

	void setUserFromNameFilter(String userFromNameFilter) {
		this.userFromNameFilter = userFromNameFilter;
	}

	void setAllUsersFilter(String allUsersFilter) {
		this.allUsersFilter = allUsersFilter;
	}

	void setGroupBaseDN(String groupBaseDN) {
		this.groupBaseDN = groupBaseDN;
	}

	/**
	 * Same parsing as setUserSearchScope; a value that is neither a sub nor a one prefix throws.
	 */
	void setGroupSearchScope(String groupSearchScope) {
		this.groupSearchScope = groupSearchScope;
		// create appropriate LDAPSearchConstraint
		groupScope = makeScope("group", groupSearchScope);
	}

	void setGroupFromNameFilter(String groupFromNameFilter) {
		this.groupFromNameFilter = groupFromNameFilter;
	}

	void setAllGroupsFilter(String allGroupsFilter) {
		this.allGroupsFilter = allGroupsFilter;
	}

	void setStaticGroupObjectClass(String staticGroupObjectClass) {
		this.staticGroupObjectClass = staticGroupObjectClass;
	}

	void setStaticGroupNameAttribute(String staticGroupNameAttribute) {
		this.staticGroupNameAttribute = staticGroupNameAttribute;
	}

	String getStaticGroupNameAttribute() {
		return staticGroupNameAttribute;
	}

	void setStaticMemberDNAttribute (String staticMemberDNAttribute) {
		this.staticMemberDNAttribute = staticMemberDNAttribute;
	}

	String getStaticMemberDNAttribute () {
		return staticMemberDNAttribute;
	}


	void setStaticGroupDNsfromMemberDNFilter (String groupDNsfromMemberDNFilter) {
		this.staticGroupDNsfromMemberDNFilter = groupDNsfromMemberDNFilter;
	}

	/**
	 * An empty value means no dynamic groups: initialize then builds the group filters from the
	 * static class only, and isMember does not call isMemberDynamic.
	 */
	void setDynamicGroupObjectClass(String dynamicGroupObjectClass) {
		this.dynamicGroupObjectClass = dynamicGroupObjectClass;

		// allow attribute name to be specified as "" for to indicate no attribute
		if ((this.dynamicGroupObjectClass != null) && (this.dynamicGroupObjectClass.length() == 0))
			this.dynamicGroupObjectClass = null;
	}

	String getDynamicGroupObjectClass() {
		return dynamicGroupObjectClass;
	}

	void setDynamicGroupNameAttribute(String dynamicGroupNameAttribute) {
		this.dynamicGroupNameAttribute = dynamicGroupNameAttribute;

		// allow attribute name to be specified as "" for to indicate no attribute
		if ((this.dynamicGroupNameAttribute != null) && (this.dynamicGroupNameAttribute.length() == 0))
			this.dynamicGroupNameAttribute = null;
	}

	String getDynamicGroupNameAttribute() {
		return dynamicGroupNameAttribute;
	}

	/**
	 * An empty value leaves getDynamicGroupAttrs null and limits getGroupMemberAttrs to the static
	 * member attribute.
	 */
	void setDynamicMemberURLAttribute(String dynamicMemberURLAttribute) {
		this.dynamicMemberURLAttribute = dynamicMemberURLAttribute;

		// allow attribute name to be specified as "" for to indicate no attribute
		if ((this.dynamicMemberURLAttribute != null) && (this.dynamicMemberURLAttribute.length() == 0))
			this.dynamicMemberURLAttribute = null;
	}

	String getDynamicMemberURLAttribute() {
		return dynamicMemberURLAttribute;
	}


	/**
	 * Set values (part II) configuration attributes...
	 */
	void setMinimumPasswordLength(int minimumPasswordLength) {
		this.minimumPasswordLength = minimumPasswordLength;
	}

	void setFollowReferrals (boolean followReferrals) {
		this.followReferrals = followReferrals;
	}

	boolean getFollowReferrals () {
		return followReferrals;
	}


	void setBindAnonymouslyOnReferrals (boolean bindAnonymously) {
		this.bindAnonymously = bindAnonymously;
	}

	boolean getBindAnonymouslyOnReferrals () {
		return bindAnonymously;
	}


	void setResultsTimeLimit (int resultsTimeLimit) {
		this.resultsTimeLimit = resultsTimeLimit;
	}

	int getResultsTimeLimit () {
		return resultsTimeLimit;
	}


	void setConnectTimeout (int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	int getConnectTimeout () {
		return connectTimeout;
	}

	/**
	 * The LDAP constructor can call this twice, first with the MBean value and then with the
	 * system property override; the pools only pick up the size when initialize or the listener
	 * builds them.
	 */
	void setConnectionPoolSize(int poolSize) {
		this.poolSize = poolSize;
	}

	int getConnectionPoolSize() {
		return poolSize;
	}

	void setParallelConnectDelay (int parallelConnectDelay) {
		this.parallelConnectDelay = parallelConnectDelay;
	}

	int getParallelConnectDelay () {
		return parallelConnectDelay;
	}

  void setHierarchyGroupMemberships (boolean hierarchyGroupMemberships) {
    this.hierarchicalGroupMemberships = hierarchyGroupMemberships;
  }

  boolean getHierarchyGroupMemberships () {
    return hierarchicalGroupMemberships;
  }


	/**
	 * Matching ignores case and stores the canonical lower-case string. null or any other value,
	 * e.g. "bounded", falls back to unlimited.
	 */
	public void setGroupMembershipSearching (String searchStyle) {
		if (searchStyle == null) {
			groupMembershipSearching = GROUP_SEARCH_DEFAULT_STRING;
			groupMembershipSearchingType = GROUP_SEARCH_DEFAULT;
		} else if (searchStyle.equalsIgnoreCase(GROUP_SEARCH_UNLIMITED_STRING)) {
			groupMembershipSearching = GROUP_SEARCH_UNLIMITED_STRING;
			groupMembershipSearchingType = GROUP_SEARCH_UNLIMITED;
		} else if (searchStyle.equalsIgnoreCase(GROUP_SEARCH_LIMITED_STRING)) {
			groupMembershipSearching = GROUP_SEARCH_LIMITED_STRING;
			groupMembershipSearchingType = GROUP_SEARCH_LIMITED;
		} else {
			groupMembershipSearching = GROUP_SEARCH_DEFAULT_STRING;
			groupMembershipSearchingType = GROUP_SEARCH_DEFAULT;
		}
	}

	public String getGroupMembershipSearching () {
		return groupMembershipSearching;
	}

	public int getGroupMembershipSearchingType () {
		return groupMembershipSearchingType;
	}

	/**
	 * Negative levels are stored as 0, so -3 becomes 0 while 2 stays 2.
	 */
	public void setMaxGroupMembershipSearchLevel (int level) {
		if (level < 0) {
			// Treated as an unlimited search
			maxGroupMembershipSearchLevel = 0;
		} else {
			maxGroupMembershipSearchLevel = level;
		}
	}

	public int getMaxGroupMembershipSearchLevel () {
		return maxGroupMembershipSearchLevel;
	}

	public void setUseRetrievedUserNameAsPrincipal (boolean useRetrievedUserNameAsPrincipal) {
		this.useRetrievedUserNameAsPrincipal = useRetrievedUserNameAsPrincipal;
	}

	public boolean getUseRetrievedUserNameAsPrincipal () {
		return useRetrievedUserNameAsPrincipal;
	}


	public void setIgnoreDuplicateMembership(boolean ignoreDuplicateMembers) {
		this.ignoreDuplicateMembers = ignoreDuplicateMembers;
	}

	public boolean getIgnoreDuplicateMembership() {
		return ignoreDuplicateMembers;
	}

	public void setKeepAliveEnabled(boolean flag) {
		keepAliveEnabled = flag;
	}

	/**
	 * Appends to the failover order; initialize takes entry 0 as the starting server.
	 */
	public void addServerInfo(LDAPServerInfo serverInfo) {
		this.serverInfo.addElement(serverInfo);
	}

    /**
     * Returns the AAA LoggerSpi object for this JAAS login module.
     * @return  The AAA LoggerSpi object or null if not defined yet.
     */
    public LoggerSpi	getATNServiceLogger()
	{
	    return logATN;
	}

    /**
     * Returns the IA LoggerSpi object for this JAAS login module.
     * @return  The IA LoggerSpi object or null if not defined yet.
     */
    public LoggerSpi	getIAServiceLogger()
	{
	    return logIA;
	}

	/**
	 * Implementation of common cursor list access
	 */
	public boolean haveCurrent(String cursor) throws InvalidCursorException {
		// The cursor methods delegate to the static LDAPAtnListerManager, so a cursor name
		// returned by any delegate's list method is resolved in that one shared registry.
		return LDAPAtnListerManager.haveCurrent(cursor);
	}

	public void advance(String cursor) throws InvalidCursorException {
		LDAPAtnListerManager.advance(cursor);
	}

	public void close(String cursor) throws InvalidCursorException {
		LDAPAtnListerManager.close(cursor);
	}

	public String getCurrentName(String cursor) throws InvalidCursorException {
		// An LDAPException while reading the current name is reported as InvalidCursorException.
		// getCurrentDNName instead wraps it in LDAPAtnDelegateException.
		LDAPAtnNameList nameList = LDAPAtnListerManager.getNameList(cursor);

		try {
			return nameList.getCurrentName();
		} catch (LDAPException e) {
			throw new InvalidCursorException(e);
		}
  	}

  	public String getCurrentDNName(String cursor) throws InvalidCursorException
  	{

		try
  		{
    		// Unlike getCurrentName, this method rejects a null cursor and an unknown cursor
    		// itself before it reads the DN.
    		if (cursor == null)
    		{
      			throw new InvalidCursorException(SecurityLogger.getCursorIsNull());
			}

    		LDAPAtnNameList nameList = LDAPAtnListerManager.getNameList(cursor);

    		// fail if there isn't one
    		if (nameList == null)
    		{
      			throw new InvalidCursorException(SecurityLogger.getCursorNotFound(cursor));
			}

      		return nameList.getCurrentDNName();
        }
    	catch (LDAPException e)
    	{
      		throw new LDAPAtnDelegateException(SecurityLogger.getHaveCurrentError(cursor), e);
		}
  	} // getCurrentDNName


	/*
	 * Operations that clients use to manipulate users and groups.
	 */

	/**
	 * Sets the Description of a user or group.
	 */
	public void setDescription(String name, String description) throws NotFoundException,
		InvalidParameterException {
		// The name is looked up as a user first and then as a group, so a name held by both
		// resolves to the user. The REPLACE leaves a single description value, and no cache is
		// cleared.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getNameCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) logATN.debug("set description for user/group:" + name + ",desc:" + description);

		LDAPConnection conn = getConnection();
		try {
			// find the user/group DN
			String nameDN = getDNForUser(conn, name, false);
			if (nameDN == null) {
				nameDN = getDNForGroup(conn, name);
			}

			// if that fails, we're out of luck
			if (nameDN == null) {
				throw new NotFoundException(SecurityLogger.getUserOrGroupNotFound(name));
			}

			// just replace the Description attribute value
			LDAPModificationSet modSet = new LDAPModificationSet();
			modSet.add(LDAPModification.REPLACE, new LDAPAttribute(DESC_ATTR, description));
			conn.modify(nameDN, modSet);
		} catch (LDAPException e) {
			// Any LDAP failure, including one from the modify, is wrapped, and the connection
			// still goes back to the pool in finally.
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorSettingDesc(name), e);
		}
		finally {
			returnConnection(conn);
		}
	}

	/**
	 * Gets the Description for a user or group.
	 */
	public String getDescription(String name) throws NotFoundException,
		InvalidParameterException {
		// Searches the user base for the name, requesting only the description attribute, and
		// repeats the search in the group base when no user matches. It returns the first value of
		// the first entry. No entry in either base throws NotFoundException, while an entry
		// without a description returns null.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getNameCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) logATN.debug("get description for user/group:" + name);

		LDAPConnection conn = getConnection();
		try {
				try {
		    		// search for the user first
		    		String filter = printf(userFromNameFilter, 'u', getEncodedStringRepresentation(name));
		    		if ( logATN.isDebugEnabled() ) {
							        logATN.debug("search(\"" + userBaseDN + "\", \"" +
		         		    			filter + "\", " + scopeToString(userScope) + ")");
		    		}
			    	LDAPSearchResults search = conn.search(userBaseDN, userScope,
			                                         filter, DESC_ATTRS, false,
									userConstraints);

					// if anything was returned, then the user exists in the LDAP
			    	if (!(search.hasMoreElements())) {
						// maybe this is a group?
						filter = printf(groupFromNameFilter, 'g', getEncodedStringRepresentation(name));
						if ( logATN.isDebugEnabled() ) {
				        logATN.debug("search(\"" + groupBaseDN + "\", \"" +
		        		    			filter + "\", " + scopeToString(groupScope) + ")");
						}
					  search = conn.search(groupBaseDN, groupScope,
					                       filter, DESC_ATTRS, false,
					                                    groupConstraints);
					}

					// if anything was returned, then the group/user exists in the LDAP
    					// just grab the first one
    					if (search.hasMoreElements()) {
						LDAPEntry entry = search.next();
        				if (entry == null) return(null);

						if ( logATN.isDebugEnabled() ) {
         						logATN.debug("LDAP Entry for user/group " + name + ": " + entry);
						}

						// get the Description attribute (technically, there can
						// be many but we only support singleton
	    		   		String desc = null;
         					LDAPAttribute attr = entry.getAttribute(DESC_ATTR);
         					if (attr == null) return (null);
         					for (Enumeration enumVals = attr.getStringValues(); enumVals != null &&
                                         enumVals.hasMoreElements(); ) {
             					desc = (String) enumVals.nextElement();
        	 		   		break;
    	 		   	}
    	 		   	if ( logATN.isDebugEnabled() ) {
         						logATN.debug("get description returns:" + desc);
        			}
    	 			return desc;
				}
            			throw new NotFoundException(SecurityLogger.getUserOrGroupNotFound(name));
        	 	}
		    	catch (LDAPException e) {
		    		// The failed connection is disconnected and nulled so that the finally block
		    		// does not put a possibly broken connection back in the pool. handleException
		    		// throws on every path, so the return below is never reached.
		    		disconnectConnection(conn);
		    		conn = null;
		    		handleException(e);
		    		return(null);
			}
		} finally {
		    	returnConnection(conn);
		}
    } // getDescription


    /**
     * List members of a group.
     * The implementation is flat and doesn't recurse on subgroups.
     */
    public String listGroupMembers (String name, String nameFilter,
		int maximumToReturn ) throws NotFoundException,
		InvalidParameterException {
		// Returns a cursor name instead of a list. The matching group's search results and the
		// borrowed connection go into an LDAPAtnGroupMembersNameList. Callers then page with
		// haveCurrent, getCurrentName and advance, and callers in this class finish with close.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
		}
		if (maximumToReturn < 0) {
			throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
		}
		if (nameFilter == null) {
			throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
		}

 		if (logATN.isDebugEnabled()) logATN.debug("list group members for group:" + name +
			" with wildcard:" + nameFilter + " and return a max of" + maximumToReturn);

		LDAPConnection conn = getConnection();
		try {
				// search for the group
		    	String filter = printf(groupFromNameFilter, 'g', getEncodedStringRepresentation(name));
		    	if ( logATN.isDebugEnabled() ) {
         					logATN.debug("search(\"" + groupBaseDN + "\", \"" +
                                                     filter + "\", " + scopeToString(groupScope) + ")");
         				}

		// Member attributes of the matched group are read in batches of 100 through
		// getGroupConstraints.
		LDAPSearchResults search = conn.search(groupBaseDN, groupScope,
		     		 filter, getGroupMemberAttrs, false,
		                         getGroupConstraints);

		// if anything was returned, then the group exists in the LDAP
		if ( !search.hasMoreElements()) {
			throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
		}

		LDAPAtnNameList nameList = new LDAPAtnGroupMembersNameList(conn, this,
	                                                 search, nameFilter, maximumToReturn, name, logATN);
		conn = null; // prevent from returning connection to the pool
		return LDAPAtnListerManager.addLister(nameList);
    } catch (LDAPException e) {
        throw new LDAPAtnDelegateException(SecurityLogger.getErrorListingGroupMembers(name), e);
	}
	finally {
		returnConnection(conn);
	}
    }


    /**
     * List all groups.
     */
    public String listGroups (String nameWildcard, int maximumToReturn)
	    throws InvalidParameterException {
	    // An exact "*" lists every group through allGroupsFilter. Any other wildcard is placed in
	    // groupFromNameFilter with '*' still active: "adm*" fills %g with adm*, while "a(b"
	    // becomes a\28b.
	    if (nameWildcard == null)
	    {
	        throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
	    }
	    if (maximumToReturn < 0)
	    {
	        throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
	    }

	    if (logATN.isDebugEnabled())
	    {
	        logATN.debug(
		        "list groups:" + nameWildcard +
		        " and return a max of:" + maximumToReturn);
	    }

	    LDAPConnection conn = getConnection();
	    try
	    {
	        String filter = allGroupsFilter;

	        if ( !nameWildcard.equals("*") )
	        {
                filter = printf(groupFromNameFilter, 'g', getEncodedWildcardRepresentation(nameWildcard));
	        }

	        if ( logATN.isDebugEnabled() )
	        {
                logATN.debug(
                 "search(\"" + groupBaseDN + "\", \"" +
	                filter + "\", " + scopeToString(groupScope) + ")");
	        }

	        LDAPSearchResults search = conn.search(groupBaseDN,
		        groupScope, filter, getGroupAttrs, false,
		        getGroupConstraints);

	        LDAPAtnNameList nameList = new LDAPAtnGroupsNameList(conn, this,
		        search, maximumToReturn, logATN);

	        conn = null; // don't allow connection to be returned to pool

	        String cursorName = LDAPAtnListerManager.addLister(nameList);

	        return(cursorName);
	    }
	    catch (LDAPException e)
	    {
	    	throw new LDAPAtnDelegateException(SecurityLogger.getErrorListingGroups(nameWildcard), e);
	    }
	    finally
	    {
	    	returnConnection(conn);
	    }
    }

	/**
	 * Does a group exist in the authentication system.
	 */
	public boolean groupExists(String name) throws InvalidParameterException {
		// Any LDAPException is treated as "not found", and the connection is still returned to the
		// pool; userExists, by contrast, disconnects it first.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
		}

		LDAPConnection conn = getConnection();
		try {
			String groupDN = getDNForGroup(conn, name);
			if (groupDN != null) {
				return(true);
			}
		}
		catch(LDAPException ignore) {} // ignore errors and assume it doesn't exist
		finally {
			returnConnection(conn);
		}

		return(false);
	}


	/**
	 * Is a member of a group.
	 */
	public boolean isMember(String name, String memberName, boolean recursive) throws NotFoundException,
		InvalidParameterException {
		// Names equal apart from case are rejected. The parent is resolved as a group, and the
		// member is tried as a user first and then as a group. Then three checks run in turn:
		// static membership through isMemberStatic; for users, the per-user group DN attribute or
		// isMemberDynamic; for groups, the DN hierarchy when hierarchicalGroupMemberships is on.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getParentGroupCanNotBeNull());
		}
		if (memberName == null) {
			throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
		}
		if (name.equalsIgnoreCase(memberName)) {
			throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeParent());
		}

        if ( logATN.isDebugEnabled() ) {
         		logATN.debug("IsMember parent:" + name + ", member:" + memberName +
                   	                     ",recursive:" + recursive);
        }

		LDAPConnection conn = getConnection();
		String groupDN;
		boolean memberIsGroup = false;
		boolean result = false;
		try {
			// find the Parent's DN
			groupDN = getDNForGroup(conn, name);

			// if that fails, we're out of luck
			if (groupDN == null) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
			}

			// find the member's DN
			String memberDN = getDNForUser(conn, memberName, false);
			if (memberDN == null) {
				// maybe this is a group?
				memberDN = getDNForGroup(conn, memberName);
				memberIsGroup = true;
			}

			// if that fails, we're outta luck
			if (memberDN == null) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(memberName));
			}

			// now, do a recursive search for the membership
			result = isMemberStatic(conn, groupDN, memberDN, memberIsGroup,
                                    new Stack(), recursive);
			if (!memberIsGroup && !result) {
              // we may find group membership in the parent user
              // of the workflow group
              if (userDynamicGroupDNAttribute != null) {
                // For a user not found through static membership, each DN in the user's group DN
                // attribute is tested as a member of the parent. isMemberStatic returns true at
                // once for a DN equal to the parent, and with recursive set the other DNs are
                // followed upward through their parents.
                LDAPEntry entry = getUserMemberOfEntry(conn, memberDN);
                LDAPAttribute attr = entry.getAttribute(userDynamicGroupDNAttribute);
                if (attr != null) {
                  for (Enumeration memberOfEnumVals = attr.getStringValues();
                       memberOfEnumVals != null && memberOfEnumVals.hasMoreElements(); ) {
                    String dynamicGroupDN = (String) memberOfEnumVals.nextElement();
                    // Without recursion, values other than the parent's DN are skipped, and this
                    // comparison is case-sensitive. Only a direct value equal to groupDN can
                    // succeed.
                    if (!recursive && dynamicGroupDN != null &&
                      !dynamicGroupDN.equals(groupDN))
                      continue;
                    // obtain group from parent of the group
                    result = isMemberStatic(conn, groupDN, dynamicGroupDN, memberIsGroup,
                                            new Stack(), recursive);
                    if (result)
                      break;
                  }
                }
              }
              else if (dynamicGroupObjectClass != null) {
                result = isMemberDynamic(conn, groupDN, memberDN,
                                         new Stack(), recursive);
              }
            } else if (memberIsGroup && !result &&
                       this.hierarchicalGroupMemberships &&
                       memberDN.endsWith(groupDN)) {
              // hierarchical group membership check. Treat group membership
              // in the AD hierarchy as group membership at non-recursive level
              if (recursive) {
                // The hierarchy check compares DN strings as the directory returned them, so
                // memberDN must end with groupDN. Recursive mode accepts any descendant; otherwise
                // only a direct child counts. With parent ou=g,dc=x, cn=a,ou=g,dc=x is a child,
                // while cn=a,ou=s,ou=g,dc=x counts only when recursive.
                result = true;
              } else {
                // check if member group is a direct chil
                DN gDN = new DN(groupDN);
                if (gDN.equals(new DN(memberDN).getParent())) {
                  result = true;
                }
              }
            }
		} catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
		} finally {
 			returnConnection(conn);
		}

		return result;
    } // isMember


	/**
	 * createGroup builds the RDN value from the name without escaping, so names must not carry DN
	 * syntax. A leading '#' and the characters \ , ; + < > have meaning in a DN string; e.g. "a,b"
	 * would split into two RDNs. An empty name makes charAt(0) throw
	 * StringIndexOutOfBoundsException.
	 */
	private static void validateGroupName(String groupName) throws InvalidParameterException {
		if (groupName == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupNameCanNotBeNull());
		}
		if (groupName.charAt(0) == '#') {
			throw new InvalidParameterException(SecurityLogger.getInvalidGroupName(groupName, "#"));
		}
		for (char ch : ILLEGAL_CHAR_SET) {
			if (groupName.indexOf(ch) >= 0) {
				throw new InvalidParameterException(SecurityLogger.getInvalidGroupName(groupName, String.valueOf(ch)));
			}
		}
	}

	/**
	 * Create a group.
	 */
	public void createGroup(String name, String description) throws AlreadyExistsException,
		InvalidParameterException {
		// Checks both the group and the user names, so this method never creates a group whose
		// name a user already has. It then adds an entry at staticGroupNameAttribute=name under
		// groupBaseDN with the group object classes, cn and description.
		validateGroupName(name);

		if (logATN.isDebugEnabled()) {
			logATN.debug("create group, group:" + name + ",desc:" + description);
		}

		LDAPConnection conn = getConnection();
		try {
			// After its first run, checkHierarchy returns at once unless create() has reset its
			// flag.
			checkHierarchy(conn);

			String groupDN = getDNForGroup(conn, name);
			if (groupDN != null) {
				throw new AlreadyExistsException(SecurityLogger.getGroupAlreadyExists(name));
			}

			String userDN = getDNForUser(conn, name, false);
			if (userDN != null) {
				throw new AlreadyExistsException(SecurityLogger.getUserAlreadyExistsGroup(name));
			}

			// construct the DN of the new group
			groupDN = staticGroupNameAttribute + "=" +
				name + "," + groupBaseDN;

			// add the new group
			LDAPAttributeSet attribSet = new LDAPAttributeSet();
			attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
				GROUP_OBJECTCLASS_VALUES) );
			attribSet.add( new LDAPAttribute(CN_ATTR, name) );
			attribSet.add( new LDAPAttribute(DESC_ATTR, description) );
      // The following code is to extend dynamic groups to AD
      if (userDynamicGroupDNAttribute != null) {
        attribSet.add( new LDAPAttribute(dynamicMemberURLAttribute,
          "ldap:///" + userBaseDN + "??sub?" + "(&" +
          allUsersFilter + "(" + userDynamicGroupDNAttribute +
          "=" + groupDN + "))"));
      }
			LDAPEntry entry = new LDAPEntry( groupDN, attribSet );
			conn.add( entry );

			// Cached DNs and memberships may no longer match the directory, so both caches are
			// emptied.
			if (userCacheEnabled) {
				userCache.clear();
			}
			if (groupMembershipCacheSupported ) {
				groupMembershipCache.clear();
			}

		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorAddingGroup(name), e);
		} finally {
			returnConnection(conn);
		}
  	} // createGroup


	/**
	 * Add a member to a group.
	 */
	public void addMemberToGroup(String name, String memberName)
	throws NotFoundException,InvalidParameterException
	{
		// Group members are stored on the parent group in staticMemberDNAttribute. User members
		// are stored the other way round, as the group's DN in the user's wlsMemberOf attribute.
		// If the member is already present (compared ignoring case), the method returns without
		// writing and keeps the caches.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
		}
		if (memberName == null) {
			throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
		}
		if (name.equalsIgnoreCase(memberName)) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeSameAsMember());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("add member to group, group:" + name + ",member:" + memberName);
		}

		LDAPConnection conn = getConnection();
		try {
			checkHierarchy(conn);

			// find the group DN
			String groupDN = getDNForGroup(conn, name);

			// that fails, we're outta luck
			if (groupDN == null) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
			}

			// find the member's DN
			boolean memberIsGroup = false;
			String memberDN = getDNForUser(conn, memberName, false);
			if (memberDN == null) {
				// maybe this is a group?
				memberDN = getDNForGroup(conn, memberName);
				memberIsGroup = true;
			}

			// outta luck, again
			if (memberDN == null) {
				throw new NotFoundException(SecurityLogger.getMemberNotFound(memberName));
			}

			if (memberIsGroup) {
				// Refuses a cycle: if the parent is already a member of the group being added, at
				// any depth, the new link would close a loop. isMember borrows its own pooled
				// connection while this method still holds conn.
				if (isMember(memberName, name, true))	{
					throw new InvalidParameterException(SecurityLogger.getNoCircularGroupMembership(memberName, name));
				}

				LDAPModificationSet groupModSet = new LDAPModificationSet();

				// get current member attribute values
				LDAPEntry entry = conn.read(groupDN,
					getGroupMemberAttrs, groupConstraints);
				LDAPAttribute attr = entry.getAttribute(staticMemberDNAttribute);

				// go thru the old values and check to see if the member is already there
				if (attr != null) {
					for (Enumeration memberVals = attr.getStringValues(); memberVals != null &&
						memberVals.hasMoreElements(); ) {
						String staticMemberDN =	(String) memberVals.nextElement();
						if (memberDN.equalsIgnoreCase(staticMemberDN))
						{
							return;  // we're done, there's nothing to do
						}
					}
					// The old values plus the new one are written back as one REPLACE of the whole
					// attribute.
					attr.addValue(memberDN);
				} else {
					// if there is no member attributte values, we
					// need to add a full member attribute
					attr = new LDAPAttribute(staticMemberDNAttribute, memberDN);
				}

				groupModSet.add(LDAPModification.REPLACE, attr);
				conn.modify(groupDN, groupModSet);

				if (userCacheEnabled) {
					userCache.clear();
				}
				if (groupMembershipCacheSupported ) {
					groupMembershipCache.clear();
				}
			} else {
				// The user branch always writes WLSMEMBEROF_ATTR, not the configurable
				// userDynamicGroupDNAttribute.
				LDAPEntry entry = conn.read(memberDN, new String[] { WLSMEMBEROF_ATTR }, userConstraints);
				LDAPAttribute attr = entry.getAttribute(WLSMEMBEROF_ATTR);

				// check to see if the member is already there
				if (attr != null) {
					for (Enumeration memberVals = attr.getStringValues(); memberVals != null &&
						memberVals.hasMoreElements(); ) {
						String	memberValGroupDN = (String) memberVals.nextElement();
						if (groupDN.equalsIgnoreCase(memberValGroupDN))
						{
							return; // we're done, there's nothing to do
						}
					}
					attr.addValue(groupDN);
				} else {
					// if there is no member attributte values, we
					// need to add a full member attribute
					attr = new LDAPAttribute(WLSMEMBEROF_ATTR, groupDN);
				}

				LDAPModificationSet userModSet = new LDAPModificationSet();
				userModSet.add(LDAPModification.REPLACE, attr);
				conn.modify(memberDN, userModSet);

				if (userCacheEnabled) {
					userCache.clear();
				}
				if (groupMembershipCacheSupported ) {
					groupMembershipCache.clear();
				}
			}
		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorAddingMemberToGroup(memberName, name), e);
		} finally {
			returnConnection(conn);
		}
  	} // addMemberToGroup


	/**
	 * Remove a member from a group.
	 */
	public void removeMemberFromGroup(String name, String memberName)
	throws NotFoundException,InvalidParameterException
	{
		// Mirrors addMemberToGroup. A group member is removed from the parent's static member
		// values, and a user member loses the parent's DN from its wlsMemberOf values. The
		// remaining values are written back with REPLACE. For a group member, when the parent has
		// no member attribute, nothing is written and the caches are kept.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
		}
		if (memberName == null) {
			throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
		}
		if (name.equalsIgnoreCase(memberName)) {
			throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeGroup());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("Remove member: " + memberName +
                     " from group: " + name);
        }

		LDAPConnection conn = getConnection();
		try {
			checkHierarchy(conn);

			// find the group DN
			String groupDN = getDNForGroup(conn, name);

			// that fails, we're outta luck
			if (groupDN == null) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
			}

			// find the member's DN
			boolean memberIsGroup = false;
			String memberDN = getDNForUser(conn, memberName, false);
			if (memberDN == null) {
				// maybe this is a group?
				memberDN = getDNForGroup(conn, memberName);
				memberIsGroup = true;
			}

			// outta luck, again
			if (memberDN == null) {
				throw new NotFoundException(SecurityLogger.getMemberNotFound(memberName));
			}

			if (memberIsGroup) {
				// get the current member attribute values
				LDAPEntry entry = conn.read(groupDN,
					new String[] {staticMemberDNAttribute}, groupConstraints);
				LDAPAttribute attr = entry.getAttribute(staticMemberDNAttribute);

				// remove the member from the current values
				if (attr != null) {
					attr.removeValue(memberDN);

					LDAPModificationSet groupModSet = new LDAPModificationSet();

					groupModSet.add(LDAPModification.REPLACE, attr);
					conn.modify(groupDN, groupModSet);
					if (userCacheEnabled) {
						userCache.clear();
					}
					if (groupMembershipCacheSupported ) {
						groupMembershipCache.clear();
					}
				}
			} else {
				LDAPEntry entry = conn.read(memberDN, new String[] { WLSMEMBEROF_ATTR }, userConstraints);
				LDAPAttribute attr = entry.getAttribute(WLSMEMBEROF_ATTR);

				if (attr != null) {
					attr.removeValue(groupDN);
				}

				LDAPModificationSet userModSet = new LDAPModificationSet();
				userModSet.add(LDAPModification.REPLACE, attr);
				conn.modify(memberDN, userModSet);

				if (userCacheEnabled) {
					userCache.clear();
				}
				if (groupMembershipCacheSupported ) {
					groupMembershipCache.clear();
				}
			}
		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorRemovingMemberFromGroup(memberName, name), e);
		} finally {
			returnConnection(conn);
		}
	} // removeMemberFromGroup

  /**
   * Remove a group.
   */
    public void removeGroup(String name)
      throws NotFoundException,InvalidParameterException
    {
    	// Works in three steps: detach the group from each parent listed for it, remove each
    	// listed member, then delete the entry and clear the caches. Each membership change goes
    	// through removeMemberFromGroup, so a user member also loses this group's DN from its
    	// wlsMemberOf values.
    	if (name == null)
        {
            throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
        }

		if (logATN.isDebugEnabled()) {
			logATN.debug("remove group:  " + name);
		}

        // find and remove this group from all of its parents
	    String groupListCursor = null;
	    try {
	      // false resolves the name only as a group, so a user with the same name is not used. The
	      // cursor is closed in finally even when a removal throws.
	      groupListCursor = listMemberGroups(name, false);
	      while (haveCurrent(groupListCursor)) {
	        String parentGroupName = getCurrentName(groupListCursor);
	        if (logATN.isDebugEnabled()) {
	          logATN.debug("Removing member: " + name + " from group: " +
	                     parentGroupName);
	        }
	        removeMemberFromGroup(parentGroupName, name);
	        advance(groupListCursor);
	      }
	    }
	    catch (InvalidCursorException ice) {
	    		throw new LDAPAtnDelegateException(SecurityLogger.getErrorRemovingGroupInvCursor(name), ice);
	    }
	    finally {
	      if (groupListCursor != null) {
	        try {close(groupListCursor);} catch (InvalidCursorException ice) {}
	      }
	    }

        // remove all the members from the group
	    LDAPConnection conn = getConnection();
	    String cursor = null;
	    try {
	        checkHierarchy(conn);

	        // find the group DN
	        String groupDN = getDNForGroup(conn, name);

			// that fails, we're outta luck
			if (groupDN == null) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
			}

			// obtain a list of all the members
			cursor = listGroupMembers(name, "*", 0);
			while (haveCurrent(cursor)) {
				String memberName = getCurrentName(cursor);
				if (logATN.isDebugEnabled()) {
					logATN.debug("Removing member: " + memberName +
	                     " from group: " + name);
				}
				removeMemberFromGroup(name, memberName);
				advance(cursor);
			}

		    // now, remove the whole group entry
		    conn.delete(groupDN);

		    	if (userCacheEnabled) {
		        	userCache.clear();
		    	}
		    	if (groupMembershipCacheSupported ) {
		       		groupMembershipCache.clear();
		    	}
		}
		catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorRemovingGroup(name), e);
		}
		catch (InvalidCursorException ice) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorRemovingGroupInvCursor(name), ice);
		}
		finally {
		    	if (cursor != null) {
				try {close(cursor);} catch (InvalidCursorException ice) {}
			}
			returnConnection(conn);
		}
    } // removeGroup

    /**
     * Initialize the data provider.
     */
	public void create() {
        // Clears checkedHierarchy before calling checkHierarchy, so the domain, realm and base
        // entries are checked, and created if missing, even after an earlier run.
        LDAPConnection conn = getConnection();
        /* force the hierarchy to be checked again */
        checkedHierarchy = false;
        try {
			checkHierarchy(conn);
		} finally {

			returnConnection(conn);
		}
	}

    /**
     * Destroy the data provider.
     */
	public void destroy() {
        // Deletes the user subtree and then the group subtree, each including its base entry; a
        // missing subtree (NO_SUCH_OBJECT) is not an error. The first other failure is kept, the
        // group deletion still runs, and that first failure is thrown at the end.
        LDAPConnection conn = getConnection();
        LDAPException firstError = null;

		try {
			/* delete everything in the user base DN */
			try {
				deleteSubTree(conn, userBaseDN);
				if (userCacheEnabled) {
					userCache.clear();
				}
				if (groupMembershipCacheSupported ) {
					groupMembershipCache.clear();
				}
			}
			catch (LDAPException e) {
				/* ignore "no such object" errors */
				if (e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
                	firstError = e;
			}

			/* Remove everthing in the group base DN */
			try {
				deleteSubTree(conn, groupBaseDN);
				if (userCacheEnabled) {
					userCache.clear();
				}
				if (groupMembershipCacheSupported ) {
					groupMembershipCache.clear();
				}
			}
			catch (LDAPException e) {
                if (firstError == null)
                    /* NO_SUCH_OBJECT is also OK here, see above */
					if (e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT)
						firstError = e;
			}

			if (firstError != null)
				throw new LDAPAtnDelegateException(SecurityLogger.getErrorDestroyingProvider(), firstError);

		} finally {
			returnConnection(conn);
		}

    } // destroy

    /**
     * Used by the group membership lookup hierarchy cache
     */
    List<String> listUserMemberGroups(String userName) throws NotFoundException, InvalidCursorException,
    	InvalidParameterException {
        // Returns the group names listed by a listMemberGroups cursor for the user, taken from
        // userCache when it holds them. The cursor is always closed. The list built here, even an
        // empty one, is put into userCache for later calls.
        List<String> memberGroups = null;
        // if the user cache is enabled, first check there
        if (userCacheEnabled) {
            memberGroups = userCache.getUserMemberGroups(userName);
        }
        if (memberGroups == null) {
            memberGroups = new ArrayList<String>();
     		// ask for group membership direct information, so allow user as a member in search
    		String cursor = listMemberGroups(userName, true);
    		try {
    			while (haveCurrent(cursor)) {
    				String groupname = getCurrentName(cursor);
    				memberGroups.add(groupname);
    				advance(cursor);
    			}
    		} finally {
    			close(cursor);
    		}
			// if the user cache is enabled, then cache this retrieved information
			if (userCacheEnabled) {
				userCache.putUserMemberGroups(userName, memberGroups);
			}
        }
        return memberGroups;
    }

    /**
     * List groups that the specified user/group belongs to.
     * @param  name group or user name
     * @param  isSearchWithUser true searches for membership in groups for an user,
     * 	      otherwise false searches for membership in group for a group
     */
  	public String listMemberGroups(String name, boolean isSearchWithUser)
	throws NotFoundException, InvalidParameterException {
    	// Resolves name to a DN, as a user first when isSearchWithUser is true and otherwise only
    	// as a group. It then fills %m of staticGroupDNsfromMemberDNFilter with the escaped DN and
    	// searches the group base. With the embedded template, DN uid=bob,ou=people,ou=r,dc=d
    	// gives (&(uniquemember=uid=bob,ou=people,ou=r,dc=d)(objectclass=groupOfUniqueNames)).
    	if (name == null) {
      		throw new InvalidParameterException(SecurityLogger.getMemberCanNotBeNull());
    	}
    	if (logATN.isDebugEnabled()) {
      		logATN.debug("List groups that member: " + name + " belongs to");
    	}

		LDAPConnection conn = getConnection();
    	try {
      		boolean isGroup = false;
			String nameDN = null;

      		// find the member's DN
			if (isSearchWithUser) {
				nameDN = getDNForUser(conn, name, false);
        	}

			if (nameDN == null) {
          	// maybe this is a group?
          		nameDN = getDNForGroup(conn, name);
	          	isGroup = true;
        	}

        	// outta luck...
        	if (nameDN == null) {
          		throw new NotFoundException(SecurityLogger.getUserOrGroupNotFound(name));
        	}

        	String filter = printf(staticGroupDNsfromMemberDNFilter, 'm', getEncodedStringRepresentation(nameDN));
        	if ( logATN.isDebugEnabled() ) {
                logATN.debug("search(\"" + groupBaseDN + "\", \"" +
                      filter + "\", " + scopeToString(groupScope) + ")");
        	}
			LDAPSearchResults search = conn.search(groupBaseDN, groupScope,	filter,
                getGroupAttrs, false, getGroupConstraints);

        	LDAPAtnNameList nameList = null;
        	nameList = new LDAPAtnMemberGroupsNameList(conn, this, search,
           		isGroup, nameDN, 0, logATN);

        	conn = null; // don't allow connection to be returned to pool

        	String cursorName = LDAPAtnListerManager.addLister(nameList);

        	return(cursorName);

		} catch (LDAPException e) {
          	throw new LDAPAtnDelegateException(SecurityLogger.getErrorListingMemberGroups(name), e);
		} finally {
	  		returnConnection(conn);
      }
  	} // listMemberGroups


	/**
	 * List all users in a group  with a maximum limit on the returned list.
	 */
  	public String[] listAllUsersInGroup ( String name, String nameFilter,
                              					int maximumToReturn )
	  	throws NotFoundException, InvalidParameterException
  	{
		// Unlike listGroupMembers, this returns the names at once. LDAPAtnGroupMembersUsers
		// collects them while the connection is held, and the connection then goes back to the
		// pool. nameFilter is passed on unchecked.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getGroupCanNotBeNull());
		}
		if (maximumToReturn < 0) {
			throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
		}

		if (logATN.isDebugEnabled()) logATN.debug("list users in group :" + name +
			" with userName wildcard:" + nameFilter +
                        " and return a max of " + maximumToReturn);

		LDAPConnection conn = getConnection();
		try {
			// get the stringized list of users
			String filter = printf(groupFromNameFilter, 'g', getEncodedStringRepresentation(name));
			
			if ( logATN.isDebugEnabled() ) {
				logATN.debug("search(\"" + groupBaseDN + "\", \"" +
				filter + "\", " + scopeToString(groupScope) + ")");
			}
			LDAPSearchResults search = conn.search(groupBaseDN, groupScope,
				filter, getGroupMemberAttrs, false,
				getGroupConstraints);
			if ( !search.hasMoreElements()) {
				throw new NotFoundException(SecurityLogger.getGroupNotFound(name));
			}

			LDAPAtnGroupMembersUsers helper = null;
			helper = new LDAPAtnGroupMembersUsers(conn, this,
				search, nameFilter, logATN, maximumToReturn, name );

			String [] users = helper.getUsers();

			return(users);

		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorListingGroupMembers(name), e);

		} finally {
			returnConnection(conn);
		}
  	} // listAllUsersInGroup


	/**
	 * List all users with a maximum limit on the returned list.
	 */
	public String listUsers(String nameWildcard, int maximumToReturn)
		throws InvalidParameterException {
		// Same pattern as listGroups on the user side: "*" uses allUsersFilter, and other
		// wildcards go into userFromNameFilter with '*' still active. Results come back through a
		// cursor whose searches use getUserConstraints, with a batch size of 100.
		if (nameWildcard == null) {
			throw new InvalidParameterException(SecurityLogger.getWildcardCanNotBeNull());
		}
		if (maximumToReturn < 0) {
			throw new InvalidParameterException(SecurityLogger.getMaxCanNotBeLessThanZero());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("list users, user:" + nameWildcard +
				",max:" + maximumToReturn);
		}

		LDAPConnection conn = getConnection();

		try {
			String filter = allUsersFilter;

			// get the stringized list of users
			if ( !nameWildcard.equals("*") ) {
			    filter = printf(userFromNameFilter, 'u', getEncodedWildcardRepresentation(nameWildcard));
			}

			if ( logATN.isDebugEnabled() )
			{
			    logATN.debug(
				    "search(\"" + userBaseDN + "\", \"" +
				    filter + "\", " + scopeToString(userScope) + ")");
			}

			LDAPSearchConstraints constraints = getUserConstraints;

			LDAPSearchResults search = conn.search(userBaseDN,
				userScope, filter, getUserAttrs, false, constraints);

			LDAPAtnNameList nameList = null;

			nameList = new LDAPAtnUsersNameList(conn,
				this, search, maximumToReturn, logATN);

			conn = null; // don't allow connection to be returned to pool

			String cursorName = LDAPAtnListerManager.addLister(nameList);

			return(cursorName);
		}
		catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorListingUsers(nameWildcard), e);
		}
		finally {
			returnConnection(conn);
		}
	}


	/**
	 * Does a user exist in the authentication system.
	 */
	public boolean userExists(String name) throws InvalidParameterException
	{
		// The lookup uses authenticating=true, so a configured userAccountControlFilter applies
		// and an account it excludes reports false. Any LDAPException also reports false, after
		// the connection is discarded.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getUserCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("userExists? user:" + name);
		}

		LDAPConnection conn = getConnection();

		try {
			// get LDAP user object using the Default connection
			String userDN = getDNForUser(conn, name, true);

			if (userDN != null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("user exists, user:" + name);
				}
				return(true);
			}
		}
		catch(LDAPException ignore) {
			disconnectConnection(conn);
			conn = null;
		}
		finally {
			returnConnection(conn);
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("user does not exist, user:" + name);
		}

		return(false);
	}

	/**
	 * Returns the stored user name derived from the user's DN or entry (see
	 * getUsernameFromDNName), or null when the user is not found or the lookup fails. It does not
	 * consult useRetrievedUserNameAsPrincipal.
	 */
	String getUserNameAttrField(String name) throws InvalidParameterException {
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getUserCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("getUserDNName? user:" + name);
		}

		LDAPConnection conn = getConnection();

		try {
			// get LDAP user object using the Default connection
			String userDN = getDNForUser(conn, name, true);

			if (userDN != null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("found user from ldap, user:" + name + ", userDN=" + userDN);
				}

				String rtnName = getUsernameFromDNName(name, userDN, conn);
				return(rtnName);
			}
		}
		catch(LDAPException ignore) {
			disconnectConnection(conn);
			conn = null;
		}
		finally {
			returnConnection(conn);
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("user does not exist, user:" + name);
		}

		return(null);
	} // getUserNameAttrField


	/**
	 * Create a user.
	 */
  	public void createUser(String name, String password, String description)
  	throws AlreadyExistsException, InvalidParameterException {
      	if (name == null)
      	{
        	throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
      	}
      	if (password == null)
      	{
		    	throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());
		}

		/*
		 * Check the minimum password length for this authenticator.
		 */
		if (password.length() < minimumPasswordLength) {
		    // For example, with minimumPasswordLength 8 a 7-character password is rejected before
		    // the helper runs. The LDAP constructor never sets the length, so there it stays 0.
		    throw new InvalidParameterException(SecurityLogger.getPasswordMinLength("" + minimumPasswordLength));
		}

		// Use the security helper to determine if a password is valid for the current security provider
		// configuration

		securityHelper.validatePassword(name, password);


		LDAPConnection conn = getConnection();

		if (logATN.isDebugEnabled()) {
			logATN.debug("Create user:" + name + " desc:" + description);
		}

		try {
			checkHierarchy(conn);

			String userDN = getDNForUser(conn, name, false);
			if (userDN != null) {
				throw new AlreadyExistsException(SecurityLogger.getUserAlreadyExists(name));
			}

			// a group with that name must not exist either
			String groupDN = getDNForGroup(conn, name);
			if (groupDN != null) {
				throw new AlreadyExistsException(SecurityLogger.getGroupAlreadyExistsUser(name));
			}

			// construct the DN of the new user
			userDN = userNameAttribute + "=" + name + "," +
				userBaseDN;

			// add the new user
			LDAPAttributeSet attribSet = new LDAPAttributeSet();
			// The DN is userNameAttribute=name under userBaseDN, with name unescaped, and cn, sn
			// and uid all receive name. With the embedded settings, user bob becomes
			// uid=bob,ou=people,ou=myrealm,dc=mydomain.
			attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
				USER_OBJECTCLASS_VALUES) );
			attribSet.add( new LDAPAttribute(CN_ATTR, name) );
			attribSet.add( new LDAPAttribute(SN_ATTR, name) );
			attribSet.add( new LDAPAttribute(UID_ATTR, name) );
			attribSet.add( new LDAPAttribute(DESC_ATTR, description) );
			// The password is sent to the directory as given. getPasswordForUser later passes the
			// stored value through ClearOrEncryptedService.
			attribSet.add( new LDAPAttribute(PASS_ATTR, password) );

			LDAPEntry entry = new LDAPEntry( userDN, attribSet );
			conn.add( entry );

			// Only the user cache is cleared here.
			if (userCacheEnabled) {
				userCache.clear();
			}

		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorAddingUser(name), e);
		} finally {
			returnConnection(conn);
		}
    	} // createUser

    /**
     * Change a user's password
     */
  	public void changeUserPassword(String name, String oldPassword, String newPassword)
    throws NotFoundException, InvalidParameterException {
      	// Proves the old password by binding as the user on a pooled connection and performs the
      	// modify under that identity. It then rebinds as the configured principal, so the
      	// connection goes back to the pool with the admin identity instead of the user's.
      	if (name == null)
      	{
        	throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
      	}

      	if (oldPassword == null ||
	     		newPassword == null)
		{
				throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());
      	}

		/*
		 * Check the minimum password length for this authenticator.
		 */
		if (newPassword.length() < minimumPasswordLength) {
		    throw new InvalidParameterException(SecurityLogger.getPasswordMinLength("" + minimumPasswordLength));
		}

		// Use the security helper to determine if a password is valid for the current security provider
		// configuration
		securityHelper.validatePassword(name, newPassword);

		if (logATN.isDebugEnabled()) {
			logATN.debug("change user password, user:" + name);
		}

		LDAPConnection conn = getConnection();

		try {
			// get the user DN
			String userDN = getDNForUser(conn, name, false);

			// if that fails, we're outta luck
			if (userDN == null) {
				throw new NotFoundException(SecurityLogger.getUserNotFound(name));
			}

			try {
				// try to do the bind as the user
				conn.bind(LDAP_VERSION, userDN, oldPassword);

				// no error, so the password is valid
				// now change the password
				LDAPModificationSet modSet = new LDAPModificationSet();
				modSet.add(LDAPModification.REPLACE, new LDAPAttribute(PASS_ATTR, newPassword));
				conn.modify(userDN, modSet);
			}
			// if it failed, we'll jump down down to below
			catch (LDAPException e) {
				// A wrong old password is a caller error, not a connection problem. Every failure
				// drops the connection; other failures go to handleException, which rethrows them.
				switch (e.getLDAPResultCode()) {
				case LDAPException.INAPPROPRIATE_AUTHENTICATION:
				case LDAPException.INVALID_CREDENTIALS:
					disconnectConnection(conn);
					conn = null;
					throw new InvalidParameterException(SecurityLogger.getInvalidPasswordForUser(name));
				default:
					disconnectConnection(conn);
					conn = null;
					handleException(e);
				}
				// handleException always throws, so we never get
				// here
			}

			// rebind with the default credentials if we haven't disconnected
			if (conn != null) {
				conn.bind(LDAP_VERSION, currServerInfo.getPrincipal(),
						  currServerInfo.getCredential());
			}
		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorChangingPassword(name), e);
		} finally {
			returnConnection(conn);
		}
    } // chnageUserPassword


  /**
   * Reset a user's password
   */
    public void resetUserPassword(String name, String newPassword)
      throws NotFoundException, InvalidParameterException {
      // Sets the password under the pooled connection's own identity, without checking an old
      // password. A CONSTRAINT_VIOLATION from the directory becomes an InvalidParameterException
      // carrying the server's message. NotFoundException passes through unchanged, and anything
      // else, runtime exceptions included, is wrapped in LDAPAtnDelegateException.
      if (name == null)
      {
        throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
      }

      if (newPassword == null)
      {
        throw new InvalidParameterException(SecurityLogger.getPasswordCanNotBeNull());
      }

      /*
       * Check the minimum password length for this authenticator.
       */
      if (newPassword.length() < minimumPasswordLength) {
        throw new InvalidParameterException(SecurityLogger.getPasswordMinLength("" + minimumPasswordLength));
      }

      // Use the security helper to determine if a password is valid for the current security provider
      // configuration
      securityHelper.validatePassword(name, newPassword);

      if (logATN.isDebugEnabled()) {
        logATN.debug("change user password, user:" + name);
      }

      LDAPConnection conn = getConnection();

      try {
		String userDN = getDNForUser(conn, name, false);

	  if (userDN == null) {
        throw new NotFoundException(SecurityLogger.getUserNotFound(name));
	  }

      LDAPModificationSet modSet = new LDAPModificationSet();
      modSet.add(LDAPModification.REPLACE, new LDAPAttribute
                                                (PASS_ATTR,
                                                 newPassword));
      conn.modify(userDN, modSet);

      }
      catch (NotFoundException e1) {
	  throw e1;
      }
      catch (Throwable e) {
      if (e instanceof LDAPException) {
         LDAPException le = (LDAPException) (e);
         if (le.getLDAPResultCode() == LDAPException.CONSTRAINT_VIOLATION) {
            // the directory rejected the new password
            ValidationFailedException ve =
                   new ValidationFailedException(SecurityLogger.getErrorChangingPassword(name) +
                                                 ", error message:" +
                                                 le.getLDAPErrorMessage());
            throw new InvalidParameterException(ve);
         }
      }
      throw new LDAPAtnDelegateException(SecurityLogger.getErrorChangingPassword(name), e);
	  } finally {
		  returnConnection(conn);
      }
    } // resetUserPassword

	/**
	 * Remove a user.
	 */
	public void removeUser(String name) throws NotFoundException,
		InvalidParameterException {
		// Deletes the user entry found by name and then clears both caches.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("remove user, user:" + name);
		}

		LDAPConnection conn = getConnection();

		try {
			checkHierarchy(conn);

			// find the user DN
			String userDN = getDNForUser(conn, name, false);

			// if that fails, we're out of luck
			if (userDN == null) {
				throw new NotFoundException(SecurityLogger.getUserNotFound(name));
			}

			// remove the user
			conn.delete(userDN);

			if (userCacheEnabled) {
				userCache.clear();
			}

			if (groupMembershipCacheSupported ) {
				groupMembershipCache.clear();
			}

		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorRemovingUser(name), e);
		} finally {
			returnConnection(conn);
		}
  	} // removeUser


	/**
	 * Get password for the user
	 */

	String getPasswordForUser(AuthenticatedSubject requestor, String name)
     throws NotFoundException, InvalidParameterException {
		// Reads the password attribute of the first entry that matches the user filter. Its first
		// value goes to ClearOrEncryptedService, which is built on first use from the system
		// encryption service and decrypts values it recognises as encrypted.
		if (name == null) {
			throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
		}

		if (logATN.isDebugEnabled()) logATN.debug("get password for user:" +
                                   name);

		LDAPConnection conn = getConnection();
		try {
	    		// search for the user first
		    	String filter = printf(userFromNameFilter, 'u', getEncodedStringRepresentation(name));
		    	if ( logATN.isDebugEnabled() ) {
	        			logATN.debug("search(\"" + userBaseDN + "\", \"" +
		                         filter + "\", " + scopeToString(userScope) + ")");
		    	}
		    	LDAPSearchResults search = conn.search(userBaseDN, userScope,
		                 filter, PASS_ATTRS, false,
				                       userConstraints);

			// if anything was returned, then the user exists in the LDAP
	    	if (!(search.hasMoreElements())) {
	   			throw new NotFoundException(SecurityLogger.getUserNotFound(name));
	    	}

	    	// just grab the first one
	    	LDAPEntry entry = search.next();
	    	if (entry == null) return(null);
	    	if ( logATN.isDebugEnabled() ) {
	        			// log only the DN, the entry holds the password attribute
	        			logATN.debug("LDAP Entry for user " + name + ": " + entry.getDN());
	    	}

			// get the password attribute (technically, there can be many but we only support singleton
	    	LDAPAttribute attr = entry.getAttribute(PASS_ATTR);
	    	if (attr == null) return(null);
	    	Enumeration enumVals = attr.getStringValues();
	    	if (enumVals != null && enumVals.hasMoreElements()) {
					String password = (String) enumVals.nextElement();
					if (logATN.isDebugEnabled()) logATN.debug( "get password returned a value" );

					if (encryptionService == null) {
						encryptionService = new ClearOrEncryptedService(
							SerializedSystemIni.getEncryptionService());
					}
					if (encryptionService.isEncrypted(password)) {
						return(encryptionService.decrypt(password));
					}
				} else {
					return(null);
				}
    		} catch (LDAPException e) {
	    		disconnectConnection(conn);
	    		conn = null;
	    		handleException(e);
	    		return(null);
		} finally {
	    		returnConnection(conn);
		}
        // all done
		return( null );
    } // getPasswordForUser

	/**
	 * Methods for retrieving supported user attributes for getting and setting
	 */

		/**
	 * Check to see if a user attribute is supported by this authentication provider
	 */
	public String[] getSupportedUserAttributeNames() {
		return supportedUserAttributes;
	}

	/**
	 * Case-insensitive linear scan of supportedUserAttributes; e.g. "Mail" is accepted.
	 */
	public boolean isUserAttributeNameSupported(String theUserAttrName) throws InvalidParameterException {
		if (theUserAttrName == null) {
			throw new InvalidParameterException(SecurityLogger.getUserAttributeNameCanNotBeNull());
		}

		for (int i=0; i< supportedUserAttributes.length; i++) {
			if (theUserAttrName.equalsIgnoreCase(supportedUserAttributes[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fetches the whole directory schema on every call and then picks an OpenType from the
	 * attribute's syntax. An attribute missing from the schema is reported as STRING. A failed
	 * schema fetch discards the connection and throws through handleException.
	 */
	public OpenType getSupportedUserAttributeType(String theUserAttrName) throws InvalidParameterException {
		if (!isUserAttributeNameSupported(theUserAttrName)) {
			throw new InvalidParameterException(SecurityLogger.getUserAttributeNameNotSupported());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("Getting user attribute type for " + theUserAttrName);
		}

		LDAPConnection conn = getConnection();

		try {
			LDAPSchema dirSchema = new LDAPSchema();
			dirSchema.fetchSchema(conn);
			LDAPAttributeSchema attrType = dirSchema.getAttribute (theUserAttrName);

			if (attrType != null) {
				int attrSyn = attrType.getSyntax();
				// only syntax 2 (binary) and 6 (integer) map to other types than STRING
				if (attrSyn == 1) {
					return SimpleType.STRING;
				}
				else if (attrSyn == 4) {
					return SimpleType.STRING;
				}
				else if (attrSyn == 2) {
					return SimpleType.BYTE;
				}
				else if (attrSyn == 6) {
					return SimpleType.INTEGER;
				}
				else if (attrSyn == 3) {
					return SimpleType.STRING;
				}
				else if (attrSyn == 5) {
					return SimpleType.STRING;
				}
				else if (attrSyn == 0)
					return SimpleType.STRING;
				else {
					return SimpleType.STRING;
				}
			}
			else {
				return SimpleType.STRING;
			}
		} catch (LDAPException e) {

			if (logATN.isDebugEnabled()) {
				logATN.debug("getting supported user attribute type for " +
					theUserAttrName + "failed due to LDAP connection problems");
			}
			disconnectConnection(conn);
			conn = null;
			handleException(e);
			return null;
		} finally {
				returnConnection(conn);
		}
	}

	/**
	 * Returns only the first string value of the attribute, or null when the entry lacks it. The
	 * read uses the connection's default constraints rather than userConstraints.
	 */
	public Object getUserAttributeValue(String theUserName, String theUserAttrName)
		throws NotFoundException, InvalidParameterException {
		if (theUserName == null) {
			throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
		}

		if (!isUserAttributeNameSupported(theUserAttrName)) {
			throw new InvalidParameterException(SecurityLogger.getUserAttributeNameNotSupported());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("For user " + theUserName +
				", getting value for attribute " + theUserAttrName);
		}

		LDAPConnection conn = getConnection();

		try {
				// get the user DN
				String userDN = getDNForUser(conn, theUserName, false);

				// if that fails, we're outta luck
				if (userDN == null) {
					throw new NotFoundException(SecurityLogger.getUserNotFound(theUserName));
				}

				LDAPEntry entry = conn.read(userDN, new String[] {theUserAttrName});
				java.lang.Object returningObj = null;
				LDAPAttribute newAttr = entry.getAttribute(theUserAttrName);
				if (newAttr != null) {
					Enumeration e = newAttr.getStringValues();
					if (e != null && e.hasMoreElements()) {
						returningObj = e.nextElement();
					}
				}

				if (logATN.isDebugEnabled()) {
					logATN.debug("User attribute value is " + returningObj);
				}
				return returningObj;
			} catch (LDAPException e) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("For user " + theUserName + "," +
						"getting value for attribute " + theUserAttrName + "failed due to LDAP connection problems");

				}
				disconnectConnection(conn);
				conn = null;
				handleException(e);
				return null;
			} finally {
				returnConnection(conn);
			}
	}

	/**
	 * A null value deletes the attribute when it is present and writes nothing otherwise. Any
	 * other value replaces all existing values with its toString(); e.g. Integer 5 is stored as
	 * "5".
	 */
	public void setUserAttributeValue (String theUserName, String theUserAttrName, Object theNewValue)
		throws NotFoundException, InvalidParameterException {
		if (theUserName == null) {
			throw new InvalidParameterException(SecurityLogger.getUserNameCanNotBeNull());
		}

		if (!isUserAttributeNameSupported(theUserAttrName)) {
			throw new InvalidParameterException(SecurityLogger.getUserAttributeNameNotSupported());
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("For user " + theUserName +
				", setting user attribute value for " + theUserAttrName);
		}

		LDAPConnection conn = getConnection();

		try {
			// get the user DN
			String userDN = getDNForUser(conn, theUserName, false);

			// if that fails, we're outta luck
			if (userDN == null) {
				throw new NotFoundException(SecurityLogger.getUserNotFound(theUserName));
			}

			LDAPEntry entry = conn.read(userDN, new String[] {theUserAttrName});
			LDAPModificationSet modSet = new LDAPModificationSet();

			if (theNewValue == null) {
				LDAPAttribute resetAttr = entry.getAttribute(theUserAttrName);
				if (resetAttr != null) {
					modSet.add(LDAPModification.DELETE, resetAttr);
					conn.modify(userDN, modSet);
				}
			} else {
				LDAPAttribute replaceAttr = new LDAPAttribute(theUserAttrName, theNewValue.toString());
				if (replaceAttr != null) {
					modSet.add(LDAPModification.REPLACE, replaceAttr);
					conn.modify(userDN, modSet);
				}
			}
			if (logATN.isDebugEnabled()) {
				logATN.debug("User attribute value set is " + theNewValue);
			}

		} catch (LDAPException e) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("For user " + theUserName + "," +
					" setting value for attribute " + theUserAttrName + "failed due to LDAP connection problems");

			}
			disconnectConnection(conn);
			conn = null;
			handleException(e);
		} finally {
			returnConnection(conn);
		}
	}



	/**
	 * Interal functions
	 */

	private static int makeScope(String type, String scope) {
		// Matches on the lower-cased prefix: "subtree", "SUB" and "sub" give SCOPE_SUB, "onelevel"
		// gives SCOPE_ONE, and null keeps SCOPE_SUB. Anything else, "base" included, throws an
		// unchecked LDAPAtnDelegateException that names the type.
		int myScope = LDAPv2.SCOPE_SUB;

		if (scope == null) return(myScope);

		String scopeLower = scope.toLowerCase();
		if (scopeLower.startsWith("sub")) {
			myScope = LDAPv2.SCOPE_SUB;
		}
		else if (scopeLower.startsWith("one")) {
			myScope = LDAPv2.SCOPE_ONE;
		}
		else {
			throw new LDAPAtnDelegateException(SecurityLogger.getInvSearchScope(type, scope));
		}
		return(myScope);
	}


	/**
	 * Synchronized so concurrent callers get distinct ids; the post-increment hands out 0, 1, 2
	 * and so on.
	 */
	synchronized int getNextCursorId()
	{
		return(nextCursorId++);
	}


  	/**
  	 * Readable scope names, used only in debug output.
  	 */
  	private static String scopeToString(int scope)
  	{
    		switch (scope) {
      			case LDAPv2.SCOPE_BASE:
        			return("base DN only");
      			case LDAPv2.SCOPE_ONE:
        			return("base DN + 1");
      			case LDAPv2.SCOPE_SUB:
        			return("base DN & below");
      			default:
        			return("unknown or invalid scope");
    		}
  	}


	/**
	 * Checks the cache first, then searches the group base with groupFromNameFilter. The DN of the
	 * first match is returned and cached. null means no match, and misses are not cached.
	 */
	private String getDNForGroup(LDAPConnection conn, String name) throws LDAPException
	{
		String groupDN = null;

		if (userCacheEnabled) {
			groupDN = userCache.getGroupDN(name);
		}

		if (groupDN == null) {
			String filter = printf(groupFromNameFilter, 'g', getEncodedStringRepresentation(name));
			if ( logATN.isDebugEnabled() ) {
        			logATN.debug("search(\"" + groupBaseDN + "\", \"" +
                                     filter + "\", " + scopeToString(groupScope) + ")");
	    		}
	    		LDAPSearchResults search = conn.search(groupBaseDN, groupScope,
                                                 filter, GROUP_ATTRS, false,
                                                 groupConstraints);
		   	// if anything was returned, then the group exists in the LDAP
    		if (search.hasMoreElements()) {
	    		LDAPEntry entry = search.next();
        			groupDN = entry.getDN();
				if (userCacheEnabled) {
					userCache.putGroupDN(name, groupDN);
				}
			}
		}

		if ( logATN.isDebugEnabled() ) {
			logATN.debug("DN for group " + name + ": " + groupDN);
		}

		return(groupDN);
	}

	/**
	 * Ensures the embedded layout exists. It creates, in order, the dc=domain entry, the ou=realm
	 * entry under it, then userBaseDN and groupBaseDN, because a parent must exist before a child
	 * can be added. A read failing with NO_SUCH_OBJECT triggers the add; any other failure
	 * discards the connection and throws.
	 */
	private void checkHierarchy(LDAPConnection conn) {
		// has someone kindly checked the hierarchy for us
		if (checkedHierarchy) return;

		if (logATN.isDebugEnabled()) {
			logATN.debug("Checking hierarchy, create any entries that are not found");
		}

		// Set before the checks run, so a failed run is not repeated by later calls; create()
		// clears the flag to force another pass.
		checkedHierarchy = true;

		String [] noAttrs = { "1.1" };
		String domainDN = DC_ATTR + "=" + domainName;
		String realmDN = OU_ATTR + "=" + realmName + "," + domainDN;

		try {
		    // make sure the domain exists (this is a corner case but....
			try {
		    	// try to make the domain
			conn.read(domainDN, noAttrs);
			}
			catch (LDAPException e) {
				switch (e.getLDAPResultCode()) {
					case LDAPException.NO_SUCH_OBJECT:
						String [] domainObjectClassValues = { "top", "domain" };

						// if it doesn't exist, try to create it
						LDAPAttributeSet attribSet = new LDAPAttributeSet();
						attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
                                                 domainObjectClassValues) );
						attribSet.add( new LDAPAttribute(DC_ATTR, domainName) );
						LDAPEntry entry = new LDAPEntry( domainDN, attribSet );
						conn.add( entry );
						break;
					default:
		    			disconnectConnection(conn);
		    			conn = null;
		    			handleException(e);
				}
			}

			// try to make the new realm
			try {
		    	// try to make the realm
			conn.read(realmDN, noAttrs);
			}
			catch (LDAPException e) {
				switch (e.getLDAPResultCode()) {
					case LDAPException.NO_SUCH_OBJECT:
						String [] realmObjectClassValues = { "top", "organizationalUnit" };

						// if it doesn't exist, try to create it
						LDAPAttributeSet attribSet = new LDAPAttributeSet();
						attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
                                                 realmObjectClassValues) );
						attribSet.add( new LDAPAttribute(OU_ATTR, realmName) );
						LDAPEntry entry = new LDAPEntry( realmDN, attribSet );
						conn.add( entry );
						break;
					default:
		    			disconnectConnection(conn);
		    			conn = null;
		    			handleException(e);
				}
			}

			// try to make the user base DN
			try {
				// try to make the user base DN
				conn.read(userBaseDN, noAttrs);
			}
			catch (LDAPException e) {
				switch (e.getLDAPResultCode()) {
					case LDAPException.NO_SUCH_OBJECT:
						String [] userObjectClassValues = { "top", "organizationalUnit" };

						// if it doesn't exist, try to create it
						LDAPAttributeSet attribSet = new LDAPAttributeSet();
						attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
						userObjectClassValues) );
						// The ou value is always "people" whatever userBaseDN holds, which matches
						// the base that the embedded constructor builds.
						attribSet.add( new LDAPAttribute(OU_ATTR, OU_PEOPLE_VALUE) );
						LDAPEntry entry = new LDAPEntry( userBaseDN, attribSet );
						conn.add( entry );
						break;
					default:
		    			disconnectConnection(conn);
		    			conn = null;
		    			handleException(e);
				}
			}

			// try to make the group base DN
			try {
				// try to make the group base DN
				conn.read(groupBaseDN, noAttrs);
			}
			catch (LDAPException e) {
				switch (e.getLDAPResultCode()) {
					case LDAPException.NO_SUCH_OBJECT:
						String [] groupObjectClassValues = { "top", "organizationalUnit" };

						// if it doesn't exist, try to create it
						LDAPAttributeSet attribSet = new LDAPAttributeSet();
						attribSet.add( new LDAPAttribute(OBJECTCLASS_ATTR,
						groupObjectClassValues) );
						// Likewise always "groups", matching the embedded group base.
						attribSet.add( new LDAPAttribute(OU_ATTR, OU_GROUP_VALUE) );
						LDAPEntry entry = new LDAPEntry( groupBaseDN, attribSet );
						conn.add( entry );
						break;
					default:
		    			disconnectConnection(conn);
		    			conn = null;
		    			handleException(e);
				}
			}

			if (userCacheEnabled) {
				userCache.clear();
			}

			if (groupMembershipCacheSupported ) {
				groupMembershipCache.clear();
			}

		} catch (LDAPException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getErrorCreatingProvider(), e);
		}
	} // checkHiearchy

	/**
	 * Delete an entire tree.
	 */
  	private void deleteSubTree(LDAPConnection conn, String baseDN)
    	throws LDAPException {
        // Deletes depth-first: each child one level below baseDN is deleted recursively before
        // baseDN itself. A child's failure is remembered and the loop continues, so as much as
        // possible is removed. The first error is thrown at the end, after the delete of baseDN
        // has been tried.
        LDAPException firstError = null;
        String theDN = "";

        /* Delete all the children */
        try {
            if (logATN.isDebugEnabled()) {
                logATN.debug("Deleting all descendents of plus DN " +
                             baseDN);
            }

            LDAPSearchResults results = conn.search(baseDN,
                                                    LDAPv2.SCOPE_ONE,
                                                    "objectclass=*",
                                                    DELETE_ATTRS,
                                                    false);
            while (results.hasMoreElements()) {
                try {
                    LDAPEntry entry = results.next();
                    String entryDN = entry.getDN();
                    /* do a recursive delete on the returned DN */
                    deleteSubTree(conn, entryDN);
                }
                catch (LDAPException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                }
            }

            /* now we're ready to remove the DN, so delete it */
            conn.delete(baseDN);
        }
        catch (LDAPException e) {
            if (firstError == null) {
                firstError = e;
            }
        }

        if (firstError != null) {
            throw firstError;
        }
  	} // deleteSubTree


	/**
   	* Search for the static group DN's a member(group or user) belongs to,
   	* recursing into parent groups when requested.
	*/
  	private boolean isMemberStatic(LDAPConnection conn, String groupDN, String memberDN,
				       boolean memberIsGroup, Stack seen, boolean recursive)
    	throws LDAPException {

    	// Walks membership upward. It searches for groups whose static member attribute holds
    	// memberDN and succeeds when one of them is groupDN; with recursion it repeats from each
    	// group found. Trace: u is in A and A is in B, so isMemberStatic(B, u) finds A, which is
    	// not B, and recurses with (B, A), which finds B and returns true. seen holds the DNs on
    	// the current path.
    	boolean result = false;

		if (logATN.isDebugEnabled()) {
			logATN.debug("IsMemberStatic group:" + groupDN + ", member:" + memberDN);
		}

		// not sure if we need to consider this...but best get on the safe side
		if (groupDN.equalsIgnoreCase(memberDN)) {
			return true;
		}

		// check for circukarity
		checkForCircularity(groupDN, memberDN, seen);

		// haven't seen you before...you're it...
		seen.push(memberDN);

		if (logATN.isDebugEnabled()) {
			logATN.debug("does \"" + groupDN + "\" contain \"" + memberDN + "\"?");
		}

		// do an ugly search for the member
  		String filter = printf(staticGroupDNsfromMemberDNFilter, 'g', getEncodedStringRepresentation(groupDN));
		// %g is filled before %m. A template without %g, such as the embedded one, selects every
		// group that holds memberDN.
		filter = printf(filter, 'm', getEncodedStringRepresentation(memberDN));

		if (logATN.isDebugEnabled()) {
			logATN.debug("search(\"" + groupBaseDN + "\", \"" +
                         filter + "\", " + scopeToString(groupScope) + ")");
		}

		LDAPSearchResults search = conn.search(groupBaseDN, groupScope,
			filter, GROUP_ATTRS, false, groupConstraints);

		while (search.hasMoreElements()) {
			LDAPEntry entry = search.next();
			String otherDN = entry.getDN();

			if (logATN.isDebugEnabled()) {
				logATN.debug("member " + memberDN +
							 " is a member of " + otherDN);
			}

			if (groupDN.equalsIgnoreCase(otherDN)) {
				result = true;
				break;
			}
      		if ( recursive ) {
        		result = isMemberStatic(conn, groupDN, otherDN,
                                        memberIsGroup, seen, recursive);
        		if (result) {
          			break;
				}
			}
    	}

		// that's it, you're done!
		seen.pop();

		return result;
  	} // isMemberStatic

	/**
	 * Dynamic membership check; reads the group entry but never reports membership.
	 */
	private boolean isMemberDynamic(LDAPConnection conn, String groupDN, String memberDN, Stack seen, boolean recursive)
    	throws LDAPException {

		if (logATN.isDebugEnabled()) {
			logATN.debug("IsMemberDynamic group:" + groupDN + ", member:" + memberDN);
		}

		// check for circukarity
		checkForCircularity(groupDN, memberDN, seen);

		// haven't seen you before...you're it...
		seen.push(memberDN);

		LDAPEntry entry = conn.read(groupDN, getGroupMemberAttrs);

		// that's it, you're done!
		seen.pop();

		// dynamic membership is not evaluated here
		return false;
  	} // isMemberDynamic

	/**
	 * Throws when checkingDN is already on the path. The message lists the stack from the top down
	 * to the repeated DN; e.g. seen [A, B, C] with C on top and checkingDN B gives "circular
	 * group: while checking 'G', found B -> C -> B". The entries printed are popped from seen.
	 */
	private static void checkForCircularity(String originalDN, String checkingDN, Stack seen) throws LDAPAtnDelegateException {
		if (seen.contains(checkingDN)) {
			// a circular group exception
			StringBuffer sb = new StringBuffer("circular group: while checking '");
			sb.append(originalDN);
			sb.append("', found ");
			sb.append(checkingDN);

			// pop items off and report
			String s;
			do {
				sb.append(" -> ");
				sb.append(s = (String)seen.pop());
			} while (!s.equalsIgnoreCase(checkingDN) && !seen.empty());
			throw new LDAPAtnDelegateException(sb.toString());
		}
	}
  	/**
  	 * Fills in filters the configuration left empty, then derives the attribute arrays, the
  	 * current server, the rebind handler and the four constraint sets. The pools come last because
  	 * LDAPFactory.newInstance reads currServerInfo, followReferrals and rebindImpl. Each
  	 * constructor calls this once.
  	 */
  	private synchronized void initialize() {
		if (isStringNullOrEmpty(userFromNameFilter)) {
			// For example, userNameAttribute uid and userObjectClass person give
			// (&(uid=%u)(objectclass=person)).
			setUserFromNameFilter("(&(" + userNameAttribute + "=" + "%u" + ")(" + OBJECTCLASS_ATTR + "=" + userObjectClass + "))");
		}
		if (isStringNullOrEmpty(allUsersFilter)) {
			setAllUsersFilter("(" + OBJECTCLASS_ATTR + "=" + userObjectClass + ")");
		}
	    if (isStringNullOrEmpty(groupFromNameFilter)) {
	        // With both group classes set, the filter ORs a static and a dynamic clause; with only
	        // one set, that one is used. cn/groupOfUniqueNames and cn/groupOfURLs give
	        // (|(&(cn=%g)(objectclass=groupOfUniqueNames))(&(cn=%g)(objectclass=groupOfURLs))).
	        if (isStringNullOrEmpty(dynamicGroupObjectClass) ||
			isStringNullOrEmpty(staticGroupObjectClass)) {
	            if (isStringNullOrEmpty(dynamicGroupObjectClass)) {
	                setGroupFromNameFilter("(&(" + staticGroupNameAttribute + "=" + "%g" + ")(" + OBJECTCLASS_ATTR + "=" + staticGroupObjectClass + "))");
	            }
	            else {
	                setGroupFromNameFilter("(&(" + dynamicGroupNameAttribute + "=" + "%g" + ")(" + OBJECTCLASS_ATTR + "=" + dynamicGroupObjectClass + "))");
	            }
	        }
	        else {
	            setGroupFromNameFilter("(|(&(" + staticGroupNameAttribute + "=" + "%g" + ")(" + OBJECTCLASS_ATTR + "=" + staticGroupObjectClass + "))"
			    + "(&(" + dynamicGroupNameAttribute + "=" + "%g" + ")(" + OBJECTCLASS_ATTR + "=" + dynamicGroupObjectClass + ")))");
	        }
	    }
		if (isStringNullOrEmpty(allGroupsFilter)) {
	        // Same choice as above for the filter that matches every group, e.g.
	        // (|(objectclass=groupOfUniqueNames)(objectclass=groupOfURLs)).
	        if (isStringNullOrEmpty(dynamicGroupObjectClass) ||
		        isStringNullOrEmpty(staticGroupObjectClass)) {
	            if (isStringNullOrEmpty(dynamicGroupObjectClass)) {
	                setAllGroupsFilter("(" + OBJECTCLASS_ATTR + "=" + staticGroupObjectClass + ")");
	            }
	            else {
	                setAllGroupsFilter("(" + OBJECTCLASS_ATTR + "=" + dynamicGroupObjectClass + ")");
	            }
	        }
	        else {
	            setAllGroupsFilter("(|(" + OBJECTCLASS_ATTR + "=" + staticGroupObjectClass + ")"
	                + "(" + OBJECTCLASS_ATTR + "=" + dynamicGroupObjectClass + "))");
	        }
	    }

		cursors = new Hashtable();

		// the number of attributes we return grows if the name atrribute is different
		if (isStringNullOrEmpty(dynamicGroupNameAttribute) ||
		    dynamicGroupNameAttribute.equalsIgnoreCase(staticGroupNameAttribute)) {
		    // When the dynamic name attribute is empty or equal to the static one, one name
		    // attribute suffices. Otherwise both are requested: cn and groupname give
		    // getGroupAttrs {cn, groupname} and getStaticMemberDNAttrs {uid, cn, groupname} when
		    // the user name attribute is uid.
		    getGroupAttrs = new String[1];
		    getGroupAttrs[0] = staticGroupNameAttribute;

		    getStaticMemberDNAttrs = new String[2];
		    getStaticMemberDNAttrs[0] = userNameAttribute;
		    getStaticMemberDNAttrs[1] = staticGroupNameAttribute;
		} else {
		    getGroupAttrs = new String[2];
      	getGroupAttrs[0] = staticGroupNameAttribute;
      	getGroupAttrs[1] = dynamicGroupNameAttribute;

			getStaticMemberDNAttrs = new String[3];
			getStaticMemberDNAttrs[0] = userNameAttribute;
			getStaticMemberDNAttrs[1] = staticGroupNameAttribute;
			getStaticMemberDNAttrs[2] = dynamicGroupNameAttribute;
		}

		if (!isStringNullOrEmpty(dynamicMemberURLAttribute) &&
			!isStringNullOrEmpty(dynamicGroupNameAttribute)) {
			// Pairs a name attribute with the member URL attribute, borrowing the static name
			// attribute when no dynamic one is set.
			getDynamicGroupAttrs = new String[2];
			getDynamicGroupAttrs[0] = dynamicGroupNameAttribute;
			getDynamicGroupAttrs[1] = dynamicMemberURLAttribute;
		}
		//incase no value is specified for attribute dgroupname
		else if (!isStringNullOrEmpty(dynamicMemberURLAttribute)) {
			getDynamicGroupAttrs = new String[2];
			getDynamicGroupAttrs[0] = staticGroupNameAttribute;
			getDynamicGroupAttrs[1] = dynamicMemberURLAttribute;
		}

		if (!isStringNullOrEmpty(dynamicMemberURLAttribute)) {
			getGroupMemberAttrs = new String[2];
			getGroupMemberAttrs[0] = staticMemberDNAttribute;
			getGroupMemberAttrs[1] = dynamicMemberURLAttribute;
		} else {
			getGroupMemberAttrs = new String[1];
			getGroupMemberAttrs[0] = staticMemberDNAttribute;
		}

		// there's always just one, but make a string for compatibility
		getUserAttrs = new String[1];
		getUserAttrs[0] = userNameAttribute;

		// there's always just one, but make a string for compatibility
		getMemberOfAttrs = new String[1];
		// Holds null when userDynamicGroupDNAttribute is null. Within this class,
		// getUserMemberOfEntry is only called by isMember after that attribute is checked.
		getMemberOfAttrs[0] = userDynamicGroupDNAttribute;

		// Failover starts from the first configured server.
		currServerInfo = (LDAPServerInfo)serverInfo.elementAt(0);
      		currServerInfoIdx = 0;

		if (followReferrals) {
			if (bindAnonymously) {
				// Anonymous rebinds use an empty DN and password; otherwise referral targets
				// receive the same principal and credential as the current server.
				rebindImpl = new LDAPAtnRebindImpl("", "");
			} else {
				rebindImpl = new LDAPAtnRebindImpl(currServerInfo.getPrincipal(),
				                               currServerInfo.getCredential());
			}
		}

		// userConstraints and groupConstraints serve single-entry lookups, while
		// getGroupConstraints and getUserConstraints add a batch size of 100 and maxResults 0 for
		// listings. Time limits are set only when resultsTimeLimit is positive.
		userConstraints = new LDAPSearchConstraints();
		if (followReferrals) {
			userConstraints.setReferrals(true);
			userConstraints.setRebindProc(rebindImpl);
		}

		if (resultsTimeLimit > 0) {
			userConstraints.setTimeLimit(resultsTimeLimit);
			userConstraints.setServerTimeLimit(resultsTimeLimit);
		}

		groupConstraints = new LDAPSearchConstraints();
		if (followReferrals) {
			groupConstraints.setReferrals(true);
			groupConstraints.setRebindProc(rebindImpl);
		}

		if (resultsTimeLimit > 0) {
			groupConstraints.setTimeLimit(resultsTimeLimit);
			groupConstraints.setServerTimeLimit(resultsTimeLimit);
		}

		getGroupConstraints = new LDAPSearchConstraints();
		getGroupConstraints.setBatchSize(100);
		getGroupConstraints.setMaxResults(0);
		if (followReferrals) {
			getGroupConstraints.setReferrals(true);
			getGroupConstraints.setRebindProc(rebindImpl);
		}

		if (resultsTimeLimit > 0) {
			getGroupConstraints.setTimeLimit(resultsTimeLimit);
			getGroupConstraints.setServerTimeLimit(resultsTimeLimit);
		}

		getUserConstraints = new LDAPSearchConstraints();
		getUserConstraints.setBatchSize(100);
		getUserConstraints.setMaxResults(0);
		if (followReferrals) {
			getUserConstraints.setReferrals(true);
			getUserConstraints.setRebindProc(rebindImpl);
		}

		if (resultsTimeLimit > 0) {
			getUserConstraints.setTimeLimit(resultsTimeLimit);
			getUserConstraints.setServerTimeLimit(resultsTimeLimit);
		}

		// Both pools use the same factory type. defaultConnPool serves lookups and edits, and
		// authConnPool is used only for the user binds in authenticate, so connections rebound as
		// end users stay in their own pool.
		defaultConnPool = new Pool(new LDAPFactory(keepAliveEnabled), poolSize);
		authConnPool = new Pool(new LDAPFactory(keepAliveEnabled), poolSize);
	} // initialize


	/**
	 * Referral rebind callback that returns the same stored DN and password for any host and port
	 * a referral points to.
	 */
	class LDAPAtnRebindImpl implements LDAPRebind {
		private String dn;
		private String passwd;

		private LDAPAtnRebindImpl(String dn, String passwd) {
			this.dn = dn;
			this.passwd = passwd;
		}

		public LDAPRebindAuth getRebindAuthentication(String host, int port) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("Rebind to host " + host + ":" + port);
			}
			return(new LDAPRebindAuth(dn, passwd));
		}
	}

	/**
	 * Pool factory that opens and binds one connection per call. As an inner class it reads the
	 * delegate's connection settings and updates its current server on failover.
	 */
	class LDAPFactory implements Factory {
	boolean keepAlive = false;

		LDAPFactory() {
		}

		LDAPFactory(boolean keepAlive) {
			this.keepAlive = keepAlive;
		}

		/**
		 * Each failure counts an attempt on the current server. When attempts reach that server's
		 * retry limit, a list of several servers moves to the next entry, wrapping around, and
		 * throws once it is back at the start index, while a single-server list simply throws.
		 * Trace with two servers and limit 1: server 0 fails, so the factory moves to 1; server 1
		 * fails, the index wraps to 0, which is the start, and it throws.
		 */
		public Object newInstance() throws InvocationTargetException {
			// Starts from whichever server the last failover selected, not from entry 0, because
			// currServerInfoIdx persists across calls and across both pools.
			int startIdx = currServerInfoIdx;
			int numServers = serverInfo.size();
			int connectiontryAttempt=0;
			while (true) { // repeat until we've tried all the servers once or we can make a connection
				try {
					if (logATN.isDebugEnabled()) {
						logATN.debug("new LDAP connection to host " +
									 currServerInfo.getHost() +
									 " port " + currServerInfo.getPort()
									 + " use local connection is "+  currServerInfo.getUseLocalConnection());
					}

					LDAPConnection conn = null;
					connectiontryAttempt++;
					// the ssl info in the current server info is not used when dealing with local connections
					if (currServerInfo.getUseLocalConnection()) {
						// Local connections ignore the host, port and SSL settings and connect
						// with (null, 0) below.
						conn = new EmbeddedLDAPConnection(false,false);
					} else{
						if (currServerInfo.isSSLEnabled()) {
							if (atnSSLSocketFactory == null) {
								atnSSLSocketFactory = new AtnLDAPSSLSocketFactory(keepAlive, securityHelper);
							}
							conn = new LDAPConnection(atnSSLSocketFactory);
						} else {
							if (atnSocketFactory == null) {
								atnSocketFactory = new AtnLDAPSocketFactory(keepAlive);
							}
							conn = new LDAPConnection(atnSocketFactory);
						}
					}

					if (logATN.isDebugEnabled()) {
						logATN.debug("created new LDAP connection " + conn);
					}

					if (logATN.isDebugEnabled()) {
						conn.setProperty("com.netscape.ldap.trace", "+ldap_trace.logATN");
					}

					// Referral handling is set on the connection here and, separately, in the
					// constraint sets built by initialize.
					if (followReferrals) {
						conn.setOption(LDAPv2.REFERRALS,
									   new Boolean(true));
						conn.setOption(LDAPv2.REFERRALS_REBIND_PROC,
									   rebindImpl);
					}

					if (connectTimeout > 0)
						conn.setConnectTimeout (connectTimeout);

					if (resultsTimeLimit > 0)
						conn.setOption(LDAPv2.TIMELIMIT,
						new Integer(resultsTimeLimit));

					if (parallelConnectDelay > 0)
						conn.setConnSetupDelay(parallelConnectDelay);

					if (currServerInfo.getUseLocalConnection()) {
		                	conn.connect(null,0);
					} else {
		                	conn.connect(currServerInfo.getHost(), currServerInfo.getPort());
					}

					// A failed bind closes the freshly opened connection before the error reaches
					// the retry logic, so failed attempts do not leave connections open.
					try {
						conn.bind(LDAP_VERSION, currServerInfo.getPrincipal(),
							currServerInfo.getCredential());
					} catch (LDAPException be) {
						disconnectConnection(conn);
						throw be;
					}

					if (logATN.isDebugEnabled()) {
						logATN.debug("connection succeeded");
					}

					return(conn);
				}
				catch (LDAPException e) {
					if (logATN.isDebugEnabled()) {
						logATN.debug("connection failed " + e);
					}

					// after the retry limit, move on to the next server
					if(numServers > 1 && (connectiontryAttempt == currServerInfo.getConnectionRetryLimit())){
						connectiontryAttempt = 0;

						currServerInfoIdx++;
						if (currServerInfoIdx == numServers) {
							currServerInfoIdx = 0;
						}
						if (currServerInfoIdx == startIdx) {
							throw new InvocationTargetException(e);
						}
						currServerInfo = (LDAPServerInfo)serverInfo.elementAt(currServerInfoIdx);
					}
					else if(connectiontryAttempt == currServerInfo.getConnectionRetryLimit()){
 						throw new InvocationTargetException(e);
					}

					// Reached only while still on the starting server with the attempt count at or
					// above the limit, which happens only when the limit is 0 or less. The call
					// then returns null after a single failed attempt.
					if((startIdx == currServerInfoIdx && currServerInfo.getConnectionRetryLimit() <= connectiontryAttempt)){
					 return null;
					}
				}
			} // while
		} //newInstance

		/**
		 * Errors from disconnect are swallowed.
		 */
		public void destroyInstance(Object obj) {
			try {
				if (logATN.isDebugEnabled()) {
					logATN.debug("destroy LDAP connection " + obj);
				}
				((LDAPConnection)obj).disconnect();
			}
			catch (LDAPException e) {}
		} //destroyInstance
	} // LDAPFactory

	/**
	 * Borrows from defaultConnPool, which every operation here except the user bind in
	 * authenticate uses.
	 */
	private LDAPConnection getConnection() {
		return(getConnection(defaultConnPool));
	}

	/**
	 * A factory failure arrives as InvocationTargetException and is rethrown as the unchecked
	 * LDAPAtnDelegateException, so callers of getConnection need not declare it.
	 */
	private LDAPConnection getConnection(Pool pool) {
		LDAPConnection conn;
		try {
			conn = (LDAPConnection)pool.getInstance();
		} catch (InvocationTargetException e) {
			throw new LDAPAtnDelegateException(SecurityLogger.getCouldNotGetConnection(), e);
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("getConnection return conn:" + conn);
		}

		return(conn);
	}

	void returnConnection(LDAPConnection conn) {
		returnConnection(defaultConnPool, conn);
	}

	private void returnConnection(Pool pool, LDAPConnection conn) {
		// null is ignored, so a caller can null out a connection it disconnected and let its
		// finally block skip the return.
		if (conn != null) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("returnConnection conn:" + conn);
			}
			pool.returnInstance(conn);
		}
	}

	/**
	 * For efficiency, an authentication only handles certain error conditions.
	 */
	public String authenticate(String name, String passwd) {
		/* tryNumber is incremented before the check for retry,
		 * which is why we start with a 1
		 */
		LDAPConnection adminConn = null;
		// Runs in three phases. It finds the user's DN on an admin connection from
		// defaultConnPool, binds as that DN with the password on an authConnPool connection, and
		// optionally reads the stored user name. It returns the principal name on success and null
		// for an unknown user, a null or empty password, or wrong credentials; other directory
		// failures throw.
		String userDN = null;

		if (logATN.isDebugEnabled()) {
			logATN.debug("authenticate user:" + name);
		}

		int tryNumber = 1;

		// A lookup that completes counts as a try whether or not it found the user, so with
		// MAXATTEMPTS 2 an unknown user is searched twice before null is returned.
		while ( (userDN == null)  && (tryNumber <= MAXATTEMPTS)) {
			adminConn = getConnection();
			try {
				userDN = getDNForUser(adminConn, name, true);
				tryNumber++;
			} catch (LDAPException le) {
				switch (le.getLDAPResultCode()) {
				// For these codes both pools are rebuilt below and the loop runs the lookup again
				// on a fresh connection. Any other code discards the connection and throws through
				// handleException, so the continue is never reached.
				case LDAPException.OTHER:
				case LDAPException.SERVER_DOWN:
				case LDAPException.LDAP_TIMEOUT:
				case LDAPException.TIME_LIMIT_EXCEEDED:
				case LDAPException.INVALID_CREDENTIALS:
					// recreate the connection pools below and retry
					break;
				default:
					// default is to treat everything else as a failure and throw an
					// exception and break out
					disconnectConnection(adminConn);
					adminConn = null;
					handleException(le);
					continue;
				}
				// We need to remove all the connections in the pool which
				// are bound to a down server. Otherwise all the new
				// connection requests would end up getting the already
				// existing connection from the pool which are bound to a
				// down server.
				synchronized(this)
				{
					// The connection goes back to the old pool just before that pool is closed,
					// and is then nulled so the finally block does not return it to the new pool.
					returnConnection(adminConn);
					defaultConnPool.close();
					defaultConnPool = new Pool( new LDAPFactory(keepAliveEnabled), poolSize);
					authConnPool.close();
					authConnPool = new Pool( new LDAPFactory(keepAliveEnabled), poolSize);
					adminConn = null;
				}
			} finally {
				returnConnection(adminConn);
			}
		} // while

		// A null or empty password stops here before any bind: in LDAP a simple bind with a DN and
		// an empty password is an unauthenticated bind that servers may accept, which would not
		// prove the password.
		if ((userDN == null) || (passwd == null) ||
			("".equals(passwd))) return(null);

		if (logATN.isDebugEnabled()) logATN.debug("authenticate user:" + name + " with DN:" + userDN);

		// The bind changes this connection's identity to the user. The connection returns to
		// authConnPool, which only this method uses, and each later use binds again.
		LDAPConnection authConn = getConnection(authConnPool);
		try {
			try {
				// try to do the bind as the user
				authConn.bind(LDAP_VERSION, userDN, passwd);
				if (logATN.isDebugEnabled()) logATN.debug("authentication succeeded");
			}
			// if it failed, we'll jump down
			catch (LDAPException e) {
				switch (e.getLDAPResultCode()) {
				// Wrong credentials return null and keep the connection. Other failures discard it
				// and throw.
				case LDAPException.INAPPROPRIATE_AUTHENTICATION:
				case LDAPException.INVALID_CREDENTIALS:
					if (logATN.isDebugEnabled()) logATN.debug("authentication failed " + e.getLDAPResultCode());

					// the typical failure...no comment needed...
					return(null);
				default:
					disconnectConnection(authConn);
					authConn = null;
					handleException(e);
					return(null);
				}
			}
		} finally {
			returnConnection(authConnPool, authConn);
		}

		String username = null;
		// The returned name is the one stored in the directory, which can differ in case or form
		// from what the user typed; e.g. input BOB with DN uid=bob,ou=people,dc=x returns bob.
		if (this.useRetrievedUserNameAsPrincipal) {
			adminConn = getConnection();

			try {
				username = getUsernameFromDNName(name, userDN, adminConn);
			} catch (LDAPException e) {
				disconnectConnection(adminConn);
				adminConn = null;
				handleException(e);
				return(null);
			}
			finally {
				returnConnection(adminConn);
			}
		}
		else {
			username = name;
		}
		return(username);
	} // authenticate

	/**
	 * Takes the value of the first RDN of userDN whose text starts with userNameAttribute; e.g.
	 * uid=bob,ou=people,dc=x with attribute uid gives bob. When no RDN matches, as with a DN named
	 * by cn, it reads the attribute from the user's entry, and as a last resort it returns name.
	 */
	private String getUsernameFromDNName(String name, String userDN, LDAPConnection conn) throws LDAPException {
		String username = null;
		String[] list = LDAPDN.explodeDN(userDN, false);
		for(int i=0; i<list.length; i++) {
			if (list[i].startsWith(userNameAttribute)) {
				username = list[i].substring(list[i].indexOf('=')+1);
				break;
			}
		}

		if(username == null) {
			LDAPEntry userEntry = getEntryForUser(conn, name, true);
			LDAPAttribute attrib = userEntry.getAttribute(userNameAttribute);
			String[] values = attrib.getStringValueArray();
			if(values != null && values.length > 0) {
				username = values[0];
			}
		}

		if(username == null) {
			username = name;
		}
		if (logATN.isDebugEnabled()) {
			logATN.debug("Retrieved username from LDAP :" + username);
		}
		return username;
	}

	/**
	 * The cache lookup takes the authenticating flag, because authenticating lookups can add
	 * userAccountControlFilter and so match a different set of users. Only the first search result
	 * is used, and only hits are cached.
	 */
	private String getDNForUser(LDAPConnection conn, String name, boolean authenticating)
	throws LDAPException {
		String userDN = null;

		if (userCacheEnabled) {
			userDN = userCache.getUserDN(name, authenticating);
		}

		if (userDN == null) {
			String filter;

			filter = printf(userFromNameFilter, 'u', getEncodedStringRepresentation(name));
			if (authenticating && userAccountControlFilter != null) {
				// For example, (&(uid=bob)(objectclass=user)) becomes
				// (&(&(uid=bob)(objectclass=user)) followed by the account filter and a closing
				// parenthesis.
				filter = "(&" + filter + userAccountControlFilter + ")";
			}

			if ( logATN.isDebugEnabled() ) {
				logATN.debug("getDNForUser search(\"" + userBaseDN + "\", \"" +
					filter + "\", " + scopeToString(userScope) + ")");
			}
			LDAPSearchResults search = conn.search(userBaseDN, userScope,
				filter, USER_ATTRS, false,
				userConstraints);

			// if anything was returned, then the user exists in the LDAP
			if (search.hasMoreElements()) {
				LDAPEntry entry = search.next();
				userDN = entry.getDN();
				if (userCacheEnabled) {
					userCache.putUserDN(name, authenticating, userDN);
				}

			}
		}

		if ( logATN.isDebugEnabled() ) {
			logATN.debug("DN for user " + name + ": " + userDN);
		}

		return(userDN);
	}

	/**
	 * Same filter as getDNForUser but without the cache, requesting only userNameAttribute. It
	 * returns null when nothing matches.
	 */
	private LDAPEntry getEntryForUser(LDAPConnection conn, String name, boolean authenticating)
	throws LDAPException {
		String filter = printf(userFromNameFilter, 'u', getEncodedStringRepresentation(name));
		if (authenticating && userAccountControlFilter != null) {
			filter = "(&" + filter + userAccountControlFilter + ")";
		}
		String[] attr = new String[1];
		attr[0] = new String(userNameAttribute);
		if ( logATN.isDebugEnabled() ) {
			logATN.debug("getEntryForUser search(\"" + userBaseDN + "\", \"" +
				filter + "\", " + scopeToString(userScope) + ")");
		}
		LDAPSearchResults search = conn.search(userBaseDN, userScope, filter, attr,
			false, userConstraints);
		// if anything was returned, then the user exists in the LDAP
		if (search.hasMoreElements()) {
			return search.next();
		}
		return null;
	}


	/**
	 * Never returns normally. CONNECT_ERROR, SERVER_DOWN and LDAP_TIMEOUT become the
	 * could-not-get-connection error; everything else, non-LDAP exceptions included, becomes the
	 * unexpected-exception error. The return statements that callers place after it are never
	 * reached.
	 */
	void handleException(Exception e) {
		if (e instanceof LDAPException) {
			// if the LDAP exception is a network error, our connection is probably dead
			LDAPException ldapex = (LDAPException) e;
			if ( (ldapex.getLDAPResultCode() == LDAPException.CONNECT_ERROR)
				 || (ldapex.getLDAPResultCode() ==
					 LDAPException.SERVER_DOWN)  ||
				 (ldapex.getLDAPResultCode() ==
					 LDAPException.LDAP_TIMEOUT) ) {
				throw new LDAPAtnDelegateException(SecurityLogger.getCouldNotGetConnection(), e);
			}
		}

		throw new LDAPAtnDelegateException(SecurityLogger.getCaughtUnexpectedExc(), e);
	}


	/**
	 * Closes the connection so it cannot be reused, and ignores errors from disconnect. Callers
	 * then null their variable so that returnConnection skips it.
	 */
	private void disconnectConnection(LDAPConnection conn) {
		if (conn != null) {
			try {
				// make sure we don't return this to the pool
				conn.disconnect();

			} catch (Exception ignore) {
				// failed to disconnect...don't worry...
			}
		}
	}


	/**
	 * Package-visible single reads with preset attribute arrays: a member entry with
	 * getStaticMemberDNAttrs, a group with getGroupAttrs or getGroupMemberAttrs, and a user with
	 * getMemberOfAttrs.
	 */
	LDAPEntry getGroupMemberEntry(LDAPConnection conn, String uniqueMemberDN) throws LDAPException {
  		return(conn.read(uniqueMemberDN, getStaticMemberDNAttrs,
			groupConstraints));
	}


	LDAPEntry getGroupEntry(LDAPConnection conn, String groupDN) throws LDAPException {
    	return(conn.read(groupDN, getGroupAttrs, groupConstraints));
	}


	LDAPEntry getGroupWithMemberAttrs(LDAPConnection conn, String groupDN) throws LDAPException {
    	return(conn.read(groupDN, getGroupMemberAttrs, groupConstraints));
	}

  	LDAPEntry getUserMemberOfEntry(LDAPConnection conn, String userDN) throws LDAPException {
		return(conn.read(userDN, getMemberOfAttrs,
			userConstraints));
  	}


	/**
	 * Searches the user base with a caller-supplied filter, returning the user name attribute in
	 * batches through getUserConstraints.
	 */
	LDAPSearchResults getUsersFromFilter(LDAPConnection conn, String filter) throws LDAPException
	{
		if ( logATN.isDebugEnabled() )
		{
      		logATN.debug("search(\"" + userBaseDN + "\", \"" +
				filter + "\", " + scopeToString(userScope) + ")");
		}
		LDAPSearchResults search = conn.search(userBaseDN, userScope,
			filter, getUserAttrs, false, getUserConstraints);
		return(search);
	}


  	/**
  	 * Lists every entry of dynamicGroupObjectClass together with its name and member URL
  	 * attributes.
  	 */
  	LDAPSearchResults getAllDynamicGroups(LDAPConnection conn) throws LDAPException
  	{
    		String filter = "(" + OBJECTCLASS_ATTR + "=" + dynamicGroupObjectClass + ")";
    		if ( logATN.isDebugEnabled() )
    		{
      			logATN.debug("search(\"" + groupBaseDN + "\", \"" +
                                        filter + "\", " + scopeToString(groupScope) + ")");
    		}
    		LDAPSearchResults search = conn.search(groupBaseDN, groupScope,
                                             filter, getDynamicGroupAttrs, false,
                                             getGroupConstraints);
    		return(search);
  	}

	/**
	 * The base DN and scope come from the parameters, which shadow the fields of the same names.
	 */
	LDAPSearchResults getAllGroups(LDAPConnection conn, String groupBaseDN, int groupScope)
	throws LDAPException
	{
		String filter = allGroupsFilter;
		if ( logATN.isDebugEnabled() )
		{
			logATN.debug("search(\"" + groupBaseDN + "\", \"" +
				filter + "\", "  +scopeToString(groupScope) + ")");
		}
		LDAPSearchResults search = conn.search(groupBaseDN, groupScope, filter,
			getGroupAttrs, false, getGroupConstraints);
		return(search);
	}


	// for checking if the entry belongs to <logicalexp> attribute
	boolean isUserInFilter(String userDN, String filter ) throws LDAPException
	{
		// Tests one user: the search starts at userDN itself with userScope, so any match of the
		// filter at or below that DN counts. It borrows and returns its own connection, and an
		// LDAPException propagates to the caller.
		if ( logATN.isDebugEnabled() )
		{
			logATN.debug("search(\"" + userDN + "\", \"" +
			filter + "\", "  +scopeToString(userScope) + ")");
		}

		LDAPConnection conn = null;
		try {
     		conn = getConnection();
	      LDAPSearchResults search = conn.search(userDN, userScope,
			     filter, getUserAttrs, false, getUserConstraints);

        if ((search != null) && (search.hasMoreElements())) {
          return true;
        }
        return false;
     } finally {
   		returnConnection(conn);
		}

	} // isUserInFilter

	// for getting all the users in a set of groups that meet specified criteria
	LDAPSearchResults getUsersInFilter(LDAPConnection conn, String searchDN,
		String filter, int scope) throws LDAPException
	{

		// Like getUsersFromFilter, but with a base and scope chosen by the caller.
		if (logATN != null)
			logATN.debug("search(\"" + searchDN + "\",\"" + filter + "\", " + scopeToString(scope) + ")");

		LDAPSearchResults search = conn.search(searchDN, scope,
			filter, getUserAttrs, false, getUserConstraints);

		return(search);
	}

	/**
	 * Replaces each %<character> (either case) in printMe with replacement.
	 * %% prints a %, any other % sequence is copied unchanged.
	 */
	static String printf(String printMe,
		char character, String replacement) {
		// One pass with a flag for a pending '%'. printf("(&(uid=%u)(objectclass=person))", 'u',
		// "bob") gives (&(uid=bob)(objectclass=person)). "%%" gives "%", "%x" stays "%x", and a
		// '%' at the very end is dropped because the loop ends while it is pending. The
		// replacement is inserted literally, so callers escape it first.
		StringBuffer filter = new StringBuffer();
		int        len = printMe.length();
		char ch;
		boolean    sawPercent = false;

		for (int i = 0 ; i < len ; i++) {
			ch = printMe.charAt(i);
			if (sawPercent) {
				if (ch == character ||
					Character.toLowerCase(ch) ==
						Character.toLowerCase(character)) {
					// if we see the correct character
					filter.append(replacement);
				} else {
					switch (ch) {
					case '%':
						filter.append(ch);
					break;
					default:
						filter.append('%');
						filter.append(ch);
					break;
					}
				}
				sawPercent = false;
			} else { // not sawPercent
				switch (ch) {
				case '%':
					sawPercent = true;
				break;
				default:
					filter.append(ch);
				break;
				}
			}
		}
		return(filter.toString());
	}

	public boolean isInEmbeddedLdap() {
		return(inEmbeddedLdap);
	}

	public boolean isOIDLdap() {
		return(providerMBean instanceof OracleInternetDirectoryAuthenticatorMBean);
	}

	/**
	 * First string value of the attribute, or null when the attribute is absent or has no values.
	 */
	public String getStringAttr(LDAPEntry entry, String AttrName)
	{
		LDAPAttribute attr = entry.getAttribute(AttrName);
		if (attr == null ) return(null);
		Enumeration enumVals = attr.getStringValues();
		if (enumVals != null && enumVals.hasMoreElements()) {
			return((String) enumVals.nextElement());
		}
		return(null);
	}

	/**
	 * Afterwards both pool fields are null, so any later call that needs a connection fails.
	 */
	void close() {
		/* close and release the connection pool */
		defaultConnPool.close();
		defaultConnPool = null;
		authConnPool.close();
		authConnPool = null;
	}

	// internal function that does what it says: takes a ASCII string
	// and converts it to an LDAP searchfilter string by replacing the
	// special characters "*", "(", ")", "\" and NUL with their LDAP escaped sequences
	// "\2a", "\28", "\29", "\5c" and "\00" respectively; a leading space is escaped
	// as "\ ". Byte arrays are written as escaped hex pairs.
	private static String getEncodedStringRepresentation(Object obj) {
		// byte[] input becomes a backslash and two upper-case hex digits per byte through
		// hexDigit, e.g. {0x0A, (byte)0xFF} gives \0A\FF. Other objects are escaped through
		// toString(), so "a*(b)" gives a\2a\28b\29 and " x y" gives "\ x y".
		if (obj == null) {
			return null;
		}
		if (obj instanceof byte[]) {
            byte[] bytes = (byte[])obj;
            StringBuffer hexBuf = new StringBuffer( bytes.length * 3);

            for( int i = 0; i < bytes.length; i++) {
                hexBuf.append('\\');
                hexDigit( hexBuf, bytes[i]);
            }
            return hexBuf.toString();
		}
		else {
            String str;

            if (!(obj instanceof String)) {
                str = obj.toString();
            }
            else {
                str = (String)obj;
            }

            int len = str.length();
            StringBuffer buf = new StringBuffer(len);
            // Algorithm: Add each character to the new string, escaping when necessary
            char ch;
            for (int i = 0; i < len; i++) {
                switch(ch = str.charAt(i)) {
                case '*':
                    buf.append("\\2a");
                    break;
                case '(':
                    buf.append("\\28");
                    break;
                case ')':
                    buf.append("\\29");
                    break;
                case '\\':
                    buf.append("\\5c");
                    break;
                case '\0':
                    buf.append("\\00");
                    break;
                case ' ':
                  if( i == 0) {
                    buf.append("\\ ");
                  }
                  else {
                    buf.append(" ");
                  }
                  break;
                default:
                    buf.append(ch);
                    break;
                }

            }
            return buf.toString();
		}
	}

	// escapes the LDAP filter special characters "(", ")", "\" and NUL in a
	// name wildcard, leaving "*" in place so that it still matches any substring
	private static String getEncodedWildcardRepresentation(String wildcard) {
		// For example, "j*(x)" gives j*\28x\29, with the '*' kept as a substring wildcard. A
		// leading space is not escaped here. A null wildcard throws NullPointerException, and both
		// callers reject null first.
		StringBuffer buf = new StringBuffer(wildcard.length());
		for (int i = 0; i < wildcard.length(); i++) {
			char ch = wildcard.charAt(i);
			switch (ch) {
			case '(':
				buf.append("\\28");
				break;
			case ')':
				buf.append("\\29");
				break;
			case '\\':
				buf.append("\\5c");
				break;
			case '\0':
				buf.append("\\00");
				break;
			default:
				buf.append(ch);
				break;
			}
		}
		return buf.toString();
	}

    /**
     * Writes the two hex digits of value, high nibble first, in upper case. Shifting and then
     * masking with 0xF drops the sign-extension bits, so (byte)0xFF gives FF and 0x0A gives 0A.
     * Digits 0 to 9 add 48, the character code of '0'.
     */
    private static void hexDigit(StringBuffer buf, byte value)
    {
        char digit;
        digit = (char)((value >> 4) & 0xF);
        if (digit > 9) {
            digit = (char) (digit - 10 + 'A');
        }
        else {
            digit = (char) (digit + 48);
        }

        buf.append(digit);
        digit = (char)(value & 0xF);
        if (digit > 9) {
            digit = (char) (digit - 10 + 'A');
        }
        else {
            digit = (char) (digit + 48);
        }
        buf.append(digit);
    }

	// for montoring
	public void setDebugLog(LoggerSpi logger) {
		// Replaces the static logger, so every delegate and both socket factories log to it from
		// then on.
		logATN = logger;
	}

	public LoggerSpi getDebugLog() {
		return(logATN);
	}

	public String toString() {
		String str = "LDAPAtnDelegate: " + domainName + ", realm = " + realmName + "\n\t" +
			"user: " + userObjectClass + "," + userNameAttribute + "," + userDynamicGroupDNAttribute + "\n\t" +
			"userDN: " + userBaseDN + ", scope: " + userSearchScope + "\n\t" +
			"userFilters: " + userFromNameFilter + " ," + allUsersFilter + "\n\t" +
			"groupDN: " + groupBaseDN + ", scope: " + groupSearchScope + "\n\t" +
			"groupFilters: " + groupFromNameFilter + " ," + allGroupsFilter + "\n\t" +
			"sgroup: " + staticGroupObjectClass + "," + staticGroupNameAttribute + "," +
			staticMemberDNAttribute + "\n\t" +
			"sgroupFilters: " + staticGroupDNsfromMemberDNFilter + "\n\t" +
			"dgroup: " + dynamicGroupObjectClass + "," + dynamicGroupNameAttribute + "," +
			dynamicMemberURLAttribute + "\n";
		for (int i = 0 ; i < serverInfo.size() ; i++) {
			str = str+ serverInfo.elementAt(i);
		}
		return(str);
	}

	private boolean isStringNullOrEmpty(String testString) {
		return ((testString == null) || (testString.length() == 0));
	}

	/**
	 * The cache holds cacheSize * 1024 / 50 entries, e.g. 32 gives 655 and 100 gives 2048, and a
	 * size of zero or less uses 655. A TTL of zero or less uses 60. Caching disabled leaves
	 * userCache null.
	 */
	private void initializeUserCache(LDAPAuthenticatorMBean provLDAPMBean)
	{
		userCacheEnabled = provLDAPMBean.isCacheEnabled();
		if (userCacheEnabled) {
			int cacheSize = provLDAPMBean.getCacheSize();
			cacheTTL = provLDAPMBean.getCacheTTL();

			if (cacheSize <= 0) {
				// Default cache size - so the cache entries won't over run.
				maxEntriesInCache = defaultMaxEntriesInCache;
			} else {
				// Use the mbean counts to calculate max entries.
				maxEntriesInCache = ((cacheSize * 1024) / 50);
			}

			if (cacheTTL <= 0) {
				cacheTTL = defaultCacheTTL;
			}
			userCache = new LDAPAtnCache(maxEntriesInCache, cacheTTL);
			if (logATN.isDebugEnabled())
			{
				logATN.debug("Caching is enabled " + maxEntriesInCache);
			}
		}
	}

	/**
	 * Same sizing rules as the LDAPAuthenticatorMBean variant, read from the EmbeddedLDAPMBean.
	 */
	private void initializeUserCache(EmbeddedLDAPMBean embeddedLDAPMBean)
	{
		userCacheEnabled = embeddedLDAPMBean.isCacheEnabled();
		if (userCacheEnabled) {
			int cacheSize = embeddedLDAPMBean.getCacheSize();
			cacheTTL = embeddedLDAPMBean.getCacheTTL();

			if (cacheSize <= 0) {
				// Default cache size - so the cache entries won't over run.
				maxEntriesInCache = defaultMaxEntriesInCache;
			} else {
				// Use the mbean counts to calculate max entries.
				maxEntriesInCache = ((cacheSize * 1024) / 50);
			}

			if (cacheTTL <= 0) {
				cacheTTL = defaultCacheTTL;
			}
			userCache = new LDAPAtnCache(maxEntriesInCache, cacheTTL);
			if (logATN.isDebugEnabled())
			{
				logATN.debug("Caching is enabled " + maxEntriesInCache);
			}
		}
	}

	/**
	 * Must run after initialize, because the case-sensitivity check reads the schema over a pooled
	 * connection. Limits of zero or less fall back to 100 entries and a TTL of 60.
	 */
	private void initializeGroupMembershipCache(LDAPAuthenticatorMBean provLDAPMBean)
	{
		groupMembershipCacheSupported = provLDAPMBean.getEnableGroupMembershipLookupHierarchyCaching();
		if (groupMembershipCacheSupported ) {
			// determine the case sensitivity of group names
			determineGroupAttributeCaseSensistivity(staticGroupNameAttribute);
		}
		if (groupMembershipCacheSupported ) {
			maxGroupMembershipsInCache =  provLDAPMBean.getMaxGroupHierarchiesInCache();
			groupHierarchyCacheTTL = provLDAPMBean.getGroupHierarchyCacheTTL();

			if (maxGroupMembershipsInCache <= 0) {
				maxGroupMembershipsInCache = defaultMaxGroupMembershipsInCache;
			}

			if (groupHierarchyCacheTTL <= 0) {
				groupHierarchyCacheTTL = defaultGroupHierarchyCacheTTL;
			}
			groupMembershipCache = new GroupMembershipCache(maxGroupMembershipsInCache,
				groupHierarchyCacheTTL,
				groupNamesCaseSensitive);
			if (logATN.isDebugEnabled())
			{
				logATN.debug("Group membership hierarchy caching is enabled " + maxGroupMembershipsInCache);
			}
		}
	}

	/**
	 * Unlike the LDAP variant, no schema lookup decides case sensitivity here; the limits fall
	 * back in the same way.
	 */
	private void initializeGroupMembershipCache(DefaultAuthenticatorMBean defaultLDAPMBean)
	{
		// allow group names to be case incesnsitive
		groupNamesCaseSensitive = false;

		groupMembershipCacheSupported = defaultLDAPMBean.getEnableGroupMembershipLookupHierarchyCaching();
		if (groupMembershipCacheSupported ) {
			maxGroupMembershipsInCache =  defaultLDAPMBean.getMaxGroupHierarchiesInCache();
			groupHierarchyCacheTTL = defaultLDAPMBean.getGroupHierarchyCacheTTL();

			if (maxGroupMembershipsInCache <= 0) {
				maxGroupMembershipsInCache = defaultMaxGroupMembershipsInCache;
			}

			if (groupHierarchyCacheTTL <= 0) {
				groupHierarchyCacheTTL = defaultGroupHierarchyCacheTTL;
			}
			groupMembershipCache = new GroupMembershipCache(maxGroupMembershipsInCache,
				groupHierarchyCacheTTL,
				groupNamesCaseSensitive);
			if (logATN.isDebugEnabled())
			{
				logATN.debug("Group membership hierarchy caching is enabled " + maxGroupMembershipsInCache);
			}
		}
	}


	/**
	 * Defaults to case-sensitive and switches to case-insensitive only when the schema is fetched
	 * and the attribute's syntax equals LDAP_SYNTAX_CIS. Any failure, including failure to get a
	 * connection, keeps the default.
	 */
	private void determineGroupAttributeCaseSensistivity(String groupAttribute) {
		// Assume caseSensitive attributes.  Only try to determine if
		// group names are case-insensitive if the schema can successfully
		// be fetched.
		groupNamesCaseSensitive = true;

		// get an LDAP connection
		LDAPConnection conn = null;

		try {
			conn = getConnection();
			LDAPSchema dirSchema = new LDAPSchema();
			dirSchema.fetchSchema(conn);
			LDAPAttributeSchema theAttr = dirSchema.getAttribute (groupAttribute);

			if (theAttr != null) {
				if (theAttr.getSyntax() == LDAP_SYNTAX_CIS) {
					// Not case sensitive
					groupNamesCaseSensitive = false;
				}
			}
		} catch (LDAPException e) {
			if (logATN.isDebugEnabled())
				logATN.debug("Unable to determine group case sensitivity from schema, " +
					"default to case sensitive caching");
		} catch (Exception lade) {
			if (logATN.isDebugEnabled())
				logATN.debug("Unable to determine group case sensitivity from schema, " +
					"defaulting to case sensitive caching");
		} finally {
			returnConnection(conn);
		}

		if (logATN.isDebugEnabled())
			logATN.debug("Group case sensitivity is " + groupNamesCaseSensitive);
		}

	public boolean supportsGroupMembershipCaching() {
		return groupMembershipCacheSupported ;
	}

	public Vector getGroupMembershipFromCache(String groupName) {
		Vector result;
		result = groupMembershipCache.getGroupMembership(groupName);

		if (logATN.isDebugEnabled()) {
			logATN.debug("Cached group membership for " + groupName + " : " + result);
		}
		return result;
	}

	public void addGroupMembershipToCache(String groupName, Vector subGroups) {
		if (logATN.isDebugEnabled()) {
			logATN.debug("Caching group hierarchy membership for " + groupName);
		}
		groupMembershipCache.putGroupMembership(groupName, subGroups);
	}

	// this method indicates if the provider is supporting one-shot group
	// membership lookup for users (i.e. no cascading membership)
	// Active directory is such a provider
	public boolean oneShotGroupMembershipLookupEnabled() {
		return activeDirectoryTokenGroupOptimizationEnabled;
	}

	// this method retrieves all groups for a user. For this to provider to return
	// direct group membership for the user (i..e not cascading membership)
	public void oneShotGroupMembershipLookup (String userName, Vector groups) {
		// Appends to the caller's Vector instead of returning a new one; when the token group
		// lookup is off, the Vector is left unchanged.
		if (logATN.isDebugEnabled()) {
			logATN.debug("oneShotGroupMembershipLookup called for " + userName );
		}
		if (activeDirectoryTokenGroupOptimizationEnabled) {
				activeDirectoryLookupTokenGroups (userName, groups);
		}
		if (logATN.isDebugEnabled()) {
			logATN.debug("oneShotGroupMembershipLookup returns with " + groups.size() + " groups" );
		}
	}

	// Configure Active Directory specifc configuration
	private void setActiveDirectoryTokenGroupsLookup(LDAPAuthenticatorMBean provLDAPMBean) {
		// Only ActiveDirectoryAuthenticatorMBean turns this on. The SID cache is created only when
		// its own flag is set, and a limit of zero or less becomes 500.
		if (!(provLDAPMBean instanceof ActiveDirectoryAuthenticatorMBean))
		{
			return;
		}
		ActiveDirectoryAuthenticatorMBean adMBean = (ActiveDirectoryAuthenticatorMBean)provLDAPMBean;

		activeDirectoryTokenGroupOptimizationEnabled = adMBean.getUseTokenGroupsForGroupMembershipLookup();
		if (activeDirectoryTokenGroupOptimizationEnabled) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("Active Directory TokenGroup Lookup is enabled");
			}
			tokenGroupAttr = new String [1];
			tokenGroupAttr[0] = "tokenGroups";

			if (adMBean.getEnableSIDtoGroupLookupCaching()) {
				maxSIDsInCache = adMBean.getMaxSIDToGroupLookupsInCache();
				if (maxSIDsInCache <= 0) {
					maxSIDsInCache = defaultMaxSIDsInCache;
				}
				if (logATN.isDebugEnabled()) {
					logATN.debug("SID to group lookup caching is enabled, max is " + maxSIDsInCache);
				}

				SIDCache = new ActiveDirectorySIDToGroupCache(maxSIDsInCache);
			}
		}
	}

	// Active Directory has a SID to Group name mapping.  This optimization is made
	// for providers that support a user's group membership being retrieved in
	// one pass instead of doing a depth search for membership
	private String activeDirectoryLookupGroupNameBySID(LDAPConnection conn, byte[] theSID) {
		// Escapes the SID bytes as backslash hex pairs, so the filter matches the raw bytes, and
		// caches results under that escaped string. A SID with no group in the directory is cached
		// as a zero-length name and read back as null, so it is not searched again. LDAP errors
		// are swallowed and not cached, and the search runs without search constraints.
		String groupName = null;
		String encodedSID = getEncodedStringRepresentation(theSID);

		if (SIDCache != null) {
			groupName = SIDCache.getGroupName(encodedSID);

			if (groupName != null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("Group found in cache " + groupName);
				}
				if (groupName.length() == 0) {
					return null;
				}
				return groupName;
			}
		}

		try {
			String [] groupNameAttr = new String [1];
			groupNameAttr[0] = staticGroupNameAttribute;
			String filter = printf ("(&(objectSid=%u)(objectclass=group))", 'u', encodedSID);
			LDAPSearchResults search = conn.search(groupBaseDN, groupScope, filter, groupNameAttr, false);

			if (search == null || !search.hasMoreElements()) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("No groupname found for SID " + encodedSID);
				}
				if (SIDCache != null) {
					SIDCache.putGroupName(encodedSID, new String(""));
				}
				return null;
			}

			LDAPEntry entry = search.next();
			if (entry == null) {
				return null;
			}

			LDAPAttribute attr = entry.getAttribute(staticGroupNameAttribute);
			if (attr == null) {
				return null;
			}

			for (Enumeration enumVals = attr.getStringValues(); enumVals != null && enumVals.hasMoreElements(); ) {
				groupName = (String) enumVals.nextElement();
				break;
			}

		} catch (LDAPException e) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("LDAPException in activeDirectoryLookupGroupNameBySID ", e);
			}
		}

		if (groupName != null) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("Group mapping found is " + groupName);
			}
			if (SIDCache != null) {
				SIDCache.putGroupName(encodedSID, groupName);
			}
			return groupName;
		}

		if (logATN.isDebugEnabled()) {
			logATN.debug("No group mapping was found for " + encodedSID );
		}

		return null;
	}

	// Return all the groups in a provider for the user by a single call
	private void activeDirectoryLookupTokenGroups(String userName, Vector groups) {
		// Reads the user's tokenGroups binary values in one read and maps each SID to a group
		// name, adding a WLSGroupImpl for each name found. SIDs without a name are skipped, and an
		// LDAP error ends the loop, keeping the groups added so far.
		if (logATN.isDebugEnabled()) {
		       logATN.debug("activeDirectoryLookupTokenGroups called for " + userName);
		}
		LDAPConnection conn = null;

		try {

			conn = getConnection();
			String nameDN =null;
			nameDN = getDNForUser(conn, userName, false);

			if (nameDN == null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("DN for user not found");
				}
				return;
			}

			LDAPEntry result = conn.read(nameDN, tokenGroupAttr);

			if (result == null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("No user entry found for DN: "
								 + nameDN + " and "
							     + tokenGroupAttr[0] + " attribute");
				}
				return;
			}
			LDAPAttribute tokenGroupsLDAPAttr = result.getAttribute(tokenGroupAttr[0]);
			if (tokenGroupsLDAPAttr == null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("tokenGroup attribute was not found for " + nameDN);
					logATN.debug("Verify that the tokenGroup attribute is present in the Active Directory schema");
					logATN.debug("Verify the principal " + currServerInfo.getPrincipal() +
						" has permission to read the tokenGroups attribute in Active Directory");
				}
				// Besides the debug lines, a missing tokenGroups attribute is always logged
				// through SecurityLogger with the user's DN and the configured principal.
				SecurityLogger.logTokenGroupsAttributeNotAccessable(logATN,
				         nameDN, currServerInfo.getPrincipal());
				return;
			}
			Enumeration valueList = tokenGroupsLDAPAttr.getByteValues();
			if (valueList == null) {
				if (logATN.isDebugEnabled()) {
					logATN.debug("No user entry found for DN: "
							+ nameDN + " and "
						+ tokenGroupAttr[0] + " attribute");
				}
				return;
			}
			while (valueList.hasMoreElements()) {

				String groupName = activeDirectoryLookupGroupNameBySID(conn,
				                    (byte [])(valueList.nextElement()));
				if (logATN.isDebugEnabled()) {
					logATN.debug("SID to Group returns " + groupName);
				}
				if (groupName != null) {
					groups.add(new WLSGroupImpl(groupName));
				}
			}
		} catch (LDAPException e) {
			if (logATN.isDebugEnabled()) {
				logATN.debug("LDAPException in activeDirectoryLookupTokenGroups ", e);
			}
		}
		finally {
			returnConnection(conn);
		}
	}

    /**
     * First value of the single requested attribute, or null.
     */
    public String getUserAttr(String userName, String attrName, boolean isZOS)
    {
        List results =  getUserAttrs(userName, new String [] {attrName}, isZOS);
		if ((results != null) && (results.size() > 0)) {
			return (String) results.get(0);
		}
        return null;
    }

    /**
     * With isDN, groupName is taken as the group's DN; with isZOS and not isDN, the DN is looked
     * up first. Either way, a base-scope search on that DN reads the attribute. Otherwise the
     * group is found through groupFromNameFilter. The first value is returned, or null.
     */
    public String getGroupAttr(String groupName, boolean isDN, String attrName, boolean isZOS)
    {
        List groups = null;
        LDAPConnection conn = getConnection();
        String attrs[] = new String[] {attrName};

        try {
            if (isZOS || isDN) {
                // when the group name is a DN, search that DN directly as for zOS
                String realGroupName = groupName;
                if (!isDN) {
                    realGroupName = getDNForGroup(conn, groupName);
                }
                if (logATN.isDebugEnabled()) {
                    logATN.debug("search(\"" + realGroupName + "\")");
                }
                LDAPSearchResults result = conn.search(realGroupName, netscape.ldap.LDAPv2.SCOPE_BASE,
                        null, attrs, false);
                groups = getAttrStringValues(result, attrs);
            }
            else {
	            String filter = printf(groupFromNameFilter, 'g', getEncodedStringRepresentation(groupName));
	            if (logATN.isDebugEnabled()) {
	                logATN.debug("search(\"" + groupBaseDN + "\", \"" +
	                    filter + "\", " + scopeToString(groupScope) + ")");
	            }
	            LDAPSearchResults result = conn.search(groupBaseDN, groupScope,
	                    filter, attrs, false, groupConstraints);
                groups = getAttrStringValues(result, attrs);
            }
        }
        catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
        }
        finally {
            returnConnection(conn);
        }

        if ((groups != null) && (groups.size() > 0)) {
            return (String) groups.get(0);
        }
        return null;
    }

    /**
     * With isZOS the attributes come from a base-scope search on the user's DN; otherwise they
     * come from the first entry matching userFromNameFilter. It returns the flattened values (see
     * getAttrStringValues), or null when nothing matched.
     */
    public List getUserAttrs(String userName, String [] attrName, boolean isZOS) {
        // the common postprocessing of the LDAP search results is handled in a common function
        LDAPConnection conn = getConnection();

        try {
            if (isZOS) {
                String userDN = getDNForUser(conn, userName, false);

                if (logATN.isDebugEnabled()) {
                    logATN.debug("search(\"" + userDN + "\")");
                }
                LDAPSearchResults result = conn.search(userDN, netscape.ldap.LDAPv2.SCOPE_BASE,
				              null, attrName, false);
                return getAttrStringValues(result, attrName);
            }
            else {
	            String filter = printf(userFromNameFilter, 'u', getEncodedStringRepresentation(userName));
	            if (logATN.isDebugEnabled()) {
	                logATN.debug("getEntryForUser search(\"" + userBaseDN + "\", \"" +
	                    filter + "\", " + scopeToString(userScope) + ")");
	            }
	            LDAPSearchResults result = conn.search(userBaseDN, userScope, filter,
	                                       attrName, false, userConstraints);
                return getAttrStringValues(result, attrName);
            }
        } catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
        } finally {
            returnConnection(conn);
        }

        return null;
    }

    /**
     * Uses only the first entry and concatenates the string values of each requested attribute in
     * request order; e.g. {mail, title} with mail=[a, b] and title=[c] gives [a, b, c]. No entry
     * yields null, and an entry without the attributes yields an empty list.
     */
    private List getAttrStringValues(LDAPSearchResults result, String [] attrNames)
    throws LDAPException
    {
        List results = null;
        if ((result != null) && (result.hasMoreElements())) {
            LDAPEntry entry = result.next();
            if (entry == null) {
                return null;
            }
            else {
                results = new LinkedList();
                LDAPAttribute attr;
                for (int i=0; i<attrNames.length; i++) {
                    attr = entry.getAttribute(attrNames[i]);
                    if (attr != null) {
                        for (Enumeration e = attr.getStringValues(); e != null && e.hasMoreElements(); ) {
                            results.add(e.nextElement());
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Borrows a connection for a single DN lookup; a failure discards the connection and throws
     * through handleException.
     */
    protected String getDNForUser(String user) {
        LDAPConnection conn = getConnection();
        try {
            String dn = getDNForUser(conn, user, false);
            if (logATN.isDebugEnabled()) {
                logATN.debug("Retrieved dn:"+ dn +" for user:"+ user);
            }
            return dn;
        }
        catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
            return null;
        }
        finally {
            returnConnection(conn);
        }
    }

    /**
     * Group counterpart of getDNForUser(String), with the same connection handling.
     */
    protected String getDNForGroup(String group) {
        LDAPConnection conn = getConnection();
        try {
            String dn = getDNForGroup(conn, group);
            if (logATN.isDebugEnabled()) {
                logATN.debug("Retrieved dn:"+ dn +" for group:"+ group);
            }
            return dn;
        }
        catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
            return null;
        }
        finally {
            returnConnection(conn);
        }
    }

    /**
     * A null or empty guidAttr returns null at once. Results are cached per DN, including absence,
     * which is stored as the marker "None" and turned back into null, so a DN without a GUID is
     * read once while it stays cached. For ActiveDirectoryAuthenticatorMBean and
     * NovellAuthenticatorMBean the value is binary and goes through convertToString.
     */
    protected String getGuidAttrValue(String dn, String guidAttr) {

        if ((guidAttr == null) || (guidAttr.compareTo("") == 0))
            return null;

        String NONE = "None";

	    if (userCacheEnabled) {
            String cachedGUID = userCache.getGUID(dn);
            if (cachedGUID != null) {
                return NONE.equals(cachedGUID) ? null : cachedGUID;
            }	
	    }
	    
        LDAPConnection conn = getConnection();
        String result = null;
        try {
            boolean isBinaryAttr = false;
			if (providerMBean instanceof ActiveDirectoryAuthenticatorMBean ||
				providerMBean instanceof NovellAuthenticatorMBean) {
				if (logATN.isDebugEnabled()) {
					logATN.debug(guidAttr + " is binary");
				}
				isBinaryAttr = true;
            }
            LDAPEntry entry = conn.read(dn, new String[]{guidAttr});
            LDAPAttribute attr = entry.getAttribute(guidAttr);
            if (attr != null) {
                if (isBinaryAttr) {
                    byte [][] values = attr.getByteValueArray();
					if (values == null || values.length == 0) {
						result = null;
						if (logATN.isDebugEnabled())
							logATN.debug("No stringized guid attribute is retrieved and return null");

					} else {
						result = convertToString(values[0]);
						if (logATN.isDebugEnabled())
							logATN.debug("Retrieved stringized guid:" + result);
					}
                } else {
                    String [] values = attr.getStringValueArray();
					if (values == null || values.length == 0) {
						result = null;
						if (logATN.isDebugEnabled())
							logATN.debug("No guid attribute is retrieved and return null");
					} else {
						result = values[0];
						if (logATN.isDebugEnabled())
							logATN.debug("Retrieved guid:"+ result);
					}
				}
            }
            else {
                result = null;
            }
        }
        catch (LDAPException e) {
            disconnectConnection(conn);
            conn = null;
            handleException(e);
        }
        finally {
            returnConnection(conn);
        }

    	    if (userCacheEnabled) {
    		    String cachedGUID = (result == null) ? NONE : result;
    		    userCache.putGUID(dn, cachedGUID);
    	    }

        return result;
    }

    /**
     * Each byte becomes a backslash and two lower-case hex digits, e.g. {0x0A, (byte)0xFF} gives
     * \0a\ff; masking with 0xf0 before the shift drops the sign-extension bits. The output differs
     * from hexDigit's upper-case form.
     */
    public static String convertToString(byte [] byteArr) {
        String str = "";
        String comp;
        Byte dd;
        int val;
        int len = byteArr.length;
        for (int i=0; i < len; i++) {
            dd = new Byte(byteArr[i]);
            val = byteArr[i] & 0xf0;
            val = val >> 4;
            comp = Integer.toString(val, 16);
            comp += Integer.toString(byteArr[i] & 0x0f, 16);
            str += "\\" + comp;
        }
        return str;
    }

	/**
	 * Socket factory implementation that customizes socket creation for
	 * for non-SSL LDAP connections.
	 */
	private static class AtnLDAPSocketFactory
		implements LDAPSocketFactory {

		private boolean keepAlive = false;

		public AtnLDAPSocketFactory(boolean keepAlive) {
			this.keepAlive = keepAlive;
		}

		/**
		 * Opens a plain socket and sets keep-alive when asked. Any failure becomes an
		 * LDAPException with its cause attached, so socket errors reach the retry logic in
		 * newInstance.
		 */
		public Socket makeSocket(String host, int port) throws LDAPException {
			try {
				Socket socket = new Socket(host, port);
				if(keepAlive) {
					if (logATN.isDebugEnabled()) logATN.debug("Keepalive set on socket for LDAP connection");
					socket.setKeepAlive(true);
				}
				return socket;
			} catch (Exception e) {

		  		LDAPException ex = new LDAPException(e.getMessage(), 91 /* LDAPException.CONNECT_ERROR */ );
		  		ex.initCause (e);
		  		throw ex;
			}
		}

	} /* End of AtnLDAPSocketFactory class */

	/**
	 * Socket factory implementation that customizes LDAP SSL socket creation.
	 * It is used to establish SSL connections to LDAP for ATN
	 * authentication requests.
	 *
	 * It depends upon the security help instance to obtain a handles
	 * to an
	 * LDAPSSLSocketFactoryLookupService object to get a handle to
	 * an SSL socket factory.
	 */
	private static class AtnLDAPSSLSocketFactory
		implements LDAPSocketFactory {

		private boolean keepAlive = false;
		private AuthenticationSecurityHelper securityHelper =  null;

		public AtnLDAPSSLSocketFactory(boolean keepAlive, AuthenticationSecurityHelper securityHelper) {
			this.keepAlive = keepAlive;
			this.securityHelper = securityHelper;
		}

		/**
		 * Returns null without a socket when the helper or its lookup service is missing. The
		 * handshake starts here, so TLS failures surface as an LDAPException from makeSocket
		 * before any bind.
		 */
		public Socket makeSocket(String host, int port) throws LDAPException {
			try {
				if (securityHelper == null) {
					return (null);
				}

				LDAPSSLSocketFactoryLookupService sslSocketFactoryLookupService =
					securityHelper.getLDAPSSLSocketFactoryLookupService();
				if (sslSocketFactoryLookupService == null) {
					return (null);
				} else {

					/*
					 * Fetch an socket factory
					 * and preconfigure object
					 */
					SSLSocketFactory socketFactory = sslSocketFactoryLookupService.getSSLSocketFactory();

					// okay now create the socket

					SSLSocket socket = (SSLSocket) socketFactory.createSocket(host, port);
					// configure the client socket
					if (keepAlive) {
						socket.setKeepAlive(true);
					}
					// perform the SSL handshake before handing out the socket
					socket.startHandshake();
					return socket;
				} // end of got security helper
			} catch (Exception e) {
		  		LDAPException ex = new LDAPException(e.getMessage(), 91 /* LDAPException.CONNECT_ERROR */ );
		  		ex.initCause (e);
		  		throw ex;
			}
		}

	} /* End of AtnLDAPSSLSocketFactory class */
}
