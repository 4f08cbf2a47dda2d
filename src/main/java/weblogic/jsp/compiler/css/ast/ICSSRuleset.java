package weblogic.jsp.compiler.css.ast;

import java.util.List;

/**
 * <P>
 * Represents a CSS rule (selectors followed by a set of declarations in curly
 * braces).
 * 
 */
public interface ICSSRuleset extends ICSSAstNode
{
    /**
     * Raw lists: selectors hold ICSSSelector elements, declarations hold ICSSDeclaration elements.
     */
    List /* ICSSSelector */getSelectors();

    List /* ICSSDeclaration */getDeclarations();
}
