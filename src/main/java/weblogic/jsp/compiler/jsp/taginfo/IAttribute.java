package weblogic.jsp.compiler.jsp.taginfo;

/**
 * Represents what appears in an attribute list for a JSP tag. For example, in the tag
 * <b>&lt;jsp:attribute id="i" value="10"/&gt;</b>, <b>id="i"</b> and <b>value="10"</b>
 * would be represented by two IAttribute objects.
 *
 */
public interface IAttribute {
	
   /**
	* @return Name of the attribute.
	*/
   public String getName();


   /**
    * AttributeAssigmentText represents the source text for the entire attribute
    * tag. In the example <b>id="i"</b>, getAssignmentText will return everything,
    * 'id' 'equals' and the value enclosed by the delimiters. This always returns
    * the jsp source text.
    * 
    * @return Text that is used to assign a value to an attribute.
    */
   public String getAssignmentText();

   /**
	* @return Starting position of the attribute value sans delimiters.
	*/
   public int getAssignmentValuePosition();
   
   /**
    * True when this attribute must be given on the tag. The other getters describe only how the
    * attribute appears in the source text.
    */
   public boolean isRequired();
}
