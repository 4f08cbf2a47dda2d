package weblogic.jsp.internal.jsp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.internal.SourceFile;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.internal.jsp.tag.FunctionInfoEx;
import weblogic.jsp.internal.jsp.tag.TagAttrInfoEx;
import weblogic.jsp.internal.jsp.tag.TagInfoEx;
import weblogic.jsp.internal.jsp.tag.TagLibInfoEx;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Reads a tag library descriptor (.tld, JSP 1.1 to 2.1 element names) of a CPL into a
 * TagLibInfoEx, with the extension properties of a .tldx file of the same name beside it. Each
 * tag gets its TagExtraInfo and has its attribute types introspected from its handler class,
 * which is loaded from the CPL's binary path. Problems go to the parser's locator.
 */
public class JspTagLibraryParser {

    private final ICPL _cpl;
    private JspLocator _locator;

    public JspTagLibraryParser(ICPL cpl) {
        _cpl = cpl;
    }

    /**
     * The locator of the last parse.
     */
    public JspLocator getLocator() {
        return _locator;
    }

    /**
     * The CPL's class loader; one over its binary path is made and set on first use.
     */
    public ClassLoader getClassLoader() {
        synchronized (_cpl) {
            if (_cpl.getClassLoader() == null) {
                List<URL> urls = new ArrayList<URL>();
                for (IFile path : _cpl.getBinaryPaths()) {
                    File f = path.getFile();
                    if (f != null && !path.isInArchive()) {
                        try {
                            urls.add(f.toURI().toURL());
                        } catch (IOException e) {
                            // not a local file
                        }
                    }
                }
                _cpl.setClassLoader(new URLClassLoader(urls.toArray(new URL[urls.size()]),
                        _cpl.getApplication().getJavelin().getClassLoader()));
            }
            return _cpl.getClassLoader();
        }
    }

    /**
     * Creates a TEI by class name, or gives null for no name or a class that cannot be created.
     * A null loader means the thread's context loader.
     */
    public static TagExtraInfo createTagExtraInfo(String className, ClassLoader loader) {
        if (className == null || className.length() == 0)
            return null;
        try {
            ClassLoader cl = loader != null ? loader : Thread.currentThread().getContextClassLoader();
            return (TagExtraInfo)Class.forName(className, true, cl).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    public TagLibInfoEx parse(IFile tld, String prefix) throws IOException {
        String text = read(tld);
        // diagnostics go out in the JSP language when one is registered
        ILanguage lang = _cpl.getApplication().getJavelin().getLanguage("jsp");
        if (lang == null)
            lang = _cpl.getApplication().getJavelin().getJavaLanguage();
        SourceFile.Ast ast = new SourceFile.Ast(new TokenStream(lang, new StringTextBuffer(text)), lang);
        ast.getDiagnosticList(false).setReadOnly();
        _locator = new JspLocator(ast, _cpl, tld);

        Element root = document(text, tld);
        TagLibInfoEx lib = new TagLibInfoEx(prefix, text(root, "uri"));
        if (root == null)
            return lib;
        lib.setTlibVersion(text(root, "tlib-version", "tlibversion"));
        String jspVersion = text(root, "jsp-version", "jspversion");
        lib.setRequiredVersion(jspVersion != null ? jspVersion : attr(root, "version"));
        lib.setShortName(text(root, "short-name", "shortname"));
        lib.setInfoString(text(root, "description", "info"));
        lib.setDisplayName(text(root, "display-name"));
        lib.setSmallIcon(text(root, "small-icon"));
        lib.setLargeIcon(text(root, "large-icon"));
        for (Element v : children(root, "validator"))
            lib.setValidator(text(v, "validator-class"), params(v));

        ClassLoader loader = getClassLoader();
        List<TagInfoEx> tags = new ArrayList<TagInfoEx>();
        for (Element t : children(root, "tag"))
            tags.add(tag(t, lib, loader));
        lib.setTags(tags.toArray(new TagInfoEx[tags.size()]));

        List<FunctionInfo> functions = new ArrayList<FunctionInfo>();
        for (Element f : children(root, "function"))
            functions.add(new FunctionInfoEx(text(f, "name"), text(f, "function-class"),
                                             text(f, "function-signature")));
        lib.setFunctions(functions.toArray(new FunctionInfo[functions.size()]));

        readExtensions(tld, lib);

        Environment env = new Environment(tld);
        for (TagInfoEx tag : tags)
            tag.initAttributeTypes(env, _locator);
        lib.addDependency(tld);
        return lib;
    }

    private TagInfoEx tag(Element t, TagLibInfoEx lib, ClassLoader loader) {
        String name = text(t, "name");
        String tagClass = text(t, "tag-class", "tagclass");
        if (tagClass == null)
            error("tag " + name + " has no tag class");
        List<TagAttrInfoEx> attrs = new ArrayList<TagAttrInfoEx>();
        for (Element a : children(t, "attribute")) {
            Element dv = first(a, "deferred-value");
            Element dm = first(a, "deferred-method");
            String type = text(a, "type");
            attrs.add(new TagAttrInfoEx(text(a, "name"), bool(text(a, "required")),
                type != null ? type : "java.lang.String", null, bool(text(a, "rtexprvalue")),
                bool(text(a, "fragment")), text(a, "description"), dv != null, dm != null,
                dv != null ? orDefault(text(dv, "type"), "java.lang.Object") : null,
                dm != null ? orDefault(text(dm, "method-signature"), "void method()") : null));
        }
        List<TagVariableInfo> vars = new ArrayList<TagVariableInfo>();
        for (Element v : children(t, "variable"))
            vars.add(new TagVariableInfo(text(v, "name-given"), text(v, "name-from-attribute"),
                orDefault(text(v, "variable-class"), "java.lang.String"),
                text(v, "declare") == null || bool(text(v, "declare")), scope(text(v, "scope"))));
        String bodyContent = text(t, "body-content", "bodycontent");
        TagInfoEx tag = new TagInfoEx(name, tagClass, orDefault(bodyContent, "JSP"),
            text(t, "description", "info"), lib, attrs.toArray(new TagAttrInfoEx[attrs.size()]),
            text(t, "display-name"), text(t, "small-icon"), text(t, "large-icon"),
            vars.toArray(new TagVariableInfo[vars.size()]), bool(text(t, "dynamic-attributes")),
            text(t, "tei-class", "teiclass"));
        tag.createTagExtraInfo(loader);
        return tag;
    }

    /**
     * Properties of the .tldx file beside the descriptor: every element of the library, a tag or
     * an attribute other than its name and nested elements.
     */
    private void readExtensions(IFile tld, TagLibInfoEx lib) throws IOException {
        String name = tld.getName();
        int dot = name.lastIndexOf('.');
        IFile tldx = FS.getIFile(tld.getParentIFile(), (dot == -1 ? name : name.substring(0, dot)) + ".tldx");
        if (tldx == null || !tldx.exists())
            return;
        Element root = document(read(tldx), tldx);
        if (root == null)
            return;
        lib.addDependency(tldx);
        for (Element e : children(root, null)) {
            if (!e.getTagName().equals("tag")) {
                lib.setPropertyEx(e.getTagName(), e.getTextContent().trim());
                continue;
            }
            TagInfoEx tag = (TagInfoEx)lib.getTagEx(text(e, "name"));
            if (tag == null) {
                error(tldx.getName() + ": no tag " + text(e, "name"));
                continue;
            }
            for (Element p : children(e, null)) {
                if (p.getTagName().equals("attribute")) {
                    TagAttrInfoEx attr = (TagAttrInfoEx)tag.getAttributeEx(text(p, "name"));
                    if (attr == null) {
                        error(tldx.getName() + ": no attribute " + text(p, "name") + " in tag "
                              + tag.getTagName());
                        continue;
                    }
                    for (Element ap : children(p, null))
                        if (!ap.getTagName().equals("name"))
                            attr.setPropertyEx(ap.getTagName(), ap.getTextContent().trim());
                } else if (!p.getTagName().equals("name")) {
                    tag.setPropertyEx(p.getTagName(), p.getTextContent().trim());
                }
            }
        }
    }

    // ---------------------------------------------------------------- XML helpers

    private static String read(IFile f) throws IOException {
        InputStream in = FS.getInputStream(f);
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private Element document(String text, IFile f) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            dbf.setExpandEntityReferences(false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            return doc.getDocumentElement();
        } catch (Exception e) {
            error(f.getName() + ": " + e.getMessage());
            return null;
        }
    }

    private void error(String message) {
        _locator.getDiagnosticList(false).add(-1, -1, message, Diagnostic.Severity.ERROR);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> ret = new ArrayList<Element>();
        if (parent == null)
            return ret;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || local((Element)n).equals(name)))
                ret.add((Element)n);
        return ret;
    }

    private static String local(Element e) {
        String tag = e.getTagName();
        return tag.substring(tag.indexOf(':') + 1);
    }

    private static Element first(Element parent, String name) {
        List<Element> l = children(parent, name);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * The trimmed text of the first child element with one of the names, or null.
     */
    private static String text(Element parent, String... names) {
        for (String name : names) {
            Element e = first(parent, name);
            if (e != null)
                return e.getTextContent().trim();
        }
        return null;
    }

    private static String attr(Element e, String name) {
        String v = e.getAttribute(name);
        return v.length() == 0 ? null : v;
    }

    private static Map params(Element validator) {
        Map<String, Object> ret = new HashMap<String, Object>();
        for (Element p : children(validator, "init-param"))
            ret.put(text(p, "param-name"), text(p, "param-value"));
        return ret;
    }

    private static boolean bool(String s) {
        return s != null && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes"));
    }

    private static String orDefault(String s, String def) {
        return s != null ? s : def;
    }

    private static int scope(String s) {
        if ("AT_BEGIN".equals(s)) return VariableInfo.AT_BEGIN;
        if ("AT_END".equals(s)) return VariableInfo.AT_END;
        return VariableInfo.NESTED;
    }

    /**
     * The CPL seen from a tag library: its classes come from the CPL's binary path.
     */
    private class Environment implements IAnalyzer.ILanguageEnvironment {
        private final IFile _file;

        Environment(IFile file) {
            _file = file;
        }

        public ICPL getCPL() { return _cpl; }

        public IFile getIFile() { return _file; }

        public String getDetectedEncoding() { return "UTF-8"; }

        public ClassLoader getClassLoader() { return JspTagLibraryParser.this.getClassLoader(); }

        public IFile getOutputDir() { return null; }

        public void addDependency(IFile file, boolean isSource) {}

        public ICheckResult getLastCheckResult(IFile outputPath, String fileURI) { return null; }

        public void createSourceFile(ILanguage language, String filePath, String sourceCode) {
            throw new UnsupportedOperationException("generated source files");
        }

        public ICompositeFileBuilder getSourceFileBuilder(ILanguage language, String filePath) {
            throw new UnsupportedOperationException("generated source files");
        }
    }
}
