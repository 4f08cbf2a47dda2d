/*
 * A tag validator builds a grammar for one tag from a validator context. The context exposes the
 * tag name, variables, directives, taglib prefix lookup, enclosing tags, locator, diagnostics and
 * language environment. The returned grammar records attribute values with their tokens, reports
 * variable info and takes the tag's begin and end token ranges.
 */
package weblogic.jsp.languages.jsp;

import java.util.List;

import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.jsp.JspLocator;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;

public interface IJspTagValidator {

    public final static String BODY_CONTENT_NO_TEMPLATE = "body-content-no-template";

    public ITagGrammar getTagGrammar(IValidatorContext context);

    /**
     * Context gives access to required jsp directives, jsp element data manager.
     */
    public interface IValidatorContext {

        public IQualifiedName getTagName();

        public VariableInfo getVariable(String strName);

        public IJspDirectives getDirectives();

        public boolean isTagLibraryPrefix(String type, String documentURI);

        public ITagLibraryFeature.ITagLibInfoEx getTagLibraryFromPrefix(String prefix);
        
        public List getOuterTags();

        public JspLocator getLocator();

        public DiagnosticList getDiagnosticList();
        
        public IAnalyzer.ILanguageEnvironment getLangEnv();

    }


    public interface ITagGrammar {

        public void recordValue(IQualifiedName name, Object value, IToken token);

        public VariableInfo[] getVariableInfo();

        /**
         * Declared here so callers holding only this interface can clone a grammar, since
         * Object.clone is protected.
         */
        public Object clone();

        public boolean begin(IToken startToken, IToken endToken);

        public boolean end(IToken startToken, IToken endToken);
    }
}
