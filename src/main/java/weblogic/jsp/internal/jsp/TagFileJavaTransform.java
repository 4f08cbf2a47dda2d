package weblogic.jsp.internal.jsp;

import javax.servlet.jsp.tagext.TagAttributeInfo;

import weblogic.jsp.internal.jsp.utils.JavaTransformUtils;
import weblogic.jsp.languages.jsp.IJspScriptTransform;

/**
 * The Java transform of a tag file: a simple tag handler. Its attributes become properties,
 * exposed to the body as page attributes while doTag runs; the tags at the top of the file have
 * the handler itself as parent.
 */
public class TagFileJavaTransform extends JavaTransform {

    public TagFileJavaTransform(IJspScriptTransform.ITransformContext transContext) {
        super(transContext);
    }

    protected String className(String relativePath, String packagePrefix) {
        return JavaTransformUtils.computeTagClassName(relativePath, packagePrefix);
    }

    protected void classHeader(String simpleName) {
        String map = _directives.dynamicAttributes;
        append("public final class " + simpleName + " extends javax.servlet.jsp.tagext.SimpleTagSupport"
               + (map != null ? " implements javax.servlet.jsp.tagext.DynamicAttributes" : "") + " {\n");
        for (Object o : _directives.getTagAttrtibutes()) {
            TagAttributeInfo a = (TagAttributeInfo)o;
            String type = a.isFragment() ? "javax.servlet.jsp.tagext.JspFragment" : a.getTypeName();
            String name = a.getName();
            append("\nprivate " + type + " " + name + ";\n\npublic void set" + Character.toUpperCase(name.charAt(0))
                   + name.substring(1) + "(" + type + " value) {\n" + name + " = value;\n}\n");
        }
        if (map != null)
            append("\nprivate final java.util.Map<String, Object> " + map + " = new java.util.HashMap<String, Object>();\n\n"
                   + "public void setDynamicAttribute(String uri, String localName, Object value) {\n"
                   + map + ".put(localName, value);\n}\n");
    }

    public void addAfterDeclarations() {
        helpers();
    }

    /**
     * doTag with the page context of the page that uses the tag, the implicit objects and the
     * attributes set as page attributes.
     */
    public void addBeforeServiceElements() {
        append("public void doTag() throws JspException, java.io.IOException {\n"
               + "final PageContext pageContext = (PageContext) getJspContext();\n"
               + "final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();\n"
               + "final HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();\n"
               + "final ServletContext application = pageContext.getServletContext();\n"
               + "final ServletConfig config = pageContext.getServletConfig();\n"
               + "JspWriter out = pageContext.getOut();\n");
        for (String name : exposed())
            append("if (" + name + " != null)\npageContext.setAttribute(" + javaString(name) + ", " + name + ");\n");
        append("try {\n");
    }

    public void addAfterServiceElements() {
        append("} finally {\n");
        for (String name : exposed())
            append("pageContext.removeAttribute(" + javaString(name) + ", PageContext.PAGE_SCOPE);\n");
        append("}\n}\n");
    }

    private java.util.List<String> exposed() {
        java.util.List<String> ret = new java.util.ArrayList<String>();
        for (Object o : _directives.getTagAttrtibutes())
            ret.add(((TagAttributeInfo)o).getName());
        if (_directives.dynamicAttributes != null)
            ret.add(_directives.dynamicAttributes);
        return ret;
    }

    public void addAfterPage() {
        addTagFileStaleCheck("/" + relativePath());
        appendCloseCurlyBrace();
    }

    /**
     * _jsp_isStale(ServletContext) for the tag file at the path in the web application.
     */
    public void addTagFileStaleCheck(String docRelPathKey) {
        staleCheck(docRelPathKey);
    }

    protected String parent(IJspScriptTransform.ITransformTag tag, IJspScriptTransform.ITransformTag parent) {
        if (parent != null)
            return super.parent(tag, parent);
        return tag.isSimple() ? "this" : "new javax.servlet.jsp.tagext.TagAdapter(this)";
    }
}
