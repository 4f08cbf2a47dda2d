package weblogic.jsp.internal.tokens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;

/**
 * Wraps a TokenStreamImpl whose offsets start at zero and shifts them by _absOffset. Public
 * methods take and return absolute offsets; relativize and absolutize convert between the two.
 */
public class TokenStream implements ITokenStream {
  private final ILineInfo _absLineInfo;
  private final TokenStreamImpl _impl;
  private final int _absOffset;

  /**
   * Stores the given impl itself, so edits made through this object and through any other holder
   * of the same impl affect the same tokens.
   */
  TokenStream(TokenStreamImpl impl, ILineInfo absLineInfo, int absOffset) {
    _impl = impl;
    _absLineInfo = absLineInfo;
    _absOffset = absOffset;
  }

  /**
   * Create an empty <code>TokenStream</code>.
   *
   * @param language the language this stream is for.
   * @param buffer the buffer whose characters describe the stream.
   */
  public TokenStream(ILanguage language, ITextBuffer buffer) {
    _impl = new TokenStreamImpl(language, buffer);
    _absOffset = 0;
    _absLineInfo = _impl.getLineInfo();
  }

  /**
   * Builds a new impl from the other's impl over newBuffer, keeping the other's absolute offset
   * but taking new absolute line info.
   */
  public TokenStream(TokenStream other, ITextBuffer newBuffer, ILineInfo newAbsLineInfo) {
    _impl = new TokenStreamImpl(other._impl, newBuffer);
    _absOffset = other._absOffset;
    _absLineInfo = newAbsLineInfo;
  }

  /**
   * startInset goes only to the impl; absOffset sets where this stream's offsets begin.
   */
  public TokenStream(ILanguage language, ITextBuffer buffer, int startInset, ILineInfo absLineInfo, int absOffset) { 
    _impl = new TokenStreamImpl(language, buffer, startInset, absLineInfo); 
    _absOffset = absOffset; 
    _absLineInfo = absLineInfo; 
  }

  // PUBLIC INTERFACE

  public TokenStream getNestedLanguageTokens(IToken token) {
    return ((Token) token).getNestedLanguageTokens(this);
  }

  /** Convert absolute offset to one relative to this TokenStream's impl. */
  int relativize(int offset) {
    // With _absOffset 100, absolute offset 130 maps to relative 30.
    return offset - _absOffset;
  }

  /** Convert offset relative to this TokenStream's impl to an absolute offset. */
  int absolutize(int offset) {
    return offset + _absOffset;
  }

  public int getStartingOffset() {
    return _absOffset;
  }

  public ILanguage getLanguage() {
    return _impl.getLanguage();
  }

  public int getTokenCount() {
    return _impl.getTokenCount();
  }

  public int getSize() {
    return _impl.getSize();
  }

  public IToken getTokenAtOffset(int offset, boolean deep) {
    // Offsets before the start throw. Offsets at or past start + size return null, so the end is
    // exclusive: with start 100 and size 20, offset 120 yields null.
    if (offset < getStartingOffset()) {
      throw new IllegalStateException("getTokenAtOffset called with offset: " + offset + " size = " + getSize());
    }

    if (offset >= getStartingOffset() + getSize())
      return null;

    // The base offset is passed along, and the returned token's offsets are compared as absolute
    // offsets below.
    Token t = _impl.getTokenAtOffset(relativize(offset), getStartingOffset());

    if (deep && t != null) {
      ITokenStream nestedTS = getNestedLanguageTokens(t);
      if (nestedTS == null) {
        return t;
      }
      else {

          // The offset lies in the leading part of a nested language token, before its nested
          // stream begins. A FakeToken covers just that gap: token at 10 with the nested stream at
          // 14 gives a fake token of size 4.
          if (nestedTS.getStartingOffset() > offset) {
            return new FakeToken(
              t.getImpl(), 
              t.getStartingOffset(), 
                nestedTS.getStartingOffset() - t.getStartingOffset());
          }
      }

      assert deep;

      IToken nestedToken = nestedTS.getTokenAtOffset(offset, true);

      // The nested stream returns null past its own end, which means the offset is in the outer
      // token's trailing part, so the outer token is returned.
      if (nestedToken == null) {
        return t;
      }
      else {
        return nestedToken;
      }
    }
    else {
      return t;
    }
  }

  /**
   * Reuses a real token's impl but reports its own size, so it covers only the gap before or after
   * a nested stream.
   */
  private static class FakeToken extends Token {
    private int _size;

    FakeToken(TokenImpl impl, int offset, int size) {
      super(impl, offset);
      _size = size;
    }

    public boolean isNestedLanguageMarker() {
      return true;
    }

    public int getSize() {
      return _size;
    }
  }

  public String getText(IToken token) {
    return getTextBuffer().getText(token.getStartingOffset(), token.getSize());
  }

  public ITextBuffer getTextBuffer() {
    return _impl.getTextBuffer();
  }

  public ILineInfo getRelativeLineInfo() {
    return _impl.getLineInfo();
  }

  public ILineInfo getAbsoluteLineInfo() {
    return _absLineInfo;
  }

  // MUTATION METHODS
  public void append(int tokenSize, int tokenType, String lexeme) {
    _impl.addLast(createTokenImpl(tokenSize, tokenType, lexeme, null));
  }

  public void delete(int startingOffset, int length) {
    // An empty list makes this a pure removal of length characters from the relativized start.
    _impl.replace(relativize(startingOffset), length, Collections.EMPTY_LIST);
  }

  public void replace(IToken oldToken, int tokenSize, int tokenType, String strLexeme, ITokenStream nestedTS) {
    ArrayList list = new ArrayList(1);
    list.add(createTokenImpl(tokenSize, tokenType, strLexeme, nestedTS));
    _impl.replace(relativize(oldToken.getStartingOffset()), oldToken.getSize(), list);
  }

  public void insertBefore(IToken oldToken, int tokenSize, int tokenType, String strLexeme, ITokenStream nestedTS) {
    TokenImpl ti = createTokenImpl(tokenSize, tokenType, strLexeme, nestedTS);
    // A null oldToken means insert at the end.
    if (oldToken == null) {
      _impl.addLast(ti);
    }
    else {
      ArrayList list = new ArrayList(1);
      list.add(ti);
      // Replacing zero characters inserts the new token before oldToken without removing anything.
      _impl.replace(relativize(oldToken.getStartingOffset()), 0, list);
    }
  }

  public void setReadOnly() {
    _impl.setReadOnly();
  }

  // INTERFACE USED BY OTHER BUILDERS
  public IToken appendAndGet(int tokenSize, int tokenType, String lexeme) {
    // Read the size before addLast, since afterwards it includes the new token. Start 100 and size
    // 30 put the new token at 130.
    int offset = _impl.getSize() + getStartingOffset();
    TokenImpl ti = createTokenImpl(tokenSize, tokenType, lexeme, null);
    _impl.addLast(ti);
    return new Token(ti, offset);
  }


  // ITERATION

  public ITokenStream.Iterator getIterator(int startingOffset, boolean deep) {
    if (!deep) {
      return _impl.getTokenIterator(relativize(startingOffset), getStartingOffset());
    }
    else {
      return new DeepIterator(startingOffset);
    }
  }

  /**
   * Returns languages from outermost to innermost. The descent stops where the offset falls in a
   * part of the token that its nested stream does not cover.
   */
  public List getLanguagesAtOffset(int offset) {
    List ret = new ArrayList();
    ITokenStream ts = this;
    while (ts != null) {
      ret.add(ts.getLanguage());
      IToken t = ts.getTokenAtOffset(offset, false);
      if (t == null) {
        ts = null;
      }
      else {
        ts = getNestedLanguageTokens(t);
        if (ts == null || 
          offset < ts.getStartingOffset() || 
          offset >= ts.getStartingOffset() + ts.getSize()) 
        {
          break;
        }

      }
    }

    return ret;
  }

  /**
   * Keeps a stack of streams and shallow iterators, one per depth, with depth 0 being this stream.
   * _tokens holds, for each outer depth, the nested language token that opened the next depth.
   * When _tokens and _iterators are the same size, the top token's nested stream has not been
   * pushed yet.
   */
  private class DeepIterator implements ITokenStream.Iterator {
    private List _tokenStreams = new ArrayList();
    private List _iterators = new ArrayList();
    private List _tokens = new ArrayList();
    private int _nextFakeTokenState = NONE;
    private DeepIterator(int offset) {
      initFromOffset(offset);
    }

    /**
     * Descends from this stream, pushing each stream that contains the offset. If the offset falls
     * before or after a nested stream, a BEGIN or END fake token is queued instead. If it is
     * outside this stream itself, nothing is pushed and iteration is empty.
     */
    private void initFromOffset(int tokenOffset)  {
      ITokenStream ts = TokenStream.this;
      IToken t = null;

      while (true) {
        if (tokenOffset < ts.getStartingOffset()) {
          _nextFakeTokenState = BEGIN;
          return;
        }
        else if (tokenOffset >= ts.getStartingOffset() + ts.getSize()) {
          _nextFakeTokenState = END;
          return;
        }
        else {
          // ts contains tokenOffset
          _tokenStreams.add(ts);
          _iterators.add(ts.getIterator(tokenOffset, false));
          t = ts.getTokenAtOffset(tokenOffset, false);
          ts = getNestedLanguageTokens(t);

          if (ts == null) {
            break;
          }
          else {
            // Consumes the nested language token on the outer iterator, so that once the nested
            // stream is exhausted the outer level resumes after it.
            getCurrentIterator().next();
            _tokens.add(t);
          }
        }
      }
    }

    public int getCurrentDepth() {
      return _tokenStreams.size()-1;
    }

    public ILanguage getLanguageAtDepth(int depth) {
      TokenStream ts = (TokenStream) _tokenStreams.get(depth);
      return ts.getLanguage();
    }

    public ILanguage getCurrentLanguage() {
      return getLanguageAtDepth(getCurrentDepth());
    }

    private java.util.Iterator getIteratorAtDepth(int depth) {
      return (java.util.Iterator) _iterators.get(depth);
    }

    private IToken getTokenAtDepth(int depth) {
      return (IToken) _tokens.get(depth);
    }

    private IToken getCurrentToken() {
      return getTokenAtDepth(_tokens.size() - 1);
    }

    private TokenStream getTokenStreamAtDepth(int depth) {
      return (TokenStream) _tokenStreams.get(depth);
    }

    private java.util.Iterator getCurrentIterator() {
      return (java.util.Iterator) _iterators.get(_iterators.size()-1);
    }

    /**
     * A pending BEGIN or END fake token always counts as a next element.
     */
    public boolean hasNext() {
      if (_iterators.isEmpty()) {
        return false;
      }
      else if (_nextFakeTokenState == BEGIN || _nextFakeTokenState == END) {
        return true;
      }
      else if (_tokens.size() == _iterators.size()) {
        return true;
      }

      int iteratorDepth = getCurrentDepth();

      // iterate through the levels of iteration.  
      // Invariant: at each iteration of the loop, we are examining iterator
      // iteratorDepth to see if it has any more tokens.  At the end of
      // the loop we pop up to the next level.
      for (;;) {
        java.util.Iterator it = getIteratorAtDepth(iteratorDepth);
        if (it.hasNext()) {
          return true;
        }

        TokenStream ts = getTokenStreamAtDepth(iteratorDepth);

        iteratorDepth--;

        if (iteratorDepth < 0) {
          return false;
        }

        // iteratorDepth is a valid iterator depth.
        // Look at token at iteratorDepth, which later
        // became a nested language token at iteratorDepth+1
        // 
        // If the last token became a shorter token at 
        // the iterator above it, then we return true, since
        // we'll need to return a ' ' token to close the misalignment.
        IToken t = getTokenAtDepth(iteratorDepth);

        // The outer token ends past its nested stream, so a trailing fake token is still due. An
        // outer token 10..30 with a nested stream ending at 27 leaves 3 characters.
        if ((ts.getStartingOffset() + ts.getSize()) < t.getStartingOffset() + t.getSize()) {
          return true;
        }
      }
    }

    private static final int NONE = 0;
    private static final int BEGIN = 1;
    private static final int END = 2;

    public Object next() {
      // Invariant: _nextFakeTokenState is one of NONE, BEGIN, END.
      // BEGIN means a fake token covering the part of the current nested
      // language token before its nested stream starts is due next; END
      // means a fake token covering the part after the nested stream ends.

      while (!_iterators.isEmpty()) {
        // Leading gap: the fake token runs from the outer token's start to the nested stream's
        // start.
        if (_nextFakeTokenState == BEGIN) {
          _nextFakeTokenState = NONE;
          IToken currentToken = getCurrentToken();
          TokenStream nestedTS = getNestedLanguageTokens(currentToken);
          Token t = (Token) currentToken;
          return new FakeToken(
            t.getImpl(), 
            t.getStartingOffset(), 
            nestedTS.getStartingOffset() - t.getStartingOffset());
                                               
        }
        else if (_nextFakeTokenState == END) {
          // Trailing gap: the fake token runs from the nested stream's end to the outer token's
          // end. The outer token is popped because its nesting is finished.
          _nextFakeTokenState = NONE;
          IToken outerToken = (IToken) _tokens.remove(_tokens.size()-1);
          ITokenStream innerTS = getNestedLanguageTokens(outerToken);
          Token t = (Token) outerToken;
          return new FakeToken(
            t.getImpl(), 
            innerTS.getStartingOffset() + innerTS.getSize(), 
            (t.getStartingOffset() + t.getSize() - innerTS.getStartingOffset() - innerTS.getSize()));
        }

        // Note that every nested language token ts must start inside the token
        // stream for a single token t1 at the preceding depth.  We might have
        // been asked for the list of tokens starting at a subsequent token
        // t2 in the nested language for ts.  So the next token we need to return
        // is a token from ts, not the token t1.
        //
        // The invariant "_tokens.length() == _iterators.length()" distinguishes
        // the cases when we need to get a new iterator for a nested language, or
        // when we are following an existing nested language and trying to 
        // tell when that nested language iterator is empty.

        if (_tokens.size() == _iterators.size()) {
          // we just encountered a nested language token!
          IToken t = getCurrentToken();
          TokenStream nestedTS = getNestedLanguageTokens(t);
          assert nestedTS != null;
          java.util.Iterator nestedIterator = nestedTS.getIterator(nestedTS.getStartingOffset(), false);
          assert _tokens.size() == _iterators.size();
          _tokenStreams.add(nestedTS);
          _iterators.add(nestedIterator);
        }
        else {
          java.util.Iterator it = getCurrentIterator();
          if (!it.hasNext()) {
            // it is an exhausted nested language iterator, so discard
            // that TokenStream and look at the next iterator that
            // is still live.
            popNestedTokenStream();
            continue;
          }
          else {
            IToken next = (IToken) it.next();
            TokenStream nestedTS = getNestedLanguageTokens(next);
            if (nestedTS == null) {
              return next;
            }
            else {
              // next is a nested language token!
              //   - we need to store the nested language token
              //     so we can check whether it is "short" later
              _tokens.add(next);
              // Without a gap the loop goes around once more, and the equal stack sizes then push
              // the nested stream.
              if (nestedTS.getStartingOffset() > next.getStartingOffset()) {
                // if there's going to be a gap, we need to synthesize a "fake" gap token
                _nextFakeTokenState = BEGIN;
              }
            }
          } 
        }
      }

      throw new NoSuchElementException();
    }

    /**
     * Pops the top stream and its iterator, after which the sizes must match again, with the outer
     * token still on _tokens.
     */
    private void popNestedTokenStream() {
      TokenStream innerTS = (TokenStream) _tokenStreams.remove(_tokenStreams.size()-1);
      _iterators.remove(_iterators.size()-1);
      assert _iterators.size() == _tokens.size();

      // The outermost stream is exhausted, so there is no outer token to finish.
      if (_iterators.isEmpty()) {
        return;
      }

      IToken outerToken = getCurrentToken();
      // Outer token 10..30 and nested stream ending at 27 give 3, which queues an END fake token.
      // At 0 there is no tail, so the token is dropped at once.
      int remainingChars = (outerToken.getStartingOffset() + 
                            outerToken.getSize() - 
                            innerTS.getStartingOffset() - 
                            innerTS.getSize());
      assert remainingChars >= 0;
      if(remainingChars > 0) {
        _nextFakeTokenState = END;
      }
      else {
        // delete the token, since it was an empty nested language
        // token.
        _tokens.remove(_tokens.size()-1);
      }
    }

    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  public ILanguage getNestedLanguage(IToken token) {
    return _impl.getLanguage().getNestedLanguage(token);  
  }

  public DiagnosticList getDiagnosticList() {
    return _impl.getDiagnosticList();
  }

  /**
   * Fills the parallel arrays and returns how many entries were written. The loop stops when the
   * arrays are full or once the total exceeds maxChars; it checks before adding, so the last token
   * may take the total past maxChars.
   */
  public int getTokenInfo(int startingOffset, int[] tokenSizes, String[] tokenClasses, String[] languageStacks, int maxChars) {
    assert(tokenSizes.length == tokenClasses.length);
    assert(tokenClasses.length == languageStacks.length);
    ITokenStream.Iterator it = getIterator(startingOffset, true);
    Map langMap = new HashMap();
    int tokenCount = 0;
    int size = 0;
    int maxLength = tokenSizes.length;
    while (it.hasNext() && tokenCount < maxLength && size <= maxChars) {
      Token token = (Token) it.next();
      ILanguage lang = it.getCurrentLanguage();
      tokenSizes[tokenCount] = token.getSize();
      tokenClasses[tokenCount] = lang.getTokenClass(token.getType());
      languageStacks[tokenCount] = getLangStack(it, langMap);
      tokenCount++;
      size += token.getSize();
    }

    // The deep iterator starts with the whole token containing startingOffset, so entry 0 is cut
    // to the part from startingOffset onward. A token at 10 of size 8 with startingOffset 13 gives
    // 5.
    IToken firstToken = getTokenAtOffset(startingOffset, true);
    if (firstToken != null) {
      tokenSizes[0] = firstToken.getSize() - (startingOffset - firstToken.getStartingOffset());
      if (tokenSizes[0] < 0) {
        System.err.println("we got a problem here.");
      }
    }
    return tokenCount;
  }

  // PRIVATE IMPL
  private TokenImpl createTokenImpl(int tokenSize, int tokenType, String lexeme, ITokenStream nestedTS) {
    if (nestedTS == null) {
      return new TokenImpl(tokenSize, tokenType, lexeme);
    }
    else {
      // nestedTS must be a TokenStream; only its impl is stored in the token.
      return new TokenImpl.NestedLanguageToken(tokenSize, tokenType, lexeme, ((TokenStream) nestedTS)._impl);
    }
  }

  private static final Object[] EMPTY_ARGS = new Object[0];

  /**
   * Builds a dotted list of language names from outermost to current depth. It is cached by
   * innermost language, so later tokens of that language in the same call reuse the first stack
   * built.
   */
  private String getLangStack(ITokenStream.Iterator it, Map langMap) {
    ILanguage currentLang = it.getCurrentLanguage();
    if (langMap.get(currentLang) != null)
      return (String) langMap.get(currentLang);

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i <= it.getCurrentDepth(); i++) {
      if (i != 0) {
        sb.append('.');
      }
      sb.append(it.getLanguageAtDepth(i).getName());
    }


    String ret = sb.toString();
    langMap.put(currentLang, ret);
    return ret;
  }

  public boolean isReadOnly() {
    return _impl.isReadOnly();
  }

  public IToken getLastToken() {
    return _impl.getLastToken(getStartingOffset());
  }

  public void recordIOError(java.io.IOException e) {
    this.getDiagnosticList().add(-1,-1,"javelin.ioexception",new Object[] {e.toString()});
  }

  public TokenImpl createToken(int tokenSize, int tokenType, String lexeme,  ITokenStream nestedTS) {
    return createTokenImpl( tokenSize,  tokenType,  lexeme,   nestedTS);
  }

  public IToken createToken(int tokenType) {
    // Zero size, null lexeme and offset 0; the token is not added to the stream.
    return new Token(createToken(0, tokenType, null), 0);
  }

  public TokenImpl createToken(int tokenSize, int tokenType, String strLexeme) {
    return createTokenImpl(tokenSize, tokenType, strLexeme, null);
  }

  public void addLast(TokenImpl ti) {
    _impl.addLast(ti);
  }

  public void replace(int start, int size, List tokenImpls) {
    _impl.replace(relativize(start),size,tokenImpls);
  }

  public void insertForTesting(TokenImpl ti, int offset) {
    _impl.insert(offset,ti);
  }

  public ITokenStreamImpl getImplForTesting() {
    return _impl.getImplForTesting();
  }

  public void deleteForTesting(int offset) {
    _impl.deleteForTesting(offset);
  }

  public String toString() {
    return _impl.toString();
  }

  public void addDiagnostic(String mesgId, Object... mesgArgs) {
    // The diagnostic spans the last token in the stream. Line and column come from the absolute
    // line info.
    IToken last = _impl.getLastToken(getStartingOffset());
    ILineInfo absLineInfo = getAbsoluteLineInfo();
    int startingOffset = last.getStartingOffset();
    int endingOffset = last.getEndingOffset();
    int startingLine = absLineInfo.getLine(startingOffset);
    int startingColumn = absLineInfo.getColumn(startingOffset);
    String localizedMessage = getLanguage().getDiagnosticResources().localize(mesgId, mesgArgs);

    getDiagnosticList().add(new Diagnostic(localizedMessage, mesgId,
                             Diagnostic.Severity.ERROR,
                             startingOffset,
                             endingOffset,
                             startingLine, startingColumn));
  }

  /**
   * The span is given explicitly, from offset to offset plus the token impl's size.
   */
  public void addDiagnostic(int offset, TokenImpl ti, String mesgId, Object... mesgArgs) {
    ILineInfo absLineInfo = getAbsoluteLineInfo();
    int startingOffset = offset;
    int endingOffset = offset + ti.getSize();
    int startingLine = absLineInfo.getLine(startingOffset);
    int startingColumn = absLineInfo.getColumn(startingOffset);
    String localizedMessage = getLanguage().getDiagnosticResources().localize(mesgId, mesgArgs);

    getDiagnosticList().add(new Diagnostic(localizedMessage, mesgId,
                                           Diagnostic.Severity.ERROR,
                                           startingOffset,
                                           endingOffset,
                                           startingLine, startingColumn));



  }
  public void addDiagnostic2(String mesgId, int startingOffset, int endingOffset, Object... mesgArgs) {
    ILineInfo absLineInfo = getAbsoluteLineInfo();
    int startingLine = absLineInfo.getLine(startingOffset);
    int startingColumn = absLineInfo.getColumn(startingOffset);

    String localizedMessage = getLanguage().getDiagnosticResources().localize(mesgId, mesgArgs);


    getDiagnosticList().add(new Diagnostic(localizedMessage, mesgId,
                                          Diagnostic.Severity.ERROR,
                                          startingOffset,
                                          endingOffset,
                                          startingLine, startingColumn));
  }
}
