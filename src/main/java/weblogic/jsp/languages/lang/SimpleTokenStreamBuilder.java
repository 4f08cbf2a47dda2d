/*
 * Builds a token stream by appending tokens one after another over the stream's text buffer,
 * either wrapping an existing stream or creating a new one over a string. Each addNextToken takes
 * the next nSize characters after the current end as its lexeme, and diagnostics are attached to
 * the stream's diagnostic list using a token's start and end offsets.
 */
package weblogic.jsp.languages.lang;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.languages.IAnalyzer;

/*
 * Reference implementation of IAnalyzer.ITokenStreamBuilder interface.
 */
public class SimpleTokenStreamBuilder implements IAnalyzer.ITokenStreamBuilder {
    public SimpleTokenStreamBuilder(ITokenStream tokens) {
        _ts = tokens;
    }
    
    public SimpleTokenStreamBuilder(ILanguage lang, String strText) {
        _ts = new TokenStream(lang, new StringTextBuffer(strText));
    }
    
    public void addDiagnostic(String msgId, IToken token, Object args[], Diagnostic.Severity severity) {
        _ts.getDiagnosticList().add(token.getStartingOffset(), token.getEndingOffset(), msgId, args, severity);
    }
    
    /**
     * The new token starts where the stream ends: a stream starting at 0 with size 12 makes
     * addNextToken(t, 3) take the 3 characters from offset 12.
     */
    public IToken addNextToken(int nTokenTypeId, int nSize) {
        int nStart = _ts.getStartingOffset() + _ts.getSize();
        String strLexeme = _ts.getTextBuffer().getText(nStart, nSize);
        return _ts.appendAndGet(nSize, nTokenTypeId, strLexeme);
    }
    
    public ITokenStream getTokenStream() {
        return _ts;
    }
    
    /**
     * No incremental lexer is supplied; callers get null.
     */
    public IAnalyzer.IIncLexAlgorithm getDefaultIncLexer() {
        return null;
    }
    
    protected ITokenStream _ts;
}
