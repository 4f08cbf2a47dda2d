package weblogic.jsp.internal.java;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.IToken;

/**
The JavaLocator interface adds methods for JSP and Java specific methods to the generic ILocator interface.
*/

public interface IJavaLocator extends ILocator 
{
	/**
	 * Reports a diagnostic against a node using a message bundle key and its parameters. The token
	 * form takes literal message text.
	 */
	void addDiagnostic(IAstNode node, String messageBundleKey, Object... params);
	void addDiagnostic(IToken token, String message);
}
