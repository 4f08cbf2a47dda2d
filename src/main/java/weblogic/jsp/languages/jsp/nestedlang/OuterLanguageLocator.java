/*
 * Base locator for an outer language that keeps one locator per nested-language AST in a lazily
 * created map. Subclasses register nested locators with setNestedLocator, fold their diagnostics
 * into a list with aggregateNestedDiagnosticLists, and use findNestedAst to map an offset in their
 * own text buffer to the nested AST covering it.
 */
package weblogic.jsp.languages.jsp.nestedlang;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.languages.LocatorBase;

/*
 * Locator for outer-level language constructs that may contain nested, 
 * high-level languages
 */
public abstract class OuterLanguageLocator extends LocatorBase {
    
    /**
     * Keyed by nested IAst through its equals and hashCode; null until the first setNestedLocator,
     * and every reader treats null as empty.
     */
    protected Map _mapNestedLocators;
    
    public ILocator getNestedLocator(IAst ast) {
        if(_mapNestedLocators == null)
            return null;
        return (ILocator) _mapNestedLocators.get(ast);
    }
    
    /**
     * Registering the same AST again replaces its earlier locator.
     */
    public void setNestedLocator(IAst ast, ILocator locator) {
        if(_mapNestedLocators == null) {
            _mapNestedLocators = new HashMap();
        }
        _mapNestedLocators.put(ast, locator);
    }
    
    protected void aggregateNestedDiagnosticLists(DiagnosticList list) {
        if(_mapNestedLocators == null) {
            return;
        }
        
        for(Iterator i=_mapNestedLocators.values().iterator(); i.hasNext(); ) {
            ILocator loc = (ILocator) i.next();
            // Lists that come back null are skipped rather than added.
            DiagnosticList diags = loc.getDiagnosticList(true);
            if(diags != null)
                list.add(diags);
        }
    }
    
    /**
     * Returns the first nested AST, in HashMap iteration order, whose stream strictly contains
     * offset; null when none does or nothing is registered.
     */
    public IAst findNestedAst(int offset) {
        if(_mapNestedLocators == null) {
            return null;
        }
        
        for(Iterator i=_mapNestedLocators.keySet().iterator(); i.hasNext(); ) {
            IAst ast = (IAst) i.next();
            
            ITokenStream stream = ast.getTokenStream();
            // Nested streams whose text buffer differs from this locator's own AST buffer are
            // skipped.
            if(stream.getTextBuffer() != getAst().getTokenStream().getTextBuffer())
                continue;
            
            // Both bounds are exclusive: a stream starting at 10 with size 5 matches offsets 11 to
            // 14, but not 10 or 15.
            if((stream.getStartingOffset() < offset) &&
               (stream.getStartingOffset() + stream.getSize() > offset))
            {
                return ast;
            }
        }
        
        return null;        
    }
}
