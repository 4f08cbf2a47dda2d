/*
 * Builds the java.beans metadata for the default keystore provider's management bean: one bean
 * descriptor, plus a property descriptor for each of seven attributes, each tagged with
 * description text, a dynamic flag and, for five of them, a default value. Each build method fills
 * a map keyed by property name, then hands the same map to the superclass so that inherited
 * entries are added after these. The interface and implementation classes are loaded by name once
 * and cached in two static fields shared by every instance. The inherited readOnly flag decides
 * whether setters are published and whether collection and factory method descriptors are built.
 */
package weblogic.security.providers.pk;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.pk.KeyStoreMBeanImplBeanInfo;

public class DefaultKeyStoreMBeanImplBeanInfo extends KeyStoreMBeanImplBeanInfo
{

    /**
     * Both arguments go straight to the superclass. The readOnly field consulted below is
     * inherited, not declared here.
     */
    public DefaultKeyStoreMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException
    {
        super(readOnly, targetVersion);
    }

    /**
     * Relies on the superclass no-argument constructor, which Java calls implicitly.
     */
    public DefaultKeyStoreMBeanImplBeanInfo() throws IntrospectionException
    {
    }

    /**
     *  Gets the <code>BeanDescriptor</code> for <code>DefaultKeyStoreMBeanImpl</code> bean.
     */
    protected BeanDescriptor buildBeanDescriptor()
    {
        // Starts null so that, if loading fails, the catch below supplies a fallback before the
        // descriptor is built.
        Class beanClass = null;
        try {
      // Loads the implementation class on first use only, then reuses the static cache on later
      // calls.
      beanClass = ((defaultKeyStoreMBeanImplType == null) ? (defaultKeyStoreMBeanImplType = loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBeanImpl")):defaultKeyStoreMBeanImplType);
        } catch( Throwable t ) {
      // Any Throwable, including the NoClassDefFoundError that loadClass raises for a missing
      // class, falls back to the interface type, so a descriptor is still returned.
      beanClass = INTERFACE_CLASS;
        }
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null );
        // The bean as a whole is marked dynamic, while every property below is marked not dynamic.
        beanDescriptor.setValue("dynamic", java.lang.Boolean.TRUE);
        // The deprecated key is given a single blank space, so the key is present with a non-null
        // value.
        beanDescriptor.setValue("deprecated", " ");
        beanDescriptor.setValue("package", "weblogic.security.providers.pk");
        
        // intern() returns the pooled instance of this text, so every build yields the same String
        // object rather than a new copy.
        String description = (new String("<p>This MBean represents configuration attributes for the for the WebLogic Keystore provider. It was deprecated in WLS 8.1.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3> <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
        // The same text is stored twice: as the java.beans short description and under the custom
        // "description" key.
        beanDescriptor.setShortDescription( description );   
          beanDescriptor.setValue("description", description);
        beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.pk.DefaultKeyStoreMBean");
        // Tags the descriptor as produced by the info binder, then returns it.
        beanDescriptor.setValue("generatedByWLSInfoBinder", java.lang.Boolean.TRUE);return beanDescriptor;
    }

    /**
     * Gets the <code>PropertyDescriptors</code> for <code>DefaultKeyStoreMBeanImpl</code> bean.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException 
    {
        // One variable is reused for each property in turn, and each block below overwrites it.
        PropertyDescriptor currentResult = null;
    
        // Each property is added only when its key is absent, so an entry already in the map is
        // kept, not replaced.
        if (!descriptors.containsKey("Description")) {
            
                String getterName = "getDescription";
                // A null write-method name makes java.beans treat the property as read-only. The
                // constructor still throws IntrospectionException if the getter is not found on
                // the interface.
                String setterName = (String)null;
        
            // Looks up the getter on the cached interface type and loads that type lazily if
            // needed. A NoClassDefFoundError from loadClass is not caught here.
            currentResult = new PropertyDescriptor("Description", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("Description", currentResult);
            currentResult.setValue("description", "<p>WebLogic KeyStore provider that obtains secured private keys from KeyStores using the JavaSoft jks KeyStore provider type.</p> ");
                        // The default is applied through the inherited helper rather than through
                        // setValue.
                        setPropertyDescriptorDefault(currentResult, "WebLogic KeyStore Security provider that obtains secured private keys                   from KeyStore.");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("Name")) {
            
                String getterName = "getName";
                String setterName = (String)null;
        
            currentResult = new PropertyDescriptor("Name", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("Name", currentResult);
            currentResult.setValue("description", " ");
                    setPropertyDescriptorDefault(currentResult, "DefaultKeyStore");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("PrivateKeyStoreLocation")) {
            
                String getterName = "getPrivateKeyStoreLocation";
                String setterName = (String)null;
        // The setter is named only when the bean info is writable, so a read-only instance exposes
        // this location without a write method.
        if(!this.readOnly) setterName = "setPrivateKeyStoreLocation";
            currentResult = new PropertyDescriptor("PrivateKeyStoreLocation", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("PrivateKeyStoreLocation", currentResult);
            currentResult.setValue("description", "<p>The location of a private Keystore. The default Keystore provider requires a directory and filename location that is either a complete filepath, or is relative to the server's root directory.</p> ");
                    setPropertyDescriptorDefault(currentResult, "wlDefaultKeyStore.jks");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("ProviderClassName")) {
            
                String getterName = "getProviderClassName";
                String setterName = (String)null;
        
            currentResult = new PropertyDescriptor("ProviderClassName", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("ProviderClassName", currentResult);
            currentResult.setValue("description", "<p>The name of the Java class that loads the WebLogic Keystore provider.</p> ");
                    setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.pk.DefaultKeyStoreProviderImpl");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("Realm")) {
            
                String getterName = "getRealm";
                String setterName = (String)null;
        
            currentResult = new PropertyDescriptor("Realm", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("Realm", currentResult);
            // Realm gets no default. Instead it is marked as a reference relationship and as
            // transient.
            currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
                        currentResult.setValue("relationship", "reference");
                currentResult.setValue("transient", java.lang.Boolean.TRUE);
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("RootCAKeyStoreLocation")) {
            
                String getterName = "getRootCAKeyStoreLocation";
                String setterName = (String)null;
        // Same readOnly rule as the private keystore location: a setter is published only in
        // writable mode.
        if(!this.readOnly) setterName = "setRootCAKeyStoreLocation";
            currentResult = new PropertyDescriptor("RootCAKeyStoreLocation", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("RootCAKeyStoreLocation", currentResult);
            // Unlike the private keystore location, no default is set here, so this property's
            // descriptor carries none.
            currentResult.setValue("description", "<p>The location of a Root Certificate Authority Keystore.</p><p> If you set a null value, WebLogic Server defaults to loading the trusted Certificate Authorities that are in the installed JDK cacerts Keystore, which is <code><i>JAVA_HOME</i>/jre/lib/security/cacerts</code> and the trusted Certificate Authorities defined by the SSL MBean, if specified.</p> ");
                        currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        if (!descriptors.containsKey("Version")) {
            
                String getterName = "getVersion";
                String setterName = (String)null;
        
            currentResult = new PropertyDescriptor("Version", ((defaultKeyStoreMBeanType==null)?(defaultKeyStoreMBeanType=loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):defaultKeyStoreMBeanType), getterName, setterName);
            descriptors.put("Version", currentResult);
            currentResult.setValue("description", "<p>The version of the WebLogic Keystore provider.</p> ");
                    setPropertyDescriptorDefault(currentResult, "1.0");
            currentResult.setValue("dynamic", java.lang.Boolean.FALSE);

                }
        // Runs after every local entry is in place, so the containsKey checks above saw only what
        // the caller supplied.
        super.buildPropertyDescriptors( descriptors );

    }



    private void fillinFactoryMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException 
    {
    }


    private void fillinCollectionMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException 
    {
    }


    private void fillinFinderMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    private void fillinOperationMethodInfos(Map descriptors)
        throws IntrospectionException, NoSuchMethodException 
    {
    }

    /**
     * Gets the <code>MethodDescriptors</code> for <code>DefaultKeyStoreMBeanImpl</code> bean.
     */

    protected void buildMethodDescriptors(Map descriptors) 
        throws IntrospectionException, NoSuchMethodException  
    {
        // The fill-in helpers add no entries for this bean, so the map's contents come from the
        // superclass call at the end.
        fillinFinderMethodInfos(descriptors);
        // Collection and factory descriptors are built only for a writable view. Finder and
        // operation descriptors are built in both modes.
        if (!this.readOnly) {
            fillinCollectionMethodInfos(descriptors);
            fillinFactoryMethodInfos(descriptors);
        }
        fillinOperationMethodInfos(descriptors);
        // Inherited method descriptors are added after the local ones, as with properties.
        super.buildMethodDescriptors( descriptors );

    }

    /**
     * Gets the <code>EventSetDescriptors</code> for <code>DefaultKeyStoreMBeanImpl</code> bean.
     */
    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException 
    {
    }

    /**
     * Static initializers run in textual order, so the cache field declared below is still null
     * here, loadClass runs and fills it. Reading the field by its qualified name is what lets this
     * initializer refer to a field declared later. If the class is missing, the
     * NoClassDefFoundError escapes and class initialization fails.
     */
    public static Class INTERFACE_CLASS = ((DefaultKeyStoreMBeanImplBeanInfo.defaultKeyStoreMBeanType == null) ? (defaultKeyStoreMBeanType = loadClass("weblogic.security.providers.pk.DefaultKeyStoreMBean")):DefaultKeyStoreMBeanImplBeanInfo.defaultKeyStoreMBeanType);

    // Private Variables

    private static Class defaultKeyStoreMBeanType;
    /**
     * Filled lazily by buildBeanDescriptor. The interface cache above has no initializer, which
     * keeps the value stored during static initialization.
     */
    private static Class defaultKeyStoreMBeanImplType;


    /**
     * Class.forName uses this class's defining loader and initializes the loaded class. The
     * checked ClassNotFoundException is converted to an unchecked error so this method can be
     * called inside field initializers and conditional expressions.
     */
    static Class loadClass(String name) throws NoClassDefFoundError
    {
        try {
      return Class.forName(name);
        }
        catch(ClassNotFoundException cnfe) {
            NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
            try {
                // Keeps the original exception as the cause. If initCause is unavailable at
                // runtime, the error is thrown without a cause.
                ncdfe.initCause(cnfe);
            } catch( NoSuchMethodError ignore ){}
            throw ncdfe;
        }
    }

}
