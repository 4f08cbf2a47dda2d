/*
 * Splits the text of a token stream's buffer into CSS tokens and appends each one back to that
 * stream with its type code. lex drives the loop: nextToken moves the shared cursor _i past
 * exactly one token and returns its type, and addToken cuts the text from _startingOffset to _i as
 * the lexeme and moves _startingOffset up to _i. Each token therefore starts where the previous
 * one ended, and nextToken always advances at least one character. The scanning helpers only move
 * _i or leave a message key in _errorMsg; lex turns that key into a warning on the token just
 * appended.
 */
package weblogic.jsp.internal.css;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;

/**
 * Hand-written Cascading StyleSheet lexer.
 */
public class CSSLexer {
    /**
     * Type codes are consecutive ints from 0 and are stored in the stream with each token, so
     * inserting or reordering constants changes every later code; EOF is only a loop signal to lex
     * and is never appended.
     */
    public static final int EOF = 0;
    public static final int WHITESPACE = EOF + 1;
    public static final int ERROR = WHITESPACE + 1;
    public static final int COMMENT = ERROR + 1;
    public static final int LBRACE = COMMENT + 1;
    public static final int RBRACE = LBRACE + 1;
    public static final int INCLUDES = RBRACE + 1;
    public static final int DASHMATCH = INCLUDES + 1;
    public static final int PLUS = DASHMATCH + 1;
    public static final int GREATER = PLUS + 1;
    public static final int STRING = GREATER + 1;
    public static final int IDENT = STRING + 1;
    public static final int NAME = IDENT + 1;
    public static final int IMPORT_SYM = NAME + 1;
    public static final int PAGE_SYM = IMPORT_SYM + 1;
    public static final int MEDIA_SYM = PAGE_SYM + 1;
    public static final int CHARSET_SYM = MEDIA_SYM + 1;
    public static final int IMPORTANT_SYM = CHARSET_SYM + 1;
    public static final int COMMA = IMPORTANT_SYM + 1;
    public static final int HASH = COMMA + 1;
    public static final int SEMICOLON = HASH + 1;
    public static final int COLON = SEMICOLON + 1;
    public static final int LBRACK = COLON + 1;
    public static final int RBRACK = LBRACK + 1;
    public static final int EQUALS = RBRACK + 1;
    public static final int FUNCTION = EQUALS + 1;
    public static final int RPAREN = FUNCTION + 1;
    public static final int CDO = RPAREN + 1;
    public static final int CDC = CDO + 1;
    public static final int URI = CDC + 1;
    public static final int EMS = URI + 1;
    public static final int EXS = EMS + 1;
    public static final int LENGTH = EXS + 1;
    public static final int ANGLE = LENGTH + 1;
    public static final int TIME = ANGLE + 1;
    public static final int FREQ = TIME + 1;
    public static final int DIMEN = FREQ + 1;
    public static final int PERCENTAGE = DIMEN + 1;
    public static final int SLASH = PERCENTAGE + 1;
    public static final int MINUS = SLASH + 1;
    public static final int DOT = MINUS + 1;
    public static final int ASTERISK = DOT + 1;
    public static final int NUMBER = ASTERISK + 1;


    /**
     * Index of the next unread character; a token's end is wherever nextToken leaves it.
     */
    private int _i;
    private int _len;
    /**
     * Start of the token being scanned; only addToken moves it.
     */
    private int _startingOffset;
    /**
     * Message key for the token being scanned; it stays pending if addToken returns null, so it
     * then lands on a later token, and a newer key overwrites it.
     */
    private String _errorMsg;
    private ITextBuffer _text;
    /**
     * _text and _tokenStream are set only while lex runs and are cleared before it returns.
     */
    private ITokenStream _tokenStream;

    public ITokenStream lex(ITokenStream tokenStream) {
        _tokenStream   = tokenStream;
        _text          = tokenStream.getTextBuffer();
        _i             = 0;
        _len           = _text.getSize();

        for (;;) {
          int type = nextToken();
          if (type == EOF) {
              break;
          }

          // addToken must run after nextToken, because the lexeme is the span nextToken has just
          // consumed.
          IToken token = this.addToken(type);

          // The warning spans the whole token, e.g. all of an unterminated string through the end
          // of its line.
          if (_errorMsg != null && token != null) {
            _tokenStream.getDiagnosticList().add(token.getStartingOffset(),
                                             token.getEndingOffset(),
                                             _errorMsg, null,
                                             Diagnostic.Severity.WARNING);
            _errorMsg = null;
          }
        }

        _tokenStream = null;
        _text        = null;

        return tokenStream;
    }

    /**
     * The first character is consumed before dispatch, so lookahead through matchesAhead checks
     * the text after it and the cursor then skips the matched length.
     */
    private int nextToken() {

        if (_i == _len)     // eof
            return EOF;

        char c = _text.getChar(_i++);

        switch (c) {
        case '/':
            if (_i >= _len) {
                return SLASH;
            }
            
            // The second character is only peeked, so a lone '/' stays a one-character SLASH.
            c = _text.getChar(_i);
            if (c == '*') {
                _i++;
                char lastChar = 0;

                while (_i < _len &&
                      !(lastChar=='*' && c=='/'))
                {
                    lastChar = c;
                    c = _text.getChar(_i++);
                }

                if (lastChar=='*' && c=='/') {

                    return COMMENT;
                }
                else {
                    // Both outcomes are COMMENT tokens; the unterminated key is set only when the
                    // text ran out first.
                    if (_i >= _len) {
                        _errorMsg = "css.comment.unterminated";
                    }
                    return COMMENT;
                }
            }
            return SLASH;
        case '!':
        {
            // i counts the whitespace between '!' and the keyword: for "!  important" the loop
            // ends with i at 3, the max below makes it 2, and _i skips 2 + 9 characters.
            int i = 0;
            c = _i < _len ? _text.getChar(_i) : 0;
            if (c == ' ' || c == '\t' || 
                c == '\r' || c == '\n' || c == '\f')
            {
                i++;
                while (((i + _i) < _len) &&
                       ((c == ' ') ||
                        (c ==' ' || c == '\t' ||
                         c == '\r' || c == '\n' || c == '\f')))
                {
                    c = _text.getChar(i++ + _i);
                }
            }
            
            i = Math.max(i - 1, 0);
            if (matchesAhead("important", i)) {
                _i += 9 + i;
                return IMPORTANT_SYM;
            }
            // Falls into the identifier path, where '!' is no identifier character, giving a
            // one-character ERROR token with css.illegal.token.
            break;
        }
        case '*':
            return ASTERISK;
        case '-':
            // Without "-->", '-' is always MINUS, so "-foo" lexes as MINUS then IDENT.
            if (matchesAhead("->")) {
                _i += 2;
                return CDC;
            }
            return MINUS;
        case '+':
            return PLUS;
        case '>':
            return GREATER;
        case '<':
            if (matchesAhead("!--")) {
                _i += 3;
                return CDO;
            }
            _errorMsg = "css.illegal.token";
            return ERROR;
        case '@':
            // Keywords match exactly and case-sensitively, and the character after them is not
            // checked, so "@imports" gives IMPORT_SYM followed by IDENT "s".
            if (matchesAhead("import")) {
                _i += 6;
                return IMPORT_SYM;
            }
            else if (matchesAhead("page")) {
                _i += 4;
                return PAGE_SYM;
            }
            else if (matchesAhead("media")) {
                _i += 5;
                return MEDIA_SYM;
            }
            else if (matchesAhead("charset")) {
                _i += 7;
                return CHARSET_SYM;
            }
            
            _errorMsg = "css.illegal.token";
            return ERROR;
        case ':':
            return COLON;
        case ',':
            return COMMA;
        case '{':
            return LBRACE;
        case '}':
            return RBRACE;
        case '[':
            return LBRACK;
        case ']':
            return RBRACK;
        case ')':
            return RPAREN;
        case '\'':
            // processQuote leaves _i after the closing quote; STRING is returned even when the
            // string is unterminated, with _errorMsg set.
            processQuote();
            return STRING;
        case '.':
            return DOT;
        case '~':
            if (_i < _len && _text.getChar(_i)=='=') {
                _i++;
                return INCLUDES;
            }
            
            _errorMsg = "css.illegal.token";
            return ERROR;
        case '=':
            return EQUALS;
        case ';':
            return SEMICOLON;
        case '"':
            processDoubleQuote();
            return STRING;
        case '|':
            if (_i < _len && _text.getChar(_i)=='=') {
                _i++;
                return DASHMATCH;
            }

            _errorMsg = "css.illegal.token";
            return ERROR;
        case '#':
            // The name starts right after '#', so "#fff" is one HASH token; on failure
            // processIdentifier still consumes the character it tested, so "#{" becomes a
            // two-character ERROR token.
            return processIdentifier(_i) ? HASH : ERROR;                          // Enter HASH State
        case '0':
            // Nothing
        case '1':
            // Nothing
        case '2':
            // Nothing
        case '3':
            // Nothing
        case '4':
            // Nothing
        case '5':
            // Nothing
        case '6':
            // Nothing
        case '7':
            // Nothing
        case '8':
            // Nothing
        case '9':
            // The first digit is already consumed; processNumber takes the following digits and
            // dots, so "12.5px" leaves _i at 'p'. A leading dot such as ".5" instead lexes as DOT
            // then NUMBER.
            if (_i < _len && isValidNumber(_i)) {
                processNumber(_i);
            }

            // Look at suffixes 
            if (matchesAhead("em")) {
                _i += 2;
                return EMS;
            }
            if (matchesAhead("ex")) {
                _i += 2;
                return EXS;
            }
            if (matchesAhead("px")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("cm")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("mm")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("in")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("pt")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("pc")) {
                _i += 2;
                return LENGTH;
            }
            if (matchesAhead("deg")) {
                _i += 3;
                return ANGLE;
            }
            if (matchesAhead("rad")) {
                _i += 3;
                return ANGLE;
            }
            if (matchesAhead("grad")) {
                _i += 4;
                return ANGLE;
            }
            if (matchesAhead("ms")) {
                _i += 2;
                return TIME;
            }
            if (matchesAhead("Hz")) {
                _i += 2;
                return FREQ;
            }
            if (matchesAhead("kHz")) {
                _i += 3;
                return FREQ;
            }
            // '%' and a single 's' are tested after every longer suffix, so "10ms" is already
            // taken by "ms" above.
            if (_i < _len && _text.getChar(_i)=='%') {
                _i++;
                return PERCENTAGE;
            }
            if (_i < _len && _text.getChar(_i)=='s') {
                _i++;
                return TIME;
            }
            // Any other identifier-start character makes the whole unit part of the token, e.g.
            // "3foo" is one DIMEN.
            if (_i < _len && isValidIdentifierStart(_i)) {
                processIdentifier(_i);

                return DIMEN;
            }
            return NUMBER;
        case ' ':
            // Nothing
        case '\t':
            // Nothing
        case '\r':
            // Nothing
        case '\n':
            // Nothing
        case '\f':
            // A run of mixed whitespace collapses into one WHITESPACE token.
            processWhitespace();   // Enter WHITESPACE state
            return WHITESPACE;
        default:               // NMChar, etc
            break;
        }

        // Identifier, function name or url(...)
        int tokenType = isValidIdentifierStart(_i - 1) ? IDENT : NAME;
        if (processIdentifier(_i - 1)) {
          // Only IDENT tokens can become functions, and the '(' must directly follow the name.
          if (tokenType == IDENT && _i < _len && _text.getChar(_i) == '(') {
              // _startingOffset is still the token start here, so the lexeme is just the name,
              // without '('.
              String lexeme = _text.getText(_startingOffset,
                                            _i - _startingOffset);
              // The match is case-sensitive; processURI starts after '(' and URI is returned
              // whether or not a ')' was found, so an unclosed url( runs to the end of the text.
              if (lexeme.equals("url")) {
                  processURI(_i + 1);
                  return URI;
              }
              // The FUNCTION token includes its '('; the matching ')' is a separate RPAREN.
              _i++;
              return FUNCTION;
          }
          return tokenType;
        }
        return ERROR;        // error case
    }

    /**
     * Stops at the first non-whitespace character without consuming it.
     */
    private void processWhitespace() {
        while (_i < _len) {
            char c = _text.getChar(_i);
            switch (c) {
            case ' ':
                // Nothing
            case '\t':
                // Nothing
            case '\r':
                // Nothing
            case '\n':
                // Nothing
            case '\f':
                _i++;
                break;
            default:
                return;
            }
        }
    }

    /**
     * Entered with _i just past the opening quote and returns with _i just past the closing quote,
     * or wherever scanning stopped.
     */
    private void processQuote() {
        if (_i >= _len) {
            _errorMsg = "css.string.unterminated";
            return;
        }

        char c = _text.getChar(_i++);
        while (true) {
            while (_i < _len &&
                  !(c=='\n' || c == '\r' || c=='\\' || c=='\''))
            {
                c = _text.getChar(_i++);
            }

            if (c == '\'') {
                return;
            }

            if (_i >= _len) {
              _errorMsg = "css.string.unterminated";
              return;
            }

            // The newline has already been consumed, so it becomes part of the unterminated STRING
            // token.
            if (c=='\n' || c=='\r') {
                _errorMsg = "css.string.unterminated";
                return;
            }

            // The character after a backslash is read, and when it is a backslash or a quote, the
            // next one too, so "\'" does not end the string.
            c = _text.getChar(_i++);
            if (c == '\\' || c == '\'') {
                // Skip the next character
                c = _i < _len ? _text.getChar(_i++) : 0;
            }
        }
    }

    /**
     * Mirrors processQuote for double-quoted strings.
     */
    private void processDoubleQuote() {
        if (_i >= _len) {
            _errorMsg = "java.character.unterminated";
            return;
        }

        char c = _text.getChar(_i++);
        while (true) {
            while (_i < _len &&
                  !(c=='\n' || c == '\r' || c=='\\' || c=='\"'))
            {
                c = _text.getChar(_i++);
                                
            }

            if (c == '"') {
                return;
            }

            if (_i >= _len) {
              _errorMsg = "css.string.unterminated";
              return;
            }

            if (c=='\n' || c=='\r') {
                _errorMsg = "css.string.unterminated"; 
                return;
            }

            c = _text.getChar(_i++);
            if (c=='\\' || c=='"') {
                // Skip the next character                
                c = _i < _len ? _text.getChar(_i++) : 0;                    
            }
        }
    }    
      
    /**
     * Moves _i back to start before scanning; when the first character fails, the post-increment
     * has still moved _i past it, so the caller's ERROR token is at least one character long.
     */
    private boolean processIdentifier(int start) { 
        _i = start;
        if (_i < _len && isValidIdentifier(_i++)) {
            while (_i < _len && isValidIdentifier(_i)) {
                _i++;
            }
            return true;
        }
        _errorMsg = "css.illegal.token";
        return false;
    }

    /**
     * Accepts any run of digits and dots, so "1.2.3" is consumed as one number.
     */
    private boolean processNumber(int start) {
        _i = start;
        if (_i < _len && isValidNumber(_i++)) {
            while (_i < _len && isValidNumber(_i)) {
                _i++;
            }
            return true;
        }
        _errorMsg = "css.illegal.token";        
        return false;
    }

    /**
     * Scans the argument of url(...) up to and including the closing
     * parenthesis.
     */
    private boolean processURI(int start) {
        // Inside the parentheses, quoted strings are allowed only before any unquoted character;
        // whitespace and backslash escapes are allowed anywhere.
        _i = start;
        boolean isUnquoted = false;

        while (_i < _len) {
            char c = _text.getChar(_i++);
            switch (c) {
                case ' ':
                    // Nothing
                case '\t':
                    // Nothing
                case '\r':
                    // Nothing
                case '\n':
                    // Nothing
                case '\f':
                    processWhitespace();   // Enter WHITESPACE state
                    break;
                case '\'':
                    if (!isUnquoted) {
                        processQuote();
                    }
                    else {
                        _errorMsg = "css.illegal.token";
                        return false;
                    }
                    break;
                case '\"':
                    if (!isUnquoted) {
                        processDoubleQuote();
                    }
                    else {
                        _errorMsg = "css.illegal.token";
                        return false;
                    }
                    break;
                // A backslash escapes the next character, so "\)" does not close the URI.
                case '\\':
                    if (_i < _len) {
                        _i++;    // Skip the next character
                    }
                    break;
                case ')':
                    return true;
                default:
                    isUnquoted = true;
                    break;
            }
        }
        // The text ran out before ')'; no message key is set here.
        return false;
    }

    private boolean matchesAhead(String sym) {
        return matchesAhead(sym, 0);
    }

    /**
     * The bounds check keeps getText inside the buffer near the end of the text; the comparison is
     * exact and case-sensitive.
     */
    private boolean matchesAhead(String sym, int offset) {
        if (_i + offset + sym.length() <= _len) {
          return _text.getText(_i + offset, sym.length()).equals(sym);
        }
        return false;
    }

    /**
     * Name characters: ASCII letters, digits, '-', '_', backslash and only the range 0x80 to 0xFF,
     * so characters from U+0100 up end an identifier.
     */
    private boolean isValidIdentifier(int start) {
        char c = _text.getChar(start);
        return ((c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                (c >= 0x80 && c <= 0xFF) ||
                (c == '-') ||
                (c == '_') ||
                (c == '\\'));
    }

    /**
     * Same as isValidIdentifier but without digits and '-', which nextToken handles through their
     * own cases.
     */
    private boolean isValidIdentifierStart(int start) {
        char c = _text.getChar(start);
        return ((c >= 'a' && c <= 'z') ||
                (c >= 'A' && c <= 'Z') ||
                (c >= 0x80 && c <= 0xFF) ||
                (c == '_') ||
                (c == '\\'));
    }

    /**
     * Digits and '.' only; signs and exponents are not part of a number.
     */
    private boolean isValidNumber(int start) {
        char c = _text.getChar(start);
        return ((c >= '0' && c <= '9') ||
                (c == '.'));
    }

    /**
     * The lexeme always runs from the previous token's end to _i, so nextToken decides where the
     * token ends.
     */
    private IToken addToken(int type) {
        int       size   = _i - _startingOffset;
        String    lexeme = _text.getText(_startingOffset, size);
        _startingOffset  = _i;
        return _tokenStream.appendAndGet(size, type, lexeme);
    }
}
