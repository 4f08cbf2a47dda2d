package weblogic.jsp.internal.jsp;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.languages.IAnalyzer;

/**
 * Class look-ups for JSP pages and tag libraries.
 */
public class JspLibrary {

    /**
     * Loads a class through the environment's class loader and probes its methods once per CPL
     * (ITagHandlerInfoFeature). A class that cannot be loaded is reported on the locator, if
     * given, and gives null.
     */
    public static Class getClassInfo(String className, IAnalyzer.ILanguageEnvironment env,
                                     JspLocator locator) {
        Class clazz;
        try {
            clazz = Class.forName(className, false, env.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            if (locator != null)
                locator.getDiagnosticList(false).add(-1, -1, "class " + className + " not found",
                                                     Diagnostic.Severity.ERROR);
            return null;
        }
        ITagHandlerInfoFeature feature =
            (ITagHandlerInfoFeature)env.getCPL().getFeature(ITagHandlerInfoFeature.class);
        if (feature != null)
            feature.accessClassMethods(clazz, locator);
        return clazz;
    }

    /**
     * A bean property: its name, type and the names of its read and write methods (null when it
     * has none).
     */
    public static class Property {
        public final String name;
        public final Class type;
        public final String readMethod;
        public final String writeMethod;

        Property(PropertyDescriptor pd) {
            name = pd.getName();
            type = pd.getPropertyType();
            readMethod = pd.getReadMethod() == null ? null : pd.getReadMethod().getName();
            writeMethod = pd.getWriteMethod() == null ? null : pd.getWriteMethod().getName();
        }
    }

    /**
     * The properties of a bean class, found by introspection.
     */
    public static Iterator<Property> getProperties(Class beanClass) {
        List<Property> ret = new ArrayList<Property>();
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(beanClass).getPropertyDescriptors())
                if (pd.getPropertyType() != null)
                    ret.add(new Property(pd));
        } catch (IntrospectionException e) {
            // a class that cannot be introspected has no properties
        }
        return ret.iterator();
    }
}
