package weblogic.jsp.compiler.jsp.expressioninfo;

import weblogic.jsp.compiler.jsp.ast.IJspElement;
import weblogic.jsp.compiler.jsp.ast.IJspNode;

/**
 * Object model used while checking expressions. Objects are created or resolved here, and
 * properties are attached only through this context, because IExpressionObject exposes reads
 * alone. A null property name replaces everything already associated with the object instead of
 * adding one entry.
 */
public interface IExpressionContext {
	/**
	 * Get the class object
	 * @param clazz the class
	 * @return
	 */
	public IExpressionObject resolveClass(String clazz);
	
	/**
	 * Creates an ExpressionObject
	 * @return
	 */
	public IExpressionObject createObject();
	
	/**
	 * Access the root object
	 * @return
	 */
	public IExpressionObject getGlobals();
	
	/**
	 * Find the scope for the node
	 * @param node
	 * @return
	 */
	public IExpressionObject getScope(IJspNode node);
	
	/**
	 * Add a property to an object.  If prop is not specified, the value is assumed to override 
	 * all other values currently associated with the object
	 * @param obj object on which to add the property
	 * @param prop the property to add, null if none
	 * @param value the value of the property
	 */
	public void addProperty(IExpressionObject obj, String prop, IExpressionObject value);
	/**
	 * Add a property to an object.  The information about the node is propagated so that a 
	 * source location can be found for display in declaration/uses/problems view.  If prop 
	 * is not specified, the value is assumed to override 
	 * all other values currently associated with the object
	 * @param node node to associate with property
	 * @param obj object on which to add the property
	 * @param prop the property to add, null if none
	 * @param value the value of the property
	 */
	public void addNestedProperty(IJspNode node, IExpressionObject obj, String prop, IExpressionObject value);
	
	/**
	 * Access a property of an object
	 * @param obj object
	 * @param prop the property
	 * @return
	 */
	public IExpressionObject getProperty(IExpressionObject obj, String prop);
	
	/**
	 * Get the value of a jsp:attribute
	 * @param ex the element 
	 * @param name name of the attribute
	 * @return an ExpressionObject representing the value of the attribute
	 */
	public IExpressionObject getAttributeValue(IJspElement ex, String name);
}
