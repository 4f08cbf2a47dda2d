package weblogic.jsp.languages.jsp;

import weblogic.jsp.compiler.ILocator;

/**
 * Adds no methods. It gives JSP code its own locator type while keeping the ILocator contract.
 */
public interface IJspLocator extends ILocator
{
    //all methods are inherited
}
