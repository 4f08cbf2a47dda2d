/*
 * Parse argument that also reports whether the document is XML and gives its include information.
 */
package weblogic.jsp.languages.jsp;

import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.IIncludeInfo;

public interface IJspParseContext extends IAnalyzer.IOuterLangParseArgument {
    public boolean isXMLDocument();
    public IIncludeInfo getIncludeInfo();    
}
