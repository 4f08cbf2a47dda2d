/*
 * Carries the CPL, source file, locator and current AST node for an outer-language check, and runs
 * analyzers over nested-language trees. checkNestedLanguage builds an analyzer for the tree's
 * language from the stored CPL and file, then hands this context to the analyzer as the outer
 * argument. getOuterCheckArgument exposes the enclosing context given at construction. The AST
 * node is set separately through setAstNode, so it must be set before a nested check that reads
 * it.
 */
package weblogic.jsp.languages.jsp.nestedlang;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;

public class OuterCheckContext implements IOuterCheckContext {
    public OuterCheckContext(IOuterCheckContext outerContext, ICPL cpl, IFile file, ILocator locator) {
        _outerContext = outerContext;
        _cpl = cpl;
        _file = file;
        _locator = locator;
    }
    
    public ICPL getCPL() { return _cpl; }
    
    public IOuterCheckContext getOuterCheckArgument(){ return _outerContext; }
    
    public IFile getSourceFile() { return _file; }
    
    /**
     * Overridable hook; the default asks the language for an analyzer bound to this context's CPL
     * and source file.
     */
    protected IAnalyzer createAnalyzer(Language lang) { return lang.createAnalyzer(getCPL(), getSourceFile()); }

    public ILocator getLocator() { return _locator; }
    
    public void setAstNode(IAstNode node) { _astNode = node; }
    
    public IAstNode getAstNode() { return _astNode; }
    
    /**
     * Returns null without checking when tree is null or its language is not a Language subclass;
     * otherwise returns the analyzer's result locator.
     */
    public ILocator checkNestedLanguage(IAnalyzer.ILanguageEnvironment env, IAst tree) {
        //Missing a tree is ok
        if(tree == null)
            return null;
        
        ILanguage language = tree.getLanguage();
        //wrong kind of language implementation -- ignore
        if(!(language instanceof Language))
            return null;
        
        Language lang = (Language) language;
        IAnalyzer analyzer = createAnalyzer(lang);
        // Passing this lets the analyzer reach the CPL, file, AST node and enclosing context.
        return analyzer.check(tree, env, this);
    }    

    protected ILocator              _locator;
    /**
     * Null until setAstNode is called.
     */
    protected IAstNode              _astNode;
    protected final IOuterCheckContext _outerContext;
    protected final ICPL            _cpl;
    protected final IFile           _file; 
}
