/*
 * Declares a CSS selector AST node whose kind is given by five integer type codes numbered one
 * through five.
 */
package weblogic.jsp.compiler.css.ast;

import java.util.List;

/**
 * <P>
 * Interface for representing CSS selectors.
 *
 */
public interface ICSSSelector extends ICSSAstNode
{
    int TYPE_UNIVERSAL = 1;

    int TYPE_CLASS = 2;

    int TYPE_PSEUDO = 3;

    int TYPE_ID = 4;

    int TYPE_COMPLEX = 5;

    int getType();

    boolean isSimple();

    List getClasses();

    List getIDs();
}
