package weblogic.jsp.internal.css.nested;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.internal.css.CSSAnalyzer;
import weblogic.jsp.internal.css.CSSDocument;
import weblogic.jsp.internal.css.CSSLexer;
import weblogic.jsp.internal.css.CSSParser;

/**
 * Parses CSS nested in an attribute value: a style attribute's declarations without braces, or
 * a class attribute's names, which need no structure. Nothing is stored on the CPL.
 */
public class CSSNestedParser extends CSSParser
{
    public CSSNestedParser(IAst ast, CSSAnalyzer analyzer)
    {
        super(ast, analyzer);
    }

    public IAst parse()
    {
        CSSDocument doc = new CSSDocument();
        span(doc, 0, _sig.size() - 1);
        boolean declarations = false;
        for (int i = 0; i < _sig.size(); i++)
            declarations |= type(i) == CSSLexer.COLON;
        if (declarations) {
            while (!eof()) {
                parseDeclarations(doc, null);
                if (!eof()) {
                    error(_pos, "css.unexpected.token", token(_pos).getLexeme());
                    _pos++;
                }
            }
        }
        _ast.setRoot(doc);
        return _ast;
    }
}
