package weblogic.jsp.internal.tokens;

import java.util.Iterator;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.text.TransformedBuffer;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.lang.SimpleTokenStreamBuilder;

/**  
 * A TokenStreamBuilder that maps token sizes through the offset map
 * when the stream's buffer is a TransformedBuffer.
 */
public class TokenStreamBuilder 
  extends SimpleTokenStreamBuilder
{ 
  public TokenStreamBuilder(ITokenStream tokenStream) {
    super(tokenStream);
  }

  public void addDiagnostic(String msgId, IToken token, Object[] args, Diagnostic.Severity severity) {
    _ts.getDiagnosticList().add(token.getStartingOffset(), token.getEndingOffset(), msgId, args, severity);    
  }

  /**
   * size is counted in the transformed (target) buffer. It is converted to source characters by
   * mapping the stream's end to target, adding size and mapping back. Source 40 mapping to target
   * 35, plus 5, gives target 40; if that maps back to source 47, the token size is 7.
   */
  public IToken addNextToken(int type, int size) {
    ITextBuffer buffer = _ts.getTextBuffer();
    boolean needToHandleTransform = (buffer instanceof TransformedBuffer);

    if (!needToHandleTransform) {
      return super.addNextToken(type, size);
    }


    final TransformedBuffer transformedBuffer = (TransformedBuffer) buffer;
    int curSourceOffset = _ts.getStartingOffset()+_ts.getSize();
    int curTargetOffset = transformedBuffer.getOffsetMap().getTargetOffset(curSourceOffset);
    int newTargetOffset = curTargetOffset + size;
    int newSourceOffset = transformedBuffer.getOffsetMap().getSourceOffset(newTargetOffset);

    int newSize = newSourceOffset - curSourceOffset;

    // The lexeme is read from the target text, while the token's size is in source characters.
    String lexeme = transformedBuffer.getTargetBuffer().getText(curTargetOffset, newTargetOffset - curTargetOffset);

    return _ts.appendAndGet(newSize, type, lexeme);
  }

  public IAnalyzer.IIncLexAlgorithm getDefaultIncLexer() {
    return TrivialIncLexer.TRIVIAL_INC_LEXER;
  }

  /** 
   * Convert between a token stream in a generated space (where buffer is located),
   * and a corresponding one in the source string.  
   */
  public static ITokenStream getSourceTokenStream(
    TransformedBuffer buffer,
    ILineInfo lineInfo,
    ITokenStream targetTokenStream,
    int startInset,
    int absoluteOffset)    
  {
    // Builds a stream in source coordinates. Each target token's start and end are mapped
    // separately, and the new size is their difference.
    ITokenStream ret = new TokenStream(targetTokenStream.getLanguage(), buffer, startInset, lineInfo, absoluteOffset);
    for (Iterator it = targetTokenStream.getIterator(targetTokenStream.getStartingOffset(), false); it.hasNext(); ) {
      IToken tk = (IToken) it.next();
      
      // Map the token through a source/target mapping.
      int newStartingOffset = buffer.getOffsetMap().getSourceOffset(tk.getStartingOffset());
      int newEndingOffset = buffer.getOffsetMap().getSourceOffset(tk.getEndingOffset());
      ITokenStream nestedTS = targetTokenStream.getNestedLanguageTokens(tk);
      ITokenStream newNestedTS = null;

      if (nestedTS != null) {
        // This is the nested stream's inset within its token, measured in source coordinates; it
        // is used as the inset and as the absolute-offset shift of the nested source
        // stream.
        int nestedOffset = buffer.getOffsetMap().getSourceOffset(nestedTS.getStartingOffset()) - newStartingOffset;
        newNestedTS = getSourceTokenStream(buffer, lineInfo, nestedTS, nestedOffset, newStartingOffset + nestedOffset);
      }

      // A null oldToken appends, so tokens keep the target stream's order.
      ret.insertBefore(null, newEndingOffset-newStartingOffset, tk.getType(), tk.getLexeme(), newNestedTS);
    }
    
    return ret; 
  }
}
