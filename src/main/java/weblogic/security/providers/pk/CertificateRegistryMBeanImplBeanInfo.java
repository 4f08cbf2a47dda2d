/*
 * Builds the JavaBeans introspection metadata for the certificate registry management interface: a
 * bean descriptor, read-only property descriptors with defaults, and method descriptors for the
 * interface's operations, each tagged with HTML description text. The class extends the parent
 * bean-info class and overrides its build hooks. The property and operation builders put entries
 * into a caller-supplied Map keyed by property name or method key, skip any key already present,
 * and then call the parent's hook, so the entries made here are in the map before the parent runs.
 * The interface, implementation and parameter Class objects are resolved by name through loadClass
 * and cached in static fields that every method shares. buildMethodDescriptors reads the inherited
 * readOnly flag to decide whether collection and factory entries are added.
 */
package weblogic.security.providers.pk;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.security.pk.CertPathBuilderMBeanImplBeanInfo;

/**
 * BeanInfo for MBean type CertificateRegistryMBean.
 */

public class CertificateRegistryMBeanImplBeanInfo extends CertPathBuilderMBeanImplBeanInfo {

    /**
     * Passes the read-only flag and the version string straight to the parent constructor and sets
     * nothing itself, so any state they drive lives in the parent. The readOnly field that
     * buildMethodDescriptors tests is inherited from there.
     */
    public CertificateRegistryMBeanImplBeanInfo(boolean readOnly, String mBeanVersion) throws IntrospectionException {
        super(readOnly, mBeanVersion);
    }

    /**
     * Runs only the parent's no-argument constructor, which Java calls implicitly. The throws
     * clause lets an IntrospectionException from that constructor reach the caller unchanged.
     */
    public CertificateRegistryMBeanImplBeanInfo() throws IntrospectionException {
    }

    /**
     * Resolved once, when this class is initialized. Static initializers run in textual order, so
     * certificateRegistryMBeanClass is still null at this point. The ternary therefore loads the
     * interface by name and stores it in that cache, and the cache's later declaration has no
     * initializer, so the stored value survives. If the interface cannot be found, loadClass
     * throws NoClassDefFoundError, an Error that the JVM rethrows as is, and initialization of
     * this class fails.
     */
    public static Class INTERFACE_CLASS = (CertificateRegistryMBeanImplBeanInfo.certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : CertificateRegistryMBeanImplBeanInfo.certificateRegistryMBeanClass);

    /**
     * Caches the implementation class used by buildBeanDescriptor. Unlike the other caches, it
     * stays null when loading fails, because loadClass throws before the assignment completes, so
     * every later buildBeanDescriptor call tries to load it again.
     */
    private static Class certificateRegistryMBeanImplClass;
    /**
     * Caches the String[] class. loadClass is given the JVM binary name of a one-dimensional
     * String array, a form that Class.forName accepts for array types, so the cached value equals
     * String[].class.
     */
    private static Class stringArrayClass;
    /**
     * Shared cache for the registry interface, already filled by the INTERFACE_CLASS initializer.
     * Every getMethod call and PropertyDescriptor lookup below still guards it with the same null
     * check and load-then-store ternary, so in practice each of those ternaries just reads the
     * cached value.
     */
    private static Class certificateRegistryMBeanClass;
    /**
     * Caches java.lang.String loaded by name. It denotes the same class as the String.class
     * literal used for the cursor operations, so getMethod matches the same parameter type
     * whichever spelling a block uses.
     */
    private static Class stringClass;
    /**
     * Caches java.util.Properties, which is the third parameter type of both exportData and
     * importData.
     */
    private static Class propertiesClass;

    /**
     * Uses the concrete implementation class as the described bean when it can be loaded, and
     * falls back to the interface otherwise, so a descriptor is still returned when only the
     * interface is on the class path. The rest of the descriptor's metadata is stored as named
     * values: a dynamic flag, the package, the description text, the interface name and a
     * generated marker.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class beanClass = null;
        try {
            // Trace: on the first call the cache is null, loadClass runs and on success stores the
            // class, and later calls reuse it without loading. On failure loadClass throws
            // NoClassDefFoundError before the assignment, so control goes to the catch and the
            // cache stays null for the next call.
            beanClass = certificateRegistryMBeanImplClass == null ? (certificateRegistryMBeanImplClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBeanImpl")) : certificateRegistryMBeanImplClass;
        } catch (Throwable t) {
            // Catching Throwable rather than Exception is required because loadClass reports a
            // missing class as NoClassDefFoundError, which is an Error. Any other failure from
            // Class.forName, such as a linkage or initializer error, lands here too and gets the
            // same fallback to the interface.
            beanClass = INTERFACE_CLASS;
        }
        // The second argument is the customizer class. Passing null means the descriptor names no
        // customizer.
        BeanDescriptor bd = new BeanDescriptor(beanClass, null);
        // Marks the bean as a whole as dynamic, while every property descriptor built below sets
        // its own dynamic value to false.
        bd.setValue("dynamic", Boolean.TRUE);
        	// The package is written as a fixed string rather than derived from beanClass, so it
        	// is the same whichever class was chosen above.
        	bd.setValue("package", "weblogic.security.providers.pk");
        // The concatenated literals form one compile-time constant. new String makes a separate
        // copy of it, and intern then returns the pooled instance equal to that copy, so
        // description ends up holding the canonical pooled string rather than the copy.
        String description = (new String("<p>The CertificateRegistryMBean is used to configure and manage "
                                         + "the Certificate registry.</p>"

                                         + "<p> It is both a builder and a validator. It supports building from the "
                                         + "end certificate, the end certificate's subject dn, the end certificate's"
                                         + " issuer DN and serial number, and the end certificate's subject key "
                                         + "identifier.</p> "

                                         + "<h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3> "

                                         + "<p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which "
                                         + "you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. "
                                         + "As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces "
                                         + "for WebLogic Server MBeans "
                                         + "are deprecated. Instead, client classes that interact with "
                                         + "WebLogic Server MBeans should use standard JMX design patterns "
                                         + "in which clients use the <code>javax.management.MBeanServerConnection</code> interface "
                                         + "to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        // The same string object serves as both the short description and the description value
        // set next, so the two never differ.
        bd.setShortDescription(description);
        bd.setValue("description", description);
        // Names the interface as a string even when beanClass is the implementation, so readers of
        // the descriptor can get the interface name without loading any class.
        bd.setValue("interfaceclassname", "weblogic.security.providers.pk.CertificateRegistryMBean");

        // A fixed marker value. Nothing in this class reads it back.
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        return bd;
    }

    /**
     * Adds eight read-only attribute descriptors. Each one is guarded by containsKey, so an entry
     * already in the map is left untouched, together with whatever values it holds. For example,
     * if the map already contains Name, the whole Name block is skipped and its description and
     * default are not applied. Every descriptor is built against the interface class, so each
     * getter must exist there. The parent's builder runs last, after these entries are in the map.
     */
    protected void buildPropertyDescriptors(Map pds) throws IntrospectionException {
        // Reused by every block below. Its value matters only inside the block that has just
        // assigned it.
        PropertyDescriptor pd = null;
        if (!pds.containsKey("Description")) {
            String getterName = "getDescription";
            // A null setter name gives a descriptor with no write method, so Description is
            // read-only, as is every other property built in this method.
            String setterName = null;
            // The PropertyDescriptor constructor looks up getDescription on the interface class
            // and throws IntrospectionException if the method is missing or unsuitable. That
            // exception propagates out of this method and stops the remaining properties and the
            // parent call.
            pd = new PropertyDescriptor("Description", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            // The descriptor goes into the map before its values are set. Because the map holds
            // this same object, the values set next are visible through the map entry.
            pds.put("Description", pd);
            pd.setValue("description", "<p>The certificate registry's description.</p> ");
            // Scalar defaults go through the inherited setPropertyDescriptorDefault helper,
            // whereas the two format properties further down write the default key directly.
            setPropertyDescriptorDefault(pd, "Certificate Registry");
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!pds.containsKey("Name")) {
            String getterName = "getName";
            String setterName = null;
            // By the time this block runs, the static initializer has already filled the cache, so
            // the ternary only reads it; the same holds for every later lookup of the interface.
            pd = new PropertyDescriptor("Name", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("Name", pd);
            pd.setValue("description", " ");
            setPropertyDescriptorDefault(pd, "CertificateRegistry");
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // ProviderClassName follows the same read-only pattern; its getter is resolved on the
        // interface, just like the other seven.
        if (!pds.containsKey("ProviderClassName")) {
            String getterName = "getProviderClassName";
            String setterName = null;
            pd = new PropertyDescriptor("ProviderClassName", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("ProviderClassName", pd);
            pd.setValue("description", "<p>The name of the Java class used to load the certificate registry.</p> ");
            // The default provider class is held as a name string only. Nothing here loads it or
            // checks that it exists.
            setPropertyDescriptorDefault(pd, "weblogic.security.providers.pk.CertificateRegistryRuntimeImpl");
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // The constraint properties take array defaults, unlike the string defaults above.
        if (!pds.containsKey("SupportedExportConstraints")) {
            String getterName = "getSupportedExportConstraints";
            String setterName = null;
            pd = new PropertyDescriptor("SupportedExportConstraints", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("SupportedExportConstraints", pd);
            pd.setValue("description", "No description provided. ");
            // The default is built by BeanInfoHelper.stringArray from a single group name and then
            // passed to the same helper as the scalar defaults. The import constraints block
            // further down builds its default from the same name.
            setPropertyDescriptorDefault(pd, weblogic.management.internal.mbean.BeanInfoHelper.stringArray("com.bea.contextelement.security.CertificateGroup"));
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!pds.containsKey("SupportedExportFormats")) {
            String getterName = "getSupportedExportFormats";
            String setterName = null;
            pd = new PropertyDescriptor("SupportedExportFormats", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("SupportedExportFormats", pd);
            pd.setValue("description", "No description provided. ");
            // The default is a two-element String array written straight to the default key,
            // without the helper. The trailing comma inside the array initializer is legal Java
            // and adds no third element.
            pd.setValue("default", new String[]{"JKS KeyStore","Group JKS KeyStore",});
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!pds.containsKey("SupportedImportConstraints")) {
            String getterName = "getSupportedImportConstraints";
            String setterName = null;
            pd = new PropertyDescriptor("SupportedImportConstraints", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("SupportedImportConstraints", pd);
            pd.setValue("description", "No description provided. ");
            // Same default as the export constraints, built the same way.
            setPropertyDescriptorDefault(pd, weblogic.management.internal.mbean.BeanInfoHelper.stringArray("com.bea.contextelement.security.CertificateGroup"));
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!pds.containsKey("SupportedImportFormats")) {
            String getterName = "getSupportedImportFormats";
            String setterName = null;
            pd = new PropertyDescriptor("SupportedImportFormats", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("SupportedImportFormats", pd);
            pd.setValue("description", "No description provided. ");
            // Holds the same two format names as the export-formats default, but in the opposite
            // order. Any consumer that compares the two arrays element by element will therefore
            // find them different.
            pd.setValue("default", new String[]{"Group JKS KeyStore","JKS KeyStore",});
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!pds.containsKey("Version")) {
            String getterName = "getVersion";
            String setterName = null;
            pd = new PropertyDescriptor("Version", certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass, getterName, setterName);
            pds.put("Version", pd);
            pd.setValue("description", "<p>The certificate registry's version.</p> ");
            // The version default is the string "1.0", not a numeric value.
            setPropertyDescriptorDefault(pd, "1.0");
                        		
            pd.setValue("dynamic", Boolean.FALSE);
        }
        // Called last, so the eight entries above are already in the map when the parent's builder
        // runs. If this call moved to the top, any entries the parent adds under the same names
        // would be in place first, and the containsKey checks here would then skip this class's
        // descriptors.
        super.buildPropertyDescriptors(pds);
    }
    /**
     * Leaves the map unchanged. buildMethodDescriptors calls it only when readOnly is false.
     */
    private void fillinFactoryMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException  {
    }


    /**
     * Also leaves the map unchanged, and is likewise skipped by buildMethodDescriptors when
     * readOnly is true.
     */
    private void fillinCollectionMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException  {
    }



    /**
     * Leaves the map unchanged. It is the first helper buildMethodDescriptors calls, and it is
     * called whatever readOnly holds.
     */
    private void fillinFinderMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
    }    

    /**
     * Registers a descriptor for each of thirty interface operations, always in the same pattern.
     * Each block looks up the public method by its exact parameter types on the interface, builds
     * its parameter descriptors, derives the map key with BeanInfoHelper.buildMethodKey, and only
     * when that key is new creates the MethodDescriptor, stores it and sets its description and
     * role. getMethod throws NoSuchMethodException when a signature is absent; that exception ends
     * the whole method, so the operations after it in the list are never registered. The lookup
     * and the parameter array are built even when the key already exists, and are then discarded.
     */
    private void fillinOperationMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
        // Scratch variables reassigned by each operation block. No value carries over from one
        // block to the next.
        Method mth = null;
        String key = null;
        MethodDescriptor md = null;
        ParameterDescriptor[] pds = null;

        // The cursor operations are looked up with the String.class literal rather than the
        // stringClass cache. Both denote java.lang.String, so getMethod matches the same signature
        // either way.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("getCurrentName",
                                            new Class[]{ String.class,  });
        // Sized to the method's parameter count, so that each descriptor lines up, in order, with
        // one parameter of the looked-up signature.
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("cursor",  "- The cursor returned from a previous list method. ");
        // The key is derived from the Method object, not from the name alone. The overloads of
        // registerCertificate, unregisterCertificate, getCertificate, aliasExists, copyToPEM and
        // copyToDER each get their own entry only as long as this key differs between the
        // overloads of one name.
        key = BeanInfoHelper.buildMethodKey(mth);
        // An existing entry wins, whether it was put by the caller or by an earlier helper in
        // buildMethodDescriptors. Nothing in this method ever replaces one.
        if (!mds.containsKey(key)) {
            // The MethodDescriptor is created only after the key check passes, so no descriptor
            // object is built for a key that is skipped.
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "The name of the current item in the list. "
                     + "Returns null if there is no current item. ");
            md.setValue("role", "operation");
        }

        // haveCurrent, getCurrentName, advance and close each take a single cursor string. The
        // descriptions of listAliases, listTrustGroups and listAliasesByTrustGroup say that those
        // methods return such a cursor.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("haveCurrent",
                                            new Class[]{ String.class,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("cursor",  "- The cursor returned from a previous list method. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "Returns true if there are more objects in the list, and false otherwise. ");
            md.setValue("role", "operation");
        }

        // First of two registerCertificate overloads, taking a String[] of trust groups and then
        // two strings. The array type comes from stringArrayClass and must be exactly String[] for
        // getMethod to match. The stringClass ternary appears twice in the array, but arguments
        // are evaluated left to right, so the first evaluation stores the class and the second
        // just reads it.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("registerCertificate",
                                            new Class[]{ stringArrayClass == null ? (stringArrayClass = CertificateRegistryMBeanImplBeanInfo.loadClass("[Ljava.lang.String;")) : stringArrayClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        // Three descriptors in the order trustGroups, alias and certificateFile, matching the
        // String[], String, String signature.
        pds = new ParameterDescriptor[3];
        // The runs of spaces inside these description literals become part of the stored text.
        pds[0] = createParameterDescriptor("trustGroups",  "- The trust groups to register the certificate under.                  " + " It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias to register the certificate under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[2] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of a PEM or DER"
                 + "                  file containing the certificate to be registered. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Registers an end certificate from a file in to a list of trust group under an alias. </p>"
                     + "<p> Throws ErrorCollectionException containing any errors when register the"
                    + " certificate to a trust group.However, the certificate is"
                    + " registered to other trust group. </p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust groups, alias or certificateFile is empty or "
                    + "null or if the file does not exist or cannot be read.</p> ");
            md.setValue("role", "operation");
        }

        // addCertificateToTrustGroups has the same leading String[] and String parameters as the
        // three-argument registerCertificate, but no file parameter, so two descriptors suffice.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("addCertificateToTrustGroups",
                                            new Class[]{ stringArrayClass == null ? (stringArrayClass = CertificateRegistryMBeanImplBeanInfo.loadClass("[Ljava.lang.String;")) : stringArrayClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroups",  "- The trust groups to register the certificate under.                  " + " It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias to register the certificate under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Add an already registered end certificate to list of trust "
                    + "groups.</p>"
                     + "<p> Throws ErrorCollectionException containing any errors when register the"
                    + " certificate to a single trust group.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust groups, alias or certificateFile is empty or "
                    + "null or if the file does not exist or cannot be read.</p> "
                    + "<p>Throws NotFoundException when the given alias does not exist in the"
                    + " registry.</p> ");
            md.setValue("role", "operation");
        }

        // advance takes the cursor string and nothing else, just like haveCurrent and
        // getCurrentName before it.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("advance",
                                            new Class[]{ String.class,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("cursor",  "- The cursor returned from a previous list method. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "Advances the list to the next element in the list. ");
            md.setValue("role", "operation");
        }

        // Looked up with one String parameter, so this entry is the cursor-taking close. A close
        // with any other signature on the interface would not match this lookup.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("close",
                                            new Class[]{ String.class,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("cursor",  "- The cursor returned from a previous list method. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "Indicates that the caller is finished using the list, and that the resources "
                     + "held on behalf of the list may be released.  If the caller traverses "
                     + "through all the elements in the list, the caller need not call this "
                     + "method. In other words, it is used to let the caller close the list "
                     + "without reading each element that is returned. ");
            md.setValue("role", "operation");
        }

        // The third parameter type is java.util.Properties, obtained through propertiesClass.
        // exportData and importData share the signature String, String, Properties and differ only
        // in name, so their keys come out distinct.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("exportData",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  propertiesClass == null ? (propertiesClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.util.Properties")) : propertiesClass,  });
        pds = new ParameterDescriptor[3];
        pds[0] = createParameterDescriptor("format",  "- The format for exporting provider specific data. ");
        pds[1] = createParameterDescriptor("filename",  "- The full path to the filename used to write data. ");
        pds[2] = createParameterDescriptor("constraints",  "- The constraints to be used when exporting data. A null value indicates that all data will be exported. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "Exports provider specific data in a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
            md.setValue("role", "operation");
        }

        // On the first use of propertiesClass, in exportData just above, the cache was filled, so
        // here the ternary only reads it.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("importData",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  propertiesClass == null ? (propertiesClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.util.Properties")) : propertiesClass,  });
        pds = new ParameterDescriptor[3];
        pds[0] = createParameterDescriptor("format",  "- The format for importing provider specific data. ");
        pds[1] = createParameterDescriptor("filename",  "- The full path to the filename used to read data. ");
        pds[2] = createParameterDescriptor("constraints",  "- The constraints to be used when importing data. A null value indicates that all data will be imported. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "Imports provider specific data from a specified format. When errors occur, the MBean throws an ErrorCollectionException containing a list of <code>java.lang.Exceptions</code>, where the text of each exception describes the error. ");
            md.setValue("role", "operation");
        }

        // Two-argument unregisterCertificate, taking a trust group array and an alias. The
        // one-argument overload is registered further down under its own key.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("unregisterCertificate",
                                            new Class[]{ stringArrayClass == null ? (stringArrayClass = CertificateRegistryMBeanImplBeanInfo.loadClass("[Ljava.lang.String;")) : stringArrayClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroups",  "- The trust group to register the certificate under."
                 + "                  It must not be empty or null."
                 + "                  Trust Groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Unregisters an end certificate from trust "
                    + "groups. </p>"
                     + "<p> Throws InvalidParameterException if"
                    + " alias is empty or null or the given trust groups is empty "
                    + "or null.</p> "
                    + "<p> Throws ErrorCollectionException if the alias does not found "
                    + "in any of the trust group given. However, the certificate is "
                    + "unregistered from other trust groups.</p> ");
            md.setValue("role", "operation");
        }

        // removeCertificate takes only an alias string.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("removeCertificate",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Remove an end certificate from the registry which means "
                    + "it is also unregistered from trust groups (if any).</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " alias is empty or null.</p> "
                    + "<p> Throws NotFoundException if the alias does not found "
                    + "in the registry.</p> ");
            md.setValue("role", "operation");
        }

        // Parameter names passed to createParameterDescriptor are labels only. getMethod matches
        // on the method name and the parameter types, so these names never affect which method is
        // found.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("createTrustGroup",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("TrustGroup",  "- The trust group to register the certificate under.                  " + " It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Create an empty trust group in the registry.</p>"
                     + "<p> Throws AlreadyExistsException if"
                    + " the trust group already registered to the registry.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust group is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // Second registerCertificate overload, taking alias and file strings without trust groups.
        // It is looked up separately, so if either overload is missing from the interface, the
        // whole method stops at that lookup.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("registerCertificate",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("alias",  "- The alias to register the certificate under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[1] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of a PEM or DER"
                 + "                  file containing the certificate to be registered. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Registers an end certificate in the registry "
                    + "under an alias.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " the alias or certificateFile is empty or null or if "
                    + "the file does not exist or cannot be read.</p> ");
            md.setValue("role", "operation");
        }

        // removeTrustGroup takes one string, the name of the group to remove.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("removeTrustGroup",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to unregister the certificate under."
                 + "                  It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Remove an trust group from the registry.</p>"
                     + "<p>Throws NotFoundException if"
                    + " the trust group does not exist in the registry.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust group is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // One-argument unregisterCertificate, the overload that takes only the alias.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("unregisterCertificate",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Unregisters an end certificate from the registry.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " alias is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // listAliases takes a String and a primitive int. int.class, not Integer.class, is needed
        // for getMethod to match an int parameter.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("listAliases",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass, int.class,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("aliasWildcard",  "- A wild card used to select aliases."
                 + "                  It supports three formats:"
                 + "                  \"*\" matches all aliases."
                 + "                  \"foo*\" matches all aliases starting"
                 + " with the string \"foo\"."
                 + "                  \"foo\" matches the alias \"foo\" only."
                 + "                  The matches are case-insensitive. ");
        pds[1] = createParameterDescriptor("maxToReturn",  "- The maximum number of aliases this method may return."
                 + "                  If there are more matches than this maximum, then the"
                 + "                  returned results are arbitrary because this method does"
                 + "                  not sort the results."
                 + "                  Set this parameter to zero to return all matching aliases. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Lists the registered aliases that match a wild card.</p>"
                    + "<p>Returns a String containing a cursor that may be"
                    + " passed into the NameListerMBean methods to read the list."
                    + " The getCurrentName method returns the current alias on the"
                    + " list.</p> ");
            md.setValue("role", "operation");
        }

        // Same String and int signature shape as listAliases, under a different name, so it gets
        // its own key.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("listTrustGroups",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass, int.class,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroupWildcard",  "- A wild card used to select trust groups."
                 + "                  It supports three formats:"
                 + "                  \"*\" matches all trust groups."
                 + "                  \"foo*\" matches all trust groups starting"
                 + " with the string \"foo\"."
                 + "                  \"foo\" matches the trust groups \"foo\" only."
                 + "                  The matches are case-insensitive. ");
        pds[1] = createParameterDescriptor("maxToReturn",  "- The maximum number of trust groups this method may return."
                 + "                  If there are more matches than this maximum, then the"
                 + "                  returned results are arbitrary because this method does"
                 + "                  not sort the results."
                 + "                  Set this parameter to zero to return all matching trust groups. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Lists the registered trust groups that match a wild card."
                    + "</p>"
                    + "<p>Returns a String containing a cursor that may be"
                    + " passed into the NameListerMBean methods to read the list."
                    + " The getCurrentName method returns the current trust group on"
                    + " the"
                    + " list.</p> "
                    + "<p>Throws InvalidCursorException.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust group is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // One-argument getCertificate. The two-argument overload, which also takes a trust group,
        // is registered further down.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("getCertificate",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Retrieves a certificate from the registry.</p>"
                     + "<p>Throws NotFoundException if alias does not exist in the"
                    + " registry.</p> ");
            md.setValue("role", "operation");
        }

        // Two strings and then an int. The stringClass ternary appears twice again, loading at
        // most once, and the int is again int.class.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("listAliasesByTrustGroup",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass, int.class,  });
        pds = new ParameterDescriptor[3];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to list certificates under."
                 + "                  It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("aliasWildcard",  "- A wild card used to select aliases."
                 + "                  It supports three formats:"
                 + "                  \"*\" matches all aliases."
                 + "                  \"foo*\" matches all aliases starting"
                 + " with the string \"foo\"."
                 + "                  \"foo\" matches the alias \"foo\" only."
                 + "                  The matches are case-insensitive. ");
        pds[2] = createParameterDescriptor("maxToReturn",  "- The maximum number of aliases this method may return."
                 + "                  If there are more matches than this maximum, then the"
                 + "                  returned results are arbitrary because this method does"
                 + "                  not sort the results."
                 + "                  Set this parameter to zero to return all matching aliases. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Lists the registered aliases that match a wild card in "
                    + "a given trust group.</p>"
                    + "<p>Returns a String containing a cursor that may be"
                    + " passed into the NameListerMBean methods to read the list."
                    + " The getCurrentName method returns the current alias on the"
                    + " list.</p> "
                    + "<p>Throws InvalidCursorException.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust group or wild card is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // One-argument aliasExists. The overload that also takes a trust group is registered
        // further down.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("aliasExists",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Determines whether or not an alias exists in the registry.</p>"
                    + "<p> Throws InvalidParameterException if"
                    + " alias is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // trustGroupExists takes a single string.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("trustGroupExists",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trustGroup is registered."
                 + "                  It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Determines whether or not a trust group exists in "
                    + "the registry.</p>"
                    + "<p>Return true if the trust group exists in"
                    + " the registry otherwise return false.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the trust group is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // Two-argument copyToPEM, taking alias and file. The three-argument overload adds a
        // leading trust group.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyToPEM",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[1] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificate to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>writes a certificate in the registry to "
                    + "a file in PEM base64 encoded format.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " alias or certificateFile is empty or null or if the file"
                    + " cannot be written to.</p> ");
            md.setValue("role", "operation");
        }

        // Two-argument getCertificate, with parameters in the order trustGroup then alias. This
        // order is why the descriptor array puts the trust group first.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("getCertificate",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trustgroup to get certificate under."
                 + "                  It must not be empty or null."
                 + "                  Trust Groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Retrieves a certificate from the registry.</p>"
                     + "<p>Throws NotFoundException if alias does not exist in the"
                    + " registry.</p> "
                    + "<p>Throws InvalidParameterException if the alias or"
                    + " trust group is null or empty.</p> ");
            md.setValue("role", "operation");
        }

        // Two-argument copyToDER, the counterpart of the two-argument copyToPEM, with the same
        // signature under a different name.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyToDER",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[1] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificate to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>writes a certificate in the registry to "
                    + "a file in DER binary format.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " alias or certificateFile is empty or null or if the file"
                    + " cannot be written to.</p> ");
            md.setValue("role", "operation");
        }

        // getTrustGroups takes only an alias string.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("getTrustGroups",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Retrieves all the trust groups that has a given "
                    + "alias registered under.</p>"
                     + "<p>Throws NotFoundException if alias does not exist in the"
                    + " registry.</p> "
                    + "<p>Throws InvalidParameterException if the alias is null or"
                    + " empty.</p> ");
            md.setValue("role", "operation");
        }

        // Two-argument aliasExists, taking trust group then alias, in that order.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("aliasExists",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Trustg roups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Determines whether or not an alias exists in"
                    + " a trust group.</p>"
                    + "<p>Return true if the alias exists in"
                    + " the trust group otherwise return false.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the alias or trust group is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // isAliasRegistered takes a single alias string.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("isAliasRegistered",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[1];
        pds[0] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Determines whether or not an alias was registered in"
                    + " the registry.</p>"
                    + "<p>Return true if the alias exists in"
                    + " the registry otherwise return false.</p> "
                    + "<p>Throws InvalidParameterException if"
                    + " the alias is empty or null.</p> ");
            md.setValue("role", "operation");
        }

        // Three-argument copyToPEM: trust group, alias and file, all strings. Its descriptors are
        // listed in that order.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyToPEM",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[3];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Trust groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[2] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificate to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>writes a certificate in a trust group to "
                    + "a file in PEM base64 encoded format.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " the trust group, alias or certificateFile is empty or"
                    + " null or if the file cannot be written to.</p> "
                    + "<p>Throws NotFoundException if the certificate does not"
                    + " exist in the trust group</p> ");
            md.setValue("role", "operation");
        }

        // Three-argument copyToDER, with the same three-string signature as the copyToPEM overload
        // just above.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyToDER",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[3];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Trust Groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("alias",  "- The alias the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Aliases are case-insensitive. ");
        pds[2] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificate to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>writes a certificate in a trust group to "
                    + "a file in DER binary format.</p>"
                     + "<p> Throws InvalidParameterException if"
                    + " the trust group, alias or certificateFile is empty or"
                    + " null or if the file cannot be written to.</p> "
                    + "<p>Throws NotFoundException if the certificate does not"
                    + " exist in the trust group</p> ");
            md.setValue("role", "operation");
        }

        // copyToJKS takes a trust group and a file path, both strings.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyToJKS",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trustgroup to the certificate was registered under."
                 + "                  It must not be empty or null."
                 + "                  Trust Groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("JKSFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificates to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>writes all certificates in a trust group to a JKS.</p>"
                    + "<p> Throws InvalidParameterException if"
                    + " the trust group or certificateFile is empty or null or if"
                    + " the file cannot be written to.</p> "
                    + "<p>Throws NotFoundException if the trust group does not exist"
                    + " in the registry.</p> "
                    + "<p>Throws ErrorCollectionException if errors happen when write"
                    + " any certificate to the JKS file.</p> ");
            md.setValue("role", "operation");
        }

        // copyFromJKS is the last operation registered. It has the same two-string signature as
        // copyToJKS, and after it the method returns with nothing else added.
        mth = (certificateRegistryMBeanClass == null ? (certificateRegistryMBeanClass = CertificateRegistryMBeanImplBeanInfo.loadClass("weblogic.security.providers.pk.CertificateRegistryMBean")) : certificateRegistryMBeanClass).getMethod("copyFromJKS",
                                            new Class[]{ stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  stringClass == null ? (stringClass = CertificateRegistryMBeanImplBeanInfo.loadClass("java.lang.String")) : stringClass,  });
        pds = new ParameterDescriptor[2];
        pds[0] = createParameterDescriptor("trustGroup",  "- The trust group to the certificate is registered under."
                 + "                  It must not be empty or null."
                 + "                  Trust Groups are case-insensitive. ");
        pds[1] = createParameterDescriptor("certificateFile",  "- The pathname (relative to the directory"
                 + "                  the admin server is booted from) of the"
                 + "                  file to write the certificate to. ");
        key = BeanInfoHelper.buildMethodKey(mth);
        if (!mds.containsKey(key)) {
            md = new MethodDescriptor(mth, pds);
            mds.put(key, md);
            md.setValue("description", "<p>Register all certificates contained in a JKS file"
                     + " to a trust group.</p>"
                    + "<p> Throws InvalidParameterException if"
                    + " the trust group or certificateFile is empty or null or if"
                    + " the file cannot be written to.</p> "
                    + "<p>Throws NotFoundException if the trust group does not exist"
                    + " in the registry.</p> "
                    + "<p>Throws ErrorCollectionException if errors happen when"
                    + " register any certificate to the group.</p> ");
            md.setValue("role", "operation");
        }

    }

    /**
     * Fills the method map in a fixed order: finder entries first, then collection and factory
     * entries unless readOnly is true, then operations, and finally the parent's entries. The
     * operation helper skips keys that are already present, so an earlier helper that put the same
     * key would win. Because the first three helpers leave the map unchanged, the entries added by
     * this class are the same whether readOnly is true or false.
     */
    protected void buildMethodDescriptors(Map mds) throws IntrospectionException, NoSuchMethodException {
        fillinFinderMethodInfos(mds);
        // readOnly is an inherited field, not a parameter. Only the two helpers inside this branch
        // depend on it.
        if(!readOnly) {
            fillinCollectionMethodInfos(mds);
            fillinFactoryMethodInfos(mds);
        }
        fillinOperationMethodInfos(mds);
        // The parent runs only after every entry from this class is already in place.
        super.buildMethodDescriptors(mds);
    }

    /**
     * Adds no event-set descriptors and does not call the parent's version, so the map comes back
     * exactly as it was passed in.
     */
    protected void buildEventSetDescriptors(Map mds) throws IntrospectionException {
    }

    /**
     * Resolves a class by its fully qualified or binary name with the one-argument Class.forName,
     * which uses the class loader that defined this class and initializes the class it loads. A
     * checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError, so the
     * static field initializer and the many inline ternaries can call this method without try
     * blocks. Other errors from Class.forName, such as LinkageError or
     * ExceptionInInitializerError, pass through unchanged.
     */
    static Class loadClass(final String className) throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException e) {
            // Only the message of the original exception is carried into the new error. The
            // original exception itself is attached as the cause in the next step.
            final NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
            // initCause may be called once here, because the message-only constructor leaves the
            // cause unset. The NoSuchMethodError catch lets the error still be thrown, without a
            // cause, on a runtime whose Throwable has no initCause.
            try { ncdfe.initCause(e); } catch(NoSuchMethodError e2) {};
            throw ncdfe;
        }
    }

}
