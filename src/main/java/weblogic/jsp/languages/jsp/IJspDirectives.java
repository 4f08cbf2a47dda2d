package weblogic.jsp.languages.jsp;

import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.languages.IIncludeInfo;

/**
 * Interface for accessing information from JSP directives.
 * It also carries results of checker.
 *
 */
public interface IJspDirectives
{
   /**
    * Gets the JSP Extends directive info.
    *
    * @return null if the Extends directive is not specified.
    */
   public IDirectiveInfo getExtends();

   /**
    * Gets the collection of all the Import directives.
    *
    * @return returns collection of Import directives.
    */
   public IDirectiveInfo[] getImports();

   /**
    * Gets the collection of all static include directives.
    *
    * @return returns collection of include directives.
    */
   public Set getStaticIncludes();

   /**
    * Counterpart of getStaticIncludes for tag files this page refers to.
    */
   public Set getReferencedTagFiles();


   /**
    * Gets flag indicting whether the session directive is set.
    *
    * @return true if the session directive is set else false.
    */
   public boolean isSessionAware();

   /**
    * Gets the buffer size.
    * @return the buffer size.
    */
   public int getBufferSize();

   /**
    * Gets flag indicating whether the auto flush is set.
    *
    * @return true if the auto flush is set else false.
    */
   public boolean isAutoFlushed();

   /**
    * Gets flag indicating whether the page is thread safe.
    *
    * @return true if the page is thread safe else false.
    */
   public boolean isThreadSafe();

   /**
    * Gets the info String for this page.
    *
    * @return The info String for this page.
    */
   public String getInfo();

   /**
    * Gets flag indicating whether page is an error page.
    *
    * @return true if page is error page else false.
    */
   public boolean isErrorPage();

   /**
    * Gets the error page.
    *
    * @return The error page.
    */
   public String getErrorPage();

   /**
    * Gets the content type.
    *
    * @return The content type.
    */
   public String getContentType();

   /**
    * Gets the page encoding.
    *
    * @return The page encoding (maybe null if not set).
    */
   public String getPageEncoding();

   /**
    * Returns a Map of URI to ITagLibraryFeature.ITagLibInfoEx objects for the tag libraries that are declared using the
    * taglib directive.
    *
    * @return a Map of URI to TagLibInfo objects for the tag libraries that are declared using the taglib directive.
    */
   public Map getTagLibraries();

   /**
    * Returns a List of objects for the tag attributes.
    *
    * @return a List of TagAttributeInfo objects for the Tag attribute directive.
    */
   public List getTagAttrtibutes();

   /**
    * Returns a List of VariableInfo objects for the tag Variables that are declared using the variable directive.
    *
    * @return a List of TagVariableInfo objects for the tag Variables directive.
    */
   public List getTagVariables();   

   /**
    * Is this a tag file.
    *
    * @return true if tag file else false
    */
   public boolean isTagFile();

   /**
    * Gets the tag info object.
    *
    * @return the tag info object.
    */

   public ITagLibraryFeature.ITagFileInfoEx getTagFileInfo();

   /**
    * Gets flag indicating whether EL is ignored for the page.
    *
    * @return true if EL is ignored else false.
    */
   public boolean isELIgnored();

   /**
    * Map of element attributes for this file and the nested element attributes.
    * It is keyed by JspId to provide access from other AST.
    */
   public Map getElementAttributes();

   /**
    * The only accessor pair with a setter. The other values come from the parsed directives.
    */
   public boolean getOmitXmlDeclaration();

   /**
    * Can be changed after parsing, so readers see the last value written.
    */
   public void setOmitXmlDeclaration(boolean omitXmlDeclaration);

   /**
    * Read-only flag reported alongside isELIgnored.
    */
   public boolean isScriptingInvalid();

   /**
    * Returns if the document with which these directives are associated has 
    * a &lt;jsp:root&gt; element ?
    */
   public boolean isXMLDocument();

   /**
    * Takes a Set, while getMappedFunctions returns a List; callers should not rely on insertion
    * order being kept.
    */
   public void addMappedFunctions(Set functions);

   public List getMappedFunctions();


   public List getOutputActions();

   /**
    * Lets transforms branch on the JSP 2.1 feature level without parsing the version themselves.
    */
   public boolean isJsp2Dot1();

   public boolean containsNameFromAttributes();
   
   /**
    * Gives the information in a directive.
    */
   public static interface IDirectiveInfo
   {
      /**
       * Gets the token stream for this directive.
       *
       * @return The token stream for this directive.
       */
      public ITokenStream getTokenStream();

      /**
       * Gets the include information for this directive.
       *
       * @return The include information for this directive.
       */
      public IIncludeInfo getIncludeInfo();
   }
}
