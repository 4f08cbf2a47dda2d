package weblogic.jsp.internal.jsp;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IJspParseContext;

/**
 * What a language nested in a page sees of the JSP parse: the page's tree, and the included file
 * being read, if any.
 */
class JspParseContext implements IJspParseContext {

    protected final JspParser _parser;

    protected JspParseContext(JspParser parser) {
        _parser = parser;
    }

    public IAst getAst() {
        return _parser.getAst();
    }

    public boolean isXMLDocument() {
        return _parser.getDirectives().isXMLDocument();
    }

    public IIncludeInfo getIncludeInfo() {
        return _parser.getIncludeInfo();
    }
}
