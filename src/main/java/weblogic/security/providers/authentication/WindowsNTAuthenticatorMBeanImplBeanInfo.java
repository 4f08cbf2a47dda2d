/*
 * Builds JavaBeans introspection metadata for an authentication provider's MBean. It produces one
 * bean descriptor, one property descriptor per attribute and one method descriptor per list or
 * lookup operation, each tagged with named values such as description, default, legalValues and
 * dynamic. The inherited build hooks call these methods to fill maps keyed by attribute name or
 * method key. Each entry here is added only when its key is absent, and the superclass hook runs
 * last to add the inherited entries. The inherited readOnly flag drops every setter and skips the
 * collection and factory steps, and classes are resolved by name through loadClass and cached in
 * static fields shared by all instances.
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
import weblogic.management.security.authentication.AuthenticatorMBeanImplBeanInfo;

/**
 * Bean info for the Windows NT Authentication provider MBean: describes its
 * attributes and operations.
 */
public class WindowsNTAuthenticatorMBeanImplBeanInfo extends AuthenticatorMBeanImplBeanInfo
{
    /**
     * Passes the read-only flag and target version to the superclass. The inherited readOnly field
     * is read later to decide whether property descriptors get a setter name and whether the
     * collection and factory method infos are built; targetVersion is not read anywhere in this
     * class.
     */
    public WindowsNTAuthenticatorMBeanImplBeanInfo(boolean readOnly,
                                                  String targetVersion) throws IntrospectionException
    {
        super(readOnly, targetVersion);
    }

    /**
     * Implicitly runs the superclass no-argument constructor, so no flag or version is passed from
     * here.
     */
    public WindowsNTAuthenticatorMBeanImplBeanInfo() throws IntrospectionException
    {
    }

    /**
     * INTERFACE_CLASS is set when this class is initialized: it loads the interface through
     * loadClass and also stores it in mbeanClass. It reads mbeanClass through the class name
     * because that field is declared later on the same line. The later declaration has no
     * initializer, so it does not reset the stored value. If the interface cannot be found, the
     * NoClassDefFoundError from loadClass makes class initialization fail. After that, mbeanClass
     * is the cache that every descriptor method in this class reads.
     */
    public static Class INTERFACE_CLASS = (WindowsNTAuthenticatorMBeanImplBeanInfo.mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : WindowsNTAuthenticatorMBeanImplBeanInfo.mbeanClass);    private static Class mbeanClass;
    /**
     * Cache for the String class used as the parameter type in every getMethod lookup of
     * fillinOperationMethodInfos. It is filled on the first lookup and read afterwards.
     */
    private static Class stringClass;
    /**
     * Cache for the implementation class used by buildBeanDescriptor. It stays null when loading
     * fails, so each later call tries the load again.
     */
    private static Class implClass;

    /**
     * Creates the bean-level descriptor, preferring the implementation class and falling back to
     * the interface class when that class cannot be loaded. It then attaches the description and
     * naming values that readers of the descriptor look up by key.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class beanClass = null;
        try {
            beanClass = (implClass == null ? (implClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBeanImpl")) : implClass);
        }catch (Throwable ex) {
            // Any Throwable, including the NoClassDefFoundError that loadClass raises for a
            // missing class, lands here. The descriptor is then still built, but against the
            // interface class, and implClass is left null.
            beanClass = INTERFACE_CLASS;
        }

        // The null second argument means no customizer class is registered for the bean.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);

        // strick attribute descriptor
        beanDescriptor.setValue("dynamic", java.lang.Boolean.TRUE);
        //setup the package property
        beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
        //setup the description property
        String description = (new String("<p>This MBean contains configuration information for the Windows NT Authetication Provider</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime.</p> ")).intern();
        // The same interned text is stored twice, as the short description and under the
        // description key, so readers of either one see identical text.
        beanDescriptor.setShortDescription(description);
        beanDescriptor.setValue("description", description);
        // The interface name is recorded as a string whichever class the descriptor was built on,
        // so a descriptor built on the implementation class still names its interface.
        beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean");

        // Boolean marker stored on the bean descriptor alongside dynamic; it is set
        // unconditionally for this bean.
        beanDescriptor.setValue("generatedByWLSInfoBinder", java.lang.Boolean.TRUE);

        return beanDescriptor;
    }

    /**
     * Adds one PropertyDescriptor per attribute of the interface, keyed by attribute name, then
     * hands the map to the superclass. Every block is guarded by containsKey, so a descriptor
     * already in the map is left as is and is not overwritten. The PropertyDescriptor constructor
     * resolves the getter, and the setter when one is named, on the interface by reflection. It
     * throws IntrospectionException if one is not found, which ends the whole build.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException
    {

        // Reused holder for the descriptor of the current block. Each block assigns it before use,
        // so no value carries over between blocks.
        PropertyDescriptor currentResult = null;
        // For example, if the map already holds BadDomainControllerRetry, this whole block is
        // skipped. The existing descriptor keeps its own default and legal values, and control
        // goes on to the retry-interval block.
        if (!descriptors.containsKey("BadDomainControllerRetry")) {
            String getterName = "getBadDomainControllerRetry";

            String setterName = null;
            // A null setter name makes the descriptor read-only, so when readOnly is true a client
            // sees only the getter for this attribute. Each writable block below makes the same
            // choice.
            if (!this.readOnly) {
                setterName = "setBadDomainControllerRetry";
            }

            // The interface class, loaded on first use through the ternary, is the class searched
            // for the getter and setter. All descriptors in this method use that same class.
            currentResult = new
                PropertyDescriptor("BadDomainControllerRetry",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            // The descriptor is put into the map before its named values are set. The map holds
            // the same object, so values set afterwards are still seen through the map entry.
            descriptors.put("BadDomainControllerRetry", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>Determines how the provider reacts when a bad domain controller name is found.</p><p>Possible settings:</p>  <ul> <li><tt>Delay</tt> indicates the domain controller can be used again only after a certain amount of time has elapsed since it was last tried unsuccessfully.</li>  <li><tt>Never</tt> indicates a bad domain controller is never retried.</li>  <li><tt>Always</tt> indicates a bad domain controller is always retried.</li> </ul> "));
            // The default Delay is one of the three strings listed as legal values on the next
            // line.
            setPropertyDescriptorDefault(currentResult,"Delay");

            // Two values are set on one line: the legalValues array of allowed strings and the
            // dynamic flag. In this method, dynamic is TRUE for every attribute that can get a
            // setter and FALSE for the getter-only ones.
            currentResult.setValue("legalValues", new Object[] {"Delay","Never","Always"});         currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        // The interval attribute gets its own descriptor. Its description ties it to the Delay
        // mode, but nothing in this code links the two descriptors.
        if (!descriptors.containsKey("BadDomainControllerRetryInterval")) {
            String getterName = "getBadDomainControllerRetryInterval";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setBadDomainControllerRetryInterval";
            }

            currentResult = new
                PropertyDescriptor("BadDomainControllerRetryInterval",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("BadDomainControllerRetryInterval", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>This time to wait when a bad domain controller name is found before trying to use the domain controller again. Use if the <tt>BadDomainControllerRetry</tt> is set to <tt><tt>D</tt>elay</tt>. This setting helps reduces performance hits when a domain controller in the list of controllers is temporarily unavailable</p> "));
            // The default is boxed as an Integer because defaults are passed as objects; 60000 is
            // stored exactly as written.
            setPropertyDescriptorDefault(currentResult,new Integer(60000));
            currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        if (!descriptors.containsKey("Description")) {
            String getterName = "getDescription";

            // No setter name is ever assigned for Description, so it stays read-only even when
            // readOnly is false. The same holds below for Name, ProviderClassName, Realm and
            // Version.
            String setterName = null;

            currentResult = new
                PropertyDescriptor("Description",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("Description", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>The Windows NT Authentication provider enables Windows NT users and groups to be used for authentication purposes.</p> "));
            // The default is the fixed provider text; with no setter and dynamic FALSE, it can be
            // shown but not written through this descriptor.
            setPropertyDescriptorDefault(currentResult,"Provider that performs Windows NT Authentication");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);
        }
        // A list-valued attribute whose default is built through BeanInfoHelper.stringArray rather
        // than passed as a single string like the other defaults.
        if (!descriptors.containsKey("DomainControllerList")) {
            String getterName = "getDomainControllerList";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setDomainControllerList";
            }

            currentResult = new
                PropertyDescriptor("DomainControllerList",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("DomainControllerList", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>A list of the domain controllers used for locating unscoped usernames during authentication, listing users/groups, and handling unscoped names.Use if the Domain Controllers is set to <tt>List</tt>. </p><p>The specified list should contain the domain controller names in trusted domains. Placeholders are supported and will expand if specified. Supported placeholders are <tt>[Local],</tt><tt>[LocalAndDomain],</tt> <tt>[Domain].</tt></p> "));
            // The default entry is written in bracket form, while the DomainControllers block
            // below uses LocalAndDomain without brackets as a legal value. The two defaults are
            // set independently.
            setPropertyDescriptorDefault(currentResult,BeanInfoHelper.stringArray("[LocalAndDomain]"));
            currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        // A mode attribute whose value set is fixed by the four-entry legalValues array below.
        if (!descriptors.containsKey("DomainControllers")) {
            String getterName = "getDomainControllers";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setDomainControllers";
            }

            currentResult = new
                PropertyDescriptor("DomainControllers",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("DomainControllers", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>The domain controllers used for locating unscoped usernames during authentication, listing users/groups, and handling unscoped names. </p><p>Possible settings:</p>  <ul> <li><tt>Local</tt>--local machine only.</li>  <li><tt>LocalAndDomain</tt>--the local machine and the domain that the machine is a member of (if it is not standalone).</li>  <li><tt>Domain</tt>--the domain that the machine is a member.</li>  <li><tt>List</tt>--Use the domain constrollers specified in the Domain Controller List setting.</li> </ul> "));
            // LocalAndDomain is the second of the four legal values. The order in the Object array
            // is the order in which readers of the descriptor receive them.
            setPropertyDescriptorDefault(currentResult,"LocalAndDomain");
            currentResult.setValue("legalValues", new Object[] {"Local","LocalAndDomain","Domain","List"});         currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        if (!descriptors.containsKey("LogonType")) {
            String getterName = "getLogonType";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setLogonType";
            }

            currentResult = new
                PropertyDescriptor("LogonType",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("LogonType", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>Specfies whether the logon process should use Network or Interactive logon.</p> "));
            // Interactive is the default and is the first of the two legal values on the next
            // line.
            setPropertyDescriptorDefault(currentResult,"Interactive");
            currentResult.setValue("legalValues", new Object[] {"Interactive","Network"});         currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        if (!descriptors.containsKey("MapNTDomainName")) {
            String getterName = "getMapNTDomainName";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setMapNTDomainName";
            }

            currentResult = new
                PropertyDescriptor("MapNTDomainName",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("MapNTDomainName", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>Specifies whether the Windows NT domain information should be placed into principal names during authentication.</p><p>Possible settings:</p>  <ul> <li>Never--the Windows NT domain name is not placed in the principal names.</li>  <li>OldUPN--the Windows NT domain name is placed in the principal names as <tt>domain\\name</tt>.</li>  <li>UPN-- the Windows NT domain name is placed in the principal names as <tt>name@domain</tt>.</li> </ul> "));
            setPropertyDescriptorDefault(currentResult,"Never");
            // The default Never is the last of three legal values. The order of legalValues does
            // not mark the default, which is set only through setPropertyDescriptorDefault.
            currentResult.setValue("legalValues", new Object[] {"OldUPN","UPN","Never"});         currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        if (!descriptors.containsKey("MapUPNNames")) {
            String getterName = "getMapUPNNames";

            String setterName = null;
            if (!this.readOnly) {
                setterName = "setMapUPNNames";
            }

            currentResult = new
                PropertyDescriptor("MapUPNNames",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("MapUPNNames", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>Indicates how the Windows NT Authentication provider should map UPN-style names for authentication (meaning will username@domain be used).</p><p>Possible settings:</p>  <ul> <li><tt>First</tt>--names which match the UPN format should be treated as a UPN name first. If the name isn't a UPN name, the name will be treated as an unscoped name.</li>  <li><tt>Last</tt>--names which match the UPN format should be treated as a UPN name only if the name failed to be matched as an unscoped name.</li>  <li><tt>Always</tt>--names which match the UPN format will always be treated as a UPN name.</li> </ul>  <p>This setting should only be used when there are no usernames with <tt>@</tt>. <tt>domain\\username</tt> is not ambiguous and is always allowed.</p> "));
            // First, the default, is the first of the four legal values set on the next line.
            setPropertyDescriptorDefault(currentResult,"First");
            currentResult.setValue("legalValues", new Object[] {"First","Last","Always","Never"});         currentResult.setValue("dynamic", java.lang.Boolean.TRUE);
        }
        if (!descriptors.containsKey("Name")) {
            String getterName = "getName";

            // Name never gets a setter, so it is exposed read-only whatever readOnly holds.
            String setterName = null;

            currentResult = new
                PropertyDescriptor("Name",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("Name", currentResult);

            //setup the description property
            currentResult.setValue("description", (" "));

            // The default is the provider's fixed short name, stored as a plain string.
            setPropertyDescriptorDefault(currentResult,"WindowsNTAuthenticator");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);
        }
        if (!descriptors.containsKey("ProviderClassName")) {
            String getterName = "getProviderClassName";

            String setterName = null;

            currentResult = new
                PropertyDescriptor("ProviderClassName",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("ProviderClassName", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>The name of the Java class used to load the Windows NT Authentication provider.</p> "));

            // The default holds a fully qualified class name only as a string, so no class is
            // loaded while building this descriptor.
            setPropertyDescriptorDefault(currentResult,
						"weblogic.security.providers.authentication.NTAuthenticatorProviderImpl");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);
        }
        // Realm is a reference to another bean. Unlike every other attribute in this method, it
        // gets no default, is marked transient and carries the relationship value reference.
        if (!descriptors.containsKey("Realm")) {
            String getterName = "getRealm";

            String setterName = null;

            currentResult = new
                PropertyDescriptor("Realm",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("Realm", currentResult);

            //setup the description property
            currentResult.setValue("description", ("Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. "));
            currentResult.setValue("relationship", "reference");
            // Realm is the only attribute in this method flagged as transient.
            currentResult.setValue("transient", java.lang.Boolean.TRUE);
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);
        }
        if (!descriptors.containsKey("Version")) {
            String getterName = "getVersion";

            String setterName = null;

            currentResult = new
                PropertyDescriptor("Version",
                                   (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass),
                                   getterName, setterName);

            descriptors.put("Version", currentResult);

            //setup the description property
            currentResult.setValue("description", ("<p>The version number of the Windows NT Authentication provider.</p> "));

            // The version default is the string 1.0, not a number.
            setPropertyDescriptorDefault(currentResult, "1.0");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);
        }
    // The superclass runs after all local blocks, so the descriptors built here are already in the
    // map when it handles the inherited attributes.
    super.buildPropertyDescriptors(descriptors);
    }

    private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException
    {

    }

    private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException
    {

    }

    private void  fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException
    {

    }

    /**
     * Registers a MethodDescriptor for each list and lookup operation of the interface. Each entry
     * follows the same steps: look up the Method by name and parameter types, build its
     * ParameterDescriptor array, derive the map key with BeanInfoHelper.buildMethodKey, and add
     * the descriptor with its description and role only when that key is absent. The getMethod
     * call and parameter array come before the key check. So an operation missing from the
     * interface throws NoSuchMethodException even when its key is already present.
     */
    private void  fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException
    {
        Method currentMethod = null;

        // The first getMethod call fills the caches: mbeanClass if it is still null, and
        // stringClass for the String parameter type. Later lookups in this method reuse them.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("getCurrentName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_getCurrentName = new ParameterDescriptor[1];
        // Parameter descriptors follow the order of the Java parameters; index 0 is the single
        // String cursor.
        pds_getCurrentName[0] = createParameterDescriptor("cursor","- The cursor returned from a previous list method. ");

        String key_getCurrentName = BeanInfoHelper.buildMethodKey(currentMethod);
        // An entry already stored under this key keeps priority, as with the property blocks, and
        // is left without the values set below.
        if (!descriptors.containsKey(key_getCurrentName)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_getCurrentName);

            descriptors.put(key_getCurrentName, currentResult);

            //setup the description property
            currentResult.setValue("description","The name of the current item in the list. Returns null if there is no current item. ");
            // The role value operation is set on every method descriptor in this method.
            currentResult.setValue("role","operation");
        }
	// haveCurrent, like getCurrentName, advance and close, takes only the cursor string, so its
	// lookup uses the single String parameter type.
	currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("haveCurrent", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_haveCurrent = new ParameterDescriptor[1];
        pds_haveCurrent[0] = createParameterDescriptor("cursor","- The cursor returned from a previous list method. ");

        String key_haveCurrent = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_haveCurrent)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_haveCurrent);

            descriptors.put(key_haveCurrent, currentResult);

            //setup the description property
            currentResult.setValue("description","Returns true if there are more objects in the list, and false otherwise. ");
            currentResult.setValue("role","operation");
        }
	// listGroups takes a String and a primitive int. Integer.TYPE is the class object for int, so
	// getMethod matches an int parameter and would not match an Integer one.
	currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("listGroups", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), java.lang.Integer.TYPE);
        ParameterDescriptor[] pds_listGroups = new ParameterDescriptor[2];
        pds_listGroups[0] = createParameterDescriptor("groupNameWildcard","- <p>The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. </p> <p>For example, a pattern of <code>abc</code> matches exactly one group name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all group names that start with <code>ab</code>, and a pattern of <code>*</code> matches all group names.</p> ");
        // Index 1 describes the int limit, matching the second type passed to getMethod.
        pds_listGroups[1] = createParameterDescriptor("maximumToReturn","- The maximum number of group names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");

        String key_listGroups = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_listGroups)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_listGroups);

            descriptors.put(key_listGroups, currentResult);

            //setup the description property
            currentResult.setValue("description","Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
            currentResult.setValue("role","operation");
        }
        // listMemberGroups is looked up with one String parameter, the member name.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("listMemberGroups", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_listMemberGroups = new ParameterDescriptor[1];
        pds_listMemberGroups[0] = createParameterDescriptor("memberUserOrGroupName","- The name of an existing user or group. ");

        String key_listMemberGroups = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_listMemberGroups)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_listMemberGroups);

            descriptors.put(key_listMemberGroups, currentResult);

            //setup the description property
            currentResult.setValue("description","Lists the groups that directly contain a user or a group. Returns a cursor (string).You can use methods from <code>weblogic.management.utils.NameLister</code> (which this MBean extends) to iterate through the returned list. ");
            currentResult.setValue("role","operation");
        }
	// listUsers has the same String and int signature as listGroups, so it uses the same pair of
	// parameter types.
	currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("listUsers", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), java.lang.Integer.TYPE);
        ParameterDescriptor[] pds_listUsers = new ParameterDescriptor[2];
        pds_listUsers[0] = createParameterDescriptor("userNameWildcard","- The pattern for which this method searches. The pattern can end with an <code>*</code> (asterisk) as a wildcard, which matches any string of characters. <p> For example, a pattern of <code>abc</code> matches exactly one user name that contains only <code>abc</code>, a pattern of <code>ab*</code> matches all user names that start with <code>ab</code>, and a pattern of <code>*</code> matches all user names.</p> ");
        pds_listUsers[1] = createParameterDescriptor("maximumToReturn","- The maximum number of user names that this method returns. If there are more matches than this maximum, then the returned results are arbitrary because this method does not sort results. If the parameter is set to 0 there is no maximum and all results are returned. ");

        String key_listUsers = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_listUsers)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_listUsers);

            descriptors.put(key_listUsers, currentResult);

            //setup the description property
            currentResult.setValue("description","Searches for a user name that matches a pattern. <p> This method returns a cursor that you can pass to the methods from <code>weblogic.management.utils.NameListerMBean</code> (which this MBean extends) to iterate through the returned list. <p> This method does not sort the results. ");
            currentResult.setValue("role","operation");
        }
        // advance takes only the cursor string.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("advance", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_advance = new ParameterDescriptor[1];
        pds_advance[0] = createParameterDescriptor("cursor","- The cursor returned from a previous list method. ");

        String key_advance = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_advance)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_advance);

            descriptors.put(key_advance, currentResult);

            //setup the description property
            currentResult.setValue("description","Advances the list to the next element in the list. ");
            currentResult.setValue("role","operation");
        }
        // groupExists takes one String, the group name to check.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("groupExists", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_groupExists = new ParameterDescriptor[1];
        pds_groupExists[0] = createParameterDescriptor("groupName","- The name that this method evaluates. ");

        String key_groupExists = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_groupExists)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_groupExists);

            descriptors.put(key_groupExists, currentResult);

            //setup the description property
            currentResult.setValue("description","Indicates whether the specified group exists. ");
            currentResult.setValue("role","operation");
        }
        // userExists takes one String, the user name to check.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("userExists", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_userExists = new ParameterDescriptor[1];
        pds_userExists[0] = createParameterDescriptor("userName","- The name that this method evaluates. ");

        String key_userExists = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_userExists)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_userExists);

            descriptors.put(key_userExists, currentResult);

            //setup the description property
            currentResult.setValue("description","Indicates whether the specified user exists. ");
            currentResult.setValue("role","operation");
            // rolePermitAll is set only on this descriptor; every other operation here carries
            // just a description and a role.
            currentResult.setValue("rolePermitAll",java.lang.Boolean.TRUE);
        }
        // close takes only the cursor string, like the other cursor operations.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("close", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_close = new ParameterDescriptor[1];
        pds_close[0] = createParameterDescriptor("cursor","- The cursor returned from a previous list method. ");

        String key_close = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_close)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_close);

            descriptors.put(key_close, currentResult);

            //setup the description property
            currentResult.setValue("description","Indicates that the caller is finished using the list, and that the resources held on behalf of the list may be released.  If the caller traverses through all the elements in the list, the caller need not call this method. In other words, it is used to let the caller close the list without reading each element that is returned. ");
            currentResult.setValue("role","operation");
        }
        // getGroupDescription is looked up with one String parameter, the group name.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("getGroupDescription", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_getGroupDescription = new ParameterDescriptor[1];
        pds_getGroupDescription[0] = createParameterDescriptor("groupName","- The name of an existing group. ");

        String key_getGroupDescription = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_getGroupDescription)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_getGroupDescription);

            descriptors.put(key_getGroupDescription, currentResult);

            //setup the description property
            currentResult.setValue("description","Gets a group's description. ");
            currentResult.setValue("role","operation");
        }
        // getUserDescription is looked up with one String parameter, the user name.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("getUserDescription", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass));
        ParameterDescriptor[] pds_getUserDescription = new ParameterDescriptor[1];
        pds_getUserDescription[0] = createParameterDescriptor("userName","- The name of an existing user. ");

        String key_getUserDescription = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_getUserDescription)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_getUserDescription);

            descriptors.put(key_getUserDescription, currentResult);

            //setup the description property
            currentResult.setValue("description","Gets a user's description. ");
            currentResult.setValue("role","operation");
        }
        // isMember is looked up with two String types and the primitive boolean class. The
        // stringClass ternary appears twice but loads at most once, because operands are evaluated
        // left to right and the first one fills the cache before the second reads it.
        currentMethod = (mbeanClass == null ? (mbeanClass = loadClass("weblogic.security.providers.authentication.WindowsNTAuthenticatorMBean")) : mbeanClass).getMethod("isMember", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), java.lang.Boolean.TYPE);
        // Three parameter descriptors in the same order as the getMethod types: parent group,
        // member name and recursive flag.
        ParameterDescriptor[] pds_isMember = new ParameterDescriptor[3];
        pds_isMember[0] = createParameterDescriptor("parentGroupName","- The existing group within which this method searches for membership. ");
        pds_isMember[1] = createParameterDescriptor("memberUserOrGroupName","- The user or group name for which this method searches. ");
        pds_isMember[2] = createParameterDescriptor("recursive","- If set to <code>true</code>, the criteria for membership extends to any groups within the group that is specified by <code>parentGroupName</code>. <p> If this argument is set to <code>false</code>, then this method checks only for direct membership within the <code>parentGroupName</code>.</p> ");

        String key_isMember = BeanInfoHelper.buildMethodKey(currentMethod);
        if (!descriptors.containsKey(key_isMember)) {
            MethodDescriptor currentResult = new MethodDescriptor(currentMethod,pds_isMember);

            descriptors.put(key_isMember, currentResult);

            //setup the description property
            currentResult.setValue("description","Indicates whether a user or group is a member of the group that you specify. A recursive search returns true if the member belongs to the group that you specify or to any of the groups contained within that group.\" ");
            currentResult.setValue("role","operation");
        }
    }

    /**
     * <p>Adds the operation descriptors to the map, then those of the super class</p>
     * @param descriptors the Map of descriptors to put existing descriptors in
     */
    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {

        // Finder infos come first, collection and factory infos come only when the bean is
        // writable, then the operations, and the superclass runs last. Because each operation
        // entry guards on its key, an entry that is already present keeps priority.
        fillinFinderMethodInfos(descriptors);
        if (!this.readOnly) {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);
        }
        fillinOperationMethodInfos(descriptors);

        super.buildMethodDescriptors(descriptors);
    }

    /**
     * <p>Adds no event set descriptors</p>
     * @param descriptors the Map of descriptors
     */
    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {

    }

    /**
     * Get a class object for the given class name
     * @param className - fully qualified class name to load
     * @return Class constructed from the class name
     */
    static Class loadClass(String className) throws NoClassDefFoundError {
        // Resolves a class by name with Class.forName, which uses the class loader of this class
        // and initializes the class it loads. A ClassNotFoundException is rethrown as
        // NoClassDefFoundError carrying the same message. That error is unchecked, so the static
        // initializer and the inline ternary caches need no try block.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError e2 = new NoClassDefFoundError(e.getMessage());
            try {
                // Attaches the original exception as the cause. If initCause is not available, the
                // NoSuchMethodError is swallowed and the error is thrown without a cause.
                e2.initCause(e);
            } catch (NoSuchMethodError t) {
            }
            throw e2;
        }
    }
}
