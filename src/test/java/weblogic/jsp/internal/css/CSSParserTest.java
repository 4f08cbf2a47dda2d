package weblogic.jsp.internal.css;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.css.ICSSInfoFeature;
import weblogic.jsp.internal.css.info.CSSInfoFeature;
import weblogic.jsp.languages.lang.SimpleTokenStreamBuilder;
import weblogic.jsp.wlw.util.filesystem.FS;

class CSSParserTest {

    @TempDir
    Path dir;

    @Test
    void selectorsAreCollectedAndErrorsReported() throws Exception {
        Files.writeString(dir.resolve("site.css"),
            "@import \"base.css\";\n.note, p.warn { color: red }\n#main { width: 50% }\n"
            + "@media print { .note { color: black } }\nh1 { color blue; margin: 0 }\n");
        IJavelin javelin = ClientUtils.createCommandLineJavelin(false, true, false);
        javelin.addLanguage(new CSSLanguage(javelin));
        IApplication app = javelin.createApplication("a");
        ICPL cpl = app.createCPL("web");
        cpl.setSourcePaths(List.of(FS.getIFile(dir.toFile())));
        ISourceFile css = cpl.getSourceFile(FS.getIFile(dir.resolve("site.css").toFile()));

        ILocator locator = ClientUtils.get(app).checkSourceFile(css, null);
        List<Diagnostic> errors = locator.getDiagnosticList(true).get(true, Diagnostic.Severity.ERROR);
        assertEquals(1, errors.size());
        assertEquals(4, errors.get(0).getStartingLine());
        assertEquals("Declaration expected (property: value).", errors.get(0).getMessage());

        ICSSInfoFeature.ICSSInfo info = CSSInfoFeature.createFeature(cpl).getCSSInfo(new String[] { "site.css" });
        assertEquals(2, info.getClasses().length);
        ICSSInfoFeature.ICSSClassSelector note = info.getClass(".note");
        assertEquals("note", note.getName());
        assertTrue(note.isGeneric());
        assertEquals(1, note.getDeclarations().length, "one declaration per property");
        assertEquals("p", info.getClass("p.warn").getElementName());
        ICSSInfoFeature.ICSSIDSelector main = info.getID("#main");
        assertEquals("main", main.getName());
        assertEquals(" 50%", main.getDeclarations()[0].getValue());
        assertEquals("\"base.css\"", ((CSSImport)((CSSAstNode)css.getAst().getRoot()).getChildren().get(0)).getImport());
    }

    /** The lexemes of text's tokens, separated by '|'. */
    private static String lex(String text) {
        CSSLanguage css = new CSSLanguage(ClientUtils.createCommandLineJavelin(false, true, false));
        ITokenStream tokens = new CSSLexer().lex(new SimpleTokenStreamBuilder(css, text).getTokenStream());
        StringBuilder lexemes = new StringBuilder();
        for (ITokenStream.Iterator it = tokens.getIterator(0, false); it.hasNext(); ) {
            lexemes.append(((IToken) it.next()).getLexeme()).append('|');
        }
        return lexemes.toString();
    }

    @Test
    void lexerStopsAtTheEndOfText() {
        assertEquals("margin|:| |0|", lex("margin: 0"));
        assertEquals("width|:| |1.5|", lex("width: 1.5"));
        assertEquals("color|:| |red| |!|", lex("color: red !"));
        assertEquals("content|:| |'it\\'|", lex("content: 'it\\'"));
        assertEquals("b|:| |url(a\\|", lex("b: url(a\\"));
    }

    @Test
    void lexerKeepsTheCharAfterASlashAndClosesEmptyStrings() {
        assertEquals("font|:| |12px|/|1.5| |serif|", lex("font: 12px/1.5 serif"));
        assertEquals("content|:| |''|;| |a|", lex("content: ''; a"));
        assertEquals("content|:| |\"\"|;| |a|", lex("content: \"\"; a"));
    }
}
