package weblogic.jsp.internal;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.spi.IEncoding;
import weblogic.jsp.wlw.util.encoding.EncodingManager;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * A source file of a CPL: its text, read once and kept until unload, the token stream lexed from
 * it and the AST parsed from that. Subclasses lex and parse in their language.
 */
public abstract class SourceFile extends BaseLanguageFile implements ISourceFile
{
  private ITextBuffer _text;
  private ITokenStream _tokenStream;
  private IAst _ast;
  private ILocator _locator;
  private boolean _prototype;

  protected SourceFile(CPL cpl, IFile ifile, ILanguage language)
  {
    super(cpl, ifile, language);
  }

  protected abstract ITokenStream lex(ITextBuffer text);

  protected abstract IAst parse(ITokenStream tokens);

  /**
   * True when the parse adds the tokens, so that the stream stays writable until then.
   */
  protected boolean lexedByParser()
  {
    return false;
  }

  /**
   * Opens the file's text. An encoding registered for the extension, or found from a byte order
   * mark, wins; then the Javelin's encoding; else the language's own reader.
   */
  protected Reader openReader() throws IOException
  {
    InputStream in = new BufferedInputStream(FS.getInputStream(_ifile));
    IEncoding enc = EncodingManager.findIEncodingForReader(
        _ifile.getNameExtension(false).toLowerCase(), in, _ifile, null);
    if (enc != null)
      return enc.getReader(in);
    String javelinEncoding = _cpl.getApplication().getJavelin().getEncoding();
    if (javelinEncoding != null)
      return new InputStreamReader(in, javelinEncoding);
    return defaultReader(in);
  }

  protected Reader defaultReader(InputStream in) throws IOException
  {
    return new InputStreamReader(in);
  }

  public boolean isSource() { return true; }

  public boolean isBinary() { return false; }

  public boolean isArchive() { return false; }

  public void resetTypes() {}

  public boolean isPrototype()
  {
    synchronized (getLock()) {
      return _prototype;
    }
  }

  public void setPrototype(boolean prototype)
  {
    synchronized (getLock()) {
      _prototype = prototype;
    }
  }

  public boolean isLoaded()
  {
    synchronized (getLock()) {
      return _text != null;
    }
  }

  public Set<ISourceFile> getSourceDependencies()
  {
    Set<ISourceFile> ret = new HashSet<ISourceFile>();
    for (Object o : _cpl.getApplication().getForwardDependencies(this))
      if (o instanceof ISourceFile)
        ret.add((ISourceFile)o);
    return ret;
  }

  public ITextBuffer getText() throws IOException
  {
    synchronized (getLock()) {
      if (_text == null) {
        Reader rd = openReader();
        try {
          load(rd);
        }
        finally {
          rd.close();
        }
      }
      return _text;
    }
  }

  public void load(Reader rd) throws IOException
  {
    synchronized (getLock()) {
      _text = new StringTextBuffer(rd);
      _tokenStream = null;
      _ast = null;
      _locator = null;
    }
  }

  public void unload()
  {
    synchronized (getLock()) {
      _text = null;
      _tokenStream = null;
      _ast = null;
      _locator = null;
    }
  }

  /**
   * Lexes the text on first request. A file that cannot be read lexes as empty text, with the
   * I/O error recorded on the stream.
   */
  public ITokenStream getTokenStream()
  {
    synchronized (getLock()) {
      if (_tokenStream == null) {
        ITextBuffer text;
        java.io.IOException error = null;
        try {
          text = getText();
        }
        catch (IOException e) {
          text = new StringTextBuffer("");
          error = e;
        }
        _tokenStream = lex(text);
        if (error != null)
          _tokenStream.getDiagnosticList().add(-1, -1, error.toString(),
                                               weblogic.jsp.compiler.Diagnostic.Severity.ERROR);
        if (!lexedByParser())
          _tokenStream.setReadOnly();
      }
      return _tokenStream;
    }
  }

  /**
   * Replaces lengthToReplace characters at start and lexes the new text again.
   */
  public ITokenStream incLex(int start, int lengthToReplace, String replacement)
  {
    synchronized (getLock()) {
      ITextBuffer text = getTokenStream().getTextBuffer();
      _text = new StringTextBuffer(text.getText(0, start) + replacement
                                   + text.getText(start + lengthToReplace));
      _tokenStream = null;
      _ast = null;
      _locator = null;
      return getTokenStream();
    }
  }

  public IAst getAst()
  {
    synchronized (getLock()) {
      if (_ast == null)
        _ast = parse(getTokenStream());
      return _ast;
    }
  }

  public IAst getAst(ITokenStream tokenStream)
  {
    synchronized (getLock()) {
      if (tokenStream == _tokenStream)
        return getAst();
      return parse(tokenStream);
    }
  }

  /**
   * The locator of the last check, or null before one.
   */
  public ILocator getLocator()
  {
    synchronized (getLock()) {
      return _locator;
    }
  }

  protected void setLocator(ILocator locator)
  {
    synchronized (getLock()) {
      _locator = locator;
    }
  }

  /**
   * The parse of a source file: its token stream, root and parse diagnostics.
   */
  public static class Ast implements IAst
  {
    private final ITokenStream _tokens;
    private final ILanguage _language;
    private final DiagnosticList _diagnostics;
    private IAstNode _root;

    public Ast(ITokenStream tokens, ILanguage language)
    {
      _tokens = tokens;
      _language = language;
      _diagnostics = new DiagnosticList(language, tokens.getAbsoluteLineInfo());
    }

    public synchronized IAstNode getRoot() { return _root; }

    public synchronized void setRoot(IAstNode root) { _root = root; }

    public ITokenStream getTokenStream() { return _tokens; }

    public ILanguage getLanguage() { return _language; }

    /**
     * While parsing this is the writable parse list. Once it is read-only, aggregateUpstream
     * merges in the lexer's diagnostics.
     */
    public DiagnosticList getDiagnosticList(boolean aggregateUpstream)
    {
      DiagnosticList lexed = _tokens.getDiagnosticList();
      if (!aggregateUpstream || !_diagnostics.isReadOnly() || lexed == null
          || !lexed.isReadOnly() || lexed.getLanguage() != _language)
        return _diagnostics;
      return new DiagnosticList(_diagnostics, lexed);
    }
  }
}
