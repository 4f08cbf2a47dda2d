/*
 * Parse context that stores template state against a structure node and gives the top structure
 * node.
 */
package weblogic.jsp.languages.jsp;

public interface IJspTemplateContext extends IJspParseContext {

    public void setTemplateState(IStructureAstNode node, Object templateState);
    public Object getTemplateState();

    public IStructureAstNode getTopNode();
}
