package weblogic.security.providers.credentials;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.PasswordCredentialMap;
import com.bea.common.security.store.data.ResourceMap;
import com.bea.common.store.bootstrap.BootStrapPersistence;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.bootstrap.Entry;
import com.bea.common.store.service.StoreInitializationException;
import com.bea.common.store.service.StoreNotFoundException;
import com.bea.common.store.service.StoreService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;
import javax.resource.spi.security.PasswordCredential;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.DeployableCredentialMapperImpl;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.ListerManager;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;

/**
 * This is the class that implements the DefaultCredentialMapper MBean.
 *
 * @see DefaultCredentialMapperMBean
 */
public class DefaultCredentialMapperImpl extends DeployableCredentialMapperImpl 
{
  /**
   * PASSWORDS_CONSTRAINT and CLEAR_PASSWORDS are the key and value read by
   * hasClearPasswordConstraint. The value is compared ignoring case.
   */
  protected static final String PASSWORDS_CONSTRAINT = "passwords";
  protected static final String CLEAR_PASSWORDS      = "cleartext";

  protected String realmName  = null;
  protected String domainName;
  protected LoggerSpi logger  = null;

  // storeHelper accesses the CredentialMapper schema in the store
  // and provides 'friendly' methods to access
  protected CredentialMapperStoreHelper storeHelper;

  protected BootStrapService bootStrapService = null;

  private DefaultCredentialMapperEntryConverter converter = null;
  protected String[] importFormats;
  protected String[] exportFormats;

  private StoreService storeService = null;
  
  
  /**
   * Create DefaultCredentialMapperImpl.
   *
   * @param base ModelMBean for this MBean.  Has reference to MBean config data.
   */
  public DefaultCredentialMapperImpl(ModelMBean base)
    throws MBeanException
  {
    super(base);
  }
  /**
   * Lazily initializes the services, store helper and entry converter of
   * this MBean and loads the credential mapper bootstrap data.  Does
   * nothing once initialization has succeeded.
   */
  protected void init()
    throws MBeanException
  {
    // realmName doubles as the "initialized" flag. It is assigned only after the services are
    // resolved, and the catch below resets it, so any failure makes the next call run the whole
    // sequence again, bootstrap load included.
    if (realmName != null)
      return;

    try {
      final DefaultCredentialMapperMBean credMapMBean =
        (DefaultCredentialMapperMBean) getProxy();
      final RealmMBean realm = credMapMBean.getRealm();
      final ExtendedSecurityServices services = 
        SecurityHelper.getExtendedSecurityServices(credMapMBean);

      logger = services.getLogger(
        "com.bea.common.security.service.CredentialMappingService");
      
      storeService = Utils.getStoreService(services);
      bootStrapService = Utils.getBootStrapService(services);
      LegacyEncryptorSpi legacyEncryptor = Utils.getLegacyEncryptorSpi(services);

      //**************************************************
      // Initialize non-store infrastructure before running the
      // bootstrap

      realmName = realm.getName();
      // realmName and domainName must both be set before the store helper and converter are built,
      // because both are passed to their constructors.
      domainName = services.getLegacyConfig().getDomainName();

      importFormats = credMapMBean.getSupportedImportFormats();
      exportFormats = credMapMBean.getSupportedExportFormats();

      //**************************************************

      storeHelper = new DefaultCredentialMapperStoreHelper(realmName, services);

      converter = new DefaultCredentialMapperEntryConverter( domainName
                                                           , realmName
                                                           , logger
                                                           , legacyEncryptor );

      BootStrapPersistence credentialBootstrap =
        new DefaultCredentialMapperBootstrapPersistence( storeService );      

      // The bootstrap load runs last because it needs the persistence object and the converter
      // built above. An exception here still lands in the catch, so the template load is repeated
      // on the next init.
      bootStrapService.loadLDIFCredentialMapperTemplate( logger
                                                       , credentialBootstrap
                                                       , converter
                                                       , domainName
                                                       , realm
                                                       );
    }
    catch (Exception ex) {
      // Resetting only realmName is enough to force a full retry. Fields assigned before the
      // failure, such as logger or storeService, keep their values until the retry overwrites
      // them.
      realmName = null;    // init has failed
      throw new MBeanException(ex, SecurityLogger.getDefCredMapperInitFailed(ex.getMessage()));
    }
  }
  
  
  
  /**
   * Determine if the cursor returned from a lister has a current value.
   *
   * @param cursor the cursor (opaque to caller; generated
   * and interpreted at the DefaultCredentialMapper level) referencing
   * the lister whose state is to be queried.
   * @returns true if there is a current value; false if lister is at end
   */
  public boolean haveCurrent(String cursor)
    throws MBeanException, InvalidCursorException
  {
    // Unlike the list and get methods, this does not call init. debug reads logger, so it relies
    // on init having run earlier, as it has for any cursor created by a list method.
    boolean result = ListerManager.haveCurrent(cursor);
    debug("haveCurrent", "cursor=" + cursor + ", returned " + result);
    return result;
  }
  
  
  
  /**
   * Advance the lister to the next current value.
   *
   * @param cursor the cursor (opaque to the caller; generated
   * and interpreted at the MBean level) referencing
   * the lister to be advanced.
   */
  public void advance(String cursor)
    throws MBeanException, InvalidCursorException
  {
    debug("advance", "cursor = " + cursor);
    ListerManager.advance(cursor);
  }
  
  
  
  /**
   * Close the lister indicated by the specified cursor.
   *
   * @param cursor the cursor referencing the lister to be closed.
   */
  public void close(String cursor)
    throws MBeanException, InvalidCursorException
  {
    debug("close", "cursor=" + cursor);
    ListerManager.close(cursor);
  }
  
  
  
  /**
   * Creates a cursor onto a list of remote users for which the resource is
   * configured. Each cursor is unique to a particular object of this type,
   * and hence a particular instance of the bean.  After creating this
   * cursor you can invoke methods like <code>haveCurrent</code> and
   * <code>advance</code> to enumerate the remote users, and invoke
   * <code>getCurrent</code> and friends to access the 'current'
   * remote user.  The enumeration is not guaranteed to be
   * consistent across subsequent invocations of this method or with other methods
   * that return cursors.  After creating the cursor, you must invoke
   * <code>close</code> to release the lister.
   *
   * @param resourceId the resource identifier.
   *
   * @return a cursor onto a list of UserPasswordCredential.  For each entry,
   * you can call <code>getCurrentCredentialRemoteUserName</code> or
   * <code>getCurrentCredentialRemotePassword</code> to get the appropriate
   * information of the current entry.
   */
  public String listCredentials(String resourceId)
    throws MBeanException
  {
    // init must come first: both logger, used by the null check, and storeHelper are set there.
    init();
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    debug("listCredentials", "resourceId = " + resourceId);

    try {
      // The returned cursor keeps the lister registered with ListerManager until close is called
      // with it.
      String cursor =
	ListerManager.addLister(storeHelper.listResourceCredentials(resourceId));

      debug("listCredentials", "returned cursor = " + cursor);
      return cursor;
    }
    catch (Exception ex) {
      // fail always throws MBeanException, so this return is never executed and exists only for
      // the compiler.
      fail(SecurityLogger.getListCredentialsLDAPExcLoggable(), ex);
      return null;  // should not reach here
    }
  }

public String getCurrentCredentialRemoteUserName(String cursor)
    throws MBeanException, InvalidCursorException
  {
    init();
    debug("getCurrentCredentialRemoteUserName", "cursor = " + cursor);

    ListerManager.Lister lister = ListerManager.getLister(cursor);
    // Only a cursor from listCredentials holds a PasswordCredentialLister. A cursor from
    // listMappings is rejected here with InvalidCursorException.
    if (!(lister instanceof CredentialMapperStoreHelper.PasswordCredentialLister)) {
      throw new InvalidCursorException(
	SecurityLogger.getNoSuchCredListCursorAvail());
    }

    try {
      String username = ((CredentialMapperStoreHelper.PasswordCredentialLister)lister).getRemoteUser();

      debug("getCurrentCredentialRemoteUserName",
	"returned user name = " + username);
      return username;
    }
    catch (Exception ex) {
      fail(SecurityLogger.logCredMapperUnexpectedExceptionLoggable(
        ex.getMessage()), ex);
      return null;  // should not reach here
    }
  }     
  
  public String getCurrentCredentialRemotePassword(String cursor)
    throws MBeanException, InvalidCursorException
  {
    init();
    debug("getCurrentMappingRemotePassword", "cursor = " + cursor);

    ListerManager.Lister lister = ListerManager.getLister(cursor);
    if (!(lister instanceof CredentialMapperStoreHelper.PasswordCredentialLister)) {
      throw new InvalidCursorException(
	SecurityLogger.getNoSuchCredListCursorAvail());
    }

    try {
      String password = ((CredentialMapperStoreHelper.PasswordCredentialLister)lister).getRemotePassword();

      debug("getCurrentMappingRemotePassword",
	"returned password = " + printPassword(password));
      return password;
    }
    catch (Exception ex) {
      fail(SecurityLogger.logCredMapperUnexpectedExceptionLoggable(
        ex.getMessage()), ex);
      return null;  // should not reach here
    }
  }    
  
  
  
  /**
   * Creates a cursor onto a list of user mappings for which the resource is
   * configured. Each cursor is unique to a particular object of this type,
   * and hence a particular instance of the bean.  After creating this
   * cursor you can invoke methods like <code>haveCurrent</code> and
   * <code>advance</code> to enumerate the user mappings, and invoke
   * <code>getCurrent</code> and friends to access the 'current'
   * user mapping.  The enumeration is not guaranteed to be
   * consistent across subsequent invocations of this method or with other methods
   * that return cursors.  After creating the cursor, you must invoke
   * <code>close</code> to release the lister.
   *
   * <p>If you make changes to the user mappings being enumerated, the
   * enumeration may be affected unpredictably.  If the cursor has already been
   * created, the changes may or may not be reflected in the enumeration.  If
   * you later reuse the cursor, the changes may be reflected.
   *
   * @param resourceId the resource identifier.
   *
   * @return a cursor onto a list of UserPasswordCredentialMap.  For each entry,
   * you can call <code>getCurrentMappingRemoteUserName</code> or
   * <code>getCurrentMappingWLSUserName</code> to get the appropriate
   * information of the current entry.
   */
  public String listMappings(String resourceId)
    throws MBeanException
  {
    init();
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    debug("listMappings", "resourceId = " + resourceId);

    try {
      String cursor =
	ListerManager.addLister(storeHelper.listUserMappings(resourceId));

      debug("listMappings", "returned cursor = " + cursor);
      return cursor;
    }
    catch (Exception ex) {
      fail(SecurityLogger.getListMappingsGotLDAPExcLoggable(), ex);
      return null;  // should not reach here
    }
  }
  
  
  
  /**
   * Get the WebLogic user name 'at' the cursor.  The cursor must be
   * be one returned by listMappings() .
   *
   * @param cursor the cursor (opaque to the caller; generated
   * and interpreted at the MBean level) referencing
   * the lister to be queried.
   * @return the WebLogic user name; null if there is no current position
   */
  public String getCurrentMappingWLSUserName(String cursor)
    throws MBeanException, InvalidCursorException
  {
    init();
    debug("getCurrentMappingWLSUserName", "cursor = " + cursor);

    ListerManager.Lister lister = ListerManager.getLister(cursor);
    // Only cursors from listMappings or listMappingsByPattern pass this check. A credential cursor
    // is rejected.
    if (!(lister instanceof CredentialMapperStoreHelper.UserMappingsLister)) {
      throw new InvalidCursorException(
	SecurityLogger.getNoSuchResourceMapsCursorRemoteUser());
    }

    String username =
	((CredentialMapperStoreHelper.UserMappingsLister)lister).getPrincipalName();
    debug("getCurrentMappingWLSUserName",
	"returned user name = " + username);
    return username;
  }
  
  
  
  /**
   * Get the remote user name 'at' the cursor.  The cursor must be
   * be one returned by listMappings() .
   *
   * @param cursor the cursor referencing the lister to be queried.
   * @return the remote user name; null if there is no current position
   */
  public String getCurrentMappingRemoteUserName(String cursor)
    throws MBeanException, InvalidCursorException
  {
    init();
    debug("getCurrentMappingRemoteUserName", "cursor = " + cursor);

    ListerManager.Lister lister = ListerManager.getLister(cursor);
    if (!(lister instanceof CredentialMapperStoreHelper.UserMappingsLister)) {
      throw new InvalidCursorException(
	SecurityLogger.getNoSuchResourceMapsCursorRemoteUser());
    }

    String userName =
	((CredentialMapperStoreHelper.UserMappingsLister)lister).getRemotePrincipalName();
    debug("getCurrentMappingRemoteUserName",
	"returned user name = " + userName);
    return userName;
  }
  
  
  /**
   * Creates a cursor onto a list of user mappings for which the resource 
   * identifier matches the supplied pattern.
   * Each cursor is unique to a particular object of this type,
   * and hence a particular instance of the bean.  After creating this
   * cursor you can invoke methods like <code>haveCurrent</code> and
   * <code>advance</code> respectively to enumerate the user mappings,
   * and invoke
   * <code>getCurrent*</code> to access the 'current'
   * user mapping.  The enumeration is not guaranteed to be
   * consistent across subsequent invocations of this method or with other methods
   * that return cursors.  After creating the cursor, you must invoke
   * <code>close</code> to release the lister.
   * <p>The pattern can specify constraints. e.g. the pattern may be
   * "<resource ID>*". This will cause
   * all the user mappings to added to the lister if they begin with the given
   * <code>resourceID</code> string followed by anything. To retrieve all user
   * mappings in the store possible the pattern "*" may be used. For
   * further details of the pattern allowed by the access provider please
   * consult the documentation.
   *
   * <p>If you make changes to the user mappings being enumerated, the
   * enumeration may be affected unpredictably.  If the cursor has already been
   * created, the changes may or may not be reflected in the enumeration.  If
   * you later reuse the cursor, the changes may be reflected.
   *
   * @param resourceIdPattern the matching patten for which Resource Id's are listed.
   * @param maxToReturn the maximum elements this search must try to return.
   *
   * @return the cursor for the result set. This cursor is opaque to the caller.
   */
  public String listMappingsByPattern(
    String resourceIdPattern,
    int maxToReturn
    )
    throws MBeanException
  {
    init();
    // Only negative counts are rejected. Zero is passed on to the store helper, and
    // resourceIdPattern is not checked here.
    if (maxToReturn < 0) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullIllegalReturnNum());
      throw new IllegalArgumentException(
	SecurityLogger.getNullIllegalReturnNum());
    }
    try {
      String cursor =
	ListerManager.addLister(storeHelper.listUserMappings(
	resourceIdPattern,maxToReturn));

      debug("listMappingsByPattern", "returned cursor = " + cursor);
      return cursor;
    }
    catch (Exception ex) {
      fail(SecurityLogger.getListMappingsGotLDAPExcLoggable(), ex);
      return null;  // should not reach here
    }
  }
  /**
   * Get the resource ID 'at' the cursor.  The cursor must be one returned by
   * listMappings(), or listMappingsByPattern().
   *
   * @param cursor the cursor (opaque to the caller; generated
   * and interpreted at the MBean level) referencing
   * the lister to be queried.
   * @return the resource id; null if there is no current position
   */
  public String getCurrentMappingResourceID(String cursor)
    throws MBeanException, InvalidCursorException
  {
    init();
    debug("getCurrentMappingResourceID", "cursor = " + cursor);

    ListerManager.Lister lister = ListerManager.getLister(cursor);
    if (!(lister instanceof CredentialMapperStoreHelper.UserMappingsLister)) {
      throw new InvalidCursorException(
	SecurityLogger.getNoSuchResourceMapsCursorResourceID());
    }

    String resourceId =
	((CredentialMapperStoreHelper.UserMappingsLister)lister).getResourceID();
    debug("getCurrentMappingResourceID", "returned resource id = " + resourceId);
    return resourceId;
  }
  
  
  /**
   * Get the remote user name for the given resource identifier and user
   * name.
   *
   * @param resourceId the resource identifier.
   *
   * @param wlsUser the WebLogic user name.
   */
  public String getRemoteUserName(String resourceId, String wlsUser)
    throws MBeanException, NotFoundException
  {
    init();
    debug("getRemoteUserName",
	"resourceId = " + resourceId + ", wlsUser = " + wlsUser);

    try {
      PasswordCredential pwCred =
          storeHelper.getPasswordCredential(resourceId, wlsUser);

      // A null credential from the store means no entry, reported with key "resourceId.wlsUser".
      // For example, resource "myRes" and user "alice" give "myRes.alice".
      if (pwCred == null)
	throw new NotFoundException(resourceId+"."+wlsUser);

      String remoteUser = pwCred.getUserName();

      debug("getRemoteUserName", "returned username = " + remoteUser);
      return remoteUser;
    }
    catch (Exception ex) {
      // NotFoundException is rethrown unchanged so callers can tell a missing entry apart from a
      // store failure, which fail wraps in MBeanException.
      if (ex instanceof NotFoundException) {
	throw (NotFoundException)ex;
      }
      
      fail(SecurityLogger.getRemoteUserNameGotLDAPExcLoggable(), ex);
      return null;  // should not reach here
    }
  }

  
  
  /**
   * Get the remote password for the given resource identifier and user
   * name.
   *
   * @param resourceId the resource identifier.
   *
   * @param remoteUser the remote user name.
   */
  public String getRemotePassword(String resourceId, String remoteUser)
    throws MBeanException, NotFoundException
  {
    init();
    // resourceId is checked before remoteUser, so when both are blank the resource-name message is
    // the one reported.
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    if (checkNull(remoteUser)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullRemoteUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullRemoteUserName());
    }
    debug("getRemotePassword",
	"resourceId = " + resourceId + ", remoteUser = " + remoteUser);

    try {
      String password =
	storeHelper.getCredentialMapPassword(resourceId, remoteUser);

      debug("getRemotePassword",
	"returned password = " + printPassword(password));
      return password;
    }
    catch (Exception ex) {
      if (ex instanceof NotFoundException) {
	throw (NotFoundException)ex;
      }
      
      fail(SecurityLogger.getRemoteUserPasswordGotLDAPExcLoggable(), ex);
      return null;  // should not reach here
    }
  }
  
  
  /**
   * Add a resource password credential map (if one does not already exist)
   * for the given resource ID, remote user name and password.  If the map
   * already exists, then it is updated with the specified remote user name
   * and password.
  **/
  public void setUserPasswordCredential(
    String resourceId,
    String remoteUserName,
    String remotePassword)
    throws MBeanException
  {
    init();
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    if (checkNull(remoteUserName)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullRemoteUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullRemoteUserName());
    }
    debug("setUserPasswordCredential",
	"resourceId = " + resourceId +
	", remoteUserName = " + remoteUserName  +
	", remotePassword = " + printPassword(remotePassword) );

    try {
      storeHelper.setCredentialMap(resourceId, remoteUserName, remotePassword);
    }
    catch (Exception ex) {
      fail(SecurityLogger.getSetUserPasswordCredGotLDAPExcLoggable(), ex);
    }
  }
  
  
  /**
   * Add credential mapping from a wlsUser to a resourceId and remoteUser.
   *
   * @param resourceId the resource identifier.
   *
   * @param wlsUserName the WebLogic user name.
   *
   * @param remoteUserName the remote user name.
   */
  public void setUserPasswordCredentialMapping(
    String resourceId,
    String wlsUserName,
    String remoteUserName)
    throws MBeanException, NotFoundException
  {
    init();
    // wlsUserName is checked first here, so when several arguments are blank the user-name message
    // wins.
    if (checkNull(wlsUserName)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullUserName());
    }
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    if (checkNull(remoteUserName)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullRemoteUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullRemoteUserName());
    }
    debug("setUserPasswordCredentialMapping",
	"resourceId = " + resourceId +
	", wlsUserName = " + wlsUserName +
	", remoteUserName = " + remoteUserName);

    try {
      storeHelper.setResourceMap(resourceId, wlsUserName, remoteUserName);
    }
    catch (Exception ex) {
      // A NotFoundException from setResourceMap reaches the caller unwrapped. Any other failure
      // becomes an MBeanException.
      if (ex instanceof NotFoundException) {
	throw (NotFoundException)ex;
      }
      
      fail(SecurityLogger.getSetUserPasswordCredMapGotLDAPExcLoggable(), ex);
    }
  }

  /**
   * Removes the specified resource password credential map, indicated by the
   * resource ID and remote user name.
   * @param resourceId the resource ID.
   * @param remoteUserName the remote user ID.
   * @exception NotFoundException if no credential is found for
   * given resourceId and remoteUserName.
   **/
  public void removeUserPasswordCredential(
    String resourceId,
    String remoteUserName)
    throws MBeanException, NotFoundException
  {
    init();
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    if (checkNull(remoteUserName)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullRemoteUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullRemoteUserName());
    }
    debug("removeUserPasswordCredential",
	"resourceId = " + resourceId +
	", remoteUserName = " + remoteUserName  );

    try {
       storeHelper.removeCredentialMap(resourceId, remoteUserName);
    }
    catch (Exception ex) {
      if (ex instanceof NotFoundException) {
	throw (NotFoundException)ex;
      }
      fail(SecurityLogger.getRemoveUserPasswordCredGotLDAPExcLoggable(), ex);
    }
  }
  
  
  /**
   * Removes the mapping defined between the specified WebLogic user
   * and the specified resource ID.

   * @param resourceId the resource identifier.
   * @param wlsUserName the WebLogic user name.
   * @exception NotFoundException if no credential is found for given
   * resourceId and wlsUserName.
   **/
  public void removeUserPasswordCredentialMapping(
    String resourceId,
    String wlsUserName)
    throws MBeanException, NotFoundException
  {
    init();
    if (checkNull(wlsUserName)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullUserName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullUserName());
    }
    if (checkNull(resourceId)) {
      if (logger.isDebugEnabled())
	logger.debug(SecurityLogger.getNullResourceName());
      throw new IllegalArgumentException(
	SecurityLogger.getNullResourceName());
    }
    debug("removeUserPasswordCredentialMapping",
	"resourceId = " + resourceId +
	", wlsUserName = " + wlsUserName );

    try {
       storeHelper.removeResourceMap(resourceId, wlsUserName);
    }
    catch (Exception ex) {
      if (ex instanceof NotFoundException) {
	throw (NotFoundException)ex;
      }
      fail(SecurityLogger.getRemoveUserPwCredMapGotLDAPExcLoggable(), ex);
    }
  }
  
  
  //**************************************************************
  // Import/export implementation

  /**
   * Initializes this MBean before an import or export.
   */
  protected synchronized void initImportExport()
    throws MBeanException
  {
    // This is the only synchronized path into init. It serializes import and export initialization
    // on this instance, while the other methods call init directly.
    init();
  }

  /**
   * Import a collection of credential maps into this realm's credential
   * mapper from the data contained in the format-specific contents of
   * the specified <code>file</code> as follows:
   * <ul>
   * <li><code>format:</code> Identifies the LDIFT format of the
   * data file.  It must match the first supported import format.
   * <li><code>filename:</code> Identifies the name of the input data
   * file.
   * </ul>
   * @param format The format of the data.
   * 
   * @param filename The name of the file from which the data is imported.
   * 
   * @param constraints Additional properties that are used to constrain the
   * import process; must be null or empty.
   * @throws MBeanException Wraps any exceptions thrown merging the
   * credential maps.
   */
  public void importData(String format, String filename, Properties constraints)
    throws MBeanException, InvalidParameterException, ErrorCollectionException
  {
    // initImportExport must run before the format check, because importFormats is filled in by
    // init.
    initImportExport();
    
    // Make sure the input parameters are valid.
    checkImportExportDataFormat(format, importFormats);
    
    // Import accepts no constraints. A non-empty Properties is rejected before anything is read
    // from the file.
    if (constraints != null && !constraints.isEmpty())
      throw new InvalidParameterException(
        SecurityLogger.getInvalidConstraints());
    
    // Each import gets a fresh bootstrap persistence over the same store service, and an
    // import-specific converter derived from the one built in init.
    bootStrapService.importCredentialMapperLDIFT( logger
                                                , new DefaultCredentialMapperBootstrapPersistence(storeService)
                                                , converter.entryConverterForImport()
                                                , filename
                                                , domainName
                                                , realmName
                                                );
  }
  
  /**
   * The store data classes are loaded by name on the first export and cached in static fields
   * shared by all instances.
   */
  private static Class resourceMapClass, passwordCredentialMapClass;
  
  /**
   * Export the credential maps from this realm's credentialMapper as
   * follows:
   * <ul>
   * <li><code>format:</code> The format that identifies the LDIFT
   * format.  It must match the first supported export format.
   * <li><code>filename:</code> The name of the data file.
   * </ul>
   * @param format The format of the data.
   * @param filename The name of the file to which the data is
   * exported.
   * @param constraints Additional properties that are used to constrain the
   * export process. The "passwords" constraint set to "cleartext" exports
   * unencrypted passwords.
   * @throws MBeanException Wraps any exceptions thrown exporting the
   * credential maps.
   */
  public void exportData(String format, String filename,
    Properties constraints)
    throws MBeanException, InvalidParameterException, ErrorCollectionException
  {
    try
    {
      initImportExport();
      // Format validation runs after init, because exportFormats is filled in there.
      checkImportExportDataFormat( format, exportFormats );

      // determine whether to include clear or encrypted passwords
      boolean isClearPasswordExport = hasClearPasswordConstraint( constraints );
      PersistenceManager pm = storeService.getPersistenceManager();
      ArrayList entries = new ArrayList();
      Query query = null;
      try
      {
        // Every export query is scoped to this domain and realm. For domain "mydomain" and realm
        // "myrealm" the filter reads this.domainName == 'mydomain' && this.realmName == 'myrealm'.
        String queryStr = new StringBuffer()
          .append("this.domainName == '")
          .append( domainName )
          .append("' && this.realmName == '")
          .append( realmName )
          .append("'")
          .toString();
          query = pm.newQuery( 
            (passwordCredentialMapClass == null)?
            (passwordCredentialMapClass = loadClass("com.bea.common.security.store.data.PasswordCredentialMap")):
            passwordCredentialMapClass, 
            queryStr
          );
        
        // Credential maps are converted while the PersistenceManager is still open. The query
        // results cannot be used once pm is closed in the finally below.
        Iterator credentials = ((Collection) query.execute()).iterator();
        while ( credentials.hasNext() )
        {
          PasswordCredentialMap pcm = (PasswordCredentialMap) credentials.next();
          entries.add( converter.convert( pcm, isClearPasswordExport ) );
        }
        // The first query is closed here because the variable is reused for the second query, and
        // the finally only sees the last one assigned.
        query.closeAll();
      	    	        
        query = pm.newQuery(
            (resourceMapClass == null)?
            (resourceMapClass = loadClass("com.bea.common.security.store.data.ResourceMap")):
            resourceMapClass, 
            queryStr
          );
        Iterator resourceMaps = ((Collection) query.execute()).iterator();
        while ( resourceMaps.hasNext() )
        {
          ResourceMap rm = (ResourceMap) resourceMaps.next();
          Entry entry = converter.convert( rm, isClearPasswordExport );
          
          // The converter may return null for a resource map, and such entries are left out of the
          // export. Credential map conversions are added without this check.
          if( null != entry )
            entries.add(entry);
        }
      }
      catch ( Exception z )
      {
        // fail always throws, so on a query error the finally still closes the store, and
        // exportCredentialMapperLDIFT is never reached.
        fail(SecurityLogger.getDBMSUnableToQueryInformationLoggable(z.getMessage()), z);
      }
      finally
      {
        // The entries list already holds converted Entry objects, so it stays usable after the
        // store is closed.
        if ( query != null ) query.closeAll();
          
        // PersistenceManager is closed...Collection not usable
        pm.close();
      }

      // The file is written only after the store has been released, from the entries gathered in
      // memory.
      bootStrapService.exportCredentialMapperLDIFT( logger
                                                  , filename
                                                  , domainName
                                                  , realmName
                                                  , entries
                                                  );
    }
    catch ( StoreNotFoundException e )
    {
      fail(
        SecurityLogger.getServiceNotFoundLoggable( 
          StoreService.class.getSimpleName(), e.getMessage() ),
        e
      );
    }
    catch ( StoreInitializationException e )
    {
      fail(
        SecurityLogger.getSecServiceNotYetInitLoggable(
          StoreService.class.getSimpleName() ),
        e
      );
    }
  }

  protected static final void fail(LoggableMessageSpi message, Exception ex)
    throws MBeanException
  {
    // This never returns normally. Callers still place a return after it because the compiler
    // cannot see that it always throws.
    throw new MBeanException(ex, message.getFormattedMessageBody());
  }
  
  private static final String printPassword(String pw) {
    return ((pw != null) && (pw.length() > 0) ? "<password>" : "<none>");
  }
  
  /**
   * Determines whether the constraints contain a request for unencrypted
   * passwords.
   * 
   * This provider implements this determination based on the standard
   * constraint name "passwords".  If this is null or missing, then the
   * default result value is false.  In the current implementation, we only
   * look for one value for this constraint, "cleartext".
   * 
   * @param constraints
   * 
   * @return True if the constraints contain a request for unencrypted
   * passwords.
   */
  protected boolean hasClearPasswordConstraint( Properties constraints )
  {
    // A null or empty constraint set means an export with encrypted passwords.
    if ( ( constraints == null ) || ( constraints.size() == 0 ) ) return false;
    
    String constraint = constraints.getProperty( PASSWORDS_CONSTRAINT );
    
    // The match ignores case, so "CLEARTEXT" or "ClearText" selects clear passwords. Any other
    // value, such as "true", keeps them encrypted.
    return ( ( constraint != null ) &&
             ( constraint.equalsIgnoreCase( CLEAR_PASSWORDS ) ) );
  }

  private final void debug(String method, String message) {
    if (logger.isDebugEnabled())
      logger.debug("DefaultCredentialMapperImpl." + method + ": " + message);
  }

  /**
   * Ensure that the format is not empty and matches one of the
   * supported formats.
   * 
   */
  protected void checkImportExportDataFormat( String format,
                                              String[] supportedFormats )
    throws InvalidParameterException
  {
    // Any entry of supportedFormats is accepted. A null or empty format, or a null or empty
    // supported list, is rejected.
    if ( ( format == null ) || ( format.length() == 0 ) ||
         ( supportedFormats == null ) || ( supportedFormats.length == 0 ) ||
         !( Arrays.asList( supportedFormats ).contains( format ) ) )
      throw new InvalidParameterException(
        SecurityLogger.getInvalidFormat( format ) );
  }
  
  private boolean checkNull(String value)
  {
    // Whitespace-only values count as missing, so "   " is treated the same as null.
    return ((value == null) || (value.trim().length() == 0));
  }

  
  
  /** UTILS **/
  
    static Class loadClass( String className ) 
    throws NoClassDefFoundError
    {
      try
      {
        // Class.forName resolves the name through the class loader of this class.
        return Class.forName( className );
      }
      catch ( ClassNotFoundException e )
      {
        // The checked ClassNotFoundException becomes an Error. That lets the lazy lookups in
        // exportData call this inside an expression without a try block.
        NoClassDefFoundError error = new NoClassDefFoundError( e.getMessage() );
        
        try
        {
          // A NoSuchMethodError from initCause is swallowed. The error is then thrown without the
          // original exception as its cause.
          error.initCause( e );
        }
        catch ( NoSuchMethodError z )
        { }

        throw error;
      }
    }  
}
