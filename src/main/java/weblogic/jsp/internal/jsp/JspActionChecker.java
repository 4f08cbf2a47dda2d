package weblogic.jsp.internal.jsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.jsp.ast.Action;
import weblogic.jsp.internal.jsp.ast.Code;
import weblogic.jsp.internal.jsp.ast.Comment;
import weblogic.jsp.internal.jsp.ast.Directive;
import weblogic.jsp.internal.jsp.ast.ELExpression;
import weblogic.jsp.internal.jsp.ast.IncludedFile;
import weblogic.jsp.internal.jsp.ast.JspNode;
import weblogic.jsp.internal.jsp.ast.JspParentNode;
import weblogic.jsp.internal.jsp.ast.TagElement;
import weblogic.jsp.internal.jsp.ast.Template;
import weblogic.jsp.internal.jsp.tag.TagInfoEx;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IJspDirectives;
import weblogic.jsp.languages.jsp.IJspTagValidator;
import weblogic.jsp.languages.jsp.transition.JspQualifiedName;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Checks the directives, standard actions and custom tags of a page, and the EL functions it
 * calls. A custom tag is looked up in its library (a descriptor's tag or a tag file), its
 * handler class is loaded and its attributes are checked against the description; the tag's
 * grammar checks where it stands and its attribute values, and gives its scripting variables.
 * What it finds is kept on the tag for the transform.
 */
public class JspActionChecker {

    private static final Map<String, List<String>> DIRECTIVES = new HashMap<String, List<String>>();
    private static final Map<String, List<String>> ACTIONS = new HashMap<String, List<String>>();
    private static final Map<String, String> REQUIRED = new HashMap<String, String>();
    private static final Set<String> BOOLEANS = new HashSet<String>(Arrays.asList(
        "session", "autoFlush", "isThreadSafe", "isErrorPage", "isELIgnored", "flush",
        "deferredSyntaxAllowedAsLiteral", "trimDirectiveWhitespaces", "required", "rtexprvalue",
        "fragment", "declare"));
    private static final Set<String> UNSUPPORTED = new HashSet<String>(Arrays.asList(
        "attribute", "element", "plugin", "params", "fallback", "output", "root", "declaration",
        "scriptlet", "expression"));
    private static final Pattern FUNCTION = Pattern.compile("([A-Za-z_][\\w.-]*):([A-Za-z_]\\w*)\\s*\\(");

    static {
        String common = "pageEncoding isELIgnored deferredSyntaxAllowedAsLiteral trimDirectiveWhitespaces import language";
        DIRECTIVES.put("page", names("extends session buffer autoFlush isThreadSafe info errorPage "
                                     + "isErrorPage contentType " + common));
        DIRECTIVES.put("tag", names("display-name body-content dynamic-attributes small-icon large-icon "
                                    + "description example " + common));
        DIRECTIVES.put("include", names("file"));
        DIRECTIVES.put("taglib", names("uri tagdir prefix"));
        DIRECTIVES.put("attribute", names("name required fragment rtexprvalue type description "
                                          + "deferredValue deferredValueType deferredMethod deferredMethodSignature"));
        DIRECTIVES.put("variable", names("name-given name-from-attribute alias variable-class declare scope description"));
        ACTIONS.put("include", names("page flush"));
        ACTIONS.put("forward", names("page"));
        ACTIONS.put("param", names("name value"));
        ACTIONS.put("useBean", names("id class type beanName scope"));
        ACTIONS.put("setProperty", names("name property value param"));
        ACTIONS.put("getProperty", names("name property"));
        ACTIONS.put("doBody", names("var varReader scope"));
        ACTIONS.put("invoke", names("fragment var varReader scope"));
        ACTIONS.put("text", names(""));
        ACTIONS.put("body", names(""));
        for (String r : new String[] { "include file", "taglib prefix", "attribute name", "jsp:include page",
                                       "jsp:forward page", "jsp:param name", "jsp:param value", "jsp:useBean id",
                                       "jsp:setProperty name", "jsp:setProperty property", "jsp:getProperty name",
                                       "jsp:getProperty property", "jsp:invoke fragment" })
            REQUIRED.put(r, r.substring(r.indexOf(' ') + 1));
    }

    private static List<String> names(String s) {
        return s.length() == 0 ? Collections.<String>emptyList() : Arrays.asList(s.split(" "));
    }

    private final JspLocator _locator;
    private final IAnalyzer.ILanguageEnvironment _env;
    private final JspDirectives _directives;
    private final List<IQualifiedName> _outer = new ArrayList<IQualifiedName>();
    private IIncludeInfo _include;

    public JspActionChecker(JspCheckContext ctx) {
        _locator = (JspLocator)ctx.getLocator();
        _env = ctx.getLanguageEnvironment();
        _directives = _locator.getPage().directives;
    }

    public void check() {
        check(_locator.getPage().getChildren());
    }

    private void check(List children) {
        for (Object o : children) {
            JspNode n = (JspNode)o;
            if (n instanceof Directive)
                directive((Directive)n);
            else if (n instanceof Action)
                action((Action)n);
            else if (n instanceof ELExpression)
                functions(n.getFirstToken().getLexeme(), n.getStartingOffset(), n.getEndingOffset());
            else if (n instanceof TagElement)
                check(n.getChildren());
        }
    }

    private void directive(Directive d) {
        TagNode tag = d.getTag();
        List<String> known = DIRECTIVES.get(tag.name);
        int start = d.getStartingOffset(), end = d.startTagEnd.getEndingOffset();
        if (known == null) {
            error(start, end, "jsp.directive.unknown", tag.name);
            return;
        }
        boolean tagFileOnly = tag.name.equals("tag") || tag.name.equals("attribute") || tag.name.equals("variable");
        if (tagFileOnly != _directives.isTagFile() && !tag.name.equals("include") && !tag.name.equals("taglib"))
            error(start, end, tagFileOnly ? "jsp.directive.tag-file-only" : "jsp.directive.page-only", tag.name);
        attributes(tag, tag.name, known, start, end);
        if (tag.name.equals("taglib") && (tag.getAttribute("uri") == null) == (tag.getAttribute("tagdir") == null))
            error(start, end, "jsp.taglib.uri-or-tagdir");
        TagNode.Attribute buffer = tag.getAttribute("buffer");
        if (buffer != null && !buffer.value.matches("none|\\d+kb"))
            attributeError(buffer, "jsp.attribute.value.invalid", buffer.value, buffer.name);
        for (Object o : d.getChildren()) {
            IIncludeInfo outer = _include;
            _include = ((IncludedFile)o)._includeInfo;
            check(((IncludedFile)o).getChildren());
            _include = outer;
        }
    }

    /**
     * Unknown and missing attributes of a directive or standard action, and boolean values.
     */
    private void attributes(TagNode tag, String key, List<String> known, int start, int end) {
        for (TagNode.Attribute a = tag.attrs; a != null; a = a.next) {
            if (!known.contains(a.name))
                attributeError(a, "jsp.attribute.unknown", a.name, tag.getQualifiedName());
            else if (BOOLEANS.contains(a.name) && !a.isExpr && !a.value.matches("true|false"))
                attributeError(a, "jsp.attribute.value.invalid", a.value, a.name);
            if (a.isEL())
                functions(a.value, a.getStartingOffset(), a.getEndingOffset());
        }
        for (Map.Entry<String, String> r : REQUIRED.entrySet())
            if (r.getKey().startsWith(key + " ") && tag.getAttribute(r.getValue()) == null)
                error(start, end, "jsp.attribute.required", r.getValue(), tag.getQualifiedName());
    }

    private void action(Action a) {
        TagNode tag = a.getTag();
        if (tag.prefix.equals("jsp"))
            standardAction(a, tag);
        else
            customTag(a, tag);
    }

    private void standardAction(Action a, TagNode tag) {
        int start = a.getStartingOffset(), end = a.startTagEnd.getEndingOffset();
        List<String> known = ACTIONS.get(tag.name);
        if (known == null) {
            error(start, end, UNSUPPORTED.contains(tag.name) || tag.name.startsWith("directive.")
                  ? "jsp.action.unsupported" : "jsp.action.unknown", tag.getQualifiedName());
            return;
        }
        attributes(tag, "jsp:" + tag.name, known, start, end);
        if ((tag.name.equals("doBody") || tag.name.equals("invoke")) && !_directives.isTagFile())
            error(start, end, "jsp.action.tag-file-only", tag.getQualifiedName());
        if (tag.name.equals("useBean") && tag.getAttribute("class") == null && tag.getAttribute("type") == null)
            error(start, end, "jsp.usebean.class-or-type");
        if (tag.name.equals("param")) {
            Object parent = a.getParentNode();
            String p = parent instanceof Action ? ((Action)parent).getTagName() : null;
            if (!"jsp:include".equals(p) && !"jsp:forward".equals(p))
                error(start, end, "jsp.param.parent");
        }
        enter(tag, a);
    }

    private void customTag(Action a, TagNode tag) {
        int start = a.getStartingOffset(), end = a.startTagEnd.getEndingOffset();
        ITagLibraryFeature.ITagInfoEx info = tag.library.getTagEx(tag.name);
        ITagLibraryFeature.ITagFileInfoEx tagFile = info == null ? tag.library.getTagFileEx(tag.name) : null;
        if (tagFile != null) {
            IFile file = FS.getIFile(tagFile.getTagFile());
            _directives.referencedTagFiles.add(file);
            _env.addDependency(file, true);
            info = tagFile.getTagInfoEx();
        }
        if (info == null) {
            error(start, end, "jsp.tag.unknown", tag.getQualifiedName(), tag.library.getURI());
            enter(tag, a);
            return;
        }
        tag.info = info;
        if (tagFile == null) {
            tag.handler = JspLibrary.getClassInfo(info.getTagClassName(), _env, _locator);
            if (tag.handler != null && !JspTag.class.isAssignableFrom(tag.handler)) {
                error(start, end, "jsp.tag.handler.invalid", info.getTagClassName());
                tag.handler = null;
            }
            if (tag.handler != null && info instanceof TagInfoEx)
                ((TagInfoEx)info).initAttributeTypes(_env, _locator);
        }
        for (TagNode.Attribute attr = tag.attrs; attr != null; attr = attr.next) {
            ITagLibraryFeature.ITagAttrInfoEx ai = info.getAttributeEx(attr.name);
            if (ai == null && !info.hasDynamicAttributes())
                attributeError(attr, "jsp.attribute.unknown", attr.name, tag.getQualifiedName());
            else if (ai != null && (attr.isExpr || attr.isEL()) && !ai.canBeRequestTime())
                attributeError(attr, "jsp.attribute.static", attr.name, tag.getQualifiedName());
            if (attr.isEL())
                functions(attr.value, attr.getStartingOffset(), attr.getEndingOffset());
        }
        for (ITagLibraryFeature.ITagAttrInfoEx ai : info.getAttributesEx())
            if (ai.isRequired() && tag.getAttribute(ai.getName()) == null)
                error(start, end, "jsp.attribute.required", ai.getName(), tag.getQualifiedName());
        if ("empty".equalsIgnoreCase(info.getBodyContent()) && hasBody(a))
            error(start, end, "jsp.tag.body.empty", tag.getQualifiedName());
        if ((tagFile != null || (tag.handler != null && SimpleTag.class.isAssignableFrom(tag.handler)))
            && hasScripting(a))
            error(start, end, "jsp.tag.body.scriptless", tag.getQualifiedName());
        TagExtraInfo tei = ((TagInfo)info).getTagExtraInfo();
        if (tei instanceof IJspTagValidator)
            grammar((IJspTagValidator)tei, a, tag);
        else if (tei != null) {
            Hashtable<String, Object> values = new Hashtable<String, Object>();
            for (TagNode.Attribute attr = tag.attrs; attr != null; attr = attr.next)
                values.put(attr.name, attr.isExpr || attr.isEL() ? TagData.REQUEST_TIME_VALUE : attr.value);
            TagData data = new TagData(values);
            if (!tei.isValid(data))
                error(start, end, "jsp.tag.invalid", tag.getQualifiedName());
            VariableInfo[] vars = tei.getVariableInfo(data);
            tag.variables = vars != null ? vars : new VariableInfo[0];
        }
        else
            tag.variables = variables(info, tag);
        enter(tag, a);
    }

    /**
     * Runs the tag's grammar over its use. Its diagnostics about an included file go on the
     * include directive.
     */
    private void grammar(IJspTagValidator validator, Action a, final TagNode tag) {
        final DiagnosticList list = _include == null ? _locator.getDiagnosticList(false)
            : new DiagnosticList(_locator.getLanguage(), _include.getLineInfo());
        final List<IQualifiedName> outer = new ArrayList<IQualifiedName>(_outer);
        IJspTagValidator.ITagGrammar grammar = validator.getTagGrammar(new IJspTagValidator.IValidatorContext() {
            public IQualifiedName getTagName() { return new JspQualifiedName(tag.prefix, tag.name); }
            public VariableInfo getVariable(String name) { return null; }
            public IJspDirectives getDirectives() { return _directives; }
            public boolean isTagLibraryPrefix(String prefix, String uri) {
                ITagLibraryFeature.ITagLibInfoEx lib = _directives.prefixes.get(prefix);
                return lib != null && uri.equals(lib.getURI());
            }
            public ITagLibraryFeature.ITagLibInfoEx getTagLibraryFromPrefix(String prefix) {
                return _directives.prefixes.get(prefix);
            }
            public List getOuterTags() { return outer; }
            public JspLocator getLocator() { return _locator; }
            public DiagnosticList getDiagnosticList() { return list; }
            public IAnalyzer.ILanguageEnvironment getLangEnv() { return _env; }
        });
        grammar.begin(a.getFirstToken(), a.startTagEnd);
        for (TagNode.Attribute attr = tag.attrs; attr != null; attr = attr.next)
            if (!attr.isExpr && !attr.isEL())
                grammar.recordValue(new JspQualifiedName(null, attr.name), attr.value, attr.getValueToken());
        tag.variables = grammar.getVariableInfo();
        grammar.end(a.getFirstToken(), a.startTagEnd);
        if (_include != null) {
            list.setReadOnly();
            for (Diagnostic d : list.get(false))
                JspParser.reportMessage(_locator.getDiagnosticList(false), _include, d.getStartingOffset(),
                                        d.getEndingOffset(), d.getMessage(), d.getSeverity());
        }
    }

    /**
     * The variables a tag without extra info declares, named or taken from a static attribute.
     */
    private static VariableInfo[] variables(ITagLibraryFeature.ITagInfoEx info, TagNode tag) {
        List<VariableInfo> ret = new ArrayList<VariableInfo>();
        for (TagVariableInfo v : info.getTagVariableInfos()) {
            String name = v.getNameGiven() != null ? v.getNameGiven() : tag.getValue(v.getNameFromAttribute());
            if (name != null && name.length() > 0)
                ret.add(new VariableInfo(name, v.getClassName(), v.getDeclare(), v.getScope()));
        }
        return ret.toArray(new VariableInfo[ret.size()]);
    }

    private void enter(TagNode tag, Action a) {
        _outer.add(new JspQualifiedName(tag.prefix, tag.name));
        check(a.getChildren());
        _outer.remove(_outer.size() - 1);
    }

    /** Whether a scriptlet, expression or declaration is inside the node. */
    private static boolean hasScripting(JspParentNode n) {
        for (Object o : n.getChildren())
            if ((o instanceof Code && !(o instanceof ELExpression) && !(o instanceof Comment))
                || (o instanceof JspParentNode && hasScripting((JspParentNode)o)))
                return true;
        return false;
    }

    private static boolean hasBody(Action a) {
        for (Object o : a.getChildren())
            if (!(o instanceof Template) || ((Template)o).getText().trim().length() > 0)
                return true;
        return false;
    }

    /**
     * The EL functions called in text: each must be a function of the library of its prefix.
     * Those found are kept for the transform.
     */
    private void functions(String text, int start, int end) {
        Matcher m = FUNCTION.matcher(text);
        while (m.find()) {
            if (!inEL(text, m.start()))
                continue;
            ITagLibraryFeature.ITagLibInfoEx lib = _directives.prefixes.get(m.group(1));
            FunctionInfo f = lib == null ? null : lib.getTagLibraryInfo().getFunction(m.group(2));
            if (f == null)
                error(start, end, "jsp.el.function.unknown", m.group(1) + ":" + m.group(2));
            else
                _directives.addMappedFunctions(Collections.singleton(new JspDirectives.MappedFunction(m.group(1), f)));
        }
    }

    /** True when i is inside "${...}" and outside its string literals. */
    private static boolean inEL(String text, int i) {
        int open = text.lastIndexOf("${", i);
        if (open < 0 || text.lastIndexOf('}', i) > open)
            return false;
        int quotes = 0;
        for (int j = open; j < i; j++)
            if (text.charAt(j) == '\'' || text.charAt(j) == '"')
                quotes++;
        return quotes % 2 == 0;
    }

    private void attributeError(TagNode.Attribute a, String id, Object... args) {
        JspParser.report(_locator.getDiagnosticList(false), a.includeInfo, a.getStartingOffset(),
                         a.getEndingOffset(), id, args, Diagnostic.Severity.ERROR);
    }

    private void error(int start, int end, String id, Object... args) {
        JspParser.report(_locator.getDiagnosticList(false), _include, start, end, id, args,
                         Diagnostic.Severity.ERROR);
    }
}
