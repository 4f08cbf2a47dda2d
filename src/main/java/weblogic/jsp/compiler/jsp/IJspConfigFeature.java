package weblogic.jsp.compiler.jsp;

import java.util.List;

/**
 * Feature to which jsp-config information is added within the given context.
 * 
 */
public interface IJspConfigFeature {
  /**
   * Jsp property group.
   * 
   */
  public interface IJspConfigPropertySet {
    /**
     * The Boolean wrapper admits null, so callers must test before unboxing to avoid a
     * NullPointerException.
     */
    public Boolean getIgnoreEL();

    public Boolean getScriptingInvalid();

    public String getPageEncoding();

    /**
     * Raw lists whose elements are Strings.
     */
    public List /* String */getPreludes();

    public List /* String */getCodas();

    public Boolean getIsXml();

    public Boolean getDeferredSyntaxAllowedAsLiteral();
    
    public Boolean getTrimDirectiveWhitespaces();

  }

  IJspConfigFeature.IJspConfigPropertySet findPropertySet(String jspPageFile);

  boolean isJspFile(String file);
}
