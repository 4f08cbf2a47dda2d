package weblogic.jsp.internal.jsp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.jsp.tag.FunctionInfoEx;
import weblogic.jsp.internal.jsp.tag.TagExtraInfoEx;
import weblogic.jsp.internal.jsp.tag.TagInfoEx;
import weblogic.jsp.internal.jsp.tag.TagLibInfoEx;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.jsp.IJspDirectives;
import weblogic.jsp.languages.jsp.IJspTagValidator;
import weblogic.jsp.languages.jsp.transition.JspQualifiedName;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.wlw.util.ArrayMap;
import weblogic.jsp.wlw.util.filesystem.FS;

class TagLibraryTest {

    public static class Tei extends TagExtraInfo {}

    @TempDir
    Path dir;

    @Test
    void tagLibraryModelFromDescriptorAndHandler() throws Exception {
        Files.writeString(dir.resolve("t.tld"), "<taglib><tlib-version>1.0</tlib-version><jsp-version>2.0</jsp-version>"
            + "<short-name>t</short-name><uri>urn:t</uri>"
            + "<tag><name>t</name><tag-class>javax.servlet.jsp.tagext.TagSupport</tag-class>"
            + "<variable><name-from-attribute>id</name-from-attribute></variable>"
            + "<attribute><name>id</name><required>true</required></attribute></tag>"
            + "<tag><name>u</name><tag-class>javax.servlet.jsp.tagext.TagSupport</tag-class>"
            + "<tei-class>" + Tei.class.getName() + "</tei-class></tag>"
            + "<function><name>max</name><function-class>java.lang.Math</function-class>"
            + "<function-signature>int max(int, int)</function-signature></function></taglib>");
        Files.writeString(dir.resolve("t.tldx"), "<taglib><tag><name>t</name><attribute><name>id</name>"
            + "<validationrule>[a-z]+</validationrule><validationmessage>letters only</validationmessage>"
            + "</attribute></tag></taglib>");
        IJavelin javelin = ClientUtils.createCommandLineJavelin(false, true, false);
        javelin.registerFeature(ITagHandlerInfoFeature.class, JspTagHandlerInfoFeature.class);
        ICPL cpl = javelin.createApplication("a").createCPL("web");
        JspTagLibraryParser parser = new JspTagLibraryParser(cpl);
        TagLibInfoEx lib = parser.parse(FS.getIFile(dir.resolve("t.tld").toFile()), "p");

        assertFalse(lib.isJsp2Dot1());
        TagInfoEx t = (TagInfoEx)lib.getTagEx("t");
        assertEquals("p", t.getPrefixString());
        ITagLibraryFeature.ITagAttrInfoEx id = t.getAttributeEx("id");
        assertTrue(id.isRequired());
        assertFalse(id.isIntrospected());
        assertEquals("java.lang.String", id.getIntrospectedTypeName());
        ITagLibraryFeature.ITagAttrInfoEx pc = t.getAttributeEx("pageContext");
        assertTrue(pc.isIntrospected(), "setters of the handler become attributes");
        assertEquals("javax.servlet.jsp.PageContext", pc.getTypeName());
        assertEquals(1, t.getAttributes().length, "only declared attributes are listed");
        assertTrue(lib.getTagEx("u").getTagExtraInfo() instanceof Tei);

        FunctionInfoEx max = (FunctionInfoEx)lib.getFunction("max");
        assertEquals("max", max.getMethodName());
        assertArrayEquals(new Class[] { int.class, int.class }, max.getParameters(parser.getClassLoader()));

        Language jsp = (Language)javelin.getLanguage("jsp");
        TokenStream ts = new TokenStream(jsp, new StringTextBuffer("x1"));
        IToken value = ts.appendAndGet(2, 1, "x1");
        DiagnosticList diags = new DiagnosticList(jsp, ts.getAbsoluteLineInfo());
        IJspTagValidator.ITagGrammar grammar = ((TagExtraInfoEx)t.getTagExtraInfo()).getTagGrammar(
            new IJspTagValidator.IValidatorContext() {
                public IQualifiedName getTagName() { return new JspQualifiedName("p", "t"); }
                public VariableInfo getVariable(String name) { return null; }
                public IJspDirectives getDirectives() { return null; }
                public boolean isTagLibraryPrefix(String type, String uri) { return false; }
                public ITagLibraryFeature.ITagLibInfoEx getTagLibraryFromPrefix(String prefix) { return null; }
                public List getOuterTags() { return List.of(); }
                public JspLocator getLocator() { return null; }
                public DiagnosticList getDiagnosticList() { return diags; }
                public IAnalyzer.ILanguageEnvironment getLangEnv() { return null; }
            });
        assertTrue(grammar.begin(value, value));
        grammar.recordValue(new JspQualifiedName(null, "id"), "x1", value);
        diags.setReadOnly();
        assertEquals(List.of("Invalid attribute value: letters only"),
                     diags.get(true).stream().map(Diagnostic::getMessage).toList());
        assertEquals("x1", grammar.getVariableInfo()[0].getVarName());
    }

    @Test
    void propertyMapKeepsTheMapContract() throws Exception {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("a", "1");
        map.put(null, "2");
        Map<String, String> copy = new HashMap<>(map);
        assertEquals("2", copy.get(null));
        assertTrue(map.containsValue("1"));
        assertEquals(copy.hashCode(), map.hashCode());

        copy.remove(null);
        copy.put("b", null);
        assertFalse(map.equals(copy), "b is no key of map");
        map.put("b", "3");
        map.remove(null);
        assertFalse(map.equals(copy), "b maps to 3, not to null");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        map.put(null, "2");
        new ObjectOutputStream(bytes).writeObject(map);
        Map<?, ?> back = (Map<?, ?>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("2", back.get(null));
    }
}
