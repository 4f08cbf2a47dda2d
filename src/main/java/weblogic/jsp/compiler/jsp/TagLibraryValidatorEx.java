package weblogic.jsp.compiler.jsp;

import weblogic.jsp.languages.jsp.IJspCheckContext;

/**
 * Provides a hook for interested parties to provide tag library validation
 * logic during page checking.
 * 
 */
public abstract class TagLibraryValidatorEx {

    /**
     * Validates a page using the given check context.
     * @param jspContext the context of the page being checked
     */
    public abstract void validate( IJspCheckContext jspContext );
}
