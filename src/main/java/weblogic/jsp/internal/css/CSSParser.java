package weblogic.jsp.internal.css;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.css.CSSStructure;
import weblogic.jsp.internal.css.info.CSSClassSelector;
import weblogic.jsp.internal.css.info.CSSIDSelector;
import weblogic.jsp.internal.css.info.CSSInfo;
import weblogic.jsp.internal.css.info.CSSInfoFeature;
import weblogic.jsp.languages.css.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Parses the tokens of a stylesheet into a CSSDocument: @charset, @import, @media and @page rules
 * and rulesets with their selectors and declarations. The class and ID selectors found, with
 * their declarations, are stored as the file's CSSInfo on the CPL. Syntax errors are reported on
 * the AST and the parser skips to the end of the broken statement.
 */
public class CSSParser
{
    protected final IAst _ast;
    protected final CSSAnalyzer _analyzer;
    // every token, and the positions in it of the tokens that are not whitespace or comments
    protected final List<IToken> _all = new ArrayList<IToken>();
    protected final List<Integer> _sig = new ArrayList<Integer>();
    protected int _pos;
    protected CSSInfo _info;

    public CSSParser(IAst ast, CSSAnalyzer analyzer)
    {
        _ast = ast;
        _analyzer = analyzer;
        for (Iterator it = ast.getTokenStream().getIterator(0, false); it.hasNext(); ) {
            IToken token = (IToken)it.next();
            int type = token.getType();
            if (type != CSSLexer.WHITESPACE && type != CSSLexer.COMMENT
                && type != CSSLexer.CDO && type != CSSLexer.CDC)
                _sig.add(_all.size());
            _all.add(token);
        }
    }

    public IAst parse()
    {
        CSSDocument doc = new CSSDocument();
        String uri = _analyzer.getFile() != null ? _analyzer.getFile().getURI().toString() : null;
        _info = new CSSInfo(uri);
        span(doc, 0, _sig.size() - 1);
        while (!eof())
            parseStatement(doc);
        _ast.setRoot(doc);
        if (uri != null && _analyzer.getCPL() != null)
            CSSInfoFeature.addCSSInfo(_analyzer.getCPL(), _info);
        return _ast;
    }

    protected void parseStatement(CSSAstNode parent)
    {
        int start = _pos;
        switch (type(_pos)) {
        case CSSLexer.CHARSET_SYM:
        {
            Node charset = new Node(CSSStructure.Charset);
            simpleRule(charset, start);
            parent.addChild(charset);
            break;
        }
        case CSSLexer.IMPORT_SYM:
        {
            CSSImport imp = new CSSImport();
            simpleRule(imp, start);
            imp.setTokens(tokens(start, _pos - 1));
            parent.addChild(imp);
            break;
        }
        case CSSLexer.MEDIA_SYM: {
            Node media = new Node(CSSStructure.Media);
            if (skipTo(CSSLexer.LBRACE)) {
                _pos++;
                while (!eof() && type(_pos) != CSSLexer.RBRACE)
                    parseStatement(media);
                expectRBrace();
            }
            span(media, start, _pos - 1);
            parent.addChild(media);
            break;
        }
        case CSSLexer.PAGE_SYM: {
            Node page = new Node(CSSStructure.Page);
            if (skipTo(CSSLexer.LBRACE)) {
                _pos++;
                parseDeclarations(page, null);
                expectRBrace();
            }
            span(page, start, _pos - 1);
            parent.addChild(page);
            break;
        }
        case CSSLexer.RBRACE:
        case CSSLexer.SEMICOLON:
        case CSSLexer.ERROR:
            error(_pos, "css.unexpected.token", token(_pos).getLexeme());
            _pos++;
            break;
        default:
            parseRuleset(parent);
        }
    }

    private void simpleRule(CSSAstNode node, int start)
    {
        while (!eof() && type(_pos) != CSSLexer.SEMICOLON && type(_pos) != CSSLexer.LBRACE)
            _pos++;
        if (eof() || type(_pos) != CSSLexer.SEMICOLON)
            error(Math.min(_pos, _sig.size() - 1), "css.semicolon.expected");
        else
            _pos++;
        span(node, start, _pos - 1);
    }

    protected void parseRuleset(CSSAstNode parent)
    {
        int start = _pos;
        Node ruleset = new Node(CSSStructure.Ruleset);
        List<CSSClassSelector> selectors = new ArrayList<CSSClassSelector>();
        int selStart = _pos;
        while (!eof() && type(_pos) != CSSLexer.LBRACE) {
            int t = type(_pos);
            if (t == CSSLexer.SEMICOLON || t == CSSLexer.RBRACE) {
                error(_pos, "css.lbrace.expected");
                _pos++;
                return;
            }
            if (t == CSSLexer.COMMA) {
                selector(ruleset, selStart, _pos - 1, selectors);
                selStart = _pos + 1;
            }
            _pos++;
        }
        if (eof()) {
            error(_sig.size() - 1, "css.lbrace.expected");
            return;
        }
        selector(ruleset, selStart, _pos - 1, selectors);
        _pos++;
        parseDeclarations(ruleset, selectors);
        expectRBrace();
        span(ruleset, start, _pos - 1);
        parent.addChild(ruleset);
    }

    /**
     * Parses "property: value" pairs separated by ';' up to a '}' or the end, adding each to node
     * and, when given, to the selectors.
     */
    protected void parseDeclarations(CSSAstNode node, List<CSSClassSelector> selectors)
    {
        while (!eof() && type(_pos) != CSSLexer.RBRACE) {
            int start = _pos;
            if (type(_pos) == CSSLexer.SEMICOLON) {
                _pos++;
                continue;
            }
            if (type(_pos) != CSSLexer.IDENT || type(_pos + 1) != CSSLexer.COLON) {
                error(_pos, "css.declaration.expected");
                while (!eof() && type(_pos) != CSSLexer.SEMICOLON && type(_pos) != CSSLexer.RBRACE)
                    _pos++;
                continue;
            }
            while (!eof() && type(_pos) != CSSLexer.SEMICOLON && type(_pos) != CSSLexer.RBRACE)
                _pos++;
            CSSDeclaration decl = new CSSDeclaration();
            span(decl, start, _pos - 1);
            decl.setNodeValue(text(start, _pos - 1));
            node.addChild(decl);
            if (selectors != null)
                for (CSSClassSelector s : selectors)
                    s.addDeclaration(decl);
        }
    }

    /**
     * Records one selector of a ruleset, and each class and ID selector in it, as "element.class"
     * or ".class" and "element#id" or "#id".
     */
    private void selector(Node ruleset, int first, int last, List<CSSClassSelector> selectors)
    {
        if (first > last) {
            error(Math.min(first, _sig.size() - 1), "css.selector.expected");
            return;
        }
        Node sel = new Node(CSSStructure.Selector);
        span(sel, first, last);
        sel.setNodeValue(text(first, last));
        ruleset.addChild(sel);
        String element = null;
        for (int i = first; i <= last; i++) {
            IToken tok = token(i);
            boolean joined = i > first && token(i - 1).getEndingOffset() == tok.getStartingOffset();
            if (!joined)
                element = null;
            int t = tok.getType();
            if (t == CSSLexer.IDENT && !joined)
                element = tok.getLexeme();
            else if (t == CSSLexer.DOT && i < last && type(i + 1) == CSSLexer.IDENT) {
                String name = (element != null ? element : "") + "." + token(++i).getLexeme();
                CSSClassSelector s = (CSSClassSelector)_info.getClass(name);
                if (s == null) {
                    s = new CSSClassSelector(name);
                    _info.addClass(s);
                }
                selectors.add(s);
            }
            else if (t == CSSLexer.HASH) {
                String name = (element != null ? element : "") + tok.getLexeme();
                CSSClassSelector s = (CSSClassSelector)_info.getID(name);
                if (s == null) {
                    s = new CSSIDSelector(name);
                    _info.addID((CSSIDSelector)s);
                }
                selectors.add(s);
            }
        }
    }

    private void expectRBrace()
    {
        if (eof())
            error(_sig.size() - 1, "css.rbrace.expected");
        else
            _pos++;
    }

    private boolean skipTo(int type)
    {
        while (!eof() && type(_pos) != type) {
            if (type(_pos) == CSSLexer.SEMICOLON) {
                error(_pos, "css.lbrace.expected");
                _pos++;
                return false;
            }
            _pos++;
        }
        if (eof()) {
            error(_sig.size() - 1, "css.lbrace.expected");
            return false;
        }
        return true;
    }

    protected boolean eof()
    {
        return _pos >= _sig.size();
    }

    protected int type(int i)
    {
        return i < _sig.size() ? token(i).getType() : CSSLexer.EOF;
    }

    protected IToken token(int i)
    {
        return _all.get(_sig.get(i));
    }

    /**
     * All tokens from significant token first to last, whitespace and comments included.
     */
    private List<IToken> tokens(int first, int last)
    {
        return new ArrayList<IToken>(_all.subList(_sig.get(first), _sig.get(last) + 1));
    }

    protected String text(int first, int last)
    {
        StringBuilder sb = new StringBuilder();
        for (IToken t : tokens(first, last))
            sb.append(t.getLexeme());
        return sb.toString();
    }

    protected void span(CSSAstNode node, int first, int last)
    {
        if (first <= last && last < _sig.size()) {
            node.setFirstToken(token(first));
            node.setLastToken(token(last));
        }
    }

    /**
     * An error at significant token i, or at the start when there are no tokens.
     */
    protected void error(int i, String msgId, Object... args)
    {
        int start = 0, end = 0;
        if (i >= 0 && i < _sig.size()) {
            start = token(i).getStartingOffset();
            end = token(i).getEndingOffset();
        }
        else {
            start = end = _ast.getTokenStream().getStartingOffset();
        }
        _ast.getDiagnosticList(false).add(start, end, msgId, args, Diagnostic.Severity.ERROR);
    }

    /**
     * Rulesets, selectors and @media, @page and @charset rules.
     */
    static class Node extends CSSAstNode
    {
        Node(StructureCode code)
        {
            super(code);
        }

        public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent)
        {
            IStructureNode node = builder.createNode(getStructureCode(), this);
            if (getNodeValue() != null)
                builder.setProperty(node, CSSStructure.SourceText, getNodeValue());
            for (Iterator it = getChildren().iterator(); it.hasNext(); )
                ((IStructureAstNode)it.next()).createStructure(ast, builder, node);
            if (parent != null)
                builder.addChild(parent, node);
            return node;
        }
    }
}
