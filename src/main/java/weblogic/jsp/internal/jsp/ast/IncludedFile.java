/*
 * Parent node that stands for an included file; it contributes no structure node and no structure
 * code, and reaches the included file's token stream through its include info.
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class IncludedFile extends JspParentNode {

    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        return null;
    }

    public StructureCode getStructureCode() {
        return null;
    }

    public int getNodeType() {
        return INCLUDEDFILE;
    }

    /**
     * _includeInfo must be set before this is called.
     */
    public ITokenStream getIncludeTokenStream() {
        return _includeInfo.getTokenStream();
    }

    public IIncludeInfo _includeInfo;   

}
