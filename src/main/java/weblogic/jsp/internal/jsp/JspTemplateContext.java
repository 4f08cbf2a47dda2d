package weblogic.jsp.internal.jsp;

import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.languages.jsp.IJspTemplateContext;
import weblogic.jsp.languages.jsp.IStructureAstNode;

/**
 * An implementation of {@link IJspTemplateContext}.
 * 
 */
class JspTemplateContext extends JspParseContext 
                         implements IJspTemplateContext 
{
    //---- general ------------------------------------------------------------

    protected JspTemplateContext (JspParser parser, ILanguage lang) {
        // _lang holds the nested language passed in; the parser itself goes to the superclass.
        super (parser);
        _lang = lang;
    }

    //---- IJspTemplateContext implementation --------------------------------
    
    public void setTemplateState (IStructureAstNode node, Object state) {
        // Template state lives in the parser, not in this context, so every context on the same
        // parser shares and overwrites it.
        _parser.setTemplateState(node, state);
    }
    
    /**
     * Returns whatever state was last set on the parser, by any context.
     */
    public Object getTemplateState() {
        return _parser.getTemplateState();
    }
    
    /**
     * Returns the top structure node for which template state is being 
     * managed.
     */
    public IStructureAstNode getTopNode() {
        return _parser.getTopStructureNode();
    }
    
    //-------------------------------------------------------------------------

    ILanguage _lang;           // the current nested language context. 
    
}
