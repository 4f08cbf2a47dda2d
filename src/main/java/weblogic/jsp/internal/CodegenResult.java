/*
 * Collects code-generation diagnostics for one locator, plus the aggregated diagnostics of each
 * generated source file. With a null locator no list exists: getDiagnosticList returns null, and
 * addDiagnostic accepts its input and drops it. Once setReadOnly runs, whether called directly or
 * through an aggregating getDiagnosticList call, addDiagnostic and setGenFilesResult throw
 * IllegalStateException.
 */
package weblogic.jsp.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ICodegenResult;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;

public class CodegenResult implements ICodegenResult {
  private final ILocator _locator;
  private final DiagnosticList _diagnostics;
  private Map<ISourceFile, DiagnosticList> _genSrcFiles2Diags = null;
  private boolean _readOnly = false;

  public CodegenResult (ILocator locator) { 
    if (locator == null) {
      _locator = null;
      _diagnostics = null;      
    } else {
      _diagnostics = new DiagnosticList(locator.getAst().getLanguage(),
            			  		        locator.getAst().getTokenStream().getAbsoluteLineInfo());
      _locator = locator;
    }
    _genSrcFiles2Diags = null;
  }
    
  public ILocator getLocator() { return _locator; }
  
  public DiagnosticList getDiagnosticList (boolean aggregateUpstream) {
    if (_diagnostics == null) return null;

    if (aggregateUpstream) {
      // Aggregating freezes this result first, then returns a new list that combines its own
      // diagnostics with the locator's aggregated ones.
      setReadOnly();
      return new DiagnosticList(_diagnostics, _locator.getDiagnosticList(true));
    }
      
    return _diagnostics;
  }
  
  public Map<ISourceFile, DiagnosticList> getGeneratedFileDiagnostics() {
    if (_genSrcFiles2Diags == null) return Collections.emptyMap();
    
    return Collections.unmodifiableMap(_genSrcFiles2Diags);
  }

  public DiagnosticList getDiagnosticsList (ISourceFile genSrcFile) {
    if (_genSrcFiles2Diags == null) return null;
    return _genSrcFiles2Diags.get(genSrcFile);
  }

  public void setReadOnly() { 
    _readOnly = true; 
    if (_diagnostics != null) {
      _diagnostics.setReadOnly();
    }
  }
  
  private void checkValid() {
    if (_readOnly) {
      throw new IllegalStateException("read-only, not mutable.");
    }
  }
  
  public void addDiagnostic (IAstNode node, String mesgId, Object[] mesgArgs) {
    checkValid();
    if (node == null) {
      throw new IllegalArgumentException("node cannot be null");
    }
    
    if (_diagnostics == null) return;
  			  		        
    _diagnostics.add(node.getStartingOffset(),node.getEndingOffset(), 
                     mesgId, mesgArgs);
  }
  
  public void setGenFilesResult(Map<SourceFile,ICodegenResult> results) {
    checkValid();
    // Null or empty input clears the map; getGeneratedFileDiagnostics then returns an empty map
    // and getDiagnosticsList returns null.
    if ( (results == null) || results.isEmpty()) {
      _genSrcFiles2Diags = null;
      return;
    }
    
    // A capacity of size*4/3+1 keeps the default 0.75 load factor from forcing a rehash; for
    // example, 3 results give a capacity of 5.
    _genSrcFiles2Diags = new HashMap<ISourceFile, DiagnosticList>
                                                      (results.size()*4/3+1);
  
    for (Iterator<Map.Entry<SourceFile, ICodegenResult>> it = results.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<SourceFile, ICodegenResult> entry = it.next();
      ICodegenResult result = entry.getValue();
      // Asks each child for its aggregated list, which also makes a CodegenResult child read-only.
      DiagnosticList diags = result.getDiagnosticList(true);
      _genSrcFiles2Diags.put(entry.getKey(),diags);
    }
  }
 }
