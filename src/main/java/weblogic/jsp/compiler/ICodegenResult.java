package weblogic.jsp.compiler;

import java.util.Map;

/**
 * Represents a result of code generation.
 */
public interface ICodegenResult {

    /**
     * Returns an ILocator that points to the generated artifact.
     *
     * @return an ILocator if one was created, else null.
     */
    public ILocator getLocator();

    /**
     * If this codegen effort yielded a DiagnosticList, returns that list.
     *
     * @return the list if codegen yielded one, else null.
     */
    public DiagnosticList getDiagnosticList(
      boolean includeNestedLanguageDiagnostics);

    /**
     * Returns the diagnostic lists of the generated files, keyed by the
     * generated source file.
     */
    public Map<ISourceFile, DiagnosticList> getGeneratedFileDiagnostics();

} //ICodegenResult
