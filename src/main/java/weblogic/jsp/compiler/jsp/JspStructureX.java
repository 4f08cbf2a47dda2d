/*
 * Holds the StructureCode constants that tag the parts of a JSP document: the document itself,
 * actions, directives, scriptlets, expressions, declarations, comments and EL expressions. It also
 * has codes for XML syntax and ignored EL. Each name is this class's qualified name plus a suffix,
 * so Document here differs from HtmlStructureX.Document.
 */
package weblogic.jsp.compiler.jsp;

import weblogic.jsp.wlw.lang.StructureCode;

public class JspStructureX {
    
    public static final StructureCode Document      = new StructureCode(JspStructureX.class.getName() + ".Document");
     
    public static final StructureCode Action        = new StructureCode(JspStructureX.class.getName() + ".Action");

    public static final StructureCode Directive     = new StructureCode(JspStructureX.class.getName() + ".Directive");

    public static final StructureCode Scriptlet     = new StructureCode(JspStructureX.class.getName() + ".Scriptlet");

    public static final StructureCode Expression    = new StructureCode(JspStructureX.class.getName() + ".Expression");

    public static final StructureCode Declaration   = new StructureCode(JspStructureX.class.getName() + ".Declaration");

    public static final StructureCode Comment       = new StructureCode(JspStructureX.class.getName() + ".Comment");

    /**
     * Tags an expression-language construct, as opposed to the Java scripting expression tagged by
     * Expression.
     */
    public static final StructureCode ELExpression  = new StructureCode(JspStructureX.class.getName() + ".ELExpression");

    public static final StructureCode XMLSyntax     = new StructureCode(JspStructureX.class.getName() + ".XMLSyntax");

    /**
     * Tags EL-like text handled as ignored EL rather than as an evaluated ELExpression.
     */
    public static final StructureCode ELIgnored     = new StructureCode(JspStructureX.class.getName() + ".ELIgnored");
    
}
