package weblogic.jsp.compiler.css.ast;

/**
 * <P>
 * A representation of a css rule declaration. Has values for both the property
 * and the value.
 * 
 */
public interface ICSSDeclaration extends ICSSAstNode
{
    /**
     * The property name is returned apart from its value; getValue gives the other half.
     */
    String getProperty();

    String getValue();
}
