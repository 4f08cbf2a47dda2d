package weblogic.jsp.internal.jsp;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.jsp.JspExtensionManager;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.jsp.IJspExtensionChecker;
import weblogic.jsp.languages.jsp.IJspLanguage;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The JSP language: pages (.jsp), fragments they include (.jspf) and tag files (.tag, with the
 * .tagf fragments they include). Other languages plug in the languages of attribute values and
 * extra checkers.
 */
public class JspLanguageX extends Language implements IJspLanguage {

    public static final String[] EXTENSIONS = { "jsp", "jspf", "tag", "tagf" };

    private final Map<String, ILanguage> _attributeLanguages = new HashMap<String, ILanguage>();
    private final List<IJspExtensionChecker> _checkers = new ArrayList<IJspExtensionChecker>();

    public JspLanguageX(IJavelin javelin) {
        super("jsp", EXTENSIONS, javelin);
    }

    public LanguageType getLanguageType() {
        return LanguageType.ROOT_ONLY;
    }

    public IAnalyzer createAnalyzer(ICPL cpl, IFile file) {
        return new JspAnalyzer(this, file, cpl);
    }

    public String[] getTokenClasses() {
        return JspTokenInfoFeature.s_getTokenNames();
    }

    public String getTokenClass(int type) {
        return JspTokenInfoFeature.getTokenName(type);
    }

    public synchronized void registerAttributeLanguage(String type, ILanguage language) {
        _attributeLanguages.put(type, language);
    }

    /**
     * The language registered for an attribute type here, else one registered with the
     * extension manager, or null.
     */
    public synchronized ILanguage getAttributeLanguage(String type) {
        ILanguage ret = _attributeLanguages.get(type);
        return ret != null ? ret : JspExtensionManager.getAttributeLanguage(getJavelin(), type);
    }

    public synchronized void addExtensionChecker(IJspExtensionChecker checker) {
        _checkers.add(checker);
    }

    /**
     * The checkers added here, then those registered with the extension manager.
     */
    public synchronized List<IJspExtensionChecker> getExtensionCheckers() {
        List<IJspExtensionChecker> ret = new ArrayList<IJspExtensionChecker>(_checkers);
        List managed = JspExtensionManager.getExtensionCheckers();
        synchronized (managed) {
            ret.addAll(managed);
        }
        return ret;
    }

    /**
     * The path of a file under one of the CPL's source roots, relative to that root, or null.
     */
    public static URI getRelativePath(URI uri, ICPL cpl) {
        for (IFile root : cpl.getSourcePaths()) {
            URI rel = root.getURI().relativize(uri);
            if (!rel.equals(uri))
                return rel;
        }
        return null;
    }
}
