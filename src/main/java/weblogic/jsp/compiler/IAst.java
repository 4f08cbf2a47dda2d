package weblogic.jsp.compiler;

/**
 * The parse of one source file: the token stream it was built from, the root node the parser set,
 * and the diagnostics found while lexing and parsing.
 */
public interface IAst {

    public IAstNode getRoot();

    public void setRoot(IAstNode root);

    public ITokenStream getTokenStream();

    public ILanguage getLanguage();

    /**
     * The parse diagnostics; with aggregateUpstream the lexer's diagnostics are merged in.
     */
    public DiagnosticList getDiagnosticList(boolean aggregateUpstream);
}
