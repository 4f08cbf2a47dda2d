package weblogic.jsp.compiler.jsp.ast;

import java.util.Collection;

import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.languages.jsp.IJspLocator;

/**
 * A tag in the JSP structure tree. Attribute lookups cover only attributes written on the tag, and
 * the taglib info may be null.
 */
public interface IJspElement extends IJspNode {

	
	/**
	 * 
	 * @return tag name suitable for use as a BEA specific property name.
	 * 
	 */
	public String getTagName();	

	/**
	 * Returns the valued attribute with the given name.
	 * 
	 * Note: For maximum meaningfulness, implementations should address the
	 * general confusion and uncertainty regarding how dynamic attributes 
	 * are named and represented.
	 * 
	 * Note: Retrieving an attribute this way will result in a lot of potentially
	 * unnecessary bean construction. If an AST implementation needs to use
	 * a lot of its oem slots to save information about its children, hold
	 * instances of this type. That way, a single initialization will aide
	 * multiple calls.
	 * 
	 * @return The valued attribute with the given name. (Note: Does not
	 * include unspecified attributes.)
	 */
	public IJspAttribute getAttribute(String nme);
	
	/**
	 * The collection is untyped, so callers cast each entry themselves.
	 */
	public Collection getAttributes();
	
	/**
	 * @return An ITagInfoEx for this tag if available. Will return null if there is no
	 * TLD info.
	 */
	public ITagLibraryFeature.ITagInfoEx getTagInfoEx();
	
	/**
	 * Scripting variables the tag makes visible, looked up with the given locator.
	 */
	public VariableInfo[] getVariableInfo(IJspLocator locator);

}
