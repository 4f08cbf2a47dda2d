package examples.jsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;
import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IClientContext;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.css.ICSSInfoFeature;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.internal.Application;
import weblogic.jsp.internal.jsp.JspLocator;
import weblogic.jsp.internal.jsp.JspScriptLocator;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.wlw.lang.StructureCode;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.jsp.IJspDirectives;
import weblogic.jsp.languages.jsp.IJspTagValidator;
import weblogic.jsp.languages.jsp.transition.JspQualifiedName;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.internal.FileListenerWrapper;
import weblogic.jsp.internal.css.CSSLanguage;
import weblogic.jsp.internal.css.info.CSSInfoFeature;
import weblogic.jsp.internal.java.JavaSourceFile;
import weblogic.jsp.internal.jsp.JspTagHandlerInfoFeature;
import weblogic.jsp.internal.jsp.JspTagLibraryParser;
import weblogic.jsp.internal.jsp.tag.FunctionInfoEx;
import weblogic.jsp.internal.jsp.tag.TagExtraInfoEx;
import weblogic.jsp.internal.jsp.tag.TagInfoEx;
import weblogic.jsp.internal.jsp.tag.TagLibInfoEx;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.JarUtil;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Plays the part of the compiler front end's caller: creates the Javelin context and an
 * application, points its CPL at the sample folder (Java, CSS, a tag library), builds the
 * jars the samples use, checks and builds every file and prints the diagnostics, the classes
 * written, the stylesheet's selectors and the tag library model.
 *
 * Arguments: [sample folder] [output folder], by default examples/jsp and target/jsp-example.
 */
public class JspExample {

    public static void main(String[] args) throws Exception {
        File samples = new File(args.length > 0 ? args[0] : "examples/jsp").getAbsoluteFile();
        File out = new File(args.length > 1 ? args[1] : "target/jsp-example").getAbsoluteFile();
        delete(out);
        File classes = new File(out, "classes");
        File libDir = new File(out, "lib");
        classes.mkdirs();
        libDir.mkdirs();

        // 1. context and language registry
        IJavelin javelin = ClientUtils.createCommandLineJavelin(false, true, false);
        javelin.addLanguage(new CSSLanguage(javelin));
        javelin.registerFeature(ITagHandlerInfoFeature.class, JspTagHandlerInfoFeature.class);
        javelin.getJavaLanguage().setFollowManifest(true);
        System.out.println("== languages");
        for (ILanguage l : javelin.getLanguages())
            System.out.println(l.getName() + " " + Arrays.toString(l.getExtensions()));
        for (String ext : new String[] { "java", "css", "class", "txt" })
            System.out.println("*." + ext + " -> " + name(javelin.getDefaultLanguageForExtension(ext)));

        // the jars the samples use, built from examples/jsp/libsrc by the front end itself
        buildJars(javelin, new File(samples, "libsrc"), new File(out, "libclasses"), libDir);

        IApplication app = javelin.createApplication("demo", new PrintingContext());
        ICPL cpl = app.createCPL("web");
        IFile srcRoot = FS.getIFile(new File(samples, "src"));
        // the pages are copied, so that one can be changed
        File web = new File(out, "web");
        copy(new File(samples, "web"), web);
        IFile webRoot = FS.getIFile(web);
        cpl.setSourcePaths(List.of(srcRoot, webRoot));
        cpl.setBinaryPaths(List.of(FS.getIFile(FS.getIFile(libDir), "greeting.jar"),
                                   FS.getIFile(classes), jarOf(javax.servlet.jsp.tagext.TagSupport.class),
                                   jarOf(javax.servlet.Servlet.class)));
        System.out.println("== CPL " + cpl.getName() + ": sources " + cpl.getSourcePaths());
        System.out.println("binary path (manifest Class-Path followed):");
        for (IFile f : cpl.getBinaryPaths())
            System.out.println("  " + f.getName() + (f.isArchive() ? " (archive)" : ""));

        // 2. file systems and encodings
        fileSystems(out, libDir);
        ISourceFile umlaut = cpl.getSourceFile(FS.getIFile(srcRoot, "demo/Umlaut.java"));
        String text = umlaut.getText().getText();
        System.out.println("demo/Umlaut.java read through its byte order mark: "
                           + text.substring(text.indexOf("WORD"), text.indexOf(';', text.indexOf("WORD"))));

        // 3. Java to bytecode
        ClientUtils.I client = ClientUtils.get(app);
        Map settings = new HashMap();
        System.out.println("== build of the Java files into " + classes);
        Set<IFile> javaFiles = new LinkedHashSet<IFile>();
        for (IFile f : srcRoot.listAllIFiles())
            if (f.getName().endsWith(".java"))
                javaFiles.add(f);
        Map diags = client.build(cpl, javaFiles, FS.getIFile(classes), settings);
        for (IFile f : javaFiles) {
            JavaSourceFile jsf = (JavaSourceFile)cpl.getSourceFile(f);
            System.out.println(relative(srcRoot, f) + ": " + jsf.getClassFiles().size() + " class(es) "
                               + names(jsf.getClassFiles(), classes));
        }
        printDiagnostics(diags, srcRoot);
        System.out.println("errors: " + ClientUtils.hasErrors(diags));

        // dependencies between files and file listeners
        ISourceFile greeter = cpl.getSourceFile(FS.getIFile(srcRoot, "demo/Greeter.java"));
        ISourceFile names = cpl.getSourceFile(FS.getIFile(srcRoot, "demo/util/Names.java"));
        Application application = (Application)app;
        application.addDependency(greeter, names);
        System.out.println("== dependencies: Greeter -> " + fileNames(application.getForwardDependencies(greeter))
                           + ", Names <- " + fileNames(application.getAntiDependencies(names))
                           + ", rebuild on a change of Names: "
                           + fileNames(client.getBuildDependencies(names, null)));
        application.addFileDependency(new FileListenerWrapper(greeter, FileListenerWrapper.ListenerType.CHECK),
                                      names.getIFile());
        Set outdated = new LinkedHashSet();
        application.outdateFileCheckAntiDeps(names, outdated);
        System.out.println("a change of Names outdates the check of " + fileNames(outdated));

        // 4. CSS
        IFile css = FS.getIFile(srcRoot, "styles/site.css");
        System.out.println("== check of styles/site.css");
        printDiagnostics(client.build(cpl, css, FS.getIFile(classes), settings), srcRoot);
        ICSSInfoFeature.ICSSInfo info = CSSInfoFeature.createFeature(cpl).getCSSInfo(new String[] { "styles/site.css" });
        for (ICSSInfoFeature.ICSSClassSelector c : info.getClasses())
            System.out.println("class " + c + " -> " + declarations(c));
        for (ICSSInfoFeature.ICSSIDSelector c : info.getIDs())
            System.out.println("id " + c + " -> " + declarations(c));

        // 5. tag-library model
        tagLibrary(cpl, new File(web, "WEB-INF/demo.tld"));

        // 6. JSP pages
        jsp(cpl, client, webRoot, new File(out, "jsp"));
    }

    /**
     * Checks the pages (the .jsp files of the web folder; included files and tag files go with
     * them), builds those without errors with their included files and tag files, prints the
     * structure of index.jsp and shows that changing its included file makes it stale.
     */
    private static void jsp(ICPL cpl, ClientUtils.I client, IFile webRoot, File out) throws Exception {
        // in descending order of path, the sample's index.jsp, footer.jsp, errors.jsp
        List<String> pages = new ArrayList<String>();
        for (IFile f : webRoot.listAllIFiles())
            if (f.getName().endsWith(".jsp"))
                pages.add(relative(webRoot, f));
        pages.sort(java.util.Comparator.reverseOrder());
        System.out.println("== check of the pages");
        Map<String, IFile> built = new LinkedHashMap<String, IFile>();
        for (String page : pages) {
            ISourceFile sf = cpl.getSourceFile(FS.getIFile(webRoot, page));
            DiagnosticList d = client.checkSourceFile(sf, null).getDiagnosticList(true);
            System.out.println(page + ": " + d.get(true).size() + " diagnostic(s)");
            printDiagnostics(Map.of(sf, d), webRoot);
            if (!d.hasSeverity(true, Diagnostic.Severity.ERROR))
                built.put(page, sf.getIFile());
        }
        System.out.println("== build of " + String.join(" and ", built.keySet()) + " into " + out);
        out.mkdirs();
        printDiagnostics(client.build(cpl, new LinkedHashSet<IFile>(built.values()), FS.getIFile(out), new HashMap()), webRoot);
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(out.toPath())) {
            files.filter(Files::isRegularFile).sorted()
                 .forEach(f -> System.out.println("  " + out.toPath().relativize(f)));
        }
        ISourceFile index = cpl.getSourceFile(FS.getIFile(webRoot, "index.jsp"));
        JspScriptLocator script = ((JspLocator)client.getLocator(index)).getScriptLocator();
        System.out.println("index.jsp -> " + script.getJavaFile().getDisplayPath());

        System.out.println("== structure of index.jsp");
        JspPage page = (JspPage)index.getAst().getRoot();
        PrintingBuilder.print((PrintingBuilder.Node)page.createStructure(index.getAst(), new PrintingBuilder(), null), "");

        System.out.println("== a change to header.jspf");
        // the page's classes and those it uses: the built classes and jars of the binary path
        List<URL> path = new ArrayList<URL>(List.of(out.toURI().toURL()));
        for (IFile f : cpl.getBinaryPaths())
            path.add(f.getFile().toURI().toURL());
        URLClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), JspExample.class.getClassLoader());
        Class servlet = loader.loadClass("jsp._index");
        ServletContext context = (ServletContext)Proxy.newProxyInstance(loader, new Class[] { ServletContext.class },
            (proxy, method, args) -> method.getName().equals("getResource")
                ? FS.getIFile(webRoot, ((String)args[0]).substring(1)).getFile().toURI().toURL() : null);
        Method stale = servlet.getMethod("_jsp_isStale", ServletContext.class);
        System.out.println("compiled page stale: " + stale.invoke(null, context));
        ISourceFile header = cpl.getSourceFile(FS.getIFile(webRoot, "header.jspf"));
        File headerFile = header.getIFile().getFile();
        Files.writeString(headerFile.toPath(), Files.readString(headerFile.toPath()).replace("Demo", "Second demo"));
        headerFile.setLastModified(headerFile.lastModified() + 2000);
        System.out.println("compiled page stale: " + stale.invoke(null, context));
        Set outdated = new LinkedHashSet();
        ((Application)cpl.getApplication()).outdateFileCheckAntiDeps(header, outdated);
        System.out.println("outdated checks: " + fileNames(outdated) + ", rebuild: "
                           + fileNames(client.getBuildDependencies(header, null)));
        index.unload();
        printDiagnostics(client.build(cpl, Set.of(index.getIFile()), FS.getIFile(out), new HashMap()), webRoot);
        System.out.println("rebuilt page says: " + (Files.readString(script.getJavaFile().getFile().toPath())
                                                    .contains("Second demo") ? "Second demo" : "Demo"));
    }

    /**
     * The client's structure model: a tree of nodes with their properties, printed from its root
     * one node a line (attribute lists and blank text left out).
     */
    static class PrintingBuilder implements IStructureBuilder {
        static class Node implements IStructureNode {
            final StructureCode code;
            final IAstNode cookie;
            final Map<String, Object> properties = new LinkedHashMap<String, Object>();
            final List<Node> children = new ArrayList<Node>();

            Node(StructureCode code, IAstNode cookie) {
                this.code = code;
                this.cookie = cookie;
            }

            public StructureCode getTypeCode() { return code; }

            public IAstNode getCookie() { return cookie; }
        }

        public IStructureNode createNode(StructureCode code, IAstNode cookie) {
            return new Node(code, cookie);
        }

        public void setProperty(IStructureNode node, StructureCode ident, Object value) {
            String name = ident.toString();
            ((Node)node).properties.put(name.substring(name.lastIndexOf('.') + 1), value);
        }

        public void addChild(IStructureNode parent, IStructureNode child) {
            ((Node)parent).children.add((Node)child);
        }

        static void print(Node n, String indent) {
            String code = n.code.toString();
            code = code.substring(code.lastIndexOf('.', code.lastIndexOf('.') - 1) + 1);
            Object value = n.properties.get("NodeValue");
            String text = value == null ? "" : value.toString().replaceAll("\\s+", " ").trim();
            if (code.equals("DOMStructureX.Text") && text.isEmpty())
                return;
            if (!code.equals("DOMStructureX.AttributeList")) {
                System.out.println(indent + code
                    + (n.properties.get("NodeName") != null ? " " + n.properties.get("NodeName") : "")
                    + (value != null ? " = " + text : "")
                    + (n.properties.get("SourceText") != null && n.cookie instanceof weblogic.jsp.compiler.css.ast.ICSSAstNode
                       ? " " + n.properties.get("SourceText").toString().trim() : ""));
                indent += "  ";
            }
            for (Node c : n.children)
                print(c, indent);
        }
    }

    private static void tagLibrary(ICPL cpl, File tld) throws Exception {
        JspTagLibraryParser parser = new JspTagLibraryParser(cpl);
        TagLibInfoEx lib = parser.parse(FS.getIFile(tld), "d");
        System.out.println("== tag library " + lib.getURI() + " (" + lib.getShortName() + " " + lib.getTlibVersion()
                           + ", JSP 2.1: " + lib.isJsp2Dot1() + ")");
        for (ITagLibraryFeature.ITagInfoEx t : lib.getTagsEx()) {
            TagInfoEx tag = (TagInfoEx)t;
            System.out.println("tag <" + tag.getPrefixString() + ":" + tag.getTagName() + tag.getTagEnd().trim()
                               + " handler " + tag.getTagClassName() + ", body " + tag.getBodyContent()
                               + ", extra info " + tag.getTagExtraInfo().getClass().getSimpleName()
                               + ", required parent " + tag.getPropertyEx("requiredparent"));
            for (ITagLibraryFeature.ITagAttrInfoEx a : tag.getAttributesEx(true))
                System.out.println("  attribute " + a.getName() + " : " + a.getTypeName()
                                   + (a.isRequired() ? " required" : "") + (a.canBeRequestTime() ? " rtexpr" : "")
                                   + (a.isIntrospected() ? " (from setter)" : a.getIntrospectedTypeName() != null
                                      ? " (setter takes " + a.getIntrospectedTypeName() + ")" : "")
                                   + (a.getPropertyEx("validationrule") != null ? " rule " + a.getPropertyEx("validationrule") : ""));
            for (TagVariableInfo v : tag.getTagVariableInfos())
                System.out.println("  variable from attribute " + v.getNameFromAttribute() + " : " + v.getClassName()
                                   + (v.getScope() == VariableInfo.AT_END ? " AT_END" : ""));
            for (String value : new String[] { "bob", "bob2" })
                validate(cpl, tag, value);
        }
        for (FunctionInfo f : lib.getFunctions()) {
            FunctionInfoEx fx = (FunctionInfoEx)f;
            System.out.println("function " + f.getName() + " -> " + f.getFunctionClass() + "." + fx.getMethodName()
                               + Arrays.toString(fx.getParameters(parser.getClassLoader())));
        }
        DiagnosticList d = parser.getLocator().getDiagnosticList(false);
        d.setReadOnly();
        System.out.println("tag library diagnostics: " + d.get(true).size());
    }

    /**
     * Checks one use of the tag, <d:hello name="VALUE"/> at the top of a page, with its grammar,
     * as the JSP checker would, and prints what it reports.
     */
    private static void validate(ICPL cpl, TagInfoEx tag, String value) {
        ILanguage jsp = cpl.getApplication().getJavelin().getLanguage("jsp");
        String use = "<d:hello name=\"" + value + "\"/>";
        TokenStream ts = new TokenStream(jsp, new StringTextBuffer(use));
        IToken start = ts.appendAndGet(use.indexOf('"') + 1, 1, use.substring(0, use.indexOf('"') + 1));
        IToken val = ts.appendAndGet(value.length(), 2, value);
        IToken end = ts.appendAndGet(3, 1, "\"/>");
        DiagnosticList diags = new DiagnosticList(jsp, ts.getAbsoluteLineInfo());
        IJspTagValidator.ITagGrammar grammar = ((TagExtraInfoEx)tag.getTagExtraInfo()).getTagGrammar(
            new IJspTagValidator.IValidatorContext() {
                public IQualifiedName getTagName() { return new JspQualifiedName("d", tag.getTagName()); }
                public VariableInfo getVariable(String name) { return null; }
                public IJspDirectives getDirectives() { return null; }
                public boolean isTagLibraryPrefix(String type, String uri) { return false; }
                public ITagLibraryFeature.ITagLibInfoEx getTagLibraryFromPrefix(String prefix) { return null; }
                public List getOuterTags() { return List.of(); }
                public JspLocator getLocator() { return null; }
                public DiagnosticList getDiagnosticList() { return diags; }
                public IAnalyzer.ILanguageEnvironment getLangEnv() { return null; }
            });
        grammar.begin(start, end);
        grammar.recordValue(new JspQualifiedName(null, "name"), value, val);
        diags.setReadOnly();
        System.out.println("  check of " + use + (diags.get(true).isEmpty() ? ": ok" : ":"));
        for (Diagnostic d : diags.get(true))
            System.out.println("    " + d.getSeverity() + " " + d.getMessage());
        for (VariableInfo v : grammar.getVariableInfo())
            System.out.println("    declares variable " + v.getVarName() + " : " + v.getClassName());
    }

    private static void fileSystems(File out, File libDir) throws IOException {
        System.out.println("== file systems");
        File war = new File(out, "app.war");
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(war))) {
            for (String jar : new String[] { "greeting.jar", "punct.jar" }) {
                jos.putNextEntry(new JarEntry("WEB-INF/lib/" + jar));
                jos.write(Files.readAllBytes(new File(libDir, jar).toPath()));
            }
        }
        IFile warRoot = FS.getIFile(FS.getIFile(out), "app.war");
        IFile nested = FS.getIFile(warRoot, "WEB-INF/lib/greeting.jar");
        System.out.println("app.war is an archive: " + warRoot.isArchive() + ", entries " + names(warRoot.listAllIFiles()));
        System.out.println("nested WEB-INF/lib/greeting.jar is an archive: " + nested.isArchive()
                           + ", entries " + names(nested.listAllIFiles()));
        IFile cls = FS.getIFile(nested, "lib/Greeting.class");
        try (InputStream in = FS.getInputStream(cls)) {
            byte[] b = in.readAllBytes();
            System.out.printf("lib/Greeting.class in the nested jar: %d bytes, magic %02X%02X%02X%02X%n",
                              b.length, b[0], b[1], b[2], b[3]);
        }
        System.out.println("manifest jars of greeting.jar: "
                           + names(JarUtil.getManifestJars(FS.getIFile(FS.getIFile(libDir), "greeting.jar")).toArray(new IFile[0])));
    }

    /**
     * Compiles the jar sources with a second application and packs greeting.jar, whose manifest
     * names punct.jar.
     */
    private static void buildJars(IJavelin javelin, File libsrc, File libClasses, File libDir) throws Exception {
        libClasses.mkdirs();
        IApplication app = javelin.createApplication("lib");
        ICPL cpl = app.createCPL("lib");
        IFile root = FS.getIFile(libsrc);
        cpl.setSourcePaths(List.of(root));
        Set<IFile> files = new LinkedHashSet<IFile>(Arrays.asList(root.listAllIFiles()));
        files.removeIf(f -> !f.getName().endsWith(".java"));
        Map diags = ClientUtils.get(app).build(cpl, files, FS.getIFile(libClasses), new HashMap());
        if (ClientUtils.hasErrors(diags))
            throw new IllegalStateException("jar sources do not compile: " + diags);
        jar(new File(libDir, "punct.jar"), libClasses, "lib/Punct.class", null);
        jar(new File(libDir, "greeting.jar"), libClasses, "lib/Greeting.class", "punct.jar");
    }

    private static void jar(File jar, File classes, String entry, String classPath) throws IOException {
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (classPath != null)
            mf.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar), mf)) {
            jos.putNextEntry(new JarEntry(entry));
            jos.write(Files.readAllBytes(new File(classes, entry).toPath()));
        }
    }

    private static void printDiagnostics(Map diags, IFile root) {
        PrintWriter w = new PrintWriter(System.out);
        for (Object o : diags.entrySet()) {
            Map.Entry e = (Map.Entry)o;
            ((DiagnosticList)e.getValue()).print(true, relative(root, ((IJavelinFile)e.getKey()).getIFile()),
                                                 w, true, Diagnostic.Severity.INFO);
        }
        w.flush();
    }

    private static IFile jarOf(Class c) throws Exception {
        return FS.getIFile(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    private static String name(ILanguage l) {
        return l == null ? "none" : l.getName();
    }

    private static String relative(IFile root, IFile f) {
        return root.getURI().relativize(f.getURI()).getPath();
    }

    private static List<String> names(List<String> paths, File base) {
        List<String> ret = new ArrayList<String>();
        for (String p : paths)
            ret.add(base.toPath().relativize(new File(p).toPath()).toString());
        return ret;
    }

    private static List<String> names(IFile[] files) {
        List<String> ret = new ArrayList<String>();
        for (IFile f : files)
            ret.add(f.getName() + (f.isDirectory() ? "/" : ""));
        return ret;
    }

    private static List<String> fileNames(Set files) {
        List<String> ret = new ArrayList<String>();
        for (Object f : files)
            ret.add(((IJavelinFile)f).getName());
        return ret;
    }

    private static String declarations(ICSSInfoFeature.ICSSClassSelector c) {
        List<String> ret = new ArrayList<String>();
        for (weblogic.jsp.compiler.css.ast.ICSSDeclaration d : c.getDeclarations())
            ret.add(d.getProperty().trim() + "=" + d.getValue().trim());
        return ret.toString();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String child : from.list())
                copy(new File(from, child), new File(to, child));
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        f.delete();
    }

    /** The IDE's side of file listening: here it only reports what it is asked to watch. */
    static class PrintingContext implements IClientContext {
        public void addFileListener(IFile file) { System.out.println("client: listen to " + file.getName()); }
        public void removeFileListener(IFile file) { System.out.println("client: stop listening to " + file.getName()); }
        public void synchronizeFileListeners() {}
        public void exceptionEncountered(Throwable t, IFile file) {
            System.out.println("client: exception on " + file.getName() + ": " + t);
        }
    }
}
