/*
 * Builds JavaBeans introspection metadata for the SQL authenticator MBean: a bean descriptor,
 * property descriptors for its configuration attributes, and method descriptors for its user,
 * group and list-cursor operations. Each build method fills a map supplied by the caller, keyed by
 * property name or by a method key. It skips any key the map already holds and then hands the same
 * map to the superclass version. The inherited readOnly flag, set through the two-argument
 * constructor, decides whether writable attributes get setter names and whether the collection and
 * factory hooks run. Class objects are resolved by name once and cached in static fields that
 * every instance shares.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;

/**
 * Adds the SQL-specific descriptors on top of the inherited ones. The property and method hooks
 * each finish by delegating to the superclass with the same map, after their own entries are in
 * place.
 */
public class SQLAuthenticatorMBeanImplBeanInfo extends ReadOnlySQLAuthenticatorMBeanImplBeanInfo {

  /**
   * Passes both arguments unchanged to the superclass. The readOnly value stored there is read
   * later as this.readOnly to decide which properties get setter names and which method groups are
   * filled in.
   */
  public SQLAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * Relies on the superclass no-argument constructor, so readOnly holds whatever that constructor
   * leaves in it.
   */
  public SQLAuthenticatorMBeanImplBeanInfo() throws IntrospectionException {
  }
  /**
   * Static initializers run in textual order, so this one runs before the cache fields below are
   * declared. It stores the interface into sqlAuthenticatorMBeanClass as a side effect. That later
   * declaration has no initializer, so it does not reset the value, and the cache is already
   * filled when any instance method runs. If the interface cannot be found, classForName throws
   * NoClassDefFoundError and class initialization fails.
   */
  public static Class INTERFACE_CLASS =
SQLAuthenticatorMBeanImplBeanInfo.sqlAuthenticatorMBeanClass == null ? (SQLAuthenticatorMBeanImplBeanInfo.sqlAuthenticatorMBeanClass = SQLAuthenticatorMBeanImplBeanInfo.classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : SQLAuthenticatorMBeanImplBeanInfo.sqlAuthenticatorMBeanClass;
  /**
   * Lazily filled cache for java.lang.String, used to build exact parameter-type arrays for
   * getMethod. It stays null until fillinOperationMethodInfos first needs it.
   */
  private static Class stringClass;
  /**
   * Cache for the implementation class. It is filled only when buildBeanDescriptor loads that
   * class successfully; after a failed load it stays null, so the lookup is tried again on the
   * next call.
   */
  private static Class sqlAuthenticatorMBeanImplClass;
  /**
   * Cache for the MBean interface. The INTERFACE_CLASS initializer seeds it, and every descriptor
   * below resolves getters, setters and operations against it.
   */
  private static Class sqlAuthenticatorMBeanClass;

  /**
   * Describes the bean as a whole. It prefers the implementation class as the bean class and falls
   * back to the interface when that class cannot be loaded.
   */
  protected BeanDescriptor buildBeanDescriptor() {
    Class beanClass = null;
    // The catch is on Throwable because classForName reports a missing class as
    // NoClassDefFoundError, an Error that a catch on Exception would miss. On fallback, beanClass
    // becomes the interface and the implementation cache stays null.
    try { beanClass = sqlAuthenticatorMBeanImplClass == null ? (sqlAuthenticatorMBeanImplClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBeanImpl")) : sqlAuthenticatorMBeanImplClass; } catch (Throwable th) { beanClass = INTERFACE_CLASS; }
    // The second argument is the customizer class; null means the bean declares none.
    BeanDescriptor bd = new BeanDescriptor(beanClass, null);
    // setValue stores named attributes that readers fetch back with getValue. This marks the bean
    // level as dynamic, while each property below sets its own dynamic flag.
    bd.setValue("dynamic", Boolean.TRUE);
    bd.setValue("package", "weblogic.security.providers.authentication");
    
    // intern returns the pooled copy of this text, so every descriptor built by any instance
    // shares one String object instead of holding a fresh copy each time.
    String description = (new String("<p>This MBean contains configuration information for the SQL Authentication Provider.</p>"+
"<h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  "+
"<p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your "+
"client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface "+
"and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that "+
"interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the "+
"<code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, "+
"and attribute types at runtime. </p> ")).intern();
    // The same interned text goes both into the standard short description and into the custom
    // "description" attribute, so readers of either see identical wording.
    bd.setShortDescription(description);
    bd.setValue("description", description);
    // Records the interface name as plain text, independent of whether beanClass above resolved to
    // the implementation or fell back to the interface.
    bd.setValue("interfaceclassname", "weblogic.security.providers.authentication.SQLAuthenticatorMBean");
    bd.setValue("generatedByWLSInfoBinder",Boolean.TRUE);
    
    return bd;
  }

  /**
   * Adds one descriptor per configuration attribute, each guarded by containsKey, so an entry
   * already in the map is kept and the block is skipped. Each block sets a getter name and, for
   * writable attributes, a setter name only when readOnly is false. It then builds the descriptor
   * against the interface, stores it and attaches attributes. For example, with readOnly true,
   * PasswordStyle gets only getPasswordStyle and becomes read-only; with readOnly false it also
   * gets setPasswordStyle.
   */
  protected void buildPropertyDescriptors(Map pds) throws IntrospectionException {
    PropertyDescriptor pd = null;

    // Name never gets a setter, whatever readOnly holds, so it is always exposed read-only. Its
    // default value is "SQLAuthenticator".
    if (!pds.containsKey("Name")) {
      String getterName = "getName";
      String setterName = null;
      // This PropertyDescriptor constructor looks up the named getter, and the setter when one is
      // named, on the interface. It throws IntrospectionException if either cannot be found, and
      // that exception propagates out of this method.
      pd = new PropertyDescriptor("Name", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("Name", pd);
      // The description is a single space rather than empty text, and this property is marked not
      // dynamic.
      pd.setValue("description", " ");
      setPropertyDescriptorDefault(pd, "SQLAuthenticator");
      pd.setValue("dynamic",Boolean.FALSE);
    }
    // The default "SHA-1" is a standard digest algorithm name. Nothing here checks that a provider
    // supports the configured name; the description only states that requirement.
    if (!pds.containsKey("PasswordAlgorithm")) {
      String getterName = "getPasswordAlgorithm";
      String setterName = null;
      // The setter name is assigned only for a writable bean info. Left null, the descriptor has
      // no write method, which makes the property read-only.
      if (!this.readOnly) {
        setterName = "setPasswordAlgorithm";
      }
      pd = new PropertyDescriptor("PasswordAlgorithm", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("PasswordAlgorithm", pd);
      pd.setValue("description", "<p>The message digest algorithm used to hash passwords for storage. The name is a standard algorithm name and must be recognized by a Java Cryptography Extension (JCE) provider that is available at runtime.</p> "+
"<p>The Java Cryptography Architecture (JCA) defines the standard algorithm specifications, described at <a href=\"http://java.sun.com/javase/6/docs/technotes/guides/security/StandardNames.html#algspec\">http://java.sun.com/javase/6/docs/technotes/guides/security/StandardNames.html#algspec</a>.</p> ");
      setPropertyDescriptorDefault(pd, "SHA-1");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // PasswordStyle carries a legalValues list of three strings. Its default, "SALTEDHASHED", is
    // one of them; this class records the list but does not enforce it.
    if (!pds.containsKey("PasswordStyle")) {
      String getterName = "getPasswordStyle";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setPasswordStyle";
      }
      pd = new PropertyDescriptor("PasswordStyle", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("PasswordStyle", pd);
      pd.setValue("description", "<p>Indicates the password style that is used when storing passwords for users that are created and for changing the user's password if Password Style Retained is disabled.</p> ");
      setPropertyDescriptorDefault(pd, "SALTEDHASHED");
      // The legal values travel as an Object array under the "legalValues" attribute, for whatever
      // reads the descriptor to offer or check.
      pd.setValue("legalValues", new Object[] {  "PLAINTEXT", "HASHED", "SALTEDHASHED"  });
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // ProviderClassName, like Name, never gets a setter, so it stays read-only even when readOnly
    // is false. Its default is the fully qualified provider class name.
    if (!pds.containsKey("ProviderClassName")) {
      String getterName = "getProviderClassName";
      String setterName = null;
      pd = new PropertyDescriptor("ProviderClassName", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("ProviderClassName", pd);
      pd.setValue("description", "<p>The name of the Java class for the SQL Authentication provider.</p> ");
      setPropertyDescriptorDefault(pd, "weblogic.security.providers.authentication.DBMSSQLAuthenticationProviderImpl");
      pd.setValue("dynamic",Boolean.FALSE);
    }
    // Realm gets no default and no setter. It is marked as a reference relationship and transient,
    // and not dynamic.
    if (!pds.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;
      pd = new PropertyDescriptor("Realm", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("Realm", pd);
      pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      pd.setValue("relationship", "reference");
      pd.setValue("transient",Boolean.TRUE);
      pd.setValue("dynamic",Boolean.FALSE);
    }
    // The default statement has two placeholders, bound in order to the group name and the member
    // being added, which gives the two parameters the description requires.
    if (!pds.containsKey("SQLAddMemberToGroup")) {
      String getterName = "getSQLAddMemberToGroup";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLAddMemberToGroup";
      }
      pd = new PropertyDescriptor("SQLAddMemberToGroup", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLAddMemberToGroup", pd);
      pd.setValue("description", "<p>The SQL statement used to add a specific member to a group. The SQL statement requires two parameters: the group name and the group member being added.</p> ");
      setPropertyDescriptorDefault(pd, "INSERT INTO GROUPMEMBERS VALUES( ?, ?)");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // Its default has two placeholders, group name and description, which matches the default of
    // Descriptions Supported. If that setting changes, this statement must be edited by hand; no
    // code here keeps the two in step.
    if (!pds.containsKey("SQLCreateGroup")) {
      String getterName = "getSQLCreateGroup";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLCreateGroup";
      }
      pd = new PropertyDescriptor("SQLCreateGroup", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLCreateGroup", pd);
      pd.setValue("description", "<p>The SQL statement requirements depend on the value of Descriptions Supported. There is a minimum of one parameter, the group name. If Descriptions Supported is true, the group's description is required. The default SQL is based on the default setting of Descriptions Supported. The setting of Create Group must be updated manually if the setting of Descriptions Supported changes.</p> ");
      setPropertyDescriptorDefault(pd, "INSERT INTO GROUPS VALUES ( ? , ? )");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The default has three placeholders: username, password and description. With descriptions
    // turned off, the description says two parameters are the minimum, so the statement would need
    // changing by hand.
    if (!pds.containsKey("SQLCreateUser")) {
      String getterName = "getSQLCreateUser";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLCreateUser";
      }
      pd = new PropertyDescriptor("SQLCreateUser", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLCreateUser", pd);
      pd.setValue("description", "<p>The SQL statement used to create a new user record The SQL statement requirements depend on the value of Descriptions Supported. There are a minimum of two parameters: a username and its associated password. If Descriptions Supported is true, the user's description is required. The default SQL is based on the default setting of Descriptions Supported. The setting of Create User must be updated manually if the setting of Descriptions Supported changes.</p> ");
      setPropertyDescriptorDefault(pd, "INSERT INTO USERS VALUES ( ? , ? , ? )");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The second placeholder takes a wildcarded member name and is used with LIKE, while the group
    // name is matched exactly, so a call binds two values in that order.
    if (!pds.containsKey("SQLListGroupMembers")) {
      String getterName = "getSQLListGroupMembers";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLListGroupMembers";
      }
      pd = new PropertyDescriptor("SQLListGroupMembers", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLListGroupMembers", pd);
      pd.setValue("description", "<p>The SQL statement used to list groups that have a group name with a list of wildcarded member names. The SQL statement requires two parameters: the group name and the wildcarded member name.</p> ");
      setPropertyDescriptorDefault(pd, "SELECT G_MEMBER FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER LIKE ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The default deletes by G_NAME with a single placeholder, the name of the group being
    // removed.
    if (!pds.containsKey("SQLRemoveGroup")) {
      String getterName = "getSQLRemoveGroup";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLRemoveGroup";
      }
      pd = new PropertyDescriptor("SQLRemoveGroup", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLRemoveGroup", pd);
      pd.setValue("description", "<p>The SQL statement used to remove a member from a group. The SQL statement requires a single parameter: the group name being removed.</p> ");
      setPropertyDescriptorDefault(pd, "DELETE FROM GROUPS WHERE G_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // This default also binds one value, matched against G_NAME in GROUPMEMBERS.
    if (!pds.containsKey("SQLRemoveGroupMember")) {
      String getterName = "getSQLRemoveGroupMember";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLRemoveGroupMember";
      }
      pd = new PropertyDescriptor("SQLRemoveGroupMember", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLRemoveGroupMember", pd);
      pd.setValue("description", "<p>The SQL statement used to remove a member from a group. The SQL statement requires a single parameter: the username or group name being removed.</p> ");
      setPropertyDescriptorDefault(pd, "DELETE FROM GROUPMEMBERS WHERE G_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The default has two placeholders joined by OR. Per the description, both are bound to the
    // same user or group name, so one call removes rows where that name is either the member or
    // the group.
    if (!pds.containsKey("SQLRemoveGroupMemberships")) {
      String getterName = "getSQLRemoveGroupMemberships";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLRemoveGroupMemberships";
      }
      pd = new PropertyDescriptor("SQLRemoveGroupMemberships", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLRemoveGroupMemberships", pd);
      pd.setValue("description", "<p>The SQL statement used to delete a group member (either a user or group) from all groups to which it belongs. The SQL statement requires 2 parameters.Both parameters refer to the specific username or group name being removed.</p> ");
      setPropertyDescriptorDefault(pd, "DELETE FROM GROUPMEMBERS WHERE G_MEMBER = ? OR G_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // Unlike SQLRemoveGroupMember, this default binds two values, group name then member, and
    // deletes only the row that matches both.
    if (!pds.containsKey("SQLRemoveMemberFromGroup")) {
      String getterName = "getSQLRemoveMemberFromGroup";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLRemoveMemberFromGroup";
      }
      pd = new PropertyDescriptor("SQLRemoveMemberFromGroup", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLRemoveMemberFromGroup", pd);
      pd.setValue("description", "<p>The SQL statement used to remove a member from a group. The SQL statement requires two parameters: the group name and the group member being deleted from the group.</p> ");
      setPropertyDescriptorDefault(pd, "DELETE FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The default binds one value, the username, against U_NAME.
    if (!pds.containsKey("SQLRemoveUser")) {
      String getterName = "getSQLRemoveUser";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLRemoveUser";
      }
      pd = new PropertyDescriptor("SQLRemoveUser", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLRemoveUser", pd);
      pd.setValue("description", "<p>The SQL statement used for deleting a user. The SQL statement requires a single parameter, the username.</p> ");
      setPropertyDescriptorDefault(pd, "DELETE FROM USERS WHERE U_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The parameter order is description first and group name second, reversed from
    // SQLCreateGroup, because the SET clause comes before the WHERE clause in the default.
    if (!pds.containsKey("SQLSetGroupDescription")) {
      String getterName = "getSQLSetGroupDescription";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLSetGroupDescription";
      }
      pd = new PropertyDescriptor("SQLSetGroupDescription", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLSetGroupDescription", pd);
      pd.setValue("description", "<p>The SQL statement used to specify a description for a group. Only valid if Descriptions Supported attribute is enabled. The SQL statement requires two parameters: the group description and the group name.</p> ");
      setPropertyDescriptorDefault(pd, "UPDATE GROUPS SET G_DESCRIPTION = ? WHERE G_NAME =  ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // As with groups, the description is bound first and the username second, following the order
    // of the placeholders in the default statement.
    if (!pds.containsKey("SQLSetUserDescription")) {
      String getterName = "getSQLSetUserDescription";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLSetUserDescription";
      }
      pd = new PropertyDescriptor("SQLSetUserDescription", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLSetUserDescription", pd);
      pd.setValue("description", "<p>The SQL statement used to specify description for a user. Only valid if Descriptions Supported is true. The SQL statement requires two parameters: the username description and the username.</p> ");
      setPropertyDescriptorDefault(pd, "UPDATE USERS SET U_DESCRIPTION  = ? WHERE U_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The new password value is bound first and the username second. This property only stores the
    // statement; it is not involved in hashing.
    if (!pds.containsKey("SQLSetUserPassword")) {
      String getterName = "getSQLSetUserPassword";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setSQLSetUserPassword";
      }
      pd = new PropertyDescriptor("SQLSetUserPassword", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("SQLSetUserPassword", pd);
      pd.setValue("description", "<p>The SQL statement used to set the password for a user. The SQL statement requires two parameters: the password for the user and the username.</p> ");
      setPropertyDescriptorDefault(pd, "UPDATE USERS SET U_PASSWORD = ? WHERE U_NAME = ?");
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // This attribute is a boolean, so its getter uses the "is" prefix. PropertyDescriptor looks up
    // exactly the name given, so writing getPasswordStyleRetained here would throw
    // IntrospectionException.
    if (!pds.containsKey("PasswordStyleRetained")) {
      String getterName = "isPasswordStyleRetained";
      String setterName = null;
      if (!this.readOnly) {
        setterName = "setPasswordStyleRetained";
      }
      pd = new PropertyDescriptor("PasswordStyleRetained", sqlAuthenticatorMBeanClass == null ? (sqlAuthenticatorMBeanClass = classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean")) : sqlAuthenticatorMBeanClass, getterName, setterName);
      pds.put("PasswordStyleRetained", pd);
      pd.setValue("description", "<p>Controls how a password is stored in the database when updating an existing user's password. </p> "+
" <ul>"+
" <li>True indicates the password style and algorithm that were in used for the original password in the database should be used for the new password. This setting is the default.</li> "+
" <li>False indicates the settings for Password Algorithm and Password Style will be used for the new password.</li>"+
" </ul> ");
      // The default is a boxed Boolean true, matching the description's statement that retaining
      // the original style is the default.
      setPropertyDescriptorDefault(pd, new Boolean(true));
      pd.setValue("dynamic",Boolean.TRUE);
    }
    // The superclass sees the map only after every SQL-specific entry above is already in it.
    super.buildPropertyDescriptors(pds);
  }

  private void fillinFactoryMethodInfos(Map mds) throws IntrospectionException,NoSuchMethodException {
  }

  private void fillinCollectionMethodInfos(Map mds) throws IntrospectionException,NoSuchMethodException {
  }

  private void fillinFinderMethodInfos(Map mds) throws IntrospectionException,NoSuchMethodException {
  }

  /**
  * Registers method descriptors for the operations of the SQL Authenticator MBean interface.
  */
  private void fillinOperationMethodInfos(Map mds) throws IntrospectionException,NoSuchMethodException {
    // The three locals are reused for each operation below. pds here holds parameter descriptors
    // and is unrelated to the property map of the same name.
    MethodDescriptor md = null;
    ParameterDescriptor[] pds = null;
    String mdKey = null;

    // getMethod matches parameter types exactly, so String is given once per parameter. Operands
    // are evaluated left to right, so the first one loads stringClass if it is null and the others
    // reuse it. A missing operation throws NoSuchMethodException, which this method declares.
    Method changeUserPasswordMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("changeUserPassword",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    // Parameter descriptors are listed in the method's parameter order and carry only a name and a
    // description.
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of an existing user. "),
      createParameterDescriptor("oldPassword", "- The current password for the user. "),
      createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ")
    };
    // BeanInfoHelper derives the map key from the Method. If that key is already present, the
    // existing descriptor wins and the parameter descriptors built above are discarded.
    mdKey = BeanInfoHelper.buildMethodKey(changeUserPasswordMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(changeUserPasswordMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Used by a user to change his or her password. ");
      // Counting parameters from one, positions 2 and 3 are oldPassword and newPassword, so the
      // audit-protected list names exactly the two password arguments and not userName.
      md.setValue("role", "operation");   md.setValue("wls:auditProtectedArgs", "2,3");   
    }

    Method createGroupMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("createGroup",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of the new group. The name cannot be the name of an existing user or group. The Authentication provider determines syntax requirements for the group name. "),
      createParameterDescriptor("description", "- The description of the group. ")
    };
    // createGroup takes two Strings, group name and description, and carries no audit-protected
    // list, since neither is a password.
    mdKey = BeanInfoHelper.buildMethodKey(createGroupMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(createGroupMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Creates a group. ");
      md.setValue("role", "operation");   
    }

    Method createUserMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("createUser",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of the new user. The name cannot be the name of an existing user or group. The Authentication provider determines syntax requirements for the user name. "),
      createParameterDescriptor("password", "- The password for the new user. The Authentication provider determines syntax requirements for passwords. "),
      createParameterDescriptor("description", "- The description of the user. ")
    };
    // createUser has three String parameters, and the audit-protected list below names only the
    // second one.
    mdKey = BeanInfoHelper.buildMethodKey(createUserMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(createUserMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Creates a user and sets the user's password. ");
      // "2" selects password, the second of userName, password and description when counted from
      // one.
      md.setValue("role", "operation");   md.setValue("wls:auditProtectedArgs", "2");   
    }

    // getCurrentName is one of four cursor operations, together with haveCurrent, advance and
    // close. Each takes the cursor String returned by a list method as its only parameter.
    Method getCurrentNameMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("getCurrentName",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(getCurrentNameMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(getCurrentNameMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "The name of the current item in the list. Returns null if there is no current item. ");
  md.setValue("role", "operation");   
    }

    // haveCurrent takes the same single cursor argument, so it is resolved with a one-element
    // String type array.
    Method haveCurrentMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("haveCurrent",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(haveCurrentMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(haveCurrentMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
  md.setValue("role", "operation");   
    }

    // The third parameter type is Integer.TYPE, the primitive int. Passing Integer.class would not
    // match a method declared with int and would throw NoSuchMethodException.
    Method listGroupMembersMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("listGroupMembers",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, Integer.TYPE});
    // The wildcard description gives worked cases: "abc" matches one name, "ab*" matches names
    // starting with ab, and "*" matches all. A maximumToReturn of 0 means no limit.
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The existing group within which this method searches for members. "),
      createParameterDescriptor("memberUserOrGroupNameWildcard", "- The pattern for which this method searches The pattern can end " + " with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. '" + "  *  " + "<p>"+
" For example, a pattern of <code>abc</code> matches exactly one name that contains only <code>abc</code>," + " a pattern of <code>ab*</code> matches all user and group names that start with <code>ab</code>, and" + " a pattern of <code>*</code> matches all user and group names."+"</p>"+" "),
      createParameterDescriptor("maximumToReturn", "- The maximum number of user and group names that this method returns. If" + " there are more matches than this maximum, then the returned results are arbitrary" + " because this method does not sort results. If this parameter is set to 0, all results are returned."+" ")
    };
    // The description of this operation is built by concatenating several literals into one HTML
    // string, the same way as the parameter descriptions.
    mdKey = BeanInfoHelper.buildMethodKey(listGroupMembersMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(listGroupMembersMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Searches within a group for user and group (member) names that match a pattern. Returns a cursor (string). You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list."+" <p>"+
" This method does not sort the results or distinguish user and group names." + " You can use the <code>groupExists</code> method to determine whether a name refers to an existing group."+" ");
  md.setValue("role", "operation");   
    }

    // listGroups takes a String pattern and a primitive int maximum, so its type array is String
    // followed by Integer.TYPE.
    Method listGroupsMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("listGroups",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, Integer.TYPE});
    // The group pattern follows the same trailing-asterisk rule as the other list operations, and
    // 0 for the maximum again means return everything.
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupNameWildcard", "- <p>The pattern for which this method searches. The pattern can end" + " with an <code>*</code> (asterisk) as a wildcard, which matches any" + " string of characters. </p> "+"<p>"+
"For example, a pattern of <code>abc</code> matches exactly one group name that" + " contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names" + " that start with <code>ab</code>, and a pattern of <code>*</code> matches all group" + " names.</p>"+" "),
      createParameterDescriptor("maximumToReturn", "- The maximum number of group names that this method returns." + " If there are more matches than this maximum, then the returned results are arbitrary" + " because this method does not sort results. If the parameter" + " is set to 0 there is no maximum and all results are returned."+" ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(listGroupsMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(listGroupsMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Searches for a user name that matches a pattern."+" <p>"+
" This method returns a cursor that you can pass to the methods from" + " <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends)" + " to iterate through the returned list. "+"<p>"+
" This method does not sort the results. ");
  md.setValue("role", "operation");   
    }

    // listMemberGroups takes one String, the member name, and returns a cursor for the cursor
    // operations.
    Method listMemberGroupsMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("listMemberGroups",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("memberUserOrGroupName", "- The name of an existing user or group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(listMemberGroupsMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(listMemberGroupsMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Lists the groups that directly contain a user or a group. "+
"Returns a cursor (string)."+"You can use methods from <code>weblogic.management.utils.NameLister</code>" + " (which this MBean extends) to iterate through the returned list. ");
  md.setValue("role", "operation");   
    }

    // listUsers has the same String and int signature as listGroups; the two are told apart only
    // by method name.
    Method listUsersMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("listUsers",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, Integer.TYPE});
    // The user-name pattern and the maximum follow the same rules as for groups: a trailing
    // asterisk as wildcard, and 0 for no limit.
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userNameWildcard", "- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters."+" <p>"+
" For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names."+"</p> "),
      createParameterDescriptor("maximumToReturn", "- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(listUsersMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(listUsersMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Searches for a user name that matches a pattern."+" <p>"+
" This method returns a cursor that you can pass to the methods from" + " <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends)" + " to iterate through the returned list. "+"<p>"+
" This method does not sort the results. ");
  md.setValue("role", "operation");   
    }

    // removeGroup takes one String, the name of the group to remove.
    Method removeGroupMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("removeGroup",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of an existing group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(removeGroupMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(removeGroupMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Removes a group. If the group contains members, the members are not removed. ");
  md.setValue("role", "operation");   
    }

    // removeUser takes one String, the user name, and carries no audit-protected list.
    Method removeUserMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("removeUser",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of an existing user. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(removeUserMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(removeUserMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Removes a user. ");
  md.setValue("role", "operation");   
    }

    // advance moves the cursor on. Callers pair it with haveCurrent and getCurrentName to walk a
    // list.
    Method advanceMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("advance",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(advanceMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(advanceMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Advances the list to the next element in the list. ");
  md.setValue("role", "operation");   
    }

    // groupExists takes the name to test as a single String parameter.
    Method groupExistsMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("groupExists",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name that this method evaluates. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(groupExistsMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(groupExistsMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Indicates whether the specified group exists. ");
  md.setValue("role", "operation");   
    }

    // resetUserPassword has no old-password parameter, unlike changeUserPassword, so only its
    // second argument is marked.
    Method resetUserPasswordMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("resetUserPassword",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of an existing user. "),
      createParameterDescriptor("newPassword", "- The new password for the user. The Authentication provider determines the syntax requirements for passwords. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(resetUserPasswordMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(resetUserPasswordMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Used by an administrator to change a user's password. ");
  // "2" selects newPassword, the second of userName and newPassword when counted from one.
  md.setValue("role", "operation");   md.setValue("wls:auditProtectedArgs", "2");   
    }

    // setGroupDescription takes the group name then the description, the reverse of the
    // placeholder order in the SQLSetGroupDescription statement.
    Method setGroupDescriptionMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("setGroupDescription",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of an existing group. "),
      createParameterDescriptor("description", "- The description of the group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(setGroupDescriptionMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(setGroupDescriptionMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Sets the description for an existing group. ");
  md.setValue("role", "operation");   
    }

    // setUserDescription likewise takes the user name first and the description second.
    Method setUserDescriptionMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("setUserDescription",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of an existing user. "),
      createParameterDescriptor("description", "- The description of the user. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(setUserDescriptionMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(setUserDescriptionMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Sets the description for an existing user. ");
  md.setValue("role", "operation");   
    }

    // userExists takes one String, the user name to test.
    Method userExistsMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("userExists",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name that this method evaluates. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(userExistsMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(userExistsMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Indicates whether the specified user exists. ");
  // userExists is the only operation in this method that gets the rolePermitAll attribute, set to
  // true.
  md.setValue("role", "operation");   md.setValue("rolePermitAll",Boolean.TRUE);   
    }

    // addMemberToGroup takes the group name first and the member name second.
    Method addMemberToGroupMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("addMemberToGroup",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of an existing group to which this method adds a member. "),
      createParameterDescriptor("memberUserOrGroupName", "- The name of the member, which must be an existing user or group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(addMemberToGroupMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(addMemberToGroupMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Adds a user or group (member) to a group. If the member already belongs to the group, this method does nothing. ");
  md.setValue("role", "operation");   
    }

    // close takes the cursor and lets a caller release a list before reading all of it.
    Method closeMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("close",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("cursor", "- The cursor returned from a previous list method. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(closeMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(closeMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released. "+" If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
  md.setValue("role", "operation");   
    }

    // getGroupDescription takes one String, the group name.
    Method getGroupDescriptionMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("getGroupDescription",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of an existing group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(getGroupDescriptionMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(getGroupDescriptionMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Gets a group's description. ");
  md.setValue("role", "operation");   
    }

    // getUserDescription takes one String, the user name.
    Method getUserDescriptionMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("getUserDescription",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("userName", "- The name of an existing user. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(getUserDescriptionMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(getUserDescriptionMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Gets a user's description. ");
  md.setValue("role", "operation");   
    }

    // The third parameter type is Boolean.TYPE, the primitive boolean for the recursive flag.
    // Boolean.class would not match.
    Method isMemberMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("isMember",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, Boolean.TYPE});
    // With recursive false, only direct membership in parentGroupName counts; with true,
    // membership through nested groups counts as well.
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("parentGroupName", "- The existing group within which this method searches for membership. "),
      createParameterDescriptor("memberUserOrGroupName", "- The user or group name for which this method searches. "),
      createParameterDescriptor("recursive", "- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(isMemberMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(isMemberMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
  md.setValue("role", "operation");   
    }

    // removeMemberFromGroup takes the same two String parameters, group then member, as
    // addMemberToGroup.
    Method removeMemberFromGroupMethod =
    (sqlAuthenticatorMBeanClass==null?
     (sqlAuthenticatorMBeanClass=classForName("weblogic.security.providers.authentication.SQLAuthenticatorMBean"))
     :sqlAuthenticatorMBeanClass)
    .getMethod("removeMemberFromGroup",
    new Class[]{stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass=classForName("java.lang.String")) : stringClass});
    pds = new ParameterDescriptor[]{
      createParameterDescriptor("groupName", "- The name of an existing group from which this method removes a member. "),
      createParameterDescriptor("memberUserOrGroupName", "- The name of the member, which must be an existing user or group. ")
    };
    mdKey = BeanInfoHelper.buildMethodKey(removeMemberFromGroupMethod);
    if (!mds.containsKey(mdKey)) {
      md = new MethodDescriptor(removeMemberFromGroupMethod, pds);
      mds.put(mdKey, md);
      md.setValue("description", "Removes a user or group (member) from a group. If the member is not in the group, this method does nothing. ");
  md.setValue("role", "operation");   
    }

  }

  /**
   * Fills in the finder infos first and always runs the operations. The superclass is called last,
   * so it sees every entry added here.
   */
  protected  void buildMethodDescriptors(Map mds) throws IntrospectionException,NoSuchMethodException {
    fillinFinderMethodInfos(mds);
    // Collection and factory infos are filled in only for a writable bean info. Finders and
    // operations run in both modes.
    if (!this.readOnly) {
      fillinCollectionMethodInfos(mds);
      fillinFactoryMethodInfos(mds);
    }
    fillinOperationMethodInfos(mds);
    super.buildMethodDescriptors(mds);
  }

  /**
   * Adds no event set descriptors and does not call the superclass version, so the map comes back
   * exactly as it was passed in.
   */
  protected void buildEventSetDescriptors(Map esds) throws IntrospectionException {
  }

  // Loads a class by name, turning a missing class into a NoClassDefFoundError.
  static Class classForName(String typeName) throws NoClassDefFoundError {
    // The one-argument Class.forName loads through the class loader that defined this class and
    // initializes the loaded class.
    try { 
      return Class.forName(typeName); 
    } catch (ClassNotFoundException cnf) { 
      // Only the message is copied into the constructor, because NoClassDefFoundError has no
      // constructor that takes a cause.
      NoClassDefFoundError ncdf = new NoClassDefFoundError(cnf.getMessage()); 
      try { 
        // initCause attaches the original ClassNotFoundException. If that method cannot be linked
        // at runtime, NoSuchMethodError is swallowed and the error is still thrown, just without a
        // cause.
        ncdf.initCause(cnf); 
       } catch (NoSuchMethodError nsme) {
       }
       // It is thrown as an Error, so callers need not declare it. buildBeanDescriptor catches it
       // through Throwable, while the property and method builders let it propagate.
       throw ncdf;
     }
   }
}
