/*
 * Holds three StructureCode constants for an HTML document, element and comment, each named by
 * this class's qualified name plus a suffix.
 */
package weblogic.jsp.compiler.html;

import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlStructureX {
    
    public static final StructureCode Document    = new StructureCode(HtmlStructureX.class.getName() + ".Document");
    public static final StructureCode Element     = new StructureCode(HtmlStructureX.class.getName() + ".Element");
    public static final StructureCode Comment     = new StructureCode(HtmlStructureX.class.getName() + ".Comment");
     
}
