package weblogic.jsp.internal.css.nested;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.internal.css.CSSAnalyzer;
import weblogic.jsp.internal.css.CSSLanguage;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Language registered as "cssstyle": the declarations of a style attribute, lexed as CSS and
 * parsed by CSSNestedParser.
 */
public class CSSStyleLanguage extends Language {

    public CSSStyleLanguage(IJavelin javelin) {
        super("cssstyle", javelin);
    }

    public ILanguage.LanguageType getLanguageType() {
        return ILanguage.LanguageType.NESTED_ONLY;
    }

    /**
     * Reuses the CSS language's diagnostic message bundle.
     */
    protected String getDiagnosticResourceBaseName() {
        return "weblogic.jsp.languages.css.DiagnosticMessages";
    }

    public IAnalyzer createAnalyzer(ICPL cpl, IFile sourceFile) {
        return new CSSAnalyzer(cpl, sourceFile) {
            public IAst parse(IAst ast, IAnalyzer.ILanguageParseEnvironment env,
                    IAnalyzer.IOuterLangParseArgument outerLangArgs) {
                return new CSSNestedParser(ast, this).parse();
            }
        };
    }

    public String[] getTokenClasses() {
        return new String[] { "css.whitespace", "css.comment", "css.name", "css.identifier",
            "css.number", "css.at-rule", "css.string" };
    }

    public String getTokenClass(int type) {
        return CSSLanguage.getTokenNames()[type];
    }
}
