/*
 * JMX management implementation of the default authenticator. User, group, password, cursor and
 * attribute operations are forwarded to one LDAPAtnDelegate, and data import and export go through
 * ProviderUtils LDIF helpers. init builds the delegate on the first management call, which is why
 * every delegating method calls init first. Import and export use a separate step,
 * initImportExport, that reads the supported formats and fills in the realm and domain names if
 * init has not already done so. Both setup steps are synchronized on this instance and wrap any
 * failure in MBeanException.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.SecurityLogger;

import java.security.AccessController;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;
import javax.management.openmbean.OpenType;

import weblogic.management.provider.ManagementService;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.utils.ProviderUtils;

public class DefaultAuthenticatorImpl extends AuthenticatorImpl
{
  /**
   * Null until init succeeds; a non-null value means setup is done.
   */
  private LDAPAtnDelegate delegate;
  /**
   * Set by whichever setup step runs first and later used by the import and export helpers.
   */
  private String realmName;
  private String domainName;
  /**
   * Formats read from the MBean; null until initImportExport succeeds.
   */
  private String[] importFormats;
  private String[] exportFormats;
  private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  private synchronized void init()
    throws MBeanException
  {
    // The early return keeps repeated calls cheap, and synchronization stops two threads from each
    // building a delegate.
    if (this.delegate != null) return;

    try
    {
      DefaultAuthenticatorMBean myMBean = (DefaultAuthenticatorMBean)getProxy();
      RealmMBean realmMBean = myMBean.getRealm();
      this.realmName = realmMBean.getName();
      this.domainName = ManagementService.getRuntimeAccess(kernelId).getDomainName();
      ProviderUtils.loadLDIFAuthenticatorTemplate(this.domainName, realmMBean);

      // True exactly when the runtime reports an admin server; the value is passed to the delegate
      // constructor.
      boolean isAdmin = true;
      if (!ManagementService.getRuntimeAccess(kernelId).isAdminServer()) {
        isAdmin = false;
      }
      LDAPAtnDelegate newDelegate = new LDAPAtnDelegate(myMBean, myMBean, this.realmName, this.domainName, isAdmin);
      // The field is assigned only after create() returns. If create throws, delegate stays null
      // and the next call retries the whole setup.
      newDelegate.create();
      this.delegate = newDelegate;
    } catch (Exception ex) {
      // Any failure, checked or runtime, reaches the JMX caller as MBeanException with the
      // original cause attached.
      throw new MBeanException(ex, SecurityLogger.getDefAtnConstructorFailed(ex.toString()));
    }
  }

  /**
   * Construction does no LDAP work; setup waits for the first operation.
   */
  public DefaultAuthenticatorImpl(ModelMBean bean) throws MBeanException {
    super(bean);
  }

  public boolean haveCurrent(String cursor) throws MBeanException, InvalidCursorException
  {
    init();
    return this.delegate.haveCurrent(cursor);
  }

  public void advance(String cursor) throws MBeanException, InvalidCursorException {
    init();
    this.delegate.advance(cursor);
  }

  public void close(String cursor) throws MBeanException, InvalidCursorException {
    init();
    this.delegate.close(cursor);
  }

  public String getCurrentName(String cursor) throws MBeanException, InvalidCursorException
  {
    init();
    return this.delegate.getCurrentName(cursor);
  }

  public void setUserDescription(String userName, String description) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.setDescription(userName, description);
  }

  /**
   * Users and groups share one description setter on the delegate, so only the name tells them
   * apart.
   */
  public void setGroupDescription(String groupName, String description) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.setDescription(groupName, description);
  }

  public String getUserDescription(String userName) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    return this.delegate.getDescription(userName);
  }

  public String getGroupDescription(String groupName) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    return this.delegate.getDescription(groupName);
  }

  public String listGroupMembers(String groupName, String memberNameWildcard, int maximumToReturn) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    return this.delegate.listGroupMembers(groupName, memberNameWildcard, maximumToReturn);
  }

  public String listGroups(String groupNameWildcard, int maximumToReturn) throws MBeanException, InvalidParameterException
  {
    init();
    return this.delegate.listGroups(groupNameWildcard, maximumToReturn);
  }

  public boolean groupExists(String name) throws MBeanException, InvalidParameterException
  {
    init();
    return this.delegate.groupExists(name);
  }

  public boolean isMember(String groupName, String memberName, boolean checkNested) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    return this.delegate.isMember(groupName, memberName, checkNested);
  }

  public void createGroup(String groupName, String description) throws MBeanException, AlreadyExistsException, InvalidParameterException
  {
    init();
    this.delegate.createGroup(groupName, description);
  }

  public void addMemberToGroup(String groupName, String member) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.addMemberToGroup(groupName, member);
  }

  public void removeMemberFromGroup(String groupName, String member) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.removeMemberFromGroup(groupName, member);
  }

  public void removeGroup(String groupName) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.removeGroup(groupName);
  }

  public String listMemberGroups(String memberName) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    // Always passes true as the delegate's second argument; this management interface offers no
    // way to change it.
    return this.delegate.listMemberGroups(memberName, true);
  }

  public String listUsers(String userNameWildcard, int maximumToReturn) throws MBeanException, InvalidParameterException
  {
    init();
    return this.delegate.listUsers(userNameWildcard, maximumToReturn);
  }

  public boolean userExists(String name) throws MBeanException, InvalidParameterException
  {
    init();
    return this.delegate.userExists(name);
  }

  public void createUser(String userName, String password, String description) throws MBeanException, AlreadyExistsException, InvalidParameterException
  {
    init();
    this.delegate.createUser(userName, password, description);
  }

  public void changeUserPassword(String userName, String oldPassword, String newPassword) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    // The old password must authenticate (a non-null result) before the change is made. Otherwise
    // InvalidParameterException is thrown and the stored password is left unchanged.
    if (this.delegate.authenticate(userName, oldPassword) != null)
      this.delegate.changeUserPassword(userName, oldPassword, newPassword);
    else
      throw new InvalidParameterException(SecurityLogger.getValidationOldPwFailed());
  }

  public void resetUserPassword(String userName, String newPassword) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    // Unlike changeUserPassword, this does not check an old password.
    this.delegate.resetUserPassword(userName, newPassword);
  }

  public void removeUser(String userName) throws MBeanException, NotFoundException, InvalidParameterException
  {
    init();
    this.delegate.removeUser(userName);
  }

  private synchronized void initImportExport() throws MBeanException {
    // Returns early only when both arrays are set; if either one is null, both are read again.
    if ((this.importFormats != null) && (this.exportFormats != null)) return;

    try
    {
      DefaultAuthenticatorMBean myMBean = (DefaultAuthenticatorMBean)getProxy();
      // A null realmName means init has not run, so the names and the LDIF template are set up
      // here. No delegate is created by this step.
      if (this.realmName == null) {
        RealmMBean realmMBean = myMBean.getRealm();
        this.realmName = realmMBean.getName();
        this.domainName = ManagementService.getRuntimeAccess(kernelId).getDomainName();
        ProviderUtils.loadLDIFAuthenticatorTemplate(this.domainName, realmMBean);
      }
      this.importFormats = myMBean.getSupportedImportFormats();
      this.exportFormats = myMBean.getSupportedExportFormats();
    } catch (Exception ex) {
      throw new MBeanException(ex, SecurityLogger.getDefAtnConstructorFailed(ex.toString()));
    }
  }

  public void importData(String format, String importFile, Properties importProperties) throws MBeanException, InvalidParameterException, ErrorCollectionException
  {
    initImportExport();
    // The requested format is checked against the supported import formats before the file is
    // imported.
    ProviderUtils.checkImportExportDataFormat("Authenticator", format, this.importFormats);
    // Import works from the domain and realm names instead of the delegate, so it does not need
    // init.
    ProviderUtils.importAuthenticatorLDIFT(importFile, importProperties, this.domainName, this.realmName);
  }

  public void exportData(String format, String exportFile, Properties exportProperties) throws MBeanException, InvalidParameterException, ErrorCollectionException
  {
    initImportExport();
    ProviderUtils.checkImportExportDataFormat("Authenticator", format, this.exportFormats);
    // Like import, export uses only the names and the export format list, not the delegate.
    ProviderUtils.exportAuthenticatorLDIFT(exportFile, exportProperties, this.domainName, this.realmName);
  }

  public String[] listAllUsersInGroup(String groupName, String userWildCard, int maximumToReturn) throws MBeanException, InvalidParameterException, NotFoundException
  {
    init();
    return this.delegate.listAllUsersInGroup(groupName, userWildCard, maximumToReturn);
  }

  public String[] getSupportedUserAttributeNames() throws MBeanException {
    // The attribute methods below add only lazy setup; attribute names, types and values come from
    // the delegate.
    init();
    return this.delegate.getSupportedUserAttributeNames();
  }

  public boolean isUserAttributeNameSupported(String userAttributeName) throws MBeanException, InvalidParameterException {
    init();
    return this.delegate.isUserAttributeNameSupported(userAttributeName);
  }

  public OpenType getSupportedUserAttributeType(String userAttributeName) throws MBeanException, InvalidParameterException {
    init();
    return this.delegate.getSupportedUserAttributeType(userAttributeName);
  }

  public Object getUserAttributeValue(String userName, String userAttributeName) throws MBeanException, NotFoundException, InvalidParameterException {
    init();
    return this.delegate.getUserAttributeValue(userName, userAttributeName);
  }

  public void setUserAttributeValue(String userName, String userAttributeName, Object userAttributeValue) throws MBeanException, NotFoundException, InvalidParameterException {
    init();
    this.delegate.setUserAttributeValue(userName, userAttributeName, userAttributeValue);
  }
}
