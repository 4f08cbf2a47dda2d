/*
 * Object whose property names and values are read through a helper environment.
 */
package weblogic.jsp.compiler.jsp.expressioninfo;

import java.util.Set;

import weblogic.jsp.languages.IHelperEnvironment;

public interface IExpressionObject {
	public Set getPropertyNames(IHelperEnvironment env);
	public IExpressionObject getProperty(IHelperEnvironment env, String name);
}
