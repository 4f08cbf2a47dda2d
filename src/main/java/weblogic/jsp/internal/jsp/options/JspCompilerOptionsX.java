package weblogic.jsp.internal.jsp.options;

import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.jsp.IJspCompilerOptions;
import weblogic.jsp.internal.CPL;

/**
 * The JSP compiler options of a CPL. Generated classes go under the CPL's package prefix, or
 * under "jsp" when it has none.
 */
public class JspCompilerOptionsX implements IJspCompilerOptions {

    private final Map<String, String> _options = new HashMap<String, String>();

    /**
     * The CPL's options, created with their defaults on first request.
     */
    public static IJspCompilerOptions createFeature(ICPL cpl) {
        synchronized (cpl) {
            IJspCompilerOptions ret = (IJspCompilerOptions)cpl.getFeature(IJspCompilerOptions.class);
            if (ret == null) {
                ret = new JspCompilerOptionsX();
                String prefix = cpl instanceof CPL ? ((CPL)cpl).getPackagePrefix() : "";
                ret.setCompilerOption(PACKAGE_PREFIX, prefix.length() > 0 ? prefix : "jsp");
                cpl.setFeature(IJspCompilerOptions.class, ret);
            }
            return ret;
        }
    }

    public synchronized String getCompilerOption(String optionName) {
        return _options.get(optionName);
    }

    public synchronized void setCompilerOption(String optionName, String value) {
        _options.put(optionName, value);
    }
}
