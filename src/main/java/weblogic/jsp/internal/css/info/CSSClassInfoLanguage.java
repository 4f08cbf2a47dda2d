/*
 * Registers a nested language named "cssclass" for CSS text that appears inside another language.
 * createAnalyzer returns an inner Analyzer. Its parse step builds the AST with CSSNestedParser,
 * and its check step wraps that AST in a CSSInfoLocator. Diagnostic messages come from the CSS
 * message bundle.
 */
package weblogic.jsp.internal.css.info;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.internal.css.CSSAnalyzer;
import weblogic.jsp.internal.css.CSSLanguage;
import weblogic.jsp.internal.css.nested.CSSNestedParser;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.jsp.nestedlang.IOuterCheckContext;
import weblogic.jsp.wlw.filesystem.IFile;

public class CSSClassInfoLanguage extends Language {

    public CSSClassInfoLanguage(IJavelin javelin) {
        super("cssclass", javelin);
    }

    public ILanguage.LanguageType getLanguageType() {
        return ILanguage.LanguageType.BOTH;
    }

    protected String getDiagnosticResourceBaseName() {
        return "weblogic.jsp.languages.css.DiagnosticMessages";
    }

    public IAnalyzer createAnalyzer(ICPL cll, IFile sourceFile) {
        return new Analyzer(cll, sourceFile);
    }

    /**
     * Get the css token classes used by this language.
     */
    public String[] getTokenClasses() {  
        return new String[] { "css.whitespace", "css.comment", "css.name", "css.identifier",
            "css.number", "css.at-rule", "css.string" };
    }

    /**
     * Looks the type up in CSSLanguage's token-name table, so type must be a valid index there or
     * the array access throws.
     */
    public String getTokenClass(int type) {
        return CSSLanguage.getTokenNames()[type];
    }
    
    public final class Analyzer extends CSSAnalyzer {

        public Analyzer(ICPL cll, IFile file) {
            super(cll, file);
        }

        public IAst parse(IAst ast, IAnalyzer.ILanguageParseEnvironment env,
                IAnalyzer.IOuterLangParseArgument outerLangArgs) {
            return new CSSNestedParser(ast, this).parse();
        }

        /**
         * The outer argument is cast to IOuterCheckContext, so passing any other implementation
         * throws ClassCastException.
         */
        public ILocator check(IAst ast, IAnalyzer.ILanguageEnvironment env, IAnalyzer.IOuterLangCheckArgument arg) {
            return new CSSInfoLocator(ast, this, (IOuterCheckContext) arg);
        }
    }
}
