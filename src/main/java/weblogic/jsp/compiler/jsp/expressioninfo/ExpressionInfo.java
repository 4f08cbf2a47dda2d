package weblogic.jsp.compiler.jsp.expressioninfo;

import weblogic.jsp.compiler.jsp.ast.IJspElement;
import weblogic.jsp.languages.jsp.IJspCheckContext;

/**
 * Each subclass declares the properties a tag makes available to expressions. Errors are recorded
 * in the check context, because declareProperties returns nothing.
 */
public abstract class ExpressionInfo {
	/**
	 * Construct ExpressionInfo.  If an error occurs, a JspCheckMessage
	 * must be added to the JSP Check Context by the ExpressionInfo.
	 * 
	 * @param jspCheckContext jspCheckContext JSP Check Context for the 
	 * execution of the JSP check server.  All errors and information to be 
	 * relayed to the end user must be added to this object.
	 * @param context The expression language context that provides the 
	 * means to discover object types.
	 * @param jspElement a Tag Node that might directly or indirectly 
	 * declare the ability to undeclared properties.
	 */
	public abstract void declareProperties(IJspCheckContext jspCheckContext, IExpressionContext context, IJspElement jspElement);
}
