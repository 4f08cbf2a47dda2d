package weblogic.jsp.internal.jsp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.PageData;
import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.ValidationMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.jsp.IJspCompilerOptions;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.internal.jsp.options.JspCompilerOptionsX;
import weblogic.jsp.internal.jsp.tag.TagAttrInfoEx;
import weblogic.jsp.internal.jsp.tag.TagInfoEx;
import weblogic.jsp.internal.jsp.tag.TagLibInfoEx;
import weblogic.jsp.internal.jsp.utils.JavaTransformUtils;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * The tag libraries of a CPL. A library named by URI is read from the descriptor (.tld) that
 * declares that URI, found under WEB-INF of a source root or under META-INF of a jar on the
 * binary path, or from the descriptor at that path when the URI is a path ("/WEB-INF/x.tld"). A
 * library of tag files is the .tag files of a folder. Libraries are read once per URI and prefix.
 */
public class JspTagLibraryFeature implements ITagLibraryFeature {

    /**
     * A page to validate: its XML view, the loader for validator classes and the locator that
     * receives the validator's messages.
     */
    public static class TagLibraryContext {
        private final PageData _pageData;
        private final ClassLoader _loader;
        private final ILocator _locator;

        public TagLibraryContext(PageData pageData, ClassLoader loader, ILocator locator) {
            _pageData = pageData;
            _loader = loader;
            _locator = locator;
        }

        public PageData getPageData() {
            return _pageData;
        }

        public ClassLoader getClassLoader() {
            return _loader;
        }

        public ILocator getLocator() {
            return _locator;
        }

        /**
         * Reports a validator message as an error of the page, with the element id if the
         * validator gave one.
         */
        public void report(String uri, ValidationMessage message) {
            String text = "tag library " + uri + ": " + message.getMessage()
                + (message.getId() != null ? " (" + message.getId() + ")" : "");
            _locator.getDiagnosticList(false).add(-1, -1, text, Diagnostic.Severity.ERROR);
        }
    }

    private final ICPL _cpl;
    private final Map<String, ITagLibInfoEx> _libraries = new LinkedHashMap<String, ITagLibInfoEx>();
    private final Map<URI, TagFile> _tagFiles = new LinkedHashMap<URI, TagFile>();
    private Map<String, IFile> _descriptors;

    public JspTagLibraryFeature(ICPL cpl) {
        _cpl = cpl;
    }

    /**
     * The CPL's feature, created on first request.
     */
    public static ITagLibraryFeature createFeature(ICPL cpl) {
        synchronized (cpl) {
            ITagLibraryFeature ret = (ITagLibraryFeature)cpl.getFeature(ITagLibraryFeature.class);
            if (ret == null) {
                ret = new JspTagLibraryFeature(cpl);
                cpl.setFeature(ITagLibraryFeature.class, ret);
            }
            return ret;
        }
    }

    public ITagLibInfoEx getTagLibraryInfo(String libraryURN, String prefix) {
        return getTagLibraryInfo(libraryURN, prefix, LIBRARY_SOURCE_ALL & ~LIBRARY_SOURCE_TAG_FILE);
    }

    /**
     * With LIBRARY_SOURCE_TAG_FILE alone the URN is a folder of tag files ("/WEB-INF/tags");
     * otherwise it is the URI of a descriptor. Null when there is none.
     */
    public synchronized ITagLibInfoEx getTagLibraryInfo(String libraryURN, String prefix, int flags) {
        boolean tagDir = flags == LIBRARY_SOURCE_TAG_FILE;
        String key = (tagDir ? "tagdir " : "uri ") + libraryURN + " " + prefix;
        if (_libraries.containsKey(key))
            return _libraries.get(key);
        ITagLibInfoEx lib;
        try {
            lib = tagDir ? tagDirectory(libraryURN, prefix) : descriptor(libraryURN, prefix);
        } catch (IOException e) {
            lib = null;
        }
        _libraries.put(key, lib);
        return lib;
    }

    public synchronized ITagLibInfoEx[] getTagLibraries() {
        return getTagLibraries(LIBRARY_SOURCE_ALL);
    }

    public synchronized ITagLibInfoEx[] getTagLibraries(int flags) {
        List<ITagLibInfoEx> ret = new ArrayList<ITagLibInfoEx>();
        for (Map.Entry<String, ITagLibInfoEx> e : _libraries.entrySet())
            if (e.getValue() != null
                && ((flags & LIBRARY_SOURCE_TAG_FILE) != 0 || !e.getKey().startsWith("tagdir ")))
                ret.add(e.getValue());
        return ret.toArray(new ITagLibInfoEx[ret.size()]);
    }

    public synchronized ITagFileInfoEx getTagFileInfo(URI tagfileURI, boolean referencedfromJSP) {
        TagFile ret = _tagFiles.get(tagfileURI);
        if (ret == null) {
            IFile file = FS.getIFile(tagfileURI);
            URI rel = JspLanguageX.getRelativePath(tagfileURI, _cpl);
            if (file == null || !file.isFile() || rel == null)
                return null;
            ret = new TagFile(file.getNameExtension(false).length() == 0 ? file.getName()
                              : file.getName().substring(0, file.getName().lastIndexOf('.')),
                              "/" + rel.getPath(), tagfileURI);
            _tagFiles.put(tagfileURI, ret);
        }
        return ret;
    }

    public synchronized URI getTLDfileLocation(String reliableTLDfileName) {
        IFile tld = findDescriptor(reliableTLDfileName);
        return tld == null ? null : tld.getURI();
    }

    private ITagLibInfoEx descriptor(String uri, String prefix) throws IOException {
        IFile tld = findDescriptor(uri);
        if (tld == null)
            return null;
        TagLibInfoEx lib = new JspTagLibraryParser(_cpl).parse(tld, prefix);
        lib.setReliableURN(uri);
        return lib;
    }

    private IFile findDescriptor(String uri) {
        if (uri.startsWith("/")) {
            IFile f = webFile(uri);
            return f != null && f.isFile() ? f : null;
        }
        if (_descriptors == null) {
            _descriptors = new LinkedHashMap<String, IFile>();
            for (IFile root : _cpl.getSourcePaths())
                addDescriptors(FS.getIFile(root, "WEB-INF"));
            for (IFile path : _cpl.getBinaryPaths())
                if (path.isArchive())
                    addDescriptors(FS.getIFile(path, "META-INF"));
        }
        return _descriptors.get(uri);
    }

    private void addDescriptors(IFile dir) {
        if (dir == null || !dir.isDirectory())
            return;
        for (IFile f : dir.listAllIFiles()) {
            if (!f.isFile() || !"tld".equals(f.getNameExtension(false)))
                continue;
            try {
                InputStream in = FS.getInputStream(f);
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
                    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
                        if (n instanceof Element && ((Element)n).getTagName().endsWith("uri")
                            && !_descriptors.containsKey(n.getTextContent().trim()))
                            _descriptors.put(n.getTextContent().trim(), f);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // not a descriptor that can be read; the page will name its URI as unresolved
            }
        }
    }

    /**
     * A path from the web root, in the first source root that has it.
     */
    private IFile webFile(String path) {
        for (IFile root : _cpl.getSourcePaths()) {
            IFile f = FS.getIFile(root, path.substring(1));
            if (f != null && f.exists())
                return f;
        }
        return null;
    }

    private ITagLibInfoEx tagDirectory(String dir, String prefix) {
        IFile folder = dir.startsWith("/") ? webFile(dir) : null;
        if (folder == null || !folder.isDirectory())
            return null;
        TagLibInfoEx lib = new TagLibInfoEx(prefix, dir);
        lib.setShortName(prefix);
        lib.setTlibVersion("1.0");
        lib.setRequiredVersion("2.1");
        List<TagFileInfo> files = new ArrayList<TagFileInfo>();
        for (IFile f : folder.listIFiles())
            if (f.isFile() && "tag".equals(f.getNameExtension(false))) {
                TagFile tf = (TagFile)getTagFileInfo(f.getURI(), true);
                if (tf != null) {
                    tf._library = lib;
                    files.add(tf);
                }
            }
        lib.setTagFiles(files.toArray(new TagFileInfo[files.size()]));
        return lib;
    }

    /**
     * A tag file. Its description is made from its directives when first asked for, so that a
     * library of tag files can be read while one of them is being parsed.
     */
    private class TagFile extends TagFileInfo implements ITagFileInfoEx {
        private final URI _uri;
        private TagLibInfoEx _library;
        private TagInfoEx _info;
        private IAst _ast;
        private boolean _inTLD;
        private String _dynamicAttributeMapName;

        TagFile(String name, String path, URI uri) {
            super(name, path, null);
            _uri = uri;
        }

        public TagInfo getTagInfo() {
            return (TagInfo)getTagInfoEx();
        }

        /**
         * Made again when the tag file has been parsed again since.
         */
        public synchronized ITagInfoEx getTagInfoEx() {
            IAst ast = _cpl.getSourceFile(FS.getIFile(_uri)).getAst();
            if (_info != null && ast == _ast)
                return _info;
            _ast = ast;
            JspDirectives d = ((JspPage)ast.getRoot()).directives;
            String prefix = JspCompilerOptionsX.createFeature(_cpl).getCompilerOption(IJspCompilerOptions.PACKAGE_PREFIX);
            _dynamicAttributeMapName = d.dynamicAttributes;
            if (_library == null) {
                _library = new TagLibInfoEx(null, getPath());
                _library.setRequiredVersion("2.1");
            }
            _info = new TagInfoEx(getName(), JavaTransformUtils.computeTagClassName(getPath(), prefix),
                d.bodyContent, d.info, _library,
                (TagAttrInfoEx[])d.tagAttributes.toArray(new TagAttrInfoEx[d.tagAttributes.size()]),
                null, null, null,
                (TagVariableInfo[])d.tagVariables.toArray(new TagVariableInfo[d.tagVariables.size()]),
                d.dynamicAttributes != null, null);
            return _info;
        }

        public void setIsTagFileInTLD(boolean isTagFileInTLD) { _inTLD = isTagFileInTLD; }

        public boolean getIsTagFileInTLD() { return _inTLD; }

        public boolean isJsp2Dot1() { return true; }

        public URI getTagFile() { return _uri; }

        public synchronized String getDynamicAttributeMapName() { return _dynamicAttributeMapName; }

        public synchronized void setDynamicAttributeMapName(String mapName) { _dynamicAttributeMapName = mapName; }

        /** Tag files are read from folders here, never from archives. */
        public String getRelativeTagFileArchivePath() { return null; }
    }
}
