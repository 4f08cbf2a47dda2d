package weblogic.jsp.internal.jsp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.internal.Application;
import weblogic.jsp.internal.css.CSSLanguage;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.wlw.lang.StructureCode;
import weblogic.jsp.wlw.util.filesystem.FS;

class JspPageTest {

    @TempDir
    Path dir;

    private IApplication app;
    private ICPL cpl;

    /**
     * A web folder with the files and a tag library (urn:t: tag t on TagSupport, whose id must be
     * lower-case letters and names a variable; function max), on the JSP and servlet API jars.
     */
    private ISourceFile page(String name, String... files) throws Exception {
        Path web = dir.resolve("web");
        write(web.resolve("WEB-INF/t.tld"), "<taglib><tlib-version>1.0</tlib-version><jsp-version>2.1</jsp-version>"
              + "<short-name>t</short-name><uri>urn:t</uri><tag><name>t</name>"
              + "<tag-class>javax.servlet.jsp.tagext.TagSupport</tag-class><body-content>JSP</body-content>"
              + "<variable><name-from-attribute>id</name-from-attribute><scope>AT_END</scope></variable>"
              + "<attribute><name>id</name><required>true</required></attribute></tag>"
              + "<function><name>max</name><function-class>java.lang.Math</function-class>"
              + "<function-signature>int max(int, int)</function-signature></function></taglib>");
        write(web.resolve("WEB-INF/t.tldx"), "<taglib><tag><name>t</name><attribute><name>id</name>"
              + "<validationrule>[a-z]+</validationrule><validationmessage>letters</validationmessage>"
              + "</attribute></tag></taglib>");
        for (int i = 0; i < files.length; i += 2)
            write(web.resolve(files[i]), files[i + 1]);
        IJavelin javelin = ClientUtils.createCommandLineJavelin(false, true, false);
        javelin.addLanguage(new CSSLanguage(javelin));
        javelin.registerFeature(ITagHandlerInfoFeature.class, JspTagHandlerInfoFeature.class);
        app = javelin.createApplication("a");
        cpl = app.createCPL("web");
        cpl.setSourcePaths(List.of(FS.getIFile(web.toFile())));
        cpl.setBinaryPaths(List.of(jar(TagSupport.class), jar(Servlet.class)));
        return cpl.getSourceFile(FS.getIFile(web.resolve(name).toFile()));
    }

    private static void write(Path p, String text) throws Exception {
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    private static weblogic.jsp.wlw.filesystem.IFile jar(Class c) throws Exception {
        return FS.getIFile(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    private List<String> check(ISourceFile sf, Diagnostic.Severity severity) {
        List<String> ret = new ArrayList<String>();
        for (Diagnostic d : ClientUtils.get(app).checkSourceFile(sf, null).getDiagnosticList(true).get(true, severity))
            ret.add((d.getStartingLine() + 1) + ":" + (d.getStartingColumn() + 1) + " " + d.getMessage());
        return ret;
    }

    @Test
    void checkReportsTagsAttributesFunctionsAndJavaErrorsAtTheirLines() throws Exception {
        ISourceFile sf = page("p.jsp", "p.jsp", "<%@ taglib uri=\"urn:t\" prefix=\"t\" %>\n"
            + "<t:nope/>\n"
            + "<t:t id=\"a1\" size=\"3\"/>\n"
            + "<% int n = \"x\"; %>\n"
            + "${t:max(1, 2)} ${t:min(1, 2)}<t:t id=\"ok\"/><%= ok.length() %>\n");
        assertEquals(List.of("2:1 The tag library urn:t has no tag t:nope.",
                             "3:9 Invalid attribute value: letters",
                             "3:14 Unknown attribute size of t:t.",
                             "4:12 Type mismatch: cannot convert from String to int",
                             "5:16 Unknown EL function t:min."), check(sf, Diagnostic.Severity.ERROR));
    }

    @Test
    void buildWritesTheServletWithItsIncludeAndTagFileAndAChangedIncludeMakesItStale() throws Exception {
        ISourceFile sf = page("p.jsp",
            "p.jsp", "<%@ taglib uri=\"urn:t\" prefix=\"t\" %><%@ taglib tagdir=\"/WEB-INF/tags\" prefix=\"my\" %>\n"
                     + "<%@ include file=\"inc.jspf\" %><t:t id=\"x\"/><%= x %>\n"
                     + "<my:box title=\"T\">${t:max(1, 2)}</my:box>",
            "inc.jspf", "<%! int hits; %>Hits: <%= ++hits %>",
            "WEB-INF/tags/box.tag", "<%@ attribute name=\"title\" %><b>${title}</b><jsp:doBody/>");
        Path out = Files.createDirectories(dir.resolve("out"));
        Map diags = ClientUtils.get(app).build(cpl, sf.getIFile(), FS.getIFile(out.toFile()), new HashMap());
        assertFalse(ClientUtils.hasErrors(diags), diags.toString());
        assertTrue(Files.exists(out.resolve("jsp/tags/_box.class")));

        URLClassLoader loader = new URLClassLoader(new URL[] { out.toUri().toURL() }, getClass().getClassLoader());
        Class servlet = loader.loadClass("jsp._p");
        assertTrue(HttpJspPage.class.isAssignableFrom(servlet));
        Path web = dir.resolve("web");
        ServletContext context = (ServletContext)Proxy.newProxyInstance(loader, new Class[] { ServletContext.class },
            (proxy, method, args) -> web.resolve(((String)args[0]).substring(1)).toUri().toURL());
        Method stale = servlet.getMethod("_jsp_isStale", ServletContext.class);
        assertEquals(Boolean.FALSE, stale.invoke(null, context));
        ISourceFile inc = cpl.getSourceFile(FS.getIFile(web.resolve("inc.jspf").toFile()));
        inc.getIFile().getFile().setLastModified(inc.getIFile().lastModified() + 5000);
        assertEquals(Boolean.TRUE, stale.invoke(null, context));
        Set outdated = new LinkedHashSet();
        ((Application)app).outdateFileCheckAntiDeps(inc, outdated);
        assertEquals(Set.of(sf), outdated);
    }

    @Test
    void anEmptyRequestParameterLeavesTheBeanPropertyUnchanged() throws Exception {
        ISourceFile sf = page("p.jsp", "p.jsp", "<jsp:useBean id=\"d\" class=\"java.util.Date\"/>"
                              + "<jsp:setProperty name=\"d\" property=\"time\" param=\"t\"/>");
        Path out = Files.createDirectories(dir.resolve("out"));
        Map diags = ClientUtils.get(app).build(cpl, sf.getIFile(), FS.getIFile(out.toFile()), new HashMap());
        assertFalse(ClientUtils.hasErrors(diags), diags.toString());
        assertTrue(Files.readString(out.resolve("jsp/_p.java")).contains(
            "if (request.getParameter(\"t\") != null && request.getParameter(\"t\").length() > 0)\nd.setTime("));
    }

    @Test
    void tagFilesOnACycleAreBuiltAgainstTheirPrototypes() throws Exception {
        String use = "<%@ taglib tagdir=\"/WEB-INF/tags\" prefix=\"my\" %><%@ attribute name=\"n\" %>";
        ISourceFile a = page("WEB-INF/tags/a.tag", "WEB-INF/tags/a.tag", use + "A<my:b n=\"${n}\"/>",
                             "WEB-INF/tags/b.tag", use + "B<my:a n=\"${n}\"/>");
        ISourceFile b = cpl.getSourceFile(FS.getIFile(dir.resolve("web/WEB-INF/tags/b.tag").toFile()));
        Path out = Files.createDirectories(dir.resolve("out"));
        ClientUtils.I client = ClientUtils.get(app);
        assertFalse(ClientUtils.hasErrors(client.build(cpl, a.getIFile(), FS.getIFile(out.toFile()), new HashMap())));
        assertTrue(ClientUtils.hasErrors(Map.of(b, client.getLocator(b).getDiagnosticList(true))),
                   "b is built while a has no class yet");
        assertEquals(Set.of(a, b), ((Application)app).getPrototypeSet());

        assertFalse(ClientUtils.hasErrors(client.buildPrototypes(cpl, FS.getIFile(out.toFile()), new HashMap())));
        assertTrue(Files.readString(out.resolve("jsp/tags/_b.java")).contains("public void doTag() throws javax.servlet.jsp.JspException"));
        a.unload();
        b.unload();
        Map diags = client.build(cpl, new LinkedHashSet(List.of(b.getIFile(), a.getIFile())), FS.getIFile(out.toFile()),
                                 new HashMap());
        assertFalse(ClientUtils.hasErrors(diags), diags.toString());
        assertTrue(Files.readString(out.resolve("jsp/tags/_b.java")).contains("_jsp_tag1.setN("));
    }

    @Test
    void structureHoldsHtmlAndJspNodesWithTheCssOfStyles() throws Exception {
        ISourceFile sf = page("p.jsp", "p.jsp", "<%@ taglib uri=\"urn:t\" prefix=\"t\" %>\n"
            + "<p style=\"color: red; margin 2px\">x<t:t id=\"y\">${y}</t:t></p>");
        assertEquals(List.of("2:23 Declaration expected (property: value)."), check(sf, Diagnostic.Severity.ERROR));
        StringBuilder tree = new StringBuilder();
        IStructureBuilder builder = new IStructureBuilder() {
            public IStructureNode createNode(StructureCode code, IAstNode cookie) {
                String name = code.toString();
                String shortName = name.substring(name.lastIndexOf('.') + 1);
                return new IStructureNode() {
                    public StructureCode getTypeCode() { return code; }
                    public IAstNode getCookie() { return cookie; }
                    public String toString() { return shortName; }
                };
            }
            public void setProperty(IStructureNode node, StructureCode ident, Object value) {
                if (ident.toString().endsWith("NodeName"))
                    tree.append(" ").append(value);
            }
            public void addChild(IStructureNode parent, IStructureNode child) {
                tree.append(" (").append(parent).append(">").append(child).append(")");
            }
        };
        ((JspPage)sf.getAst().getRoot()).createStructure(sf.getAst(), builder, null);
        assertEquals(" taglib (Document>Directive) (Directive>AttributeList) uri (AttributeList>Attribute)"
            + " prefix (AttributeList>Attribute) (Document>Text) p (Document>Element) (Element>AttributeList)"
            + " style (AttributeList>Attribute) (Document>Declaration) (Attribute>Document) (Element>Text)"
            + " t:t (Element>Action) (Action>AttributeList) id (AttributeList>Attribute) (Action>ELExpression)",
            tree.toString());
    }

    @Test
    void problemsOfAnIncludedFileAreReportedOnItsDirective() throws Exception {
        ISourceFile sf = page("p.jsp",
            "p.jsp", "<%@ taglib uri=\"urn:t\" prefix=\"t\" %>\n<%@ include file=\"inc.jspf\" %>\n"
                     + "<%@ include file=\"none.jspf\" %>",
            "inc.jspf", "<b>\n<t:nope/></b><% int n = \"x\"; %>");
        assertEquals(List.of("2:1 The tag library urn:t has no tag t:nope. (in inc.jspf, line 2)",
                             "2:1 Type mismatch: cannot convert from String to int",
                             "3:1 The included file none.jspf cannot be found."),
                     check(sf, Diagnostic.Severity.ERROR));
    }

    @Test
    void malformedElementsAreReportedAndTheTextIsStillTokenized() throws Exception {
        String text = "<%@ taglib uri=\"urn:t\" prefix=\"t\" %>\n<%@ tag %>\n</t:t>\n<t:t id=\"a\">\n"
            + "<jsp:forward/><jsp:plugin/>${x <% int i;";
        ISourceFile sf = page("p.jsp", "p.jsp", text);
        assertEquals(List.of("2:1 The tag directive is only allowed in tag files.",
                             "3:1 The end tag of t:t closes no open tag.", "4:1 The end tag of t:t is missing.",
                             "5:1 The attribute page of jsp:forward is required.",
                             "5:15 The standard action jsp:plugin is not supported.", "5:28 ${ is not closed."),
                     check(sf, Diagnostic.Severity.ERROR));
        assertEquals(text.length(), sf.getTokenStream().getSize());
    }

    @Test
    void deepTokensOfAPageEndingInAScriptletIncludeItsJava() throws Exception {
        String text = "<b>x</b><% int i; %>";
        ISourceFile sf = page("p.jsp", "p.jsp", text);
        int[] sizes = new int[20];
        String[] languages = new String[20];
        int n = sf.getAst().getTokenStream().getTokenInfo(0, sizes, new String[20], languages, text.length());
        int chars = 0;
        for (int i = 0; i < n; i++)
            chars += sizes[i];
        assertEquals(text.length(), chars);
        assertEquals("jsp.java", languages[n - 2]);
    }
}
