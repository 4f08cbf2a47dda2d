package weblogic.jsp.compiler.jsp.taginfo;

/**
 * What an editor needs to write a use of a tag: its prefix, how it ends and the attributes it
 * offers.
 */
public interface ITag {
   /**
    * @return the prefix of the tag's library in the page
    */
   public String getPrefixString();

   /**
    * @return the text that closes the start tag, " />" for an empty tag or ">"
    */
   public String getTagEnd();

   /**
    * @return the attributes shown for the tag
    */
   public IAttribute[] getIAttributes();
}
