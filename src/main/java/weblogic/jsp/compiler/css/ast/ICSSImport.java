package weblogic.jsp.compiler.css.ast;

import java.util.List;

/**
 * <P>
 * A representation of a css import. Contains a list of media types
 * and the imported URI.
 * 
 */
public interface ICSSImport extends ICSSAstNode
{
    String getImport();

    /**
     * Raw list whose elements are Strings, one per media type.
     */
    List /* String */getMediaTypes();
}
