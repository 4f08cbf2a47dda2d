package weblogic.jsp.internal.java;

import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.Javelin;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.languages.java.IJavaTokens;

/**
 * Hand-written Java lexer. Every character of the text ends up in exactly one token, whitespace
 * and comments included; the token types are those of IJavaTokens.
 */
public class JavaLexer implements IJavaTokens
{
  private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
  static {
    Object[] kw = {
      "boolean", BOOLEAN, "byte", BYTE, "short", SHORT, "int", INT, "long", LONG, "char", CHAR,
      "float", FLOAT, "double", DOUBLE, "package", PACKAGE, "import", IMPORT, "public", PUBLIC,
      "protected", PROTECTED, "private", PRIVATE, "static", STATIC, "abstract", ABSTRACT,
      "final", FINAL, "native", NATIVE, "synchronized", SYNCHRONIZED, "transient", TRANSIENT,
      "volatile", VOLATILE, "class", CLASS, "extends", EXTENDS, "implements", IMPLEMENTS,
      "void", VOID, "throws", THROWS, "this", THIS, "super", SUPER, "interface", INTERFACE,
      "if", IF, "else", ELSE, "switch", SWITCH, "case", CASE, "default", DEFAULT, "do", DO,
      "while", WHILE, "for", FOR, "break", BREAK, "continue", CONTINUE, "return", RETURN,
      "throw", THROW, "try", TRY, "catch", CATCH, "finally", FINALLY, "new", NEW,
      "instanceof", INSTANCEOF, "true", BOOLEAN_LITERAL, "false", BOOLEAN_LITERAL,
      "null", NULL_LITERAL, "strictfp", STRICTFP, "const", CONST, "goto", GOTO,
      "assert", ASSERT, "enum", ENUM
    };
    for (int i = 0; i < kw.length; i += 2)
      KEYWORDS.put((String)kw[i], (Integer)kw[i + 1]);
  }

  // operators, longest first so that the first match is the longest one
  private static final String[] OPS = {
    ">>>=", "<<=", ">>=", ">>>", "...", "++", "--", "<<", ">>", "<=", ">=", "==", "!=", "&&",
    "||", "*=", "/=", "%=", "+=", "-=", "&=", "^=", "|=", "[", "]", ".", ";", "*", ",", "{",
    "}", "=", "(", ")", ":", "+", "-", "~", "!", "/", "%", "<", ">", "&", "^", "|", "?", "@"
  };
  private static final int[] OP_TYPES = {
    URSHIFTEQ, LSHIFTEQ, RSHIFTEQ, URSHIFT, ELIPSIS, PLUSPLUS, MINUSMINUS, LSHIFT, RSHIFT, LTEQ,
    GTEQ, EQEQ, NOTEQ, ANDAND, OROR, MULTEQ, DIVEQ, MODEQ, PLUSEQ, MINUSEQ, ANDEQ, XOREQ, OREQ,
    LBRACK, RBRACK, DOT, SEMICOLON, MULT, COMMA, LBRACE, RBRACE, EQ, LPAREN, RPAREN, COLON, PLUS,
    MINUS, COMP, NOT, DIV, MOD, LT, GT, AND, XOR, OR, QUESTION, AT
  };

  private final String _text;
  private final TokenStream _tokenStream;
  private int _i;
  private String _errorMsg;

  public JavaLexer(Javelin javelin, String text)
  {
    _text = text;
    _tokenStream = new TokenStream(javelin.getJavaLanguage(), new StringTextBuffer(text));
  }

  /**
   * Lexes text that sits at startingOffset of a larger document whose line info is given.
   */
  public JavaLexer(Javelin javelin, String text, ILineInfo lineInfo, int startingOffset,
                   int startingPosition)
  {
    _text = text;
    _tokenStream = new TokenStream(javelin.getJavaLanguage(),
                                   new StringTextBuffer(text, startingOffset),
                                   startingPosition, lineInfo, startingOffset);
  }

  public ITokenStream lex()
  {
    int len = _text.length();
    while (_i < len) {
      int start = _i;
      int type = next();
      _tokenStream.appendAndGet(_i - start, type, _text.substring(start, _i));
      if (_errorMsg != null) {
        int abs = _tokenStream.getStartingOffset() + start;
        _tokenStream.getDiagnosticList().add(abs, abs + (_i - start), _errorMsg,
                                             Diagnostic.Severity.ERROR);
        _errorMsg = null;
      }
    }
    return _tokenStream;
  }

  private char at(int i)
  {
    return i < _text.length() ? _text.charAt(i) : '\0';
  }

  private int next()
  {
    char c = _text.charAt(_i);
    if (Character.isWhitespace(c)) {
      while (_i < _text.length() && Character.isWhitespace(_text.charAt(_i))) _i++;
      return WHITESPACE;
    }
    if (c == '/' && at(_i + 1) == '/') {
      while (_i < _text.length() && _text.charAt(_i) != '\n' && _text.charAt(_i) != '\r') _i++;
      return COMMENT_SHORT;
    }
    if (c == '/' && at(_i + 1) == '*') {
      boolean javadoc = at(_i + 2) == '*' && at(_i + 3) != '/';
      int end = _text.indexOf("*/", _i + 2);
      if (end == -1) {
        _errorMsg = "unterminated comment";
        _i = _text.length();
      }
      else
        _i = end + 2;
      return javadoc ? JAVADOC_COMMENT : COMMENT_LONG;
    }
    if (Character.isJavaIdentifierStart(c)) {
      int start = _i;
      while (_i < _text.length() && Character.isJavaIdentifierPart(_text.charAt(_i))) _i++;
      Integer kw = KEYWORDS.get(_text.substring(start, _i));
      return kw != null ? kw.intValue() : IDENTIFIER;
    }
    if (Character.isDigit(c) || (c == '.' && Character.isDigit(at(_i + 1))))
      return number();
    if (c == '"' || c == '\'') {
      _i++;
      while (_i < _text.length() && _text.charAt(_i) != c && _text.charAt(_i) != '\n') {
        if (_text.charAt(_i) == '\\') _i++;
        _i++;
      }
      if (_i >= _text.length() || _text.charAt(_i) != c) {
        _errorMsg = c == '"' ? "unterminated string literal" : "unterminated character literal";
        _i = Math.min(_i, _text.length());
        return ERROR;
      }
      _i++;
      return c == '"' ? STRING_LITERAL : CHARACTER_LITERAL;
    }
    for (int k = 0; k < OPS.length; k++) {
      if (_text.startsWith(OPS[k], _i)) {
        _i += OPS[k].length();
        return OP_TYPES[k];
      }
    }
    _i++;
    _errorMsg = "illegal character '" + c + "'";
    return ERROR;
  }

  private int number()
  {
    boolean floating = false;
    if (at(_i) == '0' && (at(_i + 1) == 'x' || at(_i + 1) == 'X')) {
      _i += 2;
      while (Character.digit(at(_i), 16) != -1 || at(_i) == '_') _i++;
    }
    else {
      while (Character.isDigit(at(_i)) || at(_i) == '_') _i++;
      if (at(_i) == '.' && at(_i + 1) != '.') {
        floating = true;
        _i++;
        while (Character.isDigit(at(_i)) || at(_i) == '_') _i++;
      }
      if (at(_i) == 'e' || at(_i) == 'E') {
        floating = true;
        _i++;
        if (at(_i) == '+' || at(_i) == '-') _i++;
        while (Character.isDigit(at(_i))) _i++;
      }
    }
    char s = at(_i);
    if (s == 'f' || s == 'F' || s == 'd' || s == 'D') {
      _i++;
      return FLOATING_POINT_LITERAL;
    }
    if (s == 'l' || s == 'L')
      _i++;
    return floating ? FLOATING_POINT_LITERAL : INTEGER_LITERAL;
  }
}
