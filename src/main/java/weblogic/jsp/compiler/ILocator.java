package weblogic.jsp.compiler;

/**
 * Facility that serves as a cookie for data associated with a source file.
 * Ensures that this data is not left around when the semantics of the source
 * file have changed.
 *
 */
public interface ILocator {

    /**
     * Get the resulting ast.
     * @return resulting AST, or null if there was no result
     */
    public IAst getAst();

    /**
     * Get the language.
     * @return language
     */
    public ILanguage getLanguage();

    /**
     * Set an auxiliary data cookie on this object.  May be used
     * to store results of some computation.  The key should uniquely
     * identify the  computation in order to avoid collisions.
     * The cookie dies together with the Locator object.
     * @param key identifier for the computation
     * @param obj object to be stored
     */
    public void setCookie(Object key, Object obj);

    /**
     * Get information associated with a key.
     * @param key identifies the source of the information
     * @return associated information, or null if no information is
     * available
     */
    public Object getCookie(Object key);

    /**
     * Get the resulting passed in check result. This can be null.
     */
    public ICheckResult getCheckResult();

    /**
     * Get the associated (deprecated) diagnostic list for this Locator.
     *
     * Note that this includes diagnostics only up to the most recent pass that saved information
     * into the locator.  Thus, users should be cautious about relying on this method.
     * @param enforceCycle true if locator needs to be correct
     * @return the associated diagnostic list
     */
    public DiagnosticList getDiagnosticList(boolean enforceCycle);

}
