/*
 * Defines how the compiler looks up tag library metadata: getTagLibraryInfo and getTagLibraries
 * return ITagLibInfoEx descriptors, optionally filtered by a LIBRARY_SOURCE bitmask. Each library
 * exposes its tags as ITagInfoEx and its tag files as ITagFileInfoEx, and the attributes of a tag
 * are ITagAttrInfoEx. The descriptors link in both directions, since a tag reports its library
 * through getTagLibraryEx and a tag file reports its tag through getTagInfoEx. Metadata beyond the
 * standard descriptors is read by string key through getPropertyEx, using the PROP_ constants each
 * nested interface declares. Several descriptors have setters, so they can be filled in or changed
 * after they are created.
 */
package weblogic.jsp.compiler.jsp;

import java.beans.PropertyDescriptor;
import java.net.URI;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;

import weblogic.jsp.internal.jsp.JspTagLibraryFeature;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Feature set of Tag Library information.
 * 
 */
public interface ITagLibraryFeature {

  /**
   * This is the standard JSP namespace URI that identifies the built-in JSP actions.
   */
  public static final String URI_STANDARD_LIBRARY = "http://java.sun.com/JSP/Page";
  public static final String URI_HTML_LIBRARY = "http://www.bea.com/workshop/jsp-tags-html-1.0";
  public static final String URI_DIRECTIVES = "http://www.bea.com/workshop/jsp-directives-1.0";
  public static final String URI_CSS_LIBRARY = "http://www.bea.com/workshop/css-tags-1.0";
  /**
   * In the JSP specification this is the file name of the implicit tag library descriptor for a
   * directory of tag files.
   */
  public static final String IMPLICIT_TLD = "implicit.tld";

  // library source locations, usable as bitmask flags
  public static final int LIBRARY_SOURCE_WEB_XML = 0x1;
  /**
   * Each source flag has a single bit, so flags combine with OR; for example WEB_INF together with
   * WEB_INF_LIB is 0x2 | 0x4 = 0x6.
   */
  public static final int LIBRARY_SOURCE_WEB_INF = 0x2;
  public static final int LIBRARY_SOURCE_WEB_INF_LIB = 0x4;
  public static final int LIBRARY_SOURCE_AD_HOC = 0x8;
  public static final int LIBRARY_SOURCE_TAG_FILE = 0x10;
  /**
   * Every bit except the sign bit is set, so this value covers each source flag above and any
   * other positive flag.
   */
  public static final int LIBRARY_SOURCE_ALL = 0x7FFFFFFF;

  // kinds of URI by which a tag library is referenced
  public static final int LIBRARY_URI_TAGLIBURI = 0x0;
  /**
   * Unlike the source flags, these URI kinds are plain sequential codes 0, 1 and 2, and they are
   * compared for equality rather than masked.
   */
  public static final int LIBRARY_URI_TAGLIBTAGDIR = 0x1;
  public static final int LIBRARY_URI_XMLNS = 0x2;

  ITagLibInfoEx getTagLibraryInfo(String libraryURN, String prefix);
  
  /**
   * The last argument takes the LIBRARY_SOURCE bitmask, which limits where the library may be
   * found.
   */
  ITagLibInfoEx getTagLibraryInfo(String libraryURN, String prefix,
      int library_Source_Flags);

  ITagLibInfoEx[] getTagLibraries();

  /**
   * Passing LIBRARY_SOURCE_ALL asks for libraries from every source.
   */
  ITagLibInfoEx[] getTagLibraries(int library_Source_Flags);

  /**
   * The boolean tells whether the tag file is referenced from a JSP page.
   */
  ITagFileInfoEx getTagFileInfo(URI tagfileURI, boolean referencedfromJSP);

  URI getTLDfileLocation(String reliableTLDfileName);

  /**
   * Extended tag file descriptor.
   * 
   */
  public interface ITagFileInfoEx {

    String getName();

    String getPath();

    void setIsTagFileInTLD(boolean isTagFileInTLD);

    boolean getIsTagFileInTLD();

    boolean isJsp2Dot1();

    URI getTagFile();

    ITagInfoEx getTagInfoEx();

    String getDynamicAttributeMapName();

    void setDynamicAttributeMapName(String mapName);

    String getRelativeTagFileArchivePath();
  }

  /**
   * Extended tag attribute descriptor.
   * 
   */
  public interface ITagAttrInfoEx {

    /*
     * BEGIN MetaData for Addressing Properties in BWS
     */

    // attribute list categories
    public static final String PROP_CATEGORY = "category";

    // property class for name and namerequired
    public static final String PROP_PROPERTY_CLASS = "propertyclass";

    // Validation rule to be used with the attribute
    public static final String PROP_VALIDATION_RULE = "validationrule";

    // Validation message to be used when validation rule fails
    public static final String PROP_VALIDATION_MESSAGE = "validationmessage";

    // extended attribute type
    public static final String PROP_EXTYPE = "extype";

    public static final String PROP_COMPLETIONHANDLER = "completionhandler";

    public static final String PROP_REFTYPE = "reftype";

    public static final String PROP_LANGUAGE = "language";

    public static final String PROP_HIDDEN = "hidden";

    public static final String PROP_DEPRECATED = "deprecated";

    /* END MetaData for Addressing Properties in BWS */

    // values for the attribute type

    // restrict assignment to string constants without expressions
    public static final int ATTRIBUTE_TYPE_STATIC = 0x1;

    // allow expression assignment
    public static final int ATTRIBUTE_TYPE_DYNAMIC = 0x2;

    // deferred value expression
    public static final int ATTRIBUTE_TYPE_DEFERRED_VALUE = 0x3;

    // deferred method expression
    public static final int ATTRIBUTE_TYPE_DEFERRED_METHOD = 0x4;

    // dynamic or deferred expression
    public static final int ATTRIBUTE_TYPE_DYNAMIC_OR_DEFERRED = 0x5;

    // illegal attribute type
    public static final int ATTRIBUTE_TYPE_ILLEGAL = 0x0;

    String getName();

    String getTypeName();

    /**
     * Tells whether the attribute accepts a request-time expression rather than only a literal.
     */
    boolean canBeRequestTime();

    boolean isRequired();

    boolean isFragment();

    boolean isDeferredValue();

    boolean isDeferredMethod();

    String getExpectedTypeName();

    // deferred method descriptor attributes
    String getMethodSignature();

    String getExpectedReturnType();

    String[] getExpectedParamTypes();

    /**
     * Compare the result against the ATTRIBUTE_TYPE constants. These are sequential codes from 0
     * to 5, not bit flags, so 0x3 means a deferred value and not static combined with dynamic.
     */
    int getAttributeType();

    boolean isHidden();

    boolean isDeprecated();

    String getInfoString();

    /**
     * The key is one of the PROP_ names above, for example PROP_VALIDATION_RULE, which is
     * "validationrule".
     */
    String getPropertyEx(String propertyName);

    /**
     * The introspected type and the PropertyDescriptor come from the handler class's bean
     * properties; isIntrospected reports whether that information has been recorded.
     */
    String getIntrospectedTypeName();

    void setIntrospectedTypeName(String typeName);

    boolean isIntrospected();

    PropertyDescriptor getPropertyDescriptor();

    void setPropertyDescriptor(PropertyDescriptor propertyDescriptor2);
  }

  /**
   * As a member of an interface, this nested interface is implicitly public and static.
   */
  interface ITagInfoEx {

    public static final String PROP_DELETE_WHEN_EMPTY = "deletewhenempty";

    public static final String PROP_REQUIRED_PARENT = "requiredparent";

    public static final String PROP_REQUIRED_CHILD = "requiredchild";

    public static final String PROP_ILLEGAL_ANCESTOR = "illegalancestor";

    public static final String PROP_TAG_GRAMMAR = "taggrammar";

    public static final String PROP_BODYCONTENT_PREF = "bodycontent-pref";

    public static final String PROP_OUTPUT = "output";

    public static final String PROP_RENDERER = "renderer";

    public static final String PROP_WHITESPACE = "whitespace";

    public static final String PROP_DATAPALETTE_DRIVER = "data-palette-driver";
    
    public static final String PROP_NETUIEXPRESSIONINFO = "netuiexpressioninfo";

    public static final String PROP_PROPERTYSHEETGENERATOR = "propertysheetgenerator";

    public static final String PROP_RESIZER = "resizer";
    
    /**
     * These hidden and deprecated keys have the same strings as the attribute-level keys, so the
     * same property names apply at the tag level.
     */
    public static final String PROP_HIDDEN = "hidden";

    public static final String PROP_DEPRECATED = "deprecated";

    String getTagName();

    String getTagClassName();

    String getBodyContent();

    String getInfoString();

    String getDisplayName();

    String getSmallIcon();

    String getLargeIcon();

    boolean isJsp2Dot1();

    // true if the tag accepts dynamic attributes
    boolean hasDynamicAttributes();

    ITagLibInfoEx getTagLibraryEx();

    TagExtraInfo getTagExtraInfo();

    TagVariableInfo[] getTagVariableInfos();

    ITagAttrInfoEx[] getAttributesEx();

    /**
     * The flag chooses whether attribute names are converted to lower camel case before they are
     * returned.
     */
    ITagAttrInfoEx[] getAttributesEx(boolean convertLowerCamelCase);

    ITagAttrInfoEx getAttributeEx(String attributeName);

    /**
     * Returns the descriptor of the tag's id attribute.
     */
    ITagAttrInfoEx getIdAttribute();
    
    /**
     * These setters let a tag descriptor be built up piece by piece, with attributes and variables
     * appended through addAttribute and addVariable.
     */
    void setTagExtraInfo(TagExtraInfo extraInfo);
    
    void setDisplayName(String name);
    
    void setBodyContent(String content);
    
    void setHasDynamicAttributes(boolean hasDynamicAttributes);
    
    void setSmallIcon(String iconName);
    
    void setInfoString(String info);
    
    void setLargeIcon(String iconName);
    
    void addAttribute(ITagAttrInfoEx attrInfo);
    
    void addVariable(TagVariableInfo varInfo);
    
    void setTagClassName(String name);

    boolean isHidden();

    boolean isDeprecated();

    String getPropertyEx(String propertyName);

  }

  interface ITagLibInfoEx {

    /**
     * This field has no modifiers, but interface fields are implicitly public static final, the
     * same as its neighbours.
     */
    String PROP_PALETTE_GENERATOR = "palettegenerator";
        
    public static final String PROP_DATAPALETTE_TAGLIB_DRIVER = "data-palette-taglib-driver";

    public static final String PROP_VALIDATOREX = "validatorex";
     
    String getURI();

    String getPrefixString();

    String getShortName();

    String getReliableURN();

    String getInfoString();

    String getRequiredVersion();

    String getTlibVersion();

    /**
     * Implicit libraries are those described by an implicit TLD for a tag directory, and
     * getIsValidImplicit reports whether such a library is valid.
     */
    boolean getIsImplicit();

    boolean getIsValidImplicit();

    boolean isJsp2Dot1();
    
    void setTlibVersion( String version );
    
    void setRequiredVersion( String version );
    
    void setIsImplicit( boolean isImplicit );
    
    void setIsValidImplicit( boolean isValidImplicit );

    ITagInfoEx[] getTagsEx();
    
    ITagInfoEx getTagEx( String name );
    
    ITagFileInfoEx getTagFileEx( String name );
    
    ITagFileInfoEx[] getTagFilesEx();
    
    /**
     * Returns the standard javax.servlet.jsp.tagext descriptor that this extended view sits
     * beside.
     */
    TagLibraryInfo getTagLibraryInfo();
    
    String getPropertyEx( String propertyName );

    String getLink(String linkRole);

    String getDisplayName();

    String getSmallIcon();

    String getLargeIcon();

    String getValidator();
    
    Map getValidatorInitParameters();
    
    /**
     * Records files this library depends on, and getDependencies returns them as a Set.
     */
    void addDependency( IFile file );
    
    Set getDependencies();
    
    void setTagLibs( Map tagLibs );
    
    Map getTagLibs();

    boolean isCaseSensitive();
    
    /**
     * Validates the library within the given JspTagLibraryFeature library context.
     */
    void validate( JspTagLibraryFeature.TagLibraryContext libraryContext );
    
  }

}
