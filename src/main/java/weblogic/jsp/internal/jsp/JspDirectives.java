package weblogic.jsp.internal.jsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IJspDirectives;

/**
 * What the directives of a page or tag file (and of the files it includes) say, as the parser
 * reads them. Values not given keep the JSP defaults.
 */
public class JspDirectives implements IJspDirectives {

    /** The value of one directive attribute, with where it was written. */
    public static class DirectiveInfo implements IJspDirectives.IDirectiveInfo {
        public final String value;
        private final ITokenStream _tokenStream;
        private final IIncludeInfo _includeInfo;

        public DirectiveInfo(String value, ITokenStream tokenStream, IIncludeInfo includeInfo) {
            this.value = value;
            _tokenStream = tokenStream;
            _includeInfo = includeInfo;
        }

        public ITokenStream getTokenStream() { return _tokenStream; }

        public IIncludeInfo getIncludeInfo() { return _includeInfo; }
    }

    /** An EL function the page calls, with the prefix it calls it by. */
    public static class MappedFunction {
        public final String prefix;
        public final javax.servlet.jsp.tagext.FunctionInfo function;

        public MappedFunction(String prefix, javax.servlet.jsp.tagext.FunctionInfo function) {
            this.prefix = prefix;
            this.function = function;
        }

        public boolean equals(Object o) {
            return o instanceof MappedFunction && ((MappedFunction)o).prefix.equals(prefix)
                && ((MappedFunction)o).function.getName().equals(function.getName());
        }

        public int hashCode() {
            return prefix.hashCode() ^ function.getName().hashCode();
        }
    }

    public String language = "java";
    public DirectiveInfo extendsClass;
    public final List<DirectiveInfo> imports = new ArrayList<DirectiveInfo>();
    public boolean session = true;
    public int bufferSize = 8192;
    public boolean autoFlush = true;
    public boolean threadSafe = true;
    public String info;
    public String errorPage;
    public boolean errorPageFlag;
    public String contentType;
    public String pageEncoding;
    public boolean elIgnored;
    public boolean scriptingInvalid;
    public boolean tagFile;
    /** The body-content of a tag file. */
    public String bodyContent = "scriptless";
    public String dynamicAttributes;
    /** Tag library URI -> library, and prefix -> library. */
    public final Map tagLibraries = new LinkedHashMap();
    public final Map<String, ITagLibraryFeature.ITagLibInfoEx> prefixes =
        new LinkedHashMap<String, ITagLibraryFeature.ITagLibInfoEx>();
    public final Set staticIncludes = new LinkedHashSet();
    public final Set referencedTagFiles = new LinkedHashSet();
    /** The attribute and variable directives of a tag file. */
    public final List tagAttributes = new ArrayList();
    public final List tagVariables = new ArrayList();
    private final List _mappedFunctions = new ArrayList();
    private final Map _elementAttributes = new LinkedHashMap();
    private final List _outputActions = new ArrayList();
    private boolean _omitXmlDeclaration;

    public IDirectiveInfo getExtends() { return extendsClass; }

    public IDirectiveInfo[] getImports() { return imports.toArray(new IDirectiveInfo[imports.size()]); }

    public Set getStaticIncludes() { return staticIncludes; }

    public Set getReferencedTagFiles() { return referencedTagFiles; }

    public boolean isSessionAware() { return session; }

    public int getBufferSize() { return bufferSize; }

    public boolean isAutoFlushed() { return autoFlush; }

    public boolean isThreadSafe() { return threadSafe; }

    public String getInfo() { return info; }

    public boolean isErrorPage() { return errorPageFlag; }

    public String getErrorPage() { return errorPage; }

    public String getContentType() { return contentType; }

    public String getPageEncoding() { return pageEncoding; }

    public Map getTagLibraries() { return tagLibraries; }

    public List getTagAttrtibutes() { return tagAttributes; }

    public List getTagVariables() { return tagVariables; }

    public boolean isTagFile() { return tagFile; }

    /** Tag files are described by the tag library feature, not by their own directives. */
    public ITagLibraryFeature.ITagFileInfoEx getTagFileInfo() { return null; }

    public boolean isELIgnored() { return elIgnored; }

    public Map getElementAttributes() { return _elementAttributes; }

    public boolean getOmitXmlDeclaration() { return _omitXmlDeclaration; }

    public void setOmitXmlDeclaration(boolean omitXmlDeclaration) { _omitXmlDeclaration = omitXmlDeclaration; }

    public boolean isScriptingInvalid() { return scriptingInvalid; }

    /** Only the standard syntax is read. */
    public boolean isXMLDocument() { return false; }

    /** Each function (a MappedFunction) once. */
    public void addMappedFunctions(Set functions) {
        for (Object f : functions)
            if (!_mappedFunctions.contains(f))
                _mappedFunctions.add(f);
    }

    public List getMappedFunctions() { return _mappedFunctions; }

    public List getOutputActions() { return _outputActions; }

    public boolean isJsp2Dot1() { return true; }

    public boolean containsNameFromAttributes() {
        for (Object v : tagVariables)
            if (((javax.servlet.jsp.tagext.TagVariableInfo)v).getNameFromAttribute() != null)
                return true;
        return false;
    }
}
