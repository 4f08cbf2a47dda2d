package weblogic.jsp.compiler;

/**
 * A ICheckResult holds the results of checking a document.
 */
public interface ICheckResult {

    /**
     * Returns true if the check result has changed against the given one.
     */
    public boolean diff(ICheckResult result);

    /**
     * Returns true if the checked document contains errors.
     */
    public boolean hasErrors();

    /**
     * Set if the document has errors or not.
     */
    public void setHasErrors(final boolean b);
}
