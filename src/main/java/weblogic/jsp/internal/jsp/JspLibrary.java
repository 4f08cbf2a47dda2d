package weblogic.jsp.internal.jsp;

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
}
