/*
 * Supplies JavaBeans metadata for the custom DBMS authenticator MBean, on top of what the parent
 * BeanInfo provides. The bean descriptor points at the implementation class and carries an HTML
 * description. Property descriptors are added for five properties, each only if its key is still
 * absent, before the superclass adds its own. The method and event hooks add nothing here. Class
 * lookups are cached in static fields, and the static initializer loads the interface class
 * eagerly, so a missing interface fails class initialization with NoClassDefFoundError.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class CustomDBMSAuthenticatorMBeanImplBeanInfo extends DBMSAuthenticatorMBeanImplBeanInfo {
   /**
    * Set once by the static initializer; it is also the fallback bean class when the
    * implementation class cannot be loaded.
    */
   public static Class INTERFACE_CLASS;
   /**
    * Lazily filled cache of the implementation class, so the lookup by name happens at most once
    * while it succeeds.
    */
   private static Class cachedImplClass;
   /**
    * Cache of the interface class, already filled by the static initializer before any instance
    * method can read it.
    */
   private static Class cachedInterfaceClass;

   public CustomDBMSAuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   /**
    * Leaves readOnly and the target version to the superclass's no-argument constructor.
    */
   public CustomDBMSAuthenticatorMBeanImplBeanInfo() throws IntrospectionException {
   }

   protected BeanDescriptor buildBeanDescriptor() {
      Class beanClass = null;

      try {
         // The first call loads the implementation class by name and later calls reuse it; a
         // failed load leaves the cache null, so the next call tries again.
         if (cachedImplClass == null) {
            beanClass = cachedImplClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBeanImpl");
         } else {
            beanClass = cachedImplClass;
         }
      } catch (Throwable ignore) {
         // loadClass reports failure as NoClassDefFoundError, which is an Error, so only a
         // Throwable catch reaches it; falling back to the interface class still yields a usable
         // descriptor.
         beanClass = INTERFACE_CLASS;
      }

      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      beanDescriptor.setValue("dynamic", Boolean.TRUE);
      beanDescriptor.setValue("package", "weblogic.security.providers.authentication");
      // Interning lets descriptors with the same description text share one string instance.
      String description = (new String("<p>The MBean that represents configuration information for the Custom DBMS Authentication provider.</p><h3 class=\"TypeSafeDeprecation\">Deprecation of MBeanHome and Type-Safe Interfaces</h3>  <p class=\"TypeSafeDeprecation\">This is a type-safe interface for a WebLogic Server MBean, which you can import into your client classes and access through <code>weblogic.management.MBeanHome</code>. As of 9.0, the <code>MBeanHome</code> interface and all type-safe interfaces for WebLogic Server MBeans are deprecated. Instead, client classes that interact with WebLogic Server MBeans should use standard JMX design patterns in which clients use the <code>javax.management.MBeanServerConnection</code> interface to discover MBeans, attributes, and attribute types at runtime. </p> ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      beanDescriptor.setValue("interfaceclassname", "weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      String getterName;
      // The containsKey guard keeps any entry already in the map; the other four properties follow
      // the same rule.
      if (!descriptors.containsKey("Name")) {
         getterName = "getName";
         // Name never gets a setter, whatever readOnly is, so its descriptor is always
         // getter-only.
         String setterName = null;
         currentResult = new PropertyDescriptor("Name", cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass, getterName, setterName);
         descriptors.put("Name", currentResult);
         currentResult.setValue("description", " ");
         // Records "CustomDBMSAuthenticator" as this property's default value.
         this.setPropertyDescriptorDefault(currentResult, "CustomDBMSAuthenticator");
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      if (!descriptors.containsKey("PluginClassName")) {
         getterName = "getPluginClassName";
         String setterName = null;
         // A null setter name gives a getter-only PropertyDescriptor, so in read-only mode
         // PluginClassName cannot be written through this metadata.
         if (!this.readOnly) {
            setterName = "setPluginClassName";
         }

         currentResult = new PropertyDescriptor("PluginClassName", cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass, getterName, setterName);
         descriptors.put("PluginClassName", currentResult);
         currentResult.setValue("description", "<p>Specifies the name of a class that implements the <code>weblogic.security.providers.authentication.CustomDBMSAuthenticatorPlugin</code> interface. The class must exist in the CLASSPATH. Required. No default value.</p> ");
         currentResult.setValue("dynamic", Boolean.TRUE);
      }

      if (!descriptors.containsKey("PluginProperties")) {
         getterName = "getPluginProperties";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setPluginProperties";
         }

         currentResult = new PropertyDescriptor("PluginProperties", cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass, getterName, setterName);
         descriptors.put("PluginProperties", currentResult);
         currentResult.setValue("description", "<p>Defines configuration properties for the specified plug-in class. The property names are defined by the plug-in class. Optional. No default value.</p> ");
         currentResult.setValue("dynamic", Boolean.TRUE);
      }

      if (!descriptors.containsKey("ProviderClassName")) {
         getterName = "getProviderClassName";
         // Like Name, ProviderClassName and Realm stay getter-only in both modes.
         String setterName = null;
         currentResult = new PropertyDescriptor("ProviderClassName", cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass, getterName, setterName);
         descriptors.put("ProviderClassName", currentResult);
         currentResult.setValue("description", "<p>The name of the Java class for the Custom DBMS Authentication provider.</p> ");
         this.setPropertyDescriptorDefault(currentResult, "weblogic.security.providers.authentication.DBMSPluggableRuntimeAuthenticationProviderImpl");
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      if (!descriptors.containsKey("Realm")) {
         getterName = "getRealm";
         String setterName = null;
         currentResult = new PropertyDescriptor("Realm", cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass, getterName, setterName);
         descriptors.put("Realm", currentResult);
         currentResult.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
         // Realm is marked as a transient reference to another bean rather than a value owned by
         // this one.
         currentResult.setValue("relationship", "reference");
         currentResult.setValue("transient", Boolean.TRUE);
         currentResult.setValue("dynamic", Boolean.FALSE);
      }

      // Runs after this class's entries are in place, so the keys set above are already present
      // when the superclass fills the map.
      super.buildPropertyDescriptors(descriptors);
   }

   private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Finder and operation hooks always run, while collection and factory hooks run only when
    * writable; all four are empty here, so the result comes from the superclass call alone.
    */
   protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      this.fillinFinderMethodInfos(descriptors);
      if (!this.readOnly) {
         this.fillinCollectionMethodInfos(descriptors);
         this.fillinFactoryMethodInfos(descriptors);
      }

      this.fillinOperationMethodInfos(descriptors);
      super.buildMethodDescriptors(descriptors);
   }

   /**
    * Adds no event sets.
    */
   protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked Error, so the call can be used
    * inside field expressions and the static initializer. The original exception is attached as
    * the cause, and the empty NoSuchMethodError catch lets the error still be thrown if initCause
    * cannot be called.
    */
   static Class loadClass(String className) throws NoClassDefFoundError {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());

         try {
            error.initCause(e);
         } catch (NoSuchMethodError ignore) {
         }

         throw error;
      }
   }

   static {
      // Runs when the class is initialized; if the interface class is absent, the
      // NoClassDefFoundError propagates and the BeanInfo class cannot be used.
      INTERFACE_CLASS = cachedInterfaceClass == null ? (cachedInterfaceClass = loadClass("weblogic.security.providers.authentication.CustomDBMSAuthenticatorMBean")) : cachedInterfaceClass;
   }
}
