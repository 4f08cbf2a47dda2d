package weblogic.jsp.internal.jsp;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.jsp.IJspConfigFeature;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.compiler.jsp.IWebAppProjectFeature;
import weblogic.jsp.internal.jsp.ast.Action;
import weblogic.jsp.internal.jsp.ast.Code;
import weblogic.jsp.internal.jsp.ast.Comment;
import weblogic.jsp.internal.jsp.ast.Declaration;
import weblogic.jsp.internal.jsp.ast.Directive;
import weblogic.jsp.internal.jsp.ast.ELExpression;
import weblogic.jsp.internal.jsp.ast.Expression;
import weblogic.jsp.internal.jsp.ast.IncludedFile;
import weblogic.jsp.internal.jsp.ast.JspParentNode;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.internal.jsp.ast.Scriptlet;
import weblogic.jsp.internal.jsp.ast.TagElement;
import weblogic.jsp.internal.jsp.ast.Template;
import weblogic.jsp.internal.jsp.tag.TagAttrInfoEx;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.languages.jsptransition.ILangNode;
import weblogic.jsp.parserruntime.Scanner;
import weblogic.jsp.parserruntime.Stack;
import weblogic.jsp.parserruntime.Symbol;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Reads a page or tag file in the standard JSP syntax into a JspPage. The token stream starts
 * empty and is filled as the text is read: template text, scripting elements, EL, directives,
 * standard actions, custom tags and the HTML elements of the template text. The code of a
 * scripting element or of a request-time attribute becomes a nested Java region; a static
 * attribute whose language is registered (the CSS of a style) a nested region of that language.
 * Included files are read through the environment and parsed in place under their directive.
 * The scanner gives one symbol per construct; the stack of open elements is kept as symbols.
 */
public class JspParser implements Scanner {

    // token types; JspTokenInfoFeature gives their classes
    public static final int TOKEN_TEMPLATE = 0;
    public static final int TOKEN_ERROR = 1;
    public static final int TOKEN_TAG = 2;
    public static final int TOKEN_ATTRIBUTE_NAME = 3;
    public static final int TOKEN_ATTRIBUTE_VALUE = 4;
    public static final int TOKEN_COMMENT = 5;
    public static final int TOKEN_SCRIPT = 6;
    public static final int TOKEN_EL = 7;

    // scanner symbols
    static final int EOF = 0, TEXT = 1, COMMENT = 2, DIRECTIVE = 3, DECLARATION = 4,
        EXPRESSION = 5, SCRIPTLET = 6, EL = 7, START_TAG = 8, END_TAG = 9, ROOT = 10;

    private static final Object IN_COMMENT = new Object();
    private static final Set<String> VOID_ELEMENTS = new HashSet<String>(Arrays.asList(
        "area", "base", "br", "col", "embed", "hr", "img", "input", "link", "meta", "param",
        "source", "track", "wbr"));

    private final JspAnalyzer _analyzer;
    private final IAst _ast;
    private final IAnalyzer.ILanguageParseEnvironment _env;
    private final JspDirectives _directives = new JspDirectives();
    private final JspPage _page = new JspPage(_directives);
    private final JspParseContext _context = new JspParseContext(this);
    private final JspTemplateContext _templateContext;
    private final Stack _open = new Stack();
    private Object _templateState;
    /** A script or style element just opened: its text is not read as HTML. */
    private String _rawElement;

    // the file being read
    private String _text;
    private int _pos;
    private int _base;
    private ITokenStream _ts;
    private IIncludeInfo _include;
    private IToken _lastToken;

    public JspParser(JspAnalyzer analyzer, IAst ast, IAnalyzer.ILanguageParseEnvironment env) {
        _analyzer = analyzer;
        _ast = ast;
        _env = env;
        _templateContext = new JspTemplateContext(this, _page.templateLang);
    }

    public JspPage getPage() {
        return _page;
    }

    public ITokenStream getTokenStream() {
        return _ast.getTokenStream();
    }

    IAst getAst() {
        return _ast;
    }

    IIncludeInfo getIncludeInfo() {
        return _include;
    }

    JspDirectives getDirectives() {
        return _directives;
    }

    /**
     * One template state for the file being read: what its HTML text left open.
     */
    void setTemplateState(IStructureAstNode node, Object state) {
        _templateState = state;
    }

    Object getTemplateState() {
        return _templateState;
    }

    IStructureAstNode getTopStructureNode() {
        return top();
    }

    public void parse() throws IOException {
        ITokenStream ts = _ast.getTokenStream();
        IFile file = _analyzer.getFile();
        _directives.tagFile = "tag".equals(file.getNameExtension(false));
        IJspConfigFeature config = (IJspConfigFeature)_analyzer.getCPL().getFeature(IJspConfigFeature.class);
        URI rel = JspLanguageX.getRelativePath(file.getURI(), _analyzer.getCPL());
        IJspConfigFeature.IJspConfigPropertySet props = config == null || rel == null ? null
            : config.findPropertySet(rel.getPath());
        if (props != null) {
            _directives.elIgnored = Boolean.TRUE.equals(props.getIgnoreEL());
            _directives.scriptingInvalid = Boolean.TRUE.equals(props.getScriptingInvalid());
        }
        read(ts.getTextBuffer().getText(), ts, null, _page);
    }

    /**
     * Reads one file (the page or an included file) into root.
     */
    private void read(String text, ITokenStream ts, IIncludeInfo include, JspParentNode root) throws IOException {
        String text0 = _text;
        int pos0 = _pos, base0 = _base;
        ITokenStream ts0 = _ts;
        IIncludeInfo include0 = _include;
        Object state0 = _templateState;
        IToken last0 = _lastToken;
        _text = text;
        _pos = 0;
        _ts = ts;
        _include = include;
        _templateState = null;
        _base = _open.size();
        _open.push(new Symbol(ROOT, root));
        for (Symbol s = next_token(); s.sym != EOF; s = next_token())
            handle(s);
        while (_open.size() > _base + 1) {
            JspParentNode n = pop();
            if (n instanceof Action)
                error(n.getStartingOffset(), ((TagElement)n).startTagEnd.getEndingOffset(),
                      "jsp.tag.end.missing", ((TagElement)n).getTagName());
            n.setUnterminated(true);
        }
        _open.pop();
        if (ts.getTokenCount() > 0) {
            root.setFirstToken(ts.getTokenAtOffset(ts.getStartingOffset(), false));
            root.setLastToken(_lastToken);
        }
        _text = text0;
        _pos = pos0;
        _base = base0;
        _ts = ts0;
        _include = include0;
        _templateState = state0;
        _lastToken = last0;
    }

    // ---------------------------------------------------------------- scanner

    /**
     * The construct at the current position: its kind, and for template text its extent.
     */
    public Symbol next_token() {
        if (_pos >= _text.length())
            return new Symbol(EOF);
        int kind = kindAt(_pos);
        if (kind != TEXT)
            return new Symbol(kind, null);
        int end = _pos + 1;
        while (end < _text.length() && kindAt(end) == TEXT)
            end++;
        return new Symbol(TEXT, Integer.valueOf(end));
    }

    private int kindAt(int i) {
        char c = _text.charAt(i);
        if (c == '<') {
            if (_text.startsWith("<%--", i)) return COMMENT;
            if (_text.startsWith("<%@", i)) return DIRECTIVE;
            if (_text.startsWith("<%!", i)) return DECLARATION;
            if (_text.startsWith("<%=", i)) return EXPRESSION;
            if (_text.startsWith("<%", i)) return SCRIPTLET;
            if (_text.startsWith("</", i))
                return tagPrefixAt(i + 2) != null ? END_TAG : TEXT;
            return tagPrefixAt(i + 1) != null ? START_TAG : TEXT;
        }
        if (c == '$' && _text.startsWith("${", i) && !_directives.elIgnored
            && (i == 0 || _text.charAt(i - 1) != '\\'))
            return EL;
        return TEXT;
    }

    /**
     * The prefix of a "prefix:name" at i if it is jsp or a declared tag library's, else null.
     */
    private String tagPrefixAt(int i) {
        int colon = i;
        while (colon < _text.length() && isNameChar(_text.charAt(colon)) && _text.charAt(colon) != ':')
            colon++;
        if (colon == i || colon + 1 >= _text.length() || _text.charAt(colon) != ':'
            || !Character.isLetter(_text.charAt(colon + 1)))
            return null;
        String prefix = _text.substring(i, colon);
        return prefix.equals("jsp") || _directives.prefixes.containsKey(prefix) ? prefix : null;
    }

    // ---------------------------------------------------------------- parser

    private void handle(Symbol s) throws IOException {
        switch (s.sym) {
        case TEXT: parseTemplate(((Integer)s.value).intValue()); break;
        case COMMENT: comment(); break;
        case DIRECTIVE: directive(); break;
        case DECLARATION:
        case EXPRESSION:
        case SCRIPTLET: code(s.sym); break;
        case EL: el(); break;
        case START_TAG: startTag(); break;
        case END_TAG: endTag(); break;
        }
    }

    private void comment() {
        int start = _pos;
        int close = _text.indexOf("--%>", start + 4);
        int end = close < 0 ? _text.length() : close + 4;
        Comment node = new Comment(_include);
        node.setToken(token(TOKEN_COMMENT, end));
        if (close < 0) {
            error(start, end, "jsp.element.unterminated", "<%--");
            node.setUnterminated(true);
        }
        top().addChild(node);
    }

    private void code(int kind) {
        int start = _pos;
        int codeStart = start + (kind == SCRIPTLET ? 2 : 3);
        int close = _text.indexOf("%>", codeStart);
        int end = close < 0 ? _text.length() : close + 2;
        IToken tok = token(TOKEN_SCRIPT, end);
        Code node = kind == DECLARATION ? new Declaration(_include)
            : kind == EXPRESSION ? new Expression(_include) : new Scriptlet(_include);
        if (close < 0) {
            error(start, end, "jsp.element.unterminated", _text.substring(start, codeStart));
            node.setUnterminated(true);
        }
        if (_directives.scriptingInvalid)
            error(start, end, "jsp.scripting.invalid");
        IAnalyzer.ILanguageParseEnvironment.NestedRegion region = _env.setNestedRegion(
            java(), tok, _ts, codeStart, close < 0 ? end : close,
            IAnalyzer.ILanguageParseEnvironment.NO_TRANSFORM, _context);
        node.setToken(region._token);
        node.node = new LangNode(region, _include);
        top().addChild(node);
    }

    private void el() {
        int start = _pos;
        int close = elEnd(start + 2);
        int end = close < 0 ? _text.length() : close + 1;
        ELExpression node = new ELExpression(_include);
        node.setToken(token(TOKEN_EL, end));
        if (close < 0) {
            error(start, end, "jsp.element.unterminated", "${");
            node.setUnterminated(true);
        }
        top().addChild(node);
    }

    /**
     * The "}" that closes an EL expression, skipping string literals, or -1.
     */
    private int elEnd(int i) {
        for (char quote = 0; i < _text.length(); i++) {
            char c = _text.charAt(i);
            if (quote != 0) {
                if (c == '\\')
                    i++;
                else if (c == quote)
                    quote = 0;
            }
            else if (c == '\'' || c == '"')
                quote = c;
            else if (c == '}')
                return i;
        }
        return -1;
    }

    private void directive() throws IOException {
        int start = _pos;
        int nameStart = skipSpace(start + 3, _text.length());
        int nameEnd = nameStart;
        while (nameEnd < _text.length() && isNameChar(_text.charAt(nameEnd)))
            nameEnd++;
        Parsed p = scanAttributes(nameEnd, _text.length(), false, "%>");
        Directive d = new Directive(_ts);
        TagNode tag = new TagNode(null, _text.substring(nameStart, nameEnd));
        d.setTag(tag);
        d.setFirstToken(token(TOKEN_TAG, nameEnd));
        appendAttributes(tag, p, null);
        IToken last = closeStartTag(d, p, "%>");
        d.setLastToken(last);
        top().addChild(d);
        if (p.end >= 0)
            applyDirective(d, tag);
    }

    private void startTag() {
        int start = _pos;
        int colon = _text.indexOf(':', start);
        int nameEnd = colon + 1;
        while (nameEnd < _text.length() && isNameChar(_text.charAt(nameEnd)))
            nameEnd++;
        TagNode tag = new TagNode(_text.substring(start + 1, colon), _text.substring(colon + 1, nameEnd));
        if (!tag.prefix.equals("jsp"))
            tag.library = _directives.prefixes.get(tag.prefix);
        Parsed p = scanAttributes(nameEnd, _text.length(), false, "/>", ">");
        Action a = new Action(_ts, _include, null);
        a.setTag(tag);
        a.actionType = actionType(tag);
        a.setFirstToken(token(TOKEN_TAG, nameEnd));
        appendAttributes(tag, p, tag);
        a.setLastToken(closeStartTag(a, p, ">"));
        a.empty = p.selfClosed;
        top().addChild(a);
        if (p.end >= 0 && !a.empty)
            _open.push(new Symbol(START_TAG, a));
    }

    private void endTag() {
        int start = _pos;
        int nameEnd = start + 2;
        while (nameEnd < _text.length() && isNameChar(_text.charAt(nameEnd)))
            nameEnd++;
        String name = _text.substring(start + 2, nameEnd);
        int close = skipSpace(nameEnd, _text.length());
        int end = close < _text.length() && _text.charAt(close) == '>' ? close + 1 : nameEnd;
        IToken tok = token(TOKEN_TAG, end);
        if (end == nameEnd)
            error(start, end, "jsp.element.unterminated", "</" + name);
        int match = -1;
        for (int i = _open.size() - 1; i > _base; i--) {
            Object n = _open.get(i).value;
            if (n instanceof Action) {
                if (((Action)n).getTagName().equals(name))
                    match = i;
                break;
            }
        }
        if (match < 0) {
            error(start, end, "jsp.tag.end.unexpected", name);
            return;
        }
        closeTo(match);
        ((Action)_open.peek().value).setEndIncludeInfo(_include);
        close(tok);
    }

    private static int actionType(TagNode tag) {
        if (!tag.prefix.equals("jsp"))
            return Action.ACTION_NORMAL;
        String n = tag.name;
        if (n.equals("text")) return Action.ACTION_TEXT;
        if (n.equals("declaration")) return Action.ACTION_DECLARATION;
        if (n.equals("scriptlet")) return Action.ACTION_SCRIPTLET;
        if (n.equals("expression")) return Action.ACTION_EXPRESSION;
        if (n.startsWith("directive.")) return Action.ACTION_DIRECTIVE;
        if (n.equals("root")) return Action.ACTION_ROOT;
        if (n.equals("attribute")) return Action.ACTION_ATTRIBUTE;
        if (n.equals("body")) return Action.ACTION_BODY;
        if (n.equals("output")) return Action.ACTION_OUTPUT;
        if (n.equals("element")) return Action.ACTION_ELEMENT;
        if (n.equals("invoke")) return Action.ACTION_INVOKE;
        return Action.ACTION_NORMAL;
    }

    // ---------------------------------------------------------------- directives

    private void applyDirective(Directive d, TagNode tag) throws IOException {
        String name = tag.name;
        if (name.equals("include")) {
            String file = tag.getValue("file");
            if (file != null)
                include(d, file);
        }
        else if (name.equals("taglib")) {
            taglib(d, tag);
        }
        else if (name.equals("page") || name.equals("tag")) {
            for (TagNode.Attribute a = tag.attrs; a != null; a = a.next)
                pageAttribute(a);
        }
        else if (name.equals("attribute") && tag.getValue("name") != null) {
            boolean fragment = "true".equals(tag.getValue("fragment"));
            String type = fragment ? "javax.servlet.jsp.tagext.JspFragment" : tag.getValue("type");
            _directives.tagAttributes.add(new TagAttrInfoEx(tag.getValue("name"),
                "true".equals(tag.getValue("required")), type != null ? type : "java.lang.String", null,
                !fragment && !"false".equals(tag.getValue("rtexprvalue")), fragment,
                tag.getValue("description")));
        }
        else if (name.equals("variable")) {
            String scope = tag.getValue("scope");
            _directives.tagVariables.add(new TagVariableInfo(tag.getValue("name-given"),
                tag.getValue("name-from-attribute"),
                tag.getValue("variable-class") != null ? tag.getValue("variable-class") : "java.lang.String",
                !"false".equals(tag.getValue("declare")),
                "AT_BEGIN".equals(scope) ? VariableInfo.AT_BEGIN
                    : "AT_END".equals(scope) ? VariableInfo.AT_END : VariableInfo.NESTED));
        }
    }

    private void pageAttribute(TagNode.Attribute a) {
        String v = a.value;
        JspDirectives d = _directives;
        if (a.name.equals("language")) d.language = v;
        else if (a.name.equals("extends")) d.extendsClass = new JspDirectives.DirectiveInfo(v, _ts, _include);
        else if (a.name.equals("import")) {
            for (String imp : v.split(","))
                if (imp.trim().length() > 0)
                    d.imports.add(new JspDirectives.DirectiveInfo(imp.trim(), _ts, _include));
        }
        else if (a.name.equals("session")) d.session = !"false".equals(v);
        else if (a.name.equals("buffer")) d.bufferSize = v.equals("none") ? 0
            : v.matches("\\d+kb") ? 1024 * Integer.parseInt(v.substring(0, v.length() - 2)) : d.bufferSize;
        else if (a.name.equals("autoFlush")) d.autoFlush = !"false".equals(v);
        else if (a.name.equals("isThreadSafe")) d.threadSafe = !"false".equals(v);
        else if (a.name.equals("info")) d.info = v;
        else if (a.name.equals("errorPage")) d.errorPage = v;
        else if (a.name.equals("isErrorPage")) d.errorPageFlag = "true".equals(v);
        else if (a.name.equals("contentType")) d.contentType = v;
        else if (a.name.equals("pageEncoding")) d.pageEncoding = v;
        else if (a.name.equals("isELIgnored")) d.elIgnored = "true".equals(v);
        else if (a.name.equals("body-content")) d.bodyContent = v;
        else if (a.name.equals("dynamic-attributes")) d.dynamicAttributes = v;
    }

    private void taglib(Directive d, TagNode tag) {
        String prefix = tag.getValue("prefix");
        String uri = tag.getValue("uri");
        String tagdir = tag.getValue("tagdir");
        if (prefix == null || (uri == null) == (tagdir == null))
            return;
        ITagLibraryFeature feature = JspTagLibraryFeature.createFeature(_analyzer.getCPL());
        ITagLibraryFeature.ITagLibInfoEx lib = uri != null ? feature.getTagLibraryInfo(uri, prefix)
            : feature.getTagLibraryInfo(tagdir, prefix, ITagLibraryFeature.LIBRARY_SOURCE_TAG_FILE);
        if (lib == null) {
            error(d.getStartingOffset(), d.getEndingOffset(), "jsp.taglib.unresolved",
                  uri != null ? uri : tagdir);
            return;
        }
        _directives.prefixes.put(prefix, lib);
        _directives.tagLibraries.put(uri != null ? uri : tagdir, lib);
    }

    private void include(Directive d, String path) throws IOException {
        IFile file = resolve(path);
        if (file == null || !file.isFile()) {
            error(d.getStartingOffset(), d.getEndingOffset(), "jsp.include.not-found", path);
            return;
        }
        for (IIncludeInfo i = _include; ; i = i.getParentInclude()) {
            IFile including = i == null ? _analyzer.getFile() : i.getFile();
            if (including.equals(file)) {
                error(d.getStartingOffset(), d.getEndingOffset(), "jsp.include.recursive", path);
                return;
            }
            if (i == null)
                break;
        }
        IIncludeInfo info;
        try {
            Reader rd = _analyzer.getReader(FS.getInputStream(file));
            try {
                info = _env.readIncludedFile(file, path, rd, _analyzer.getLanguage(), d.getStartingOffset(),
                                             d.getEndingOffset(), "jsp.include.diagnostic", _include);
            } finally {
                rd.close();
            }
        } catch (IOException | UncheckedIOException e) {
            error(d.getStartingOffset(), d.getEndingOffset(), "jsp.include.unreadable", path, e.getMessage());
            return;
        }
        IncludedFile inc = new IncludedFile();
        inc._includeInfo = info;
        d.addChild(inc);
        _directives.staticIncludes.add(file);
        read(info.getTokenStream().getTextBuffer().getText(), info.getTokenStream(), info, inc);
        info.getTokenStream().setReadOnly();
    }

    /**
     * A path from the web root ("/...") or relative to the file being read.
     */
    IFile resolve(String path) {
        if (path.startsWith("/")) {
            IWebAppProjectFeature web = (IWebAppProjectFeature)_analyzer.getCPL().getFeature(IWebAppProjectFeature.class);
            URI found = web == null || web.getRoots() == null ? null : web.findResource(path.substring(1));
            return found == null ? null : FS.getIFile(found);
        }
        IFile current = _include != null ? _include.getFile() : _analyzer.getFile();
        return FS.getIFile(current.getParentIFile(), path);
    }

    // ---------------------------------------------------------------- template text and HTML

    /**
     * Template text up to end: the HTML elements found in it, and text between them. What the
     * HTML left open (a comment, the raw text of a script or style) is kept as the template
     * state across the JSP elements in between.
     */
    private void parseTemplate(int end) {
        Object state = _templateContext.getTemplateState();
        int textStart = _pos;
        int i = _pos;
        while (i < end) {
            if (state == IN_COMMENT) {
                int j = _text.indexOf("-->", i);
                if (j < 0 || j + 3 > end)
                    break;
                i = j + 3;
                state = null;
                continue;
            }
            if (state instanceof String) {
                int j = indexOfIgnoreCase("</" + state, i, end);
                if (j < 0)
                    break;
                state = null;
                i = j;
            }
            if (_text.charAt(i) != '<' || i + 1 >= end) {
                i++;
                continue;
            }
            if (_text.startsWith("<!--", i)) {
                state = IN_COMMENT;
                i += 4;
                continue;
            }
            int tagEnd = _text.charAt(i + 1) == '/' ? htmlEndTag(i, end, textStart)
                                                    : htmlStartTag(i, end, textStart);
            if (tagEnd < 0) {
                i++;
                continue;
            }
            textStart = i = tagEnd;
            if (_rawElement != null) {
                state = _rawElement;
                _rawElement = null;
            }
        }
        text(textStart, end);
        _templateContext.setTemplateState(_templateContext.getTopNode(), state);
    }

    private int htmlStartTag(int start, int end, int textStart) {
        int nameEnd = start + 1;
        if (!Character.isLetter(_text.charAt(nameEnd)))
            return -1;
        while (nameEnd < end && isNameChar(_text.charAt(nameEnd)))
            nameEnd++;
        Parsed p = scanAttributes(nameEnd, end, true, "/>", ">");
        if (p.end < 0)
            return -1;
        text(textStart, start);
        TagElement e = new TagElement(_ts);
        TagNode tag = new TagNode(null, _text.substring(start + 1, nameEnd));
        e.setTag(tag);
        e.setFirstToken(token(TOKEN_TAG, nameEnd));
        appendAttributes(tag, p, null);
        e.setLastToken(closeStartTag(e, p, ">"));
        top().addChild(e);
        String lower = tag.name.toLowerCase();
        if (!p.selfClosed && !VOID_ELEMENTS.contains(lower))
            _open.push(new Symbol(START_TAG, e));
        if (!p.selfClosed && (lower.equals("script") || lower.equals("style")))
            _rawElement = lower;
        return _pos;
    }

    private int htmlEndTag(int start, int end, int textStart) {
        int nameEnd = start + 2;
        while (nameEnd < end && isNameChar(_text.charAt(nameEnd)))
            nameEnd++;
        int close = skipSpace(nameEnd, end);
        if (nameEnd == start + 2 || close >= end || _text.charAt(close) != '>')
            return -1;
        String name = _text.substring(start + 2, nameEnd);
        int match = -1;
        for (int i = _open.size() - 1; i > _base; i--) {
            Object n = _open.get(i).value;
            if (n instanceof Action)
                break;
            if (((TagElement)n).getTagName().equalsIgnoreCase(name)) {
                match = i;
                break;
            }
        }
        if (match < 0)
            return -1;
        text(textStart, start);
        IToken tok = token(TOKEN_TAG, close + 1);
        closeTo(match);
        close(tok);
        return _pos;
    }

    private void text(int start, int end) {
        if (end <= start)
            return;
        Template t = new Template(unescapeTemplate(_text.substring(start, end)));
        t.setToken(token(TOKEN_TEMPLATE, end));
        top().addChild(t);
    }

    private static String unescapeTemplate(String s) {
        return s.replace("<\\%", "<%").replace("\\${", "${");
    }

    // ---------------------------------------------------------------- attributes

    /** The attributes of a start tag as scanned, before any token is made. */
    private static class Parsed {
        final List<int[]> attrs = new ArrayList<int[]>();
        /** Where the tag ends (after its terminator), or -1. */
        int end = -1;
        /** Where scanning stopped: the terminator, or what could not be read. */
        int stop;
        boolean selfClosed;
    }

    // indexes into a scanned attribute
    private static final int NAME_START = 0, NAME_END = 1, VALUE_TOKEN_START = 2, VALUE_START = 3,
        VALUE_END = 4, VALUE_TOKEN_END = 5, EXPR = 6;

    /**
     * Scans name="value" pairs from p up to one of the terminators. JSP values are quoted; one
     * that is "<%= ... %>" is a request-time expression. HTML values may be unquoted or absent.
     */
    private Parsed scanAttributes(int p, int limit, boolean html, String... terminators) {
        Parsed ret = new Parsed();
        while (true) {
            p = skipSpace(p, limit);
            ret.stop = p;
            if (p >= limit)
                return ret;
            for (String t : terminators)
                if (_text.startsWith(t, p) && p + t.length() <= limit) {
                    ret.end = p + t.length();
                    ret.selfClosed = t.equals("/>");
                    return ret;
                }
            if (!isNameChar(_text.charAt(p)))
                return ret;
            int[] a = new int[7];
            a[NAME_START] = p;
            while (p < limit && isNameChar(_text.charAt(p)))
                p++;
            a[NAME_END] = p;
            int q = skipSpace(p, limit);
            if (q >= limit || _text.charAt(q) != '=') {
                if (!html)
                    return ret;
                a[VALUE_TOKEN_START] = -1;
                ret.attrs.add(a);
                continue;
            }
            q = skipSpace(q + 1, limit);
            if (q >= limit)
                return ret;
            char quote = _text.charAt(q);
            a[VALUE_TOKEN_START] = q;
            if (quote == '"' || quote == '\'') {
                int vs = q + 1, ve;
                if (!html && _text.startsWith("<%=", vs)) {
                    int ce = _text.indexOf("%>", vs + 3);
                    if (ce < 0 || ce + 2 >= limit || _text.charAt(ce + 2) != quote)
                        return ret;
                    ve = ce + 2;
                    a[EXPR] = 1;
                }
                else {
                    for (ve = vs; ve < limit && _text.charAt(ve) != quote; ve++)
                        if (!html && _text.charAt(ve) == '\\')
                            ve++;
                    if (ve >= limit)
                        return ret;
                }
                a[VALUE_START] = vs;
                a[VALUE_END] = ve;
                a[VALUE_TOKEN_END] = p = ve + 1;
            }
            else if (html) {
                int ve = q;
                while (ve < limit && !Character.isWhitespace(_text.charAt(ve)) && _text.charAt(ve) != '>')
                    ve++;
                a[VALUE_START] = q;
                a[VALUE_END] = ve;
                a[VALUE_TOKEN_END] = p = ve;
            }
            else
                return ret;
            ret.attrs.add(a);
        }
    }

    /**
     * Makes the tokens of the scanned attributes and adds them to the tag. A request-time value
     * becomes a Java region; a static value whose attribute has a language a region of it.
     */
    private void appendAttributes(TagNode tag, Parsed p, TagNode custom) {
        for (int[] a : p.attrs) {
            if (_pos < a[NAME_START])
                token(TOKEN_TEMPLATE, a[NAME_START]);
            String name = _text.substring(a[NAME_START], a[NAME_END]);
            IToken nameTok = token(TOKEN_ATTRIBUTE_NAME, a[NAME_END]);
            if (a[VALUE_TOKEN_START] < 0) {
                tag.addAttribute(new TagNode.Attribute(name, "", false, a[NAME_END], nameTok, null, _include));
                continue;
            }
            token(TOKEN_TAG, a[VALUE_TOKEN_START]);
            IToken valTok = token(TOKEN_ATTRIBUTE_VALUE, a[VALUE_TOKEN_END]);
            boolean expr = a[EXPR] == 1;
            String raw = _text.substring(a[VALUE_START], a[VALUE_END]);
            String value = expr ? raw.substring(3, raw.length() - 2) : unescapeValue(raw);
            ILanguage lang = expr ? java() : attributeLanguage(tag, custom, name);
            IAst nested = null;
            if (lang != null && value.length() > 0) {
                IAnalyzer.ILanguageParseEnvironment.NestedRegion r = _env.setNestedRegion(lang, valTok,
                    _ts, a[VALUE_START] + (expr ? 3 : 0), a[VALUE_END] - (expr ? 2 : 0),
                    IAnalyzer.ILanguageParseEnvironment.NO_TRANSFORM, _context);
                valTok = r._token;
                nested = r._ast;
            }
            TagNode.Attribute attr = new TagNode.Attribute(name, value, expr, a[VALUE_START], nameTok,
                                                           valTok, _include);
            attr.setNestedAst(nested);
            tag.addAttribute(attr);
        }
    }

    /**
     * An HTML style or class value is CSS; a custom tag's attribute has the language its
     * descriptor names (the "language" property).
     */
    private ILanguage attributeLanguage(TagNode tag, TagNode custom, String name) {
        JspLanguageX lang = _analyzer.getLanguage();
        if (custom == null && tag.prefix == null)
            return name.equalsIgnoreCase("style") ? lang.getAttributeLanguage("cssstyle")
                : name.equalsIgnoreCase("class") ? lang.getAttributeLanguage("cssclass") : null;
        if (custom == null || custom.library == null)
            return null;
        ITagLibraryFeature.ITagInfoEx info = custom.library.getTagEx(custom.name);
        ITagLibraryFeature.ITagAttrInfoEx attr = info == null ? null : info.getAttributeEx(name);
        String type = attr == null ? null : attr.getPropertyEx("language");
        return type == null ? null : lang.getAttributeLanguage(type);
    }

    private static String unescapeValue(String s) {
        if (s.indexOf('\\') < 0)
            return s;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && "\"'\\".indexOf(s.charAt(i + 1)) >= 0)
                c = s.charAt(++i);
            sb.append(c);
        }
        return sb.toString().replace("%\\>", "%>").replace("<\\%", "<%");
    }

    /**
     * The terminator of a start tag, or an error for a tag that does not end.
     */
    private IToken closeStartTag(TagElement e, Parsed p, String terminator) {
        if (_pos < p.stop)
            token(TOKEN_TEMPLATE, p.stop);
        if (p.end >= 0) {
            e.startTagEnd = token(TOKEN_TAG, p.end);
            return e.startTagEnd;
        }
        int end = Math.max(p.stop, _pos);
        error(e.getStartingOffset(), end, "jsp.tag.unterminated", e.getTagName(), terminator);
        e.setUnterminated(true);
        e.startTagEnd = end > _pos ? token(TOKEN_ERROR, end) : e.getFirstToken();
        return e.startTagEnd;
    }

    // ---------------------------------------------------------------- helpers

    private JspParentNode top() {
        return (JspParentNode)_open.peek().value;
    }

    private JspParentNode pop() {
        JspParentNode n = top();
        _open.pop();
        if (n.getLastToken() != null && _lastToken != null
            && n.getLastToken().getEndingOffset() < _lastToken.getEndingOffset())
            n.setLastToken(_lastToken);
        return n;
    }

    /** Closes the elements opened after the one at index, which stays on top. */
    private void closeTo(int index) {
        while (_open.size() - 1 > index)
            pop().setUnterminated(true);
    }

    private void close(IToken endTag) {
        TagElement e = (TagElement)top();
        _open.pop();
        e.endTagFirst = endTag;
        e.setLastToken(endTag);
    }

    /**
     * Appends the token from the current position to end.
     */
    private IToken token(int type, int end) {
        _lastToken = _ts.appendAndGet(end - _pos, type, _text.substring(_pos, end));
        _pos = end;
        return _lastToken;
    }

    private ILanguage java() {
        return _analyzer.getCPL().getApplication().getJavelin().getJavaLanguage();
    }

    private void error(int start, int end, String id, Object... args) {
        report(_ast.getDiagnosticList(false), _include, start, end, id, args, Diagnostic.Severity.ERROR);
    }

    /**
     * Adds a diagnostic of the page. One found in an included file is reported on the include
     * directive of the page, with the file and line it was found at.
     */
    public static void report(DiagnosticList list, IIncludeInfo include, int start, int end, String id,
                              Object[] args, Diagnostic.Severity severity) {
        if (include == null)
            list.add(start, end, id, args, severity);
        else
            reportMessage(list, include, start, end,
                          list.getLanguage().getDiagnosticResources().localize(id, args), severity);
    }

    /**
     * Like report, with the message already worded.
     */
    public static void reportMessage(DiagnosticList list, IIncludeInfo include, int start, int end,
                                     String message, Diagnostic.Severity severity) {
        if (include == null) {
            list.add(start, end, message, severity);
            return;
        }
        int line = include.getLineInfo().getLine(Math.max(start, 0)) + 1;
        IIncludeInfo top = include;
        while (top.getParentInclude() != null)
            top = top.getParentInclude();
        list.add(top.getIncludeStartingOffset(), top.getIncludeEndingOffset(), include.getDiagnosticMsgID(),
                 new Object[] { message, include.getRelativePath(), Integer.valueOf(line) }, severity);
    }

    private int skipSpace(int p, int limit) {
        while (p < limit && Character.isWhitespace(_text.charAt(p)))
            p++;
        return p;
    }

    private int indexOfIgnoreCase(String s, int from, int limit) {
        for (int i = from; i + s.length() <= limit; i++)
            if (_text.regionMatches(true, i, s, 0, s.length()))
                return i;
        return -1;
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == ':' || c == '-' || c == '_' || c == '.';
    }

    /**
     * The code of a scripting element or request-time attribute as a nested language region.
     */
    static class LangNode implements ILangNode {
        private final IAnalyzer.ILanguageParseEnvironment.NestedRegion _region;
        private final IIncludeInfo _include;

        LangNode(IAnalyzer.ILanguageParseEnvironment.NestedRegion region, IIncludeInfo include) {
            _region = region;
            _include = include;
        }

        public int getStart() { return getTokenStream().getStartingOffset(); }

        public int getEnd() { return getStart() + getTokenStream().getSize(); }

        public ITokenStream getTokenStream() { return _region._ast.getTokenStream(); }

        public IAst getAst() { return _region._ast; }

        public ILanguage getLanguage() { return _region._ast.getLanguage(); }

        public IIncludeInfo getIncludeInfo() { return _include; }
    }
}
