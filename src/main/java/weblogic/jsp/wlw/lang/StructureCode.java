/*
 * Wraps a label string returned by toString; equality stays reference identity.
 */
package weblogic.jsp.wlw.lang;

public class StructureCode {
  
  private final String _code;
  
  public StructureCode(String code) {
    _code = code;
  }
  
  public String toString() {
    return _code;
  }
}
