package weblogic.jsp.internal.jsp;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.jsp.IJspCompilerOptions;
import weblogic.jsp.internal.jsp.options.JspCompilerOptionsX;
import weblogic.jsp.internal.jsp.tag.FunctionInfoEx;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.internal.jsp.utils.JavaTransformUtils;
import weblogic.jsp.languages.jsp.IJspDirectives;
import weblogic.jsp.languages.jsp.IJspScriptTransform;
import weblogic.jsp.languages.jsptransition.ILangNode;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The Java transform of a page: a servlet class implementing HttpJspPage. Its _jspService gets
 * the page context and implicit objects, writes the template text and the expressions, runs the
 * scriptlets, evaluates EL through the page context's evaluator and runs the actions and custom
 * tags with the tag handler protocol. Every piece is written through the transform context.
 */
public class JavaTransform implements IJspScriptTransform {

    protected final ITransformContext _ctx;
    protected JspDirectives _directives;
    private int _templates;

    public JavaTransform(ITransformContext transContext) {
        _ctx = transContext;
    }

    protected void append(String text) {
        _ctx.append(text);
    }

    protected void appendOpenCurlyBrace() {
        _ctx.appendOpenCurlyBrace();
    }

    protected void appendCloseCurlyBrace() {
        _ctx.appendCloseCurlyBrace();
    }

    public void setDirectives(IJspDirectives directives) {
        _directives = (JspDirectives)directives;
    }

    /** A URI of a tag library the page declares. */
    public boolean isWellKnown(URI reference) {
        return _directives.getTagLibraries().containsKey(reference.toString());
    }

    /** Tag instances are not reused, so no token starts or ends a scope of reuse. */
    public boolean isStartScope(IToken token) {
        return false;
    }

    public boolean isEndScope(IToken token) {
        return false;
    }

    public boolean canReuseTagInstance(IToken token) {
        return false;
    }

    // ---------------------------------------------------------------- the class

    /** The page's path in the web application, without the leading "/". */
    protected String relativePath() {
        URI rel = JspLanguageX.getRelativePath(_ctx.getFile().getURI(), _ctx.getCPL());
        return rel != null ? rel.getPath() : _ctx.getFile().getName();
    }

    protected String className(String relativePath, String packagePrefix) {
        return JavaTransformUtils.getFullClassName(relativePath, false, packagePrefix);
    }

    public void addBeforePage() {
        IJspCompilerOptions options = JspCompilerOptionsX.createFeature(_ctx.getCPL());
        String name = className(relativePath(), options.getCompilerOption(IJspCompilerOptions.PACKAGE_PREFIX));
        _ctx.setTransformedClassName(name);
        if (_directives.pageEncoding != null)
            _ctx.setEncoding(_directives.pageEncoding);
        append("// Generated from /" + relativePath() + "\n");
        int dot = name.lastIndexOf('.');
        if (dot > 0)
            append("package " + name.substring(0, dot) + ";\n");
        append("\nimport javax.servlet.*;\nimport javax.servlet.http.*;\nimport javax.servlet.jsp.*;\n");
        for (JspDirectives.DirectiveInfo imp : _directives.imports)
            append("import " + imp.value + ";\n");
        append("\n@SuppressWarnings(\"unused\")\n");
        classHeader(name.substring(dot + 1));
    }

    protected void classHeader(String simpleName) {
        if (_directives.extendsClass != null) {
            append("public final class " + simpleName + " extends " + _directives.extendsClass.value + " {\n"
                   + "private static final long serialVersionUID = 1L;\n");
            return;
        }
        String superclass = JspCompilerOptionsX.createFeature(_ctx.getCPL()).getCompilerOption(IJspCompilerOptions.SUPER_CLASS);
        append("public final class " + simpleName + " extends "
               + (superclass != null ? superclass : "javax.servlet.http.HttpServlet")
               + " implements javax.servlet.jsp.HttpJspPage {\n"
               + "private static final long serialVersionUID = 1L;\n");
    }

    /**
     * The function mapper of the EL functions the page calls.
     */
    public void addBeforeDeclarations() {
        List functions = _directives.getMappedFunctions();
        if (functions.isEmpty()) {
            append("\nprivate static final javax.servlet.jsp.el.FunctionMapper _jsp_functions = null;\n");
            return;
        }
        append("\nprivate static final javax.servlet.jsp.el.FunctionMapper _jsp_functions = new javax.servlet.jsp.el.FunctionMapper() {\n"
               + "public java.lang.reflect.Method resolveFunction(String prefix, String name) {\ntry {\n");
        for (Object o : functions) {
            JspDirectives.MappedFunction f = (JspDirectives.MappedFunction)o;
            FunctionInfo info = f.function;
            String method = info instanceof FunctionInfoEx ? ((FunctionInfoEx)info).getMethodName() : info.getName();
            StringBuilder params = new StringBuilder();
            if (info instanceof FunctionInfoEx)
                for (String p : ((FunctionInfoEx)info).getParameters())
                    params.append(params.length() > 0 ? ", " : "").append(p.trim()).append(".class");
            append("if (" + javaString(f.prefix) + ".equals(prefix) && " + javaString(info.getName())
                   + ".equals(name)) return " + info.getFunctionClass() + ".class.getMethod("
                   + javaString(method) + ", new Class[] { " + params + " });\n");
        }
        append("} catch (NoSuchMethodException e) {\n}\nreturn null;\n}\n};\n");
    }

    public void addBeforeDeclaration() {
        append("\n");
    }

    public void addAfterDeclaration() {
        append("\n");
    }

    /**
     * The helpers the generated code calls, then the start of the service method.
     */
    public void addAfterDeclarations() {
        helpers();
        append("private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();\n\n");
        if (_directives.extendsClass == null)
            append("public void jspInit() {\n}\n\npublic void jspDestroy() {\n}\n\n"
                   + "public void service(HttpServletRequest request, HttpServletResponse response)\n"
                   + "    throws java.io.IOException, ServletException {\n_jspService(request, response);\n}\n\n");
        append("public void _jspService(HttpServletRequest request, HttpServletResponse response)\n"
               + "    throws java.io.IOException, ServletException {\n");
    }

    protected void helpers() {
        append("\nprivate static Object _jsp_el(JspContext context, String expression, Class<?> type,\n"
               + "    javax.servlet.jsp.el.FunctionMapper functions) throws JspException {\n"
               + "try {\nreturn context.getExpressionEvaluator().evaluate(expression, type, context.getVariableResolver(), functions);\n"
               + "} catch (javax.servlet.jsp.el.ELException e) {\nthrow new JspException(e);\n}\n}\n\n"
               + "private static String _jsp_url(String page, String[] params) throws java.io.UnsupportedEncodingException {\n"
               + "StringBuilder sb = new StringBuilder(page);\n"
               + "for (int i = 0; i < params.length; i += 2)\n"
               + "sb.append(i == 0 && page.indexOf('?') < 0 ? '?' : '&').append(java.net.URLEncoder.encode(params[i], \"UTF-8\"))\n"
               + "  .append('=').append(java.net.URLEncoder.encode(params[i + 1], \"UTF-8\"));\n"
               + "return sb.toString();\n}\n\n");
    }

    /**
     * The page context and the implicit objects, then the try block of the page.
     */
    public void addBeforeServiceElements() {
        String contentType = _directives.contentType != null ? _directives.contentType
            : "text/html" + (_directives.pageEncoding != null ? ";charset=" + _directives.pageEncoding : "");
        append("response.setContentType(" + javaString(contentType) + ");\n"
               + "final PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "
               + (_directives.errorPage != null ? javaString(_directives.errorPage) : "null") + ", "
               + _directives.session + ", " + _directives.bufferSize + ", " + _directives.autoFlush + ");\n"
               + "final ServletContext application = pageContext.getServletContext();\n"
               + "final ServletConfig config = pageContext.getServletConfig();\n"
               + (_directives.session ? "final HttpSession session = pageContext.getSession();\n" : "")
               + (_directives.errorPageFlag ? "final Throwable exception = pageContext.getException();\n" : "")
               + "final Object page = this;\n"
               + "JspWriter out = pageContext.getOut();\n"
               + "try {\n");
    }

    /**
     * An exception of the page goes to the page context (its error page), unless it skips the
     * rest of the page.
     */
    public void addAfterServiceElements() {
        append("} catch (Throwable t) {\n"
               + "if (!(t instanceof SkipPageException)) {\n"
               + "out = pageContext.getOut();\n"
               + "if (out != null && out.getBufferSize() != 0)\nout.clearBuffer();\n"
               + "pageContext.handlePageException(t);\n}\n"
               + "} finally {\n_jspxFactory.releasePageContext(pageContext);\n}\n}\n");
    }

    public void addAfterPage() {
        staleCheck("/" + relativePath());
        appendCloseCurlyBrace();
    }

    /**
     * _jsp_isStale(ServletContext): whether the file at path, or one it includes, has changed
     * in the web application since the class was generated.
     */
    protected void staleCheck(String path) {
        List<String> files = new ArrayList<String>();
        files.add("_jsp_changed(context, " + javaString(path) + ", " + _ctx.getFile().lastModified() + "L)");
        for (Object o : _directives.getStaticIncludes()) {
            IFile f = (IFile)o;
            URI rel = JspLanguageX.getRelativePath(f.getURI(), _ctx.getCPL());
            if (rel != null)
                files.add("_jsp_changed(context, " + javaString("/" + rel.getPath()) + ", " + f.lastModified() + "L)");
        }
        append("\npublic static boolean _jsp_isStale(ServletContext context) {\nreturn "
               + String.join("\n    || ", files) + ";\n}\n\n"
               + "private static boolean _jsp_changed(ServletContext context, String path, long modified) {\n"
               + "try {\njava.net.URL url = context.getResource(path);\n"
               + "return url == null || url.openConnection().getLastModified() != modified;\n"
               + "} catch (java.io.IOException e) {\nreturn true;\n}\n}\n");
    }

    // ---------------------------------------------------------------- template, scripting, EL

    /** A constant of the class holding the literal. */
    public void addTemplateDeclare(String literal) {
        append("private static final String _jsp_template" + _templates++ + " = " + javaString(literal) + ";\n");
    }

    public void addStringDeclInJavaExpression(String literal) {
        append("String.valueOf(" + javaString(literal) + ")");
    }

    public void addStringInJavaExpression(String literal) {
        append(javaString(literal));
    }

    public void addTemplate(String literal) {
        append("out.write(" + javaString(literal) + ");\n");
    }

    public void addBeforeExpression() {
        append("out.print(");
    }

    public void addAfterExpression() {
        append(");\n");
    }

    public void addBeforeScriptlet() {
        append("\n");
    }

    public void addAfterScriptlet() {
        append("\n");
    }

    /**
     * Writes the value of an EL expression, or with an attribute gives it as a Java expression
     * of the attribute's type.
     */
    public void addELEvaluate(String el, ILangNode node, ITransformAttribute tAttr) {
        if (tAttr == null)
            append("out.write(" + elExpression(el, "java.lang.String") + ");\n");
        else
            append(elExpression(el, tAttr.getIntrospectedType() != null ? tAttr.getIntrospectedType() : tAttr.getType()));
    }

    protected String elExpression(String el, String type) {
        JspScriptTransform.Conversion conv = new JspScriptTransform.Conversion(type);
        String box = conv.isPrimitive() ? BOXES[conv.getTypeCode() - 1] : type;
        String ret = "((" + box + ") _jsp_el(pageContext, " + javaString(el) + ", " + box + ".class, _jsp_functions))";
        return conv.isPrimitive() ? ret + "." + type + "Value()" : ret;
    }

    private static final String[] BOXES = { "java.lang.Boolean", "java.lang.Byte", "java.lang.Character",
        "java.lang.Double", "java.lang.Integer", "java.lang.Float", "java.lang.Long", "java.lang.Short" };

    // ---------------------------------------------------------------- standard actions

    public void addActionEmpty(URI uri, String type, Map attrs) {
        addActionBefore(uri, type, attrs);
        if (type.equals("jsp:useBean"))
            addActionAfter(uri, type, attrs);
    }

    /**
     * An action without the attributes it needs (reported by the checker) gives no code.
     */
    public void addActionBefore(URI uri, String type, Map attrs) {
        if ((type.equals("jsp:include") || type.equals("jsp:forward")) && attrs.get("page") != null) {
            append("pageContext." + type.substring(4) + "(_jsp_url(");
            _ctx.addElementAttributeValue((ITransformAttribute)attrs.get("page"));
            append(", new String[] {");
            boolean first = true;
            for (Object o : attrs.entrySet()) {
                Map.Entry e = (Map.Entry)o;
                if (!((String)e.getKey()).startsWith("param:"))
                    continue;
                append((first ? " " : ", ") + javaString(((String)e.getKey()).substring(6)) + ", ");
                _ctx.addElementAttributeValue((ITransformAttribute)e.getValue());
                first = false;
            }
            append(" })");
            ITransformAttribute flush = (ITransformAttribute)attrs.get("flush");
            if (type.equals("jsp:include"))
                append(", " + (flush != null && "true".equals(flush.getValue())) + ");\n");
            else
                append(");\nif (true) throw new SkipPageException();\n");
        }
        else if (type.equals("jsp:useBean"))
            useBean(attrs);
        else if (type.equals("jsp:setProperty"))
            setProperty(attrs);
        else if (type.equals("jsp:getProperty") && attrs.get("name") != null && attrs.get("property") != null) {
            String bean = value(attrs, "name");
            JspLibrary.Property p = property(attrs, bean, value(attrs, "property"));
            if (p != null && p.readMethod != null)
                append("out.print(" + bean + "." + p.readMethod + "());\n");
        }
        else if (type.equals("jsp:doBody") && _directives.isTagFile())
            append("if (getJspBody() != null)\ngetJspBody().invoke(null);\n");
        else if (type.equals("jsp:invoke") && _directives.isTagFile() && attrs.get("fragment") != null) {
            String fragment = value(attrs, "fragment");
            append("if (" + fragment + " != null)\n" + fragment + ".invoke(null);\n");
        }
    }

    /** Closes the block of a bean that is being created. */
    public void addActionAfter(URI uri, String type, Map attrs) {
        if (type.equals("jsp:useBean"))
            append("}\n");
    }

    private static String value(Map attrs, String name) {
        ITransformAttribute a = (ITransformAttribute)attrs.get(name);
        return a == null ? null : a.getValue();
    }

    /**
     * Looks the bean up in its scope; when it is not there, creates it, stores it and opens the
     * block of its body.
     */
    private void useBean(Map attrs) {
        String id = value(attrs, "id");
        String cls = value(attrs, "class");
        String type = value(attrs, "type") != null ? value(attrs, "type") : cls;
        String scope = value(attrs, "scope") == null ? "page" : value(attrs, "scope");
        String scopeConstant = "PageContext." + scope.toUpperCase() + "_SCOPE";
        append((_ctx.getVariable(id) == null ? type + " " : "") + id + " = (" + type + ") pageContext.getAttribute("
               + javaString(id) + ", " + scopeConstant + ");\nif (" + id + " == null) {\n");
        if (cls != null)
            append(id + " = new " + cls + "();\n");
        else if (attrs.get("beanName") != null) {
            append("try {\n" + id + " = (" + type + ") java.beans.Beans.instantiate(getClass().getClassLoader(), ");
            _ctx.addElementAttributeValue((ITransformAttribute)attrs.get("beanName"));
            append(");\n} catch (ClassNotFoundException e) {\nthrow new java.io.IOException(e.toString());\n}\n");
        }
        else
            append("throw new IllegalStateException(" + javaString("bean " + id + " not found") + ");\n");
        append("pageContext.setAttribute(" + javaString(id) + ", " + id + ", " + scopeConstant + ");\n");
    }

    /**
     * Sets one property from a value or a non-empty request parameter, or with property="*" each
     * writable property that has a non-empty request parameter of its name.
     */
    private void setProperty(Map attrs) {
        String bean = value(attrs, "name");
        String name = value(attrs, "property");
        if (bean == null || name == null)
            return;
        if (name.equals("*")) {
            Class c = beanClass(attrs, bean);
            for (Iterator it = c == null ? null : _ctx.findProperties(c); it != null && it.hasNext(); ) {
                JspLibrary.Property p = (JspLibrary.Property)it.next();
                ITransformConversion conv = _ctx.getConversion(p.type.getName());
                if (p.writeMethod != null && conv.isStringConvertible() && !conv.isArray())
                    setFromParameter(bean, p, p.name);
            }
            return;
        }
        JspLibrary.Property p = property(attrs, bean, name);
        if (p == null || p.writeMethod == null)
            return;
        if (attrs.get("value") != null) {
            append(bean + "." + p.writeMethod + "(");
            _ctx.addElementAttributeValue(new Retyped((ITransformAttribute)attrs.get("value"), typeName(p.type)));
            append(");\n");
        }
        else
            setFromParameter(bean, p, value(attrs, "param") != null ? value(attrs, "param") : name);
    }

    private void setFromParameter(String bean, JspLibrary.Property p, String param) {
        String v = "request.getParameter(" + javaString(param) + ")";
        append("if (" + v + " != null && " + v + ".length() > 0)\n" + bean + "." + p.writeMethod + "("
               + fromString(_ctx.getConversion(typeName(p.type)), v) + ");\n");
    }

    /** A string converted at run time. */
    private static String fromString(ITransformConversion conv, String s) {
        switch (conv.getTypeCode()) {
        case TYPE_BOOLEAN: return "Boolean.valueOf(" + s + ")";
        case TYPE_BYTE: return "Byte.valueOf(" + s + ")";
        case TYPE_CHAR: return s + ".charAt(0)";
        case TYPE_DOUBLE: return "Double.valueOf(" + s + ")";
        case TYPE_INT: return "Integer.valueOf(" + s + ")";
        case TYPE_FLOAT: return "Float.valueOf(" + s + ")";
        case TYPE_LONG: return "Long.valueOf(" + s + ")";
        case TYPE_SHORT: return "Short.valueOf(" + s + ")";
        default: return s;
        }
    }

    private Class beanClass(Map attrs, String bean) {
        VariableInfo v = _ctx.getVariable(bean);
        Class c = v == null ? null : _ctx.resolveType(v.getClassName());
        if (c == null)
            report((ITransformAttribute)attrs.get("name"), "jsp.bean.unknown", bean);
        return c;
    }

    /**
     * The property of a bean the page declares, or null after reporting that there is none.
     */
    private JspLibrary.Property property(Map attrs, String bean, String name) {
        Class c = beanClass(attrs, bean);
        if (c == null)
            return null;
        JspLibrary.Property p = _ctx.findProperty(c, name);
        if (p == null)
            report((ITransformAttribute)attrs.get("property"), "jsp.bean.property.unknown", name, c.getName());
        return p;
    }

    private void report(ITransformAttribute a, String id, Object... args) {
        TagNode.Attribute attr = (TagNode.Attribute)a.getAttributeInstance();
        JspParser.report(_ctx.getLocator().getDiagnosticList(false), attr.includeInfo, attr.getStartingOffset(),
                         attr.getEndingOffset(), id, args, Diagnostic.Severity.ERROR);
    }

    private static String typeName(Class c) {
        return c.isArray() ? typeName(c.getComponentType()) + "[]" : c.getName().replace('$', '.');
    }

    /** An attribute given the type of the property it sets. */
    private static class Retyped implements ITransformAttribute {
        private final ITransformAttribute _a;
        private final String _type;

        Retyped(ITransformAttribute a, String type) {
            _a = a;
            _type = type;
        }

        public weblogic.jsp.languages.jsptransition.schema.IQualifiedName getParentName() { return _a.getParentName(); }
        public String getName() { return _a.getName(); }
        public boolean hasRequestTimeValue() { return _a.hasRequestTimeValue(); }
        public String getValue() { return _a.getValue(); }
        public boolean isElementAttribute() { return _a.isElementAttribute(); }
        public Object getAttributeInstance() { return _a.getAttributeInstance(); }
        public String getType() { return _type; }
        public String getIntrospectedType() { return _type; }
        public boolean isDynamicAttribute() { return false; }
        public boolean isFragment() { return false; }
        public boolean isELExpression() { return _a.isELExpression(); }
        public java.beans.PropertyDescriptor getPropertyDescriptor() { return null; }
    }

    // ---------------------------------------------------------------- custom tags

    /** A comment naming the tag. */
    public void addTagBefore(ITransformTag tag) {
        append("// <" + tag.getName() + ">\n");
    }

    public void addTagDeclare(ITransformTag tag) {
        append("final " + tag.getTagClassName() + " " + tag.getJspId() + " = new " + tag.getTagClassName() + "();\n");
    }

    public void addTagInit(ITransformTag tag, ITransformTag parent, boolean isPrototype) {
        String t = tag.getJspId();
        append(t + (tag.isSimple() ? ".setJspContext(pageContext);\n" : ".setPageContext(pageContext);\n")
               + t + ".setParent(" + parent(tag, parent) + ");\n");
    }

    /** The parent a tag gets: a classic tag sees a simple parent through an adapter. */
    protected String parent(ITransformTag tag, ITransformTag parent) {
        if (parent == null)
            return "null";
        return !tag.isSimple() && parent.isSimple()
            ? "new javax.servlet.jsp.tagext.TagAdapter(" + parent.getJspId() + ")" : parent.getJspId();
    }

    public void addTagProperty(ITransformTag tag, ITransformAttribute tAttr) {
        addTagProperty(tag, tAttr, null);
    }

    /**
     * Sets an attribute through its setter (the one named compositeAtt when given), or as a
     * dynamic attribute.
     */
    public void addTagProperty(ITransformTag tag, ITransformAttribute tAttr, String compositeAtt) {
        String name = compositeAtt != null ? compositeAtt : tAttr.getName();
        if (tAttr.isDynamicAttribute())
            append(tag.getJspId() + ".setDynamicAttribute(null, " + javaString(name) + ", ");
        else
            append(tag.getJspId() + "."
                   + (tAttr.getPropertyDescriptor() != null && tAttr.getPropertyDescriptor().getWriteMethod() != null
                      ? tAttr.getPropertyDescriptor().getWriteMethod().getName()
                      : "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1)) + "(");
        if (tAttr.isFragment())
            _ctx.addAttributeFragment(tAttr);
        else
            _ctx.addElementAttributeValue(tAttr);
        append(");\n");
    }

    /** Nothing comes before an attribute's setter. */
    public void addTagBeforeProperty(ITransformTag transformTag, ITransformAttribute tAttr) {
    }

    /** Nothing comes after an attribute's setter. */
    public void addTagAfterProperty(ITransformTag transformTag, ITransformAttribute tAttr) {
    }

    /** doStartTag of a classic tag, doTag of a simple one. */
    public void addTagFunctionCall(ITransformTag tag, ITransformTag parent, boolean hasBody) {
        if (tag.isSimple())
            append(tag.getJspId() + ".doTag();\n");
        else
            append("int " + tag.getJspId() + "_eval = " + tag.getJspId() + ".doStartTag();\n");
    }

    /**
     * Opens the body: the body fragment of a simple tag; for a classic tag the block run unless
     * doStartTag skips it, with a buffered body for a body tag, repeated while doAfterBody asks.
     */
    public void addTagFunctionBodyHeader(ITransformTag tag, ITransformTag parent) {
        String t = tag.getJspId();
        if (tag.isSimple()) {
            append(t + ".setJspBody(");
            addTagFragment(tag);
            return;
        }
        append("if (" + t + "_eval != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {\n");
        if (tag.isBody())
            append("if (" + t + "_eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED) {\n"
                   + "out = pageContext.pushBody();\n" + t + ".setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);\n"
                   + t + ".doInitBody();\n}\n");
        append("do {\n");
    }

    public void addTagFunctionBodyTail(ITransformTag tag) {
        String t = tag.getJspId();
        if (tag.isSimple()) {
            append("} finally {\nif (_jsp_writer != null)\npageContext.popBody();\n}\n}\n});\n");
            return;
        }
        append("} while (" + (tag.isIteration()
               ? t + ".doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN" : "false") + ");\n");
        if (tag.isBody())
            append("if (" + t + "_eval == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)\nout = pageContext.popBody();\n");
        append("}\n");
    }

    /**
     * The body of a simple tag as a fragment that writes to the writer it is invoked with, or to
     * the page. Returns the name of that writer.
     */
    public String addTagFragment(ITransformTag transformTag) {
        append("new javax.servlet.jsp.tagext.JspFragment() {\n"
               + "public JspContext getJspContext() {\nreturn pageContext;\n}\n"
               + "public void invoke(java.io.Writer _jsp_writer) throws JspException, java.io.IOException {\n"
               + "JspWriter out = _jsp_writer == null ? pageContext.getOut() : pageContext.pushBody(_jsp_writer);\n"
               + "try {\n");
        return "_jsp_writer";
    }

    /** A classic tag that ends the page makes the rest of it skipped. */
    public void addTagAfter(ITransformTag tag, boolean isLast) {
        if (!tag.isSimple())
            append("if (" + tag.getJspId() + ".doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)\n"
                   + "throw new SkipPageException();\n");
    }

    public void addTagRelease(ITransformTag tag) {
        if (!tag.isSimple())
            append(tag.getJspId() + ".release();\n");
    }

    public void addTagStartTry(ITransformTag tag) {
        append("try {\n");
    }

    public void addTagEndTry(ITransformTag tag) {
        String t = tag.getJspId();
        append("} catch (Throwable " + t + "_t) {\n" + t + ".doCatch(" + t + "_t);\n} finally {\n" + t + ".doFinally();\n}\n");
    }

    /**
     * With declares the variable is declared here, with isInit it is set from the page
     * context.
     */
    public void addTagVariable(ITransformTag tag, String name, String className, boolean declares,
                               boolean isInit) {
        String value = isInit ? "(" + className + ") pageContext.findAttribute(" + javaString(name) + ")" : "null";
        if (declares)
            append(className + " " + name + " = " + value + ";\n");
        else if (isInit)
            append(name + " = " + value + ";\n");
    }

    /**
     * The class of the fragments made from attribute values, when the page has any.
     */
    public void addFragmentHelper(Map fragments) {
        if (fragments.isEmpty())
            return;
        append("\nprivate static final class _jsp_Fragment extends javax.servlet.jsp.tagext.JspFragment {\n"
               + "private final JspContext _context;\nprivate final String _text;\n\n"
               + "_jsp_Fragment(JspContext context, String text) {\n_context = context;\n_text = text;\n}\n\n"
               + "public JspContext getJspContext() {\nreturn _context;\n}\n\n"
               + "public void invoke(java.io.Writer writer) throws JspException, java.io.IOException {\n"
               + "(writer != null ? writer : _context.getOut()).write(_text);\n}\n}\n");
    }

    // ---------------------------------------------------------------- literals

    public static String javaString(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray())
            sb.append(escape(c, '"'));
        return sb.append('"').toString();
    }

    public static String javaChar(char c) {
        return "'" + escape(c, '\'') + "'";
    }

    private static String escape(char c, char quote) {
        switch (c) {
        case '\n': return "\\n";
        case '\r': return "\\r";
        case '\t': return "\\t";
        case '\\': return "\\\\";
        default:
            if (c == quote)
                return "\\" + c;
            return c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int)c) : String.valueOf(c);
        }
    }
}
