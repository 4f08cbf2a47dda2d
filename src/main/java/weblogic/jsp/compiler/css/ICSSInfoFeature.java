package weblogic.jsp.compiler.css;

import weblogic.jsp.compiler.css.ast.ICSSDeclaration;

/**
 * A feature that allows the returning of the CSS
 * information about declared CSS classes and ids.
 *
 */
public interface ICSSInfoFeature
{
  /**
   * A property on the returned structure node that contains an array of
   * ICSSInfo references.
   */
  public final static String CSS_STYLES = "css.info.style.array";

  /**
   * Return the statically determined CSS classes and ids declared
   * in the classpath.
   *
   * @param uris An array of String URIs.  It represents all the files
   * that need classpath resources.
   *
   * @return the ICSSInfo for the given URIs.
   */
  public ICSSInfo getCSSInfo(String[] uris);


  /**
   * Get the CSSInfo for all available classpath types.
   * @return Array of ICSSInfo
   */
  public ICSSInfo [] getCSSInfo();


  /**
   * Represents all the CSS classes in one css file in the classpath.
   */
  public interface ICSSInfo
  {
    /**
     * The URI in the classpath of the CSS file that contains the CSS
     * classes/ids.
     */
    public String getURI();

    /** The array of class selectors */
    public ICSSClassSelector[] getClasses();

    /** The array of class selectors for the matching name. */
    public ICSSClassSelector[] getClasses(String name);

    /** The class selector of the given name. */
    public ICSSClassSelector getClass(String name);

    /** The array of id selectors */
    public ICSSIDSelector[] getIDs();

    /** The array of id selectors for the matching name. */
    public ICSSIDSelector[] getIDs(String name);

    /**
     * The id class selector of the given name.
     */
    public ICSSIDSelector getID(String name);
  }



  /** A class selector */
  public interface ICSSClassSelector
  {
    /** The element name of the selector */
    public String getElementName();
    /** The class selector name */
    public String getName();

    /**
     * True if the CSS selector is a generic class, e.g. '.generic'.
     * It is false if the CSS selector name was a specific class,
     * e.g. 'tagname.generic'.
     */
    public boolean isGeneric();

    /**
     * Returns an array of declarations.
     */
    public ICSSDeclaration[] getDeclarations();
  }


  /**
   * An id class selector.
   */
  public interface ICSSIDSelector extends ICSSClassSelector
  {
  }
}
