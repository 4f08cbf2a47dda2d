/*
 * Adapts CSS to the analyzer interface. lex hands the builder's token stream to a new CSSLexer,
 * parse hands the tree to a CSSParser, and check wraps the tree in a CSSLocator. The parser and
 * the locator both receive this analyzer, so they can reach the CPL and the file it holds through
 * getCPL and getFile.
 */
package weblogic.jsp.internal.css;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.wlw.filesystem.IFile;

public class CSSAnalyzer implements IAnalyzer
{
    protected ICPL _cpl;
    protected IFile _file;
    
    public CSSAnalyzer (ICPL cpl, IFile file) {
        _cpl = cpl;
        _file = file;
    }
    
    public AnalyzerType getAnalyzerType() { 
        // Lexing and parsing are reported as separate stages, which matches the distinct lex and
        // parse entry points below.
        return IAnalyzer.AnalyzerType.LEX_PARSE_SEPARATE;
    }
    
    public ILocator check(IAst ast, ILanguageEnvironment env, IOuterLangCheckArgument arg) {
        return new CSSLocator(ast, this);
    }
    
    public ILocator codeGen(IAst ast, ILocator Locator, ILanguageEnvironment env) {
        // Code generation is not offered for CSS, so any call fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
    
    public Object getExtraInfo(
            IExtraInfoLanguageEnvironment env, Object id, Object[] args) {
        throw new UnsupportedOperationException();
    }
    
    public IAst parse(IAst ast, ILanguageParseEnvironment env, IOuterLangParseArgument outerLangArgs) {
        return new CSSParser(ast, this).parse();
    }
    
    public Reader getReader(InputStream input) throws IOException {
        // No encoding is passed to InputStreamReader, so the platform default charset decodes the
        // stream.
        return new InputStreamReader(input);
    }
    
    public ITokenStream incLex(ITokenStream oldTokenStream, ITokenStreamBuilder newTokenStreamBuilder, int startingOffset, int deletedSize, int insertedSize) {
        //incremental lexing isn't supported for CSS
        return null;
    }
    
    public ITokenStream lex(ITokenStreamBuilder tokenStream, IOuterLangParseArgument outerLangArg) {
        // A fresh CSSLexer is created on each call, over the stream taken from the builder.
        return new CSSLexer().lex(tokenStream.getTokenStream());
    }
    
    public ICPL getCPL() { return _cpl; }
    public IFile getFile() { return _file; }
}
