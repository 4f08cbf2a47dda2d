/*
 * Page node giving its taglib map and its page directives.
 */
package weblogic.jsp.compiler.jsp.ast;

import java.util.Map;

import weblogic.jsp.languages.jsp.IJspDirectives;

public interface IJspPage extends IJspNode {

	public Map getTaglibs();
	
	public IJspDirectives getDirectives();
}
