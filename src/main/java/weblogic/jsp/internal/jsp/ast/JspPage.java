package weblogic.jsp.internal.jsp.ast;

import java.util.Map;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.compiler.jsp.ast.IJspPage;
import weblogic.jsp.internal.jsp.JspDirectives;
import weblogic.jsp.languages.jsp.IJspDirectives;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * The root of a page or tag file: its directives and the language of its template text, if one
 * checks it (null for HTML, which the JSP parser reads itself).
 */
public class JspPage extends JspParentNode implements IJspPage {

    public ILanguage templateLang;
    public final JspDirectives directives;

    public JspPage(JspDirectives directives) {
        this.directives = directives;
    }

    public int getNodeType() {
        return PAGE;
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Document;
    }

    public Map getTaglibs() {
        return directives.getTagLibraries();
    }

    public IJspDirectives getDirectives() {
        return directives;
    }

    /**
     * The document node is returned, not added to a parent; it carries the page's text.
     */
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode me = builder.createNode(getStructureCode(), this);
        createChildStructure(ast, builder, me);
        builder.setProperty(me, DOMStructureX.SourceText, ast.getTokenStream().getTextBuffer().getText());
        return me;
    }
}
