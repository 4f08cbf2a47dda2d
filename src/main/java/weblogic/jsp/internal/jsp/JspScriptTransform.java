package weblogic.jsp.internal.jsp;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.TryCatchFinally;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.client.ClientUtilsImpl;
import weblogic.jsp.internal.jsp.ast.Action;
import weblogic.jsp.internal.jsp.ast.Code;
import weblogic.jsp.internal.jsp.ast.Declaration;
import weblogic.jsp.internal.jsp.ast.Directive;
import weblogic.jsp.internal.jsp.ast.ELExpression;
import weblogic.jsp.internal.jsp.ast.Expression;
import weblogic.jsp.internal.jsp.ast.IncludedFile;
import weblogic.jsp.internal.jsp.ast.JspNode;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.internal.jsp.ast.JspParentNode;
import weblogic.jsp.internal.jsp.ast.Scriptlet;
import weblogic.jsp.internal.jsp.ast.TagElement;
import weblogic.jsp.internal.jsp.ast.Template;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IJspScriptLanguage;
import weblogic.jsp.languages.jsp.IJspScriptTransform;
import weblogic.jsp.languages.jsp.transition.JspQualifiedName;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Turns a checked page or tag file into the Java source of its class through the composite file
 * builder. It walks the page and calls the transform of the page's scripting language for each
 * part: declarations first, then the service elements (template text, expressions, scriptlets,
 * EL, standard actions and custom tags, the content of included files in place). The code of
 * scripting elements and request-time attributes is copied so that Java diagnostics map back to
 * it; other generated text belongs to the element it was made for.
 */
public class JspScriptTransform implements IJspScriptTransform.ITransformContext {

    private static final URI JSP_URI = URI.create(ITagLibraryFeature.URI_STANDARD_LIBRARY);

    /** The builder of the Java file. */
    final ICompositeFileBuilder _cfb;
    private final IAnalyzer.ILanguageEnvironment _env;
    private final ICPL _cpl;
    private final IFile _file;
    private final JspPage _page;
    private final boolean _prototype;
    private JspLocator _locator;
    private IJspScriptTransform _transform;
    private String _className;
    private IIncludeInfo _include;
    private int _line = -1, _column;
    private int _tags;
    private final Map<Integer, TransformTag> _tagsById = new HashMap<Integer, TransformTag>();
    /** The scripting variables of each open Java block; a null entry starts a new method. */
    private final LinkedList<Map<String, VariableInfo>> _scopes = new LinkedList<Map<String, VariableInfo>>();
    private final Map _fragments = new LinkedHashMap();
    private final StringBuilder _template = new StringBuilder();
    private int _templateOffset;

    public JspScriptTransform(JspLocator locator, String javaPath, IAnalyzer.ILanguageEnvironment env) {
        _locator = locator;
        _env = env;
        _cpl = locator.getCPL();
        _file = locator.getFile();
        _page = locator.getPage();
        ISourceFile sf = _cpl.getSourceFile(_file);
        Map settings = env instanceof IAnalyzer.ILanguageParseEnvironment
            ? ((IAnalyzer.ILanguageParseEnvironment)env).getBuildProperties() : null;
        _prototype = sf != null && sf.isPrototype() && settings != null
            && "true".equals(settings.get(ClientUtilsImpl.BUILD_PROP_PROTOTYPES));
        IJavelin javelin = _cpl.getApplication().getJavelin();
        _cfb = env.getSourceFileBuilder(javelin.getJavaLanguage(), javaPath);
        ILanguage script = javelin.getLanguage(_page.directives.language);
        if (!(script instanceof IJspScriptLanguage)) {
            _locator.getDiagnosticList(false).add(-1, -1, "jsp.page.language.unsupported",
                new Object[] { _page.directives.language }, Diagnostic.Severity.ERROR);
            script = javelin.getJavaLanguage();
        }
        _transform = ((IJspScriptLanguage)script).getTransform(this);
        _transform.setDirectives(_page.directives);
        _scopes.push(new HashMap<String, VariableInfo>());
        generate();
    }

    public String getTransformedClassName() {
        return _className;
    }

    /**
     * The parts of the class that belong to no element of the page map to no position.
     */
    private void generate() {
        _transform.addBeforePage();
        _transform.addBeforeDeclarations();
        declarations(_page);
        _line = -1;
        _transform.addAfterDeclarations();
        _transform.addBeforeServiceElements();
        if (!_prototype)
            service(_page.getChildren(), null);
        _line = -1;
        _transform.addAfterServiceElements();
        _transform.addFragmentHelper(_fragments);
        _transform.addAfterPage();
    }

    private void declarations(JspParentNode parent) {
        for (Object o : parent.getChildren()) {
            if (o instanceof Declaration) {
                at((JspNode)o);
                _transform.addBeforeDeclaration();
                region((Code)o);
                _transform.addAfterDeclaration();
            }
            else if (o instanceof IncludedFile) {
                IIncludeInfo outer = _include;
                _include = ((IncludedFile)o)._includeInfo;
                declarations((IncludedFile)o);
                _include = outer;
            }
            else if (o instanceof JspParentNode)
                declarations((JspParentNode)o);
        }
    }

    private void service(List children, TransformTag parent) {
        for (Object o : children) {
            JspNode n = (JspNode)o;
            if (n instanceof Template) {
                template(n.getStartingOffset(), ((Template)n).getText());
                continue;
            }
            if (n instanceof TagElement && !(n instanceof Action) && !(n instanceof Directive)) {
                TagElement e = (TagElement)n;
                template(e.getStartingOffset(), e.getTokenStream().getTextBuffer().getText(
                    e.getStartingOffset(), e.startTagEnd.getEndingOffset() - e.getStartingOffset()));
                service(e.getChildren(), parent);
                if (e.endTagFirst != null)
                    template(e.endTagFirst.getStartingOffset(), e.endTagFirst.getLexeme());
                continue;
            }
            flushTemplate();
            at(n);
            if (n instanceof Expression) {
                _transform.addBeforeExpression();
                region((Code)n);
                _transform.addAfterExpression();
            }
            else if (n instanceof Scriptlet) {
                _transform.addBeforeScriptlet();
                region((Code)n);
                _transform.addAfterScriptlet();
            }
            else if (n instanceof ELExpression)
                _transform.addELEvaluate(n.getFirstToken().getLexeme(), ((Code)n).node, null);
            else if (n instanceof Directive) {
                for (Object inc : n.getChildren()) {
                    IIncludeInfo outer = _include;
                    _include = ((IncludedFile)inc)._includeInfo;
                    service(((IncludedFile)inc).getChildren(), parent);
                    _include = outer;
                }
            }
            else if (n instanceof Action)
                action((Action)n, parent);
        }
        flushTemplate();
    }

    /**
     * Template text is written in one piece up to the next element that is not template text,
     * at the position of its start.
     */
    private void template(int offset, String text) {
        if (_template.length() == 0)
            _templateOffset = offset;
        _template.append(text);
    }

    private void flushTemplate() {
        if (_template.length() == 0)
            return;
        at(_templateOffset);
        _transform.addTemplate(_template.toString());
        _template.setLength(0);
    }

    private void region(Code code) {
        _cfb.appendRegion(code.node.getTokenStream(), _include);
    }

    private void action(Action a, TransformTag parent) {
        TagNode tag = a.getTag();
        if (tag.prefix.equals("jsp"))
            standardAction(a, tag, parent);
        else if (tag.info != null && (tag.handler != null || isTagFile(tag)))
            customTag(a, tag, parent);
    }

    private static boolean isTagFile(TagNode tag) {
        return tag.library.getTagFileEx(tag.name) != null;
    }

    private void standardAction(Action a, TagNode tag, TransformTag parent) {
        String type = tag.getQualifiedName();
        Map<String, IJspScriptTransform.ITransformAttribute> attrs =
            new LinkedHashMap<String, IJspScriptTransform.ITransformAttribute>();
        for (TagNode.Attribute attr = tag.attrs; attr != null; attr = attr.next)
            attrs.put(attr.name, new TransformAttribute(attr, tag, null));
        if (tag.name.equals("include") || tag.name.equals("forward")) {
            for (Object o : a.getChildren())
                if (o instanceof Action && ((Action)o).getTagName().equals("jsp:param")) {
                    TagNode param = ((Action)o).getTag();
                    TagNode.Attribute value = param.getAttribute("value");
                    if (param.getValue("name") != null && value != null)
                        attrs.put("param:" + param.getValue("name"), new TransformAttribute(value, param, null));
                }
            _transform.addActionEmpty(JSP_URI, type, attrs);
        }
        else if (tag.name.equals("useBean")) {
            String id = tag.getValue("id");
            String cls = tag.getValue("type") != null ? tag.getValue("type") : tag.getValue("class");
            if (id == null || cls == null)
                return;
            if (hasBody(a)) {
                _transform.addActionBefore(JSP_URI, type, attrs);
                service(a.getChildren(), parent);
                at(a.endTagFirst != null ? a.endTagFirst.getStartingOffset() : a.getStartingOffset());
                _transform.addActionAfter(JSP_URI, type, attrs);
            }
            else
                _transform.addActionEmpty(JSP_URI, type, attrs);
            if (getVariable(id) == null)
                _scopes.peek().put(id, new VariableInfo(id, cls, true, VariableInfo.AT_BEGIN));
        }
        else if (tag.name.equals("text") || tag.name.equals("body"))
            service(a.getChildren(), parent);
        else if (!tag.name.equals("param"))
            _transform.addActionEmpty(JSP_URI, type, attrs);
    }

    private void customTag(Action a, TagNode tag, TransformTag parent) {
        TransformTag t = new TransformTag(a, ++_tags);
        _tagsById.put(Integer.valueOf(t._id), t);
        boolean hasBody = hasBody(a);
        _transform.addTagBefore(t);
        _transform.addTagDeclare(t);
        _transform.addTagInit(t, parent, _prototype);
        for (TagNode.Attribute attr = tag.attrs; attr != null; attr = attr.next) {
            ITagLibraryFeature.ITagAttrInfoEx info = tag.info.getAttributeEx(attr.name);
            if (info == null && !tag.info.hasDynamicAttributes())
                continue;
            at(attr.getStartingOffset());
            TransformAttribute ta = new TransformAttribute(attr, tag, info);
            _transform.addTagBeforeProperty(t, ta);
            _transform.addTagProperty(t, ta);
            _transform.addTagAfterProperty(t, ta);
        }
        at(a);
        declareVariables(t, VariableInfo.AT_BEGIN);
        if (t.isTryCatch())
            _transform.addTagStartTry(t);
        if (t.isSimple()) {
            if (hasBody) {
                _transform.addTagFunctionBodyHeader(t, parent);
                body(a, t, true);
                _transform.addTagFunctionBodyTail(t);
            }
            _transform.addTagFunctionCall(t, parent, hasBody);
        }
        else {
            _transform.addTagFunctionCall(t, parent, hasBody);
            if (hasBody) {
                _transform.addTagFunctionBodyHeader(t, parent);
                body(a, t, false);
                _transform.addTagFunctionBodyTail(t);
            }
            _transform.addTagAfter(t, true);
            _transform.addTagRelease(t);
        }
        if (t.isTryCatch())
            _transform.addTagEndTry(t);
        declareVariables(t, VariableInfo.AT_END);
        addVariableSync(t._id);
    }

    /**
     * The content of a tag, in a Java block of its own (a method of its own for the body
     * fragment of a simple tag), with the tag's variables set at its start.
     */
    private void body(Action a, TransformTag t, boolean method) {
        if (method)
            _scopes.push(null);
        _scopes.push(new HashMap<String, VariableInfo>());
        declareVariables(t, VariableInfo.NESTED);
        if (method)
            declareVariables(t, VariableInfo.AT_BEGIN);
        addVariableSync(t._id);
        List children = a.getChildren();
        for (Object o : children)
            if (o instanceof Action && ((Action)o).getTagName().equals("jsp:body"))
                children = ((Action)o).getChildren();
        service(children, t);
        at(a.endTagFirst != null ? a.endTagFirst.getStartingOffset() : a.getStartingOffset());
        _scopes.pop();
        if (method)
            _scopes.pop();
    }

    /**
     * Declares the tag's variables of the scope that are not visible yet.
     */
    private void declareVariables(TransformTag t, int scope) {
        for (VariableInfo v : t._tag.variables)
            if (v.getScope() == scope && v.getDeclare() && getVariable(v.getVarName()) == null) {
                _transform.addTagVariable(t, v.getVarName(), v.getClassName(), true, false);
                _scopes.peek().put(v.getVarName(), v);
            }
    }

    private static boolean hasBody(Action a) {
        return !a.empty && !a.getChildren().isEmpty();
    }

    /** The generated text that follows belongs to the node. */
    private void at(JspNode n) {
        at(n.getStartingOffset());
    }

    private void at(int offset) {
        ILineInfo lines = _include != null ? _include.getLineInfo()
                                           : _locator.getAst().getTokenStream().getAbsoluteLineInfo();
        _line = lines.getLine(offset);
        _column = lines.getColumn(offset);
    }

    // ---------------------------------------------------------------- ITransformContext

    public ICompositeFileBuilder getCompositeFileBuilder() {
        return _cfb;
    }

    /**
     * A tag file on a cycle of tag files, in a build of prototypes, gets a class without its body.
     */
    public boolean isPrototypeMode() {
        return _prototype;
    }

    public void append(String text) {
        _cfb.appendString(text, _line, _column, _include);
    }

    public void append(String name, boolean addSemiColon, boolean addNewline) {
        append(name + (addSemiColon ? ";" : "") + (addNewline ? "\n" : ""));
    }

    /**
     * The value of an attribute as a Java expression: the code of a request-time value, in
     * parentheses, or a string literal.
     */
    public void addTokens(IJspScriptTransform.ITransformAttribute tAttr) {
        TagNode.Attribute a = (TagNode.Attribute)tAttr.getAttributeInstance();
        if (a.isExpr) {
            append("(");
            _cfb.appendRegion(a.getNestedAst().getTokenStream(), a.includeInfo);
            append(")");
        }
        else
            append(JavaTransform.javaString(a.value));
    }

    public void appendNewline() {
        append("\n");
    }

    public void appendOpenCurlyBrace() {
        append("{\n");
    }

    public void appendCloseCurlyBrace() {
        append("}\n");
    }

    public void setEncoding(String encoding) {
        _cfb.setEncoding(encoding);
    }

    /**
     * A scripting variable visible where code is being generated, or null.
     */
    public VariableInfo getVariable(String varName) {
        for (Map<String, VariableInfo> scope : _scopes) {
            if (scope == null)
                return null;
            if (scope.containsKey(varName))
                return scope.get(varName);
        }
        return null;
    }

    public IJspScriptTransform.ITransformConversion getConversion(String type) {
        return new Conversion(type);
    }

    /**
     * Sets the visible variables of the tag with that id from the page context.
     */
    public void addVariableSync(int id) {
        TransformTag t = _tagsById.get(Integer.valueOf(id));
        for (VariableInfo v : t._tag.variables)
            if (getVariable(v.getVarName()) == v)
                _transform.addTagVariable(t, v.getVarName(), v.getClassName(), false, true);
    }

    /**
     * The value of an attribute as a Java expression of the attribute's type: request-time code,
     * an EL evaluation, or the static value converted when it is written. A static value that
     * cannot be converted is reported on the attribute.
     */
    public void addElementAttributeValue(IJspScriptTransform.ITransformAttribute tAttr) {
        TagNode.Attribute a = (TagNode.Attribute)tAttr.getAttributeInstance();
        String type = tAttr.getIntrospectedType() != null ? tAttr.getIntrospectedType() : tAttr.getType();
        if (a.isExpr)
            addTokens(tAttr);
        else if (a.isEL())
            _transform.addELEvaluate(a.value, null, tAttr);
        else {
            String literal = new Conversion(type).literal(a.value);
            if (literal == null) {
                JspParser.report(_locator.getDiagnosticList(false), a.includeInfo, a.getStartingOffset(),
                                 a.getEndingOffset(), "jsp.attribute.value.type",
                                 new Object[] { a.value, a.name, type }, Diagnostic.Severity.ERROR);
                literal = "null";
                if (new Conversion(type).isPrimitive())
                    literal = type.equals("boolean") ? "false" : "(" + type + ") 0";
            }
            append(literal);
        }
    }

    /**
     * A fragment attribute given as a value: a fragment that writes the value.
     */
    public void addAttributeFragment(IJspScriptTransform.ITransformAttribute tAttr) {
        addTagFragment(tAttr.getParentName().toString(), Collections.singletonMap(tAttr.getName(), tAttr.getValue()));
        append("new _jsp_Fragment(pageContext, ");
        addElementAttributeValue(new TransformAttribute((TagNode.Attribute)tAttr.getAttributeInstance(), null, null));
        append(")");
    }

    /**
     * Records that the tag gets fragments made from attribute values, which the fragment helper
     * of the class writes.
     */
    public void addTagFragment(String tagName, Map tAttrs) {
        _fragments.put(tagName, tAttrs);
    }

    public ICPL getCPL() {
        return _cpl;
    }

    public IFile getFile() {
        return _file;
    }

    /**
     * A class by source name: a primitive, an array, a class of the page's loader, or one named
     * through java.lang or the page's imports. Null when there is none.
     */
    public Class resolveType(String type) {
        type = type.trim();
        if (type.endsWith("[]")) {
            Class c = resolveType(type.substring(0, type.length() - 2));
            return c == null ? null : Array.newInstance(c, 0).getClass();
        }
        Class p = Conversion.PRIMITIVES.get(type);
        if (p != null)
            return p;
        List<String> names = new ArrayList<String>();
        names.add(type);
        names.add("java.lang." + type);
        for (JspDirectives.DirectiveInfo imp : _page.directives.imports)
            names.add(imp.value.endsWith(".*") ? imp.value.substring(0, imp.value.length() - 1) + type
                      : imp.value.endsWith("." + type) ? imp.value : type);
        for (String name : names)
            try {
                return Class.forName(name, false, _env.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                // try the next name
            }
        return null;
    }

    public JspLibrary.Property findProperty(Class beanClass, String attName) {
        for (Iterator<JspLibrary.Property> it = JspLibrary.getProperties(beanClass); it.hasNext(); ) {
            JspLibrary.Property p = it.next();
            if (p.name.equals(attName))
                return p;
        }
        return null;
    }

    public Iterator findProperties(Class beanClass) {
        return JspLibrary.getProperties(beanClass);
    }

    public void setTransformedClassName(String generatedClassName) {
        _className = generatedClassName;
    }

    public void setLocator(JspLocator locator) {
        _locator = locator;
    }

    public JspLocator getLocator() {
        return _locator;
    }

    // ---------------------------------------------------------------- what the transform sees

    /** A custom tag in the page. */
    private static class TransformTag implements IJspScriptTransform.ITransformTag {
        private final Action _action;
        private final TagNode _tag;
        private final int _id;

        TransformTag(Action action, int id) {
            _action = action;
            _tag = action.getTag();
            _id = id;
        }

        private boolean is(Class c) {
            return _tag.handler != null && c.isAssignableFrom(_tag.handler);
        }

        public String getName() { return _tag.getQualifiedName(); }

        public String getTagClassName() { return _tag.info.getTagClassName(); }

        public boolean isBody() { return is(BodyTag.class); }

        public boolean isTryCatch() { return is(TryCatchFinally.class); }

        public boolean isIteration() { return is(IterationTag.class); }

        public boolean isSimple() { return isTagfileTag() || is(SimpleTag.class); }

        public boolean isEmpty() { return !hasBody(_action); }

        /** Tag instances are never reused. */
        public boolean isReusable() { return false; }

        public boolean isTagfileTag() { return _tag.handler == null; }

        public String getJspId() { return "_jsp_tag" + _id; }

        public Map getAliasMap() { return Collections.EMPTY_MAP; }
    }

    /** An attribute of a tag or action, with what the tag's description says of it. */
    private static class TransformAttribute implements IJspScriptTransform.ITransformAttribute {
        private final TagNode.Attribute _attr;
        private final TagNode _owner;
        private final ITagLibraryFeature.ITagAttrInfoEx _info;

        TransformAttribute(TagNode.Attribute attr, TagNode owner, ITagLibraryFeature.ITagAttrInfoEx info) {
            _attr = attr;
            _owner = owner;
            _info = info;
        }

        public IQualifiedName getParentName() {
            return _owner == null ? null : new JspQualifiedName(_owner.prefix, _owner.name);
        }

        public String getName() { return _attr.name; }

        public boolean hasRequestTimeValue() { return _attr.isExpr || _attr.isEL(); }

        public String getValue() { return _attr.value; }

        /** Attributes are written in the start tag, never as jsp:attribute elements. */
        public boolean isElementAttribute() { return false; }

        public Object getAttributeInstance() { return _attr; }

        public String getType() {
            return _info != null ? _info.getTypeName()
                : _owner != null && _owner.info != null ? "java.lang.Object" : "java.lang.String";
        }

        public String getIntrospectedType() { return _info == null ? null : _info.getIntrospectedTypeName(); }

        public boolean isDynamicAttribute() { return _info == null && _owner != null && _owner.info != null; }

        public boolean isFragment() { return _info != null && _info.isFragment(); }

        public boolean isELExpression() { return _attr.isEL(); }

        public PropertyDescriptor getPropertyDescriptor() { return _info == null ? null : _info.getPropertyDescriptor(); }
    }

    /** How a string value converts to a type named in Java source. */
    static class Conversion implements IJspScriptTransform.ITransformConversion {
        static final Map<String, Class> PRIMITIVES = new HashMap<String, Class>();
        private static final Map<String, Integer> CODES = new HashMap<String, Integer>();
        static {
            Class[] types = { boolean.class, byte.class, char.class, double.class, int.class, float.class,
                              long.class, short.class };
            Class[] boxes = { Boolean.class, Byte.class, Character.class, Double.class, Integer.class,
                              Float.class, Long.class, Short.class };
            for (int i = 0; i < types.length; i++) {
                PRIMITIVES.put(types[i].getName(), types[i]);
                CODES.put(types[i].getName(), Integer.valueOf(i + 1));
                CODES.put(boxes[i].getName(), Integer.valueOf(i + 1));
            }
            CODES.put("java.lang.String", Integer.valueOf(IJspScriptTransform.TYPE_STRING));
        }

        private final String _type;
        private final String _element;
        private final int _dimension;

        Conversion(String type) {
            _type = type.trim();
            String e = _type;
            int d = 0;
            while (e.endsWith("[]")) {
                e = e.substring(0, e.length() - 2).trim();
                d++;
            }
            _element = e;
            _dimension = d;
        }

        public int getTypeCode() {
            Integer code = _dimension > 0 ? null : CODES.get(_type);
            return code == null ? IJspScriptTransform.TYPE_OBJECT : code.intValue();
        }

        public boolean isPrimitive() { return _dimension == 0 && PRIMITIVES.containsKey(_type); }

        public boolean isArray() { return _dimension > 0; }

        public int getDimension() { return _dimension; }

        public String getTypeName() { return _element; }

        public boolean isStringConvertible() {
            return getTypeCode() != IJspScriptTransform.TYPE_OBJECT || _type.equals("java.lang.Object");
        }

        /**
         * The value as a Java literal of the type, or null when it does not convert.
         */
        String literal(String value) {
            if (!isStringConvertible())
                return null;
            String v = value.trim();
            boolean prim = isPrimitive();
            try {
                switch (getTypeCode()) {
                case IJspScriptTransform.TYPE_BOOLEAN: return box(prim, "Boolean", String.valueOf(Boolean.valueOf(v)));
                case IJspScriptTransform.TYPE_BYTE: return box(prim, "Byte", "(byte) " + Byte.parseByte(v));
                case IJspScriptTransform.TYPE_SHORT: return box(prim, "Short", "(short) " + Short.parseShort(v));
                case IJspScriptTransform.TYPE_INT: return box(prim, "Integer", String.valueOf(Integer.parseInt(v)));
                case IJspScriptTransform.TYPE_LONG: return box(prim, "Long", Long.parseLong(v) + "L");
                case IJspScriptTransform.TYPE_FLOAT: return box(prim, "Float", Float.parseFloat(v) + "f");
                case IJspScriptTransform.TYPE_DOUBLE: return box(prim, "Double", Double.parseDouble(v) + "d");
                case IJspScriptTransform.TYPE_CHAR:
                    return value.length() == 0 ? null : box(prim, "Character", JavaTransform.javaChar(value.charAt(0)));
                default: return JavaTransform.javaString(value);
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static String box(boolean primitive, String box, String literal) {
            return primitive ? literal : "java.lang." + box + ".valueOf(" + literal + ")";
        }
    }
}
