package weblogic.jsp.languages.jsptransition;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.languages.IIncludeInfo;

/**
 * Base interface of all JSP language nodes.
 * These form an arbitrarily nested tree of AST nodes
 * that makes up the syntax.
 *
 */
public interface ILangNode {

    // The absolute start and end offsets of this JSP node in a TBT.
    public int getStart();
    /**
     * Paired with getStart; both are absolute offsets in the same buffer.
     */
    public int getEnd();

    // The token stream and AST of the nested language.
    public ITokenStream getTokenStream();

    /**
     * Pairs with getTokenStream and getLanguage for the nested language.
     */
    public IAst getAst();
    
    // The language of the nested token stream/AST.
    public ILanguage getLanguage();

    public IIncludeInfo getIncludeInfo();

}
