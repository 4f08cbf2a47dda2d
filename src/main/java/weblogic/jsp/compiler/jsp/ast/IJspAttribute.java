package weblogic.jsp.compiler.jsp.ast;

import weblogic.jsp.compiler.jsp.ITagLibraryFeature;

/**
 * An attribute node in the JSP structure tree. It is reached through its element, and
 * getOwnerElement leads back to that element.
 */
public interface IJspAttribute extends IJspNode {
	
	/**
	 * Returns the element whose attribute list holds this attribute.
	 */
	public IJspElement getOwnerElement();
	
	/**
	 * Retrieves attribute name. Doesn't have to be qualified: attr.dynamic attribute is "attr".
	 * 
	 * @return A unqualified property name.
	 * 
	 * TBD: Should we change this to make sure that the attribute name is always qualified?
	 * How could we find it?
	 */
	public String getName();

	/**
	 * Rtexpr values will be represented as EL expressions. Static
	 * values are represented as string literals.
	 * 
	 * @return Value associated with this attribute.
	 */
	public String getValue();

	/**
	 * Retrieves this attribute's taglib descriptor info. Information that
	 * is derived from taglib dynamic attribute descriptors is prefixed.
	 * 
	 * @return this attribute's taglib descriptor.
	 */
	public ITagLibraryFeature.ITagAttrInfoEx getTagAttributeInfoEx();

}
