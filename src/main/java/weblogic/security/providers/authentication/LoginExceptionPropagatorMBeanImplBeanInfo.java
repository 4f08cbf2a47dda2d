/*
 * Describes the provider bean for JavaBeans introspection. It builds a bean descriptor marked
 * abstract and dynamic that records the interface class name. It also adds property descriptors
 * for Name, PropagateCauseForLoginException and Realm, each only if the map lacks it, before the
 * superclass adds its own. Class objects are looked up by name on first use and kept in static
 * fields, and class$ turns ClassNotFoundException into NoClassDefFoundError. In read-only mode the
 * flag gets no setter and the collection and factory method steps are skipped.
 */
package weblogic.security.providers.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.AuthenticatorMBeanImplBeanInfo;

public class LoginExceptionPropagatorMBeanImplBeanInfo extends
        AuthenticatorMBeanImplBeanInfo {
    /**
     * Relies on the superclass no-argument constructor; readOnly then keeps whatever value that
     * constructor leaves.
     */
    public LoginExceptionPropagatorMBeanImplBeanInfo()
            throws IntrospectionException {
    }

    /**
     * readOnly is later checked to decide whether the flag gets a setter and whether the
     * collection and factory method steps run.
     */
    public LoginExceptionPropagatorMBeanImplBeanInfo(boolean readOnly,
            String targetVersion) throws IntrospectionException {
        super(readOnly, targetVersion);
    }

    /**
     * Resolved once when the class initializes: the cached interface class is used if present,
     * otherwise it is loaded by name through class$ and stored in the cache.
     */
    public static Class INTERFACE_CLASS = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean == null
            ? (weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo
                    .class$("weblogic.security.providers.authentication.LoginExceptionPropagatorMBean"))
            : weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean;
    /**
     * Cache for the interface class; it stays null until the first lookup, after which that
     * lookup's Class object is reused.
     */
    private static Class class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean;
    /**
     * Cache for the implementation class, filled on the first buildBeanDescriptor call.
     */
    private static Class class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBeanImpl;

    /**
     * The implementation class is resolved on first use; if loading it fails in any way, the
     * interface class is used instead so that a descriptor is still produced.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class cls = null;
        try {
            cls = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBeanImpl == null
                    ? (weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBeanImpl = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo
                            .class$("weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImpl"))
                    : weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBeanImpl;
        } catch (Throwable t) {
            cls = INTERFACE_CLASS;
        }
        // abstract and dynamic are both set to TRUE for the bean as a whole, while each property
        // below sets its own dynamic flag to FALSE.
        BeanDescriptor bd = new BeanDescriptor(cls, null);
        bd.setValue("abstract", Boolean.TRUE);
        bd.setValue("dynamic", Boolean.TRUE);
        bd.setValue("package", "weblogic.security.providers.authentication");

        // The same interned text serves as both the short description and the description value.
        String description = (new String("No description provided. ")).intern();
        bd.setShortDescription(description);
        bd.setValue("description", description);
        bd
                .setValue(
                        "interfaceclassname",
                        "weblogic.security.providers.authentication.LoginExceptionPropagatorMBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        return bd;
    }

    /**
     * Each entry is added only if its key is absent, so entries already in the map are never
     * replaced. The three properties are put in the map before the superclass fills in the rest.
     */
    protected void buildPropertyDescriptors(Map _mapPropertyDescriptors)
            throws IntrospectionException {
        PropertyDescriptor pd = null;
        if (!_mapPropertyDescriptors.containsKey("Name")) {
            String getterName = "getName";
            // Name gets no setter even when the bean is writable, which makes it read-only to
            // introspection.
            String setterName = null;
            pd = new PropertyDescriptor("Name", weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean == null
                            ? weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo
                                    .class$("weblogic.security.providers.authentication.LoginExceptionPropagatorMBean")
                            : weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean,
                    getterName, setterName);
            _mapPropertyDescriptors.put("Name", pd);
            pd.setValue("description", " ");
            // The default matches the name that _initializeProperty assigns.
            setPropertyDescriptorDefault(pd, "LoginExceptionPropagator");
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!_mapPropertyDescriptors.containsKey("PropagateCauseForLoginException")) {
            String getterName = "getPropagateCauseForLoginException";
            String setterName = null;
            // The flag is the only property here with a setter, and only when the bean is not
            // read-only.
            if (!readOnly)
                setterName = "setPropagateCauseForLoginException";
            pd = new PropertyDescriptor("PropagateCauseForLoginException", weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean == null
                            ? weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo
                                    .class$("weblogic.security.providers.authentication.LoginExceptionPropagatorMBean")
                            : weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean,
                    getterName, setterName);
            _mapPropertyDescriptors.put("PropagateCauseForLoginException", pd);
            pd.setValue("description", "No description provided. ");
            // A default of false matches the value that _initializeProperty assigns.
            setPropertyDescriptorDefault(pd, new Boolean(false));
            pd.setValue("dynamic", Boolean.FALSE);
        }
        if (!_mapPropertyDescriptors.containsKey("Realm")) {
            String getterName = "getRealm";
            // Realm has no setter and is marked as a transient reference, not an owned value.
            String setterName = null;
            pd = new PropertyDescriptor("Realm", weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean == null
                            ? weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean = weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo
                                    .class$("weblogic.security.providers.authentication.LoginExceptionPropagatorMBean")
                            : weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanImplBeanInfo.class$weblogic$security$providers$authentication$LoginExceptionPropagatorMBean,
                    getterName, setterName);
            _mapPropertyDescriptors.put("Realm", pd);
            pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            pd.setValue("relationship", "reference");
            pd.setValue("transient", Boolean.TRUE);
            pd.setValue("dynamic", Boolean.FALSE);
        }
        super.buildPropertyDescriptors(_mapPropertyDescriptors);
    }

    private void fillinFactoryMethodInfos(Map mapPropertyDescriptors)
            throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinCollectionMethodInfos(Map mapPropertyDescriptors)
            throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinFinderMethodInfos(Map mapPropertyDescriptors)
            throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinOperationMethodInfos(Map mapMethodDescriptors)
            throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Runs the finder step, then the collection and factory steps only for writable beans, then
     * the operation step, and finally the superclass.
     */
    protected void buildMethodDescriptors(Map mapMethodDescriptors)
            throws IntrospectionException, NoSuchMethodException {
        fillinFinderMethodInfos(mapMethodDescriptors);
        if (!readOnly) {
            fillinCollectionMethodInfos(mapMethodDescriptors);
            fillinFactoryMethodInfos(mapMethodDescriptors);
        }
        fillinOperationMethodInfos(mapMethodDescriptors);
        super.buildMethodDescriptors(mapMethodDescriptors);
    }

    protected void buildEventSetDescriptors(Map mapEventSetDescriptors)
            throws IntrospectionException {
    }

    /**
     * Loads a class by name and reports a missing class as NoClassDefFoundError, which keeps the
     * original message and, where initCause is available, the original exception as its cause. A
     * NoSuchMethodError from initCause is ignored, so the error is thrown either way.
     */
    static Class class$(String className) throws NoClassDefFoundError {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exc) {
            NoClassDefFoundError error = new NoClassDefFoundError(exc
                    .getMessage());
            try {
                error.initCause(exc);
            } catch (NoSuchMethodError e) {
            }
            throw error;
        }
    }
}
