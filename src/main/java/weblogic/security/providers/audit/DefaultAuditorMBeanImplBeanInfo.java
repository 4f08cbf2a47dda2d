/*
 * Supplies JavaBeans introspection metadata for the default audit provider's configuration MBean
 * interface. A bean descriptor names the implementation class when it can be loaded, otherwise the
 * interface, and tags it with package, description and interface-name values. Property descriptors
 * go into a shared map one attribute at a time, each only while its key is still absent, with
 * defaults, legal values or ranges and a dynamic flag, and then the superclass adds its own.
 * Method descriptors pass through four helper stages and then the superclass. classForName turns a
 * missing class into an Error and supports the lazy caching of the two class fields.
 */
package weblogic.security.providers.audit;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.audit.AuditorMBeanImplBeanInfo;

/**
 * Metadata source for the default auditor MBean. It works only by overriding the superclass's
 * build hooks, which fill the descriptor objects and maps the superclass passes in.
 */
public class DefaultAuditorMBeanImplBeanInfo extends AuditorMBeanImplBeanInfo {

  /**
   * Passes the read-only flag and the target version string straight to the superclass
   * constructor. The readOnly flag used below is inherited, and it decides whether writable
   * attributes get setter names.
   */
  public DefaultAuditorMBeanImplBeanInfo(boolean readOnly, String strTargetVersion) throws IntrospectionException {
    super(readOnly, strTargetVersion);
  }

  /**
   * No-argument form, which relies on the superclass's implicit no-argument constructor.
   */
  public DefaultAuditorMBeanImplBeanInfo() throws IntrospectionException {
  }

  // -- Get Interface class
  public static Class INTERFACE_CLASS = (DefaultAuditorMBeanImplBeanInfo.defaultAuditorMBeanClass == null) ? (DefaultAuditorMBeanImplBeanInfo.defaultAuditorMBeanClass = classForName("weblogic.security.providers.audit.DefaultAuditorMBean")) : DefaultAuditorMBeanImplBeanInfo.defaultAuditorMBeanClass;
  /**
   * Lazily filled cache for the implementation class. It is set only when buildBeanDescriptor
   * loads the class successfully, so a failed load is tried again on the next call.
   */
  private static Class defaultAuditorMBeanImplClass;
  /**
   * Cache for the MBean interface class. It is first set by the INTERFACE_CLASS initializer above,
   * and because this field has no initializer of its own, that value is not reset when static
   * initialization reaches this line. Every property descriptor below reuses it.
   */
  private static Class defaultAuditorMBeanClass;

  /**
   * Builds the bean-level descriptor. It prefers the implementation class and falls back to the
   * interface class, so the descriptor can still be built where only the interface is on the
   * classpath.
   */
  protected 
  BeanDescriptor buildBeanDescriptor() {
    Class beanClass = null;
    try {
      // The assignment inside the ternary caches the loaded class, so Class.forName runs at most
      // once per successful load.
      beanClass = (defaultAuditorMBeanImplClass == null) ? (defaultAuditorMBeanImplClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBeanImpl")): defaultAuditorMBeanImplClass;
    }
    catch(Throwable th) {
      // Catching Throwable is needed because classForName reports a missing class as
      // NoClassDefFoundError, an Error that a catch of Exception would not stop.
      beanClass = INTERFACE_CLASS;
    }
    // The null second argument means no customizer class is registered for this bean.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    // Named attribute values stored on the descriptor are read back by key. The bean is flagged
    // dynamic here, while each property sets its own dynamic flag below.
    beanDescriptor.setValue("dynamic", Boolean.TRUE);
    beanDescriptor.setValue("package", "weblogic.security.providers.audit");
    // The HTML description is interned, so every descriptor built by this method shares one String
    // instance. The same value feeds both the short description and the "description" attribute.
    String description = new String("<p>This MBean represents configuration information for the WebLogic Auditing provider.</p><h3>Deprecation of MBeanHome and Type-Safe Interfaces</h3> "  + 
      " <p>This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> " ).intern();
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);    
    // Records the interface name as a plain string, independent of which class was actually used
    // for the descriptor above.
    beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.audit.DefaultAuditorMBean");    
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }

  /**
   * Fills the map with one descriptor per attribute of the interface. A key that is already
   * present is left untouched, so any earlier entry for that attribute wins over the one defined
   * here.
   */
  protected 
  void buildPropertyDescriptors(Map map) throws IntrospectionException {
    // One variable is reused for every attribute. Each block assigns it before touching it, so
    // nothing leaks from one block to the next.
    PropertyDescriptor pd = null;

    // The same pattern repeats for every attribute: skip if present, name the getter, add a setter
    // only when the bean is writable, then create the descriptor, register it and attach metadata.
    if (!map.containsKey("ActiveContextHandlerEntries")) {
      String getterMethodName = "getActiveContextHandlerEntries";
      String setterMethodName = null;
      // With readOnly true, the setter name stays null, and java.beans then builds a read-only
      // property.
      if (!readOnly) {
        setterMethodName = "setActiveContextHandlerEntries";
      }

      // The PropertyDescriptor constructor looks these methods up on the interface class. It
      // throws IntrospectionException if a named getter or setter does not exist there, which
      // aborts the whole build.
      pd = new PropertyDescriptor("ActiveContextHandlerEntries", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      // The descriptor is put in the map before its metadata is attached. Because the map holds
      // the same object, the values set afterwards are still visible through it.
      map.put("ActiveContextHandlerEntries", pd);
      // Attributes stored through setValue are free-form keys such as "description", "dynamic",
      // "legalMin" and "legalValues", which consumers read back by name.
      pd.setValue("description", "Returns the ContextHandler entries that the Audit provider is currently configured to process. ");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("BeginMarker")) {
      String getterMethodName = "getBeginMarker";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setBeginMarker";
      }

      pd = new PropertyDescriptor("BeginMarker", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("BeginMarker", pd);
      pd.setValue("description", "<p>The marker that indicates the beginning of the audit record.</p> ");
      // Only some attributes get a default, and the default's type matches the property: strings
      // for markers, Boolean for the per-level flags, Integer for the rotation period.
      setPropertyDescriptorDefault(pd, "#### Audit Record Begin");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("Description")) {
      String getterMethodName = "getDescription";
      String setterMethodName = null;
      // Description never gets a setter, whatever readOnly is. The same holds for Name,
      // ProviderClassName, Realm, SupportedContextHandlerEntries and Version.
      pd = new PropertyDescriptor("Description", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("Description", pd);
      pd.setValue("description", "<p>A short description of the WebLogic Auditing provider.</p> ");
      setPropertyDescriptorDefault(pd, "WebLogic Auditing Provider");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("EndMarker")) {
      String getterMethodName = "getEndMarker";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setEndMarker";
      }

      pd = new PropertyDescriptor("EndMarker", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("EndMarker", pd);
      pd.setValue("description", "<p>The marker that indicates the end of the audit record.</p> ");
      setPropertyDescriptorDefault(pd, "Audit Record End ####");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("ErrorAuditSeverityEnabled")) {
      String getterMethodName = "getErrorAuditSeverityEnabled";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setErrorAuditSeverityEnabled";
      }

      pd = new PropertyDescriptor("ErrorAuditSeverityEnabled", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("ErrorAuditSeverityEnabled", pd);
      pd.setValue("description", "<p>If the Severity value is set to Custom, causes the Auditing provider to generate audit records for events with a severity level of ERROR.</p> ");
      // Each of the five per-severity flags defaults to false.
      setPropertyDescriptorDefault(pd, new Boolean(false));
      // The per-severity flags are marked dynamic, as Severity is below. The marker, field-format
      // and rotation attributes are marked non-dynamic.
      pd.setValue("dynamic", Boolean.TRUE);
    }

    if (!map.containsKey("FailureAuditSeverityEnabled")) {
      String getterMethodName = "getFailureAuditSeverityEnabled";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setFailureAuditSeverityEnabled";
      }

      pd = new PropertyDescriptor("FailureAuditSeverityEnabled", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("FailureAuditSeverityEnabled", pd);
      pd.setValue("description", "<p>If the Severity value is set to Custom, causes the Auditing provider to generate audit records for events with a severity level of FAILURE.</p> ");
      setPropertyDescriptorDefault(pd, new Boolean(false));
      pd.setValue("dynamic", Boolean.TRUE);
    }

    if (!map.containsKey("FieldPrefix")) {
      String getterMethodName = "getFieldPrefix";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setFieldPrefix";
      }

      pd = new PropertyDescriptor("FieldPrefix", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("FieldPrefix", pd);
      pd.setValue("description", "<p>The prefix character that indicates the beginning of a field in the audit record.</p> ");
      // The default prefix starts with a space and the suffix below ends with one, so whitespace
      // is part of these values when they are edited.
      setPropertyDescriptorDefault(pd, " <");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("FieldSuffix")) {
      String getterMethodName = "getFieldSuffix";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setFieldSuffix";
      }

      pd = new PropertyDescriptor("FieldSuffix", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("FieldSuffix", pd);
      pd.setValue("description", "<p>The suffix character that indicates the end of a field in the audit record</p> ");
      setPropertyDescriptorDefault(pd, "> ");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("InformationAuditSeverityEnabled")) {
      String getterMethodName = "getInformationAuditSeverityEnabled";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setInformationAuditSeverityEnabled";
      }

      pd = new PropertyDescriptor("InformationAuditSeverityEnabled", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("InformationAuditSeverityEnabled", pd);
      pd.setValue("description", "<p>If the Severity value is set to Custom, causes the Auditing provider to generate audit records for events with a severity level of INFORMATION.</p> ");
      setPropertyDescriptorDefault(pd, new Boolean(false));
      pd.setValue("dynamic", Boolean.TRUE);
    }

    if (!map.containsKey("Name")) {
      String getterMethodName = "getName";
      String setterMethodName = null;
      pd = new PropertyDescriptor("Name", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("Name", pd);
      // Name carries a single-space description but still has the default "DefaultAuditor".
      pd.setValue("description", " ");
      setPropertyDescriptorDefault(pd, "DefaultAuditor");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("OutputMedium")) {
      String getterMethodName = "getOutputMedium";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setOutputMedium";
      }

      pd = new PropertyDescriptor("OutputMedium", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("OutputMedium", pd);
      // OutputMedium is the only writable attribute here with no default set.
      pd.setValue("description", "No description provided. ");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("ProviderClassName")) {
      String getterMethodName = "getProviderClassName";
      String setterMethodName = null;
      pd = new PropertyDescriptor("ProviderClassName", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("ProviderClassName", pd);
      pd.setValue("description", "<p>The Java class used to load the WebLogic Auditing provider.</p> ");
      setPropertyDescriptorDefault(pd, "weblogic.security.providers.audit.DefaultAuditProviderImpl");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("Realm")) {
      String getterMethodName = "getRealm";
      String setterMethodName = null;
      pd = new PropertyDescriptor("Realm", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("Realm", pd);
      pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      // Realm is marked as a reference relationship rather than a contained value. No default is
      // set for it.
      pd.setValue("relationship", "reference");
      // Realm is also flagged transient, which no other attribute in this class is.
      pd.setValue("transient", Boolean.TRUE);
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("RotationMinutes")) {
      String getterMethodName = "getRotationMinutes";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setRotationMinutes";
      }

      pd = new PropertyDescriptor("RotationMinutes", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("RotationMinutes", pd);
      pd.setValue("description", "<p>Specifies how many minutes to wait before creating a new DefaultAuditRecorder.log file. At the specified time, the audit file is closed and a new one is created.</p> ");
      // The default is 1440 minutes, which is 24 hours.
      setPropertyDescriptorDefault(pd, new Integer(1440));
      // The lower bound is 1, so zero or negative values fall outside the declared legal range. No
      // upper bound is declared.
      pd.setValue("legalMin", new Integer(1));
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("Severity")) {
      String getterMethodName = "getSeverity";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setSeverity";
      }

      pd = new PropertyDescriptor("Severity", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("Severity", pd);
      pd.setValue("description", "<p>The severity level at which auditing is initiated. </p>"  + 
        "<p>Severity levels are ranked in this order:</p> "  + 
        " <ol> <li>INFORMATION</li> " + 
        " <li>WARNING</li> " + 
        " <li>ERROR</li> " + 
        " <li>SUCCESS</li> " + 
        " <li>FAILURE</li> </ol> "  + 
        " <p>If you select a given severity level, all events of that level or more will be audited. For example, if you set the severity to ERROR, then all FAILURE, SUCCESS, and ERROR events will be audited, but WARNING and INFORMATION events will not. You can instead set the severity to CUSTOM and then enable the specific severity level events you want to audit.</p> " );
      // The default must remain one of the six legal values declared next. "ERROR" is the third
      // entry.
      setPropertyDescriptorDefault(pd, "ERROR");
      // The order of this array follows the ranking in the description above, with CUSTOM added
      // last as the mode that switches to the per-level flags.
      pd.setValue("legalValues", new Object[] { "INFORMATION", "WARNING", "ERROR", "SUCCESS", "FAILURE", "CUSTOM" });
      pd.setValue("dynamic", Boolean.TRUE);
    }

    if (!map.containsKey("SuccessAuditSeverityEnabled")) {
      String getterMethodName = "getSuccessAuditSeverityEnabled";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setSuccessAuditSeverityEnabled";
      }

      pd = new PropertyDescriptor("SuccessAuditSeverityEnabled", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("SuccessAuditSeverityEnabled", pd);
      pd.setValue("description", "<p>If the Severity value is set to Custom, causes the Auditing provider to generate audit records for events with a severity level of SUCCESS.</p> ");
      setPropertyDescriptorDefault(pd, new Boolean(false));
      pd.setValue("dynamic", Boolean.TRUE);
    }

    if (!map.containsKey("SupportedContextHandlerEntries")) {
      String getterMethodName = "getSupportedContextHandlerEntries";
      String setterMethodName = null;
      pd = new PropertyDescriptor("SupportedContextHandlerEntries", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("SupportedContextHandlerEntries", pd);
      pd.setValue("description", "<p>List of all ContextHandler entries supported by the audit provider.</p> ");
      // The default list comes from the provider's SUPPORTED_ELEMENT_NAMES constant via
      // BeanInfoHelper.stringArray, so changing that constant changes this default. There is no
      // setter.
      setPropertyDescriptorDefault(pd, BeanInfoHelper.stringArray(DefaultAuditProviderImpl.SUPPORTED_ELEMENT_NAMES));
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("Version")) {
      String getterMethodName = "getVersion";
      String setterMethodName = null;
      pd = new PropertyDescriptor("Version", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("Version", pd);
      pd.setValue("description", "<p>The version number of the WebLogic Auditing provider.</p> ");
      setPropertyDescriptorDefault(pd, "1.0");
      pd.setValue("dynamic", Boolean.FALSE);
    }

    if (!map.containsKey("WarningAuditSeverityEnabled")) {
      String getterMethodName = "getWarningAuditSeverityEnabled";
      String setterMethodName = null;
      if (!readOnly) {
        setterMethodName = "setWarningAuditSeverityEnabled";
      }

      pd = new PropertyDescriptor("WarningAuditSeverityEnabled", (defaultAuditorMBeanClass == null) ? (defaultAuditorMBeanClass= classForName("weblogic.security.providers.audit.DefaultAuditorMBean")): defaultAuditorMBeanClass, getterMethodName, setterMethodName);
      map.put("WarningAuditSeverityEnabled", pd);
      pd.setValue("description", "<p>If the Severity value is set to Custom, causes the Auditing provider to generate audit records for events with a severity level of WARNING.</p> ");
      setPropertyDescriptorDefault(pd, new Boolean(false));
      pd.setValue("dynamic", Boolean.TRUE);
    }

    // The superclass runs last, after all of this class's attributes are already in the map.
    super.buildPropertyDescriptors(map);
  }

// This method is empty
  private void fillinFactoryMethodInfos(Map map) throws IntrospectionException, NoSuchMethodException {
  }

// This method is empty
  private void fillinCollectionMethodInfos(Map map) throws IntrospectionException, NoSuchMethodException {
  }

// This method is empty
  private void fillinFinderMethodInfos(Map map) throws IntrospectionException, NoSuchMethodException {
  }

// This method is empty
  private void fillinOperationMethodInfos(Map map) throws IntrospectionException, NoSuchMethodException {
  }

  /**
   * Fills method descriptors in a fixed order: finders first, then collection and factory methods
   * only when writable, then operations, and finally the superclass. All four helpers here add
   * nothing, so the map's contents come from the superclass.
   */
  protected 
  void buildMethodDescriptors(Map map) throws IntrospectionException, NoSuchMethodException {
    fillinFinderMethodInfos(map);
    // In read-only mode, the collection and factory stages are skipped entirely.
    if (!readOnly) {
      fillinCollectionMethodInfos(map);
      fillinFactoryMethodInfos(map);
    }
    fillinOperationMethodInfos(map);
    super.buildMethodDescriptors(map);
  }

// This method is empty
  protected 
  void buildEventSetDescriptors(Map map) throws IntrospectionException {
  }

  /**
   * Loads a class by name and reports failure as an unchecked NoClassDefFoundError instead of a
   * checked exception. That is what lets it be called inside field initializers and ternary
   * expressions without a try block.
   */
  static Class classForName(String type) throws NoClassDefFoundError {
    try {
      // Uses the one-argument Class.forName, which initializes the class and uses this class's
      // defining loader.
      return Class.forName(type);
    } catch (ClassNotFoundException e) {
      // The message from ClassNotFoundException, normally the missing class name, is carried over
      // to the new error.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
      try {
        // Links the original exception as the cause so stack traces show where loading failed. If
        // initCause throws NoSuchMethodError, that is swallowed and the error is still thrown
        // below.
        ncdfe.initCause(e);
      } catch (NoSuchMethodError ncme) {
        // OK to ignore
      }
      // Callers see NoClassDefFoundError. buildBeanDescriptor catches it, but in
      // buildPropertyDescriptors it propagates out of the method.
      throw ncdfe;
    }
  }

}
