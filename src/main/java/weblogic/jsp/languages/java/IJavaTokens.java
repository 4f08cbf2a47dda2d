/*
 * Assigns each Java token type a distinct int code, from EOF at 0 through ELIPSIS at 110, with no
 * gaps or repeats, which gives 111 values in all. The order groups primitive types, punctuation,
 * keywords, operators, literals, and then later additions. A Language subclass that uses these
 * codes indexes getTokenClasses by code in getTokenClass, so its array needs one entry per code in
 * this exact order.
 */
package weblogic.jsp.languages.java;

/**
 * Tokens for Java.
 */
public interface IJavaTokens {
  
    /**
     * Represents the end of file
     */
    public static final int EOF    		       = 0;

    /**
     * Input that could not be lexed as any other token
     */
    public static final int ERROR                  = 1;
    
    /**
     * The primitive type keywords take 2 through 9, directly after EOF and ERROR. VOID is not
     * among them; it sits with the keywords at 38.
     */
    public static final int BOOLEAN                = 2;
    public static final int BYTE                   = 3;
    public static final int SHORT                  = 4;
    public static final int INT                    = 5;
    public static final int LONG                   = 6;
    public static final int CHAR                   = 7;
    public static final int FLOAT                  = 8;
    public static final int DOUBLE                 = 9;


    /**
     * '['
     */
    public static final int LBRACK                 = 10;
    /**
     * ']'
     */
    public static final int RBRACK                 = 11;

    /**
     * Identifier
     */
    public static final int IDENTIFIER             = 12;
    /**
     * '.'
     */
    public static final int DOT                    = 13;
    /**
     * ';'
     */
    public static final int SEMICOLON              = 14;
    /**
     * '*'
     */
    public static final int MULT                   = 15;
    /**
     * ','
     */
    public static final int COMMA                  = 16;
    /**
     * '{'
     */
    public static final int LBRACE                 = 17;
    /**
     * '}'
     */
    public static final int RBRACE                 = 18;
    /**
     * '='
     */
    public static final int EQ                     = 19;
    /**
     * '('
     */
    public static final int LPAREN                 = 20;
    /**
     * ')'
     */
    public static final int RPAREN                 = 21;
    /**
     * ':'
     */
    public static final int COLON                  = 22;

    //
    // keywords
    //
    /**
     * Package keyword
     */
    public static final int PACKAGE                = 23;
    /**
     * The declaration and modifier keywords continue from PACKAGE at 23 without gaps. PUBLIC,
     * PROTECTED and PRIVATE each get their own code here, 25 to 27.
     */
    public static final int IMPORT                 = 24;
    public static final int PUBLIC                 = 25;
    public static final int PROTECTED              = 26;
    public static final int PRIVATE                = 27;
    public static final int STATIC                 = 28;
    public static final int ABSTRACT               = 29;
    public static final int FINAL                  = 30;
    public static final int NATIVE                 = 31;
    public static final int SYNCHRONIZED           = 32;
    public static final int TRANSIENT              = 33;
    public static final int VOLATILE               = 34;
    /**
     * The class keyword
     */
    public static final int CLASS                  = 35;
    /**
     * The remaining keywords run from 36 through 58 and cover class headers, statements and object
     * creation. The numbering continues straight into the operators at 59.
     */
    public static final int EXTENDS                = 36;
    public static final int IMPLEMENTS             = 37;
    public static final int VOID                   = 38;
    public static final int THROWS                 = 39;
    public static final int THIS                   = 40;
    public static final int SUPER                  = 41;
    public static final int INTERFACE              = 42;
    public static final int IF                     = 43;
    public static final int ELSE                   = 44;
    public static final int SWITCH                 = 45;
    public static final int CASE                   = 46;
    public static final int DEFAULT                = 47;
    public static final int DO                     = 48;
    public static final int WHILE                  = 49;
    public static final int FOR                    = 50;
    public static final int BREAK                  = 51;
    public static final int CONTINUE               = 52;
    public static final int RETURN                 = 53;
    public static final int THROW                  = 54;
    public static final int TRY                    = 55;
    public static final int CATCH                  = 56;
    public static final int FINALLY                = 57;
    public static final int NEW                    = 58;

    //
    // operators
    //

    /**
     * '++'
     */
    public static final int PLUSPLUS               = 59;
    /**
     * '--'
     */
    public static final int MINUSMINUS             = 60;
    /**
     * '+'
     */
    public static final int PLUS                   = 61;
    /**
     * '-'
     */
    public static final int MINUS                  = 62;
    /**
     * '~'
     */
    public static final int COMP                   = 63;
    /**
     * '!'
     */
    public static final int NOT                    = 64;
    /**
     * '/'
     */
    public static final int DIV                    = 65;
    /**
     * '%'
     */
    public static final int MOD                    = 66;
    /**
     * '<<'
     */
    public static final int LSHIFT                 = 67;
    /**
     * '>>'
     */
    public static final int RSHIFT                 = 68;
    /**
     * '>>>'
     */
    public static final int URSHIFT                = 69;
    /**
     * '<'
     */
    public static final int LT                     = 70;
    /**
     * '>'
     */
    public static final int GT                     = 71;
    /**
     * '<='
     */
    public static final int LTEQ                   = 72;
    /**
     * '>='
     */
    public static final int GTEQ                   = 73;
    /**
     * INSTANCEOF is numbered among the relational operators, between GTEQ at 73 and EQEQ at 75,
     * rather than with the keywords that end at 58.
     */
    public static final int INSTANCEOF             = 74;
    /**
     * '=='
     */
    public static final int EQEQ                   = 75;
    /**
     * '!='
     */
    public static final int NOTEQ                  = 76;
    /**
     * '&'
     */
    public static final int AND                    = 77;
    /**
     * '^'
     */
    public static final int XOR                    = 78;
    /**
     * '|'
     */
    public static final int OR                     = 79;
    /**
     * '&&'
     */
    public static final int ANDAND                 = 80;
    /**
     * '||'
     */
    public static final int OROR                   = 81;
    /**
     * '?'
     */
    public static final int QUESTION               = 82;
    /**
     * '*='
     */
    public static final int MULTEQ                 = 83;
    /**
     * '/='
     */
    public static final int DIVEQ                  = 84;
    /**
     * '%='
     */
    public static final int MODEQ                  = 85;
    /**
     * '+='
     */
    public static final int PLUSEQ                 = 86;
    /**
     * '-='
     */
    public static final int MINUSEQ                = 87;
    /**
     * '<<='
     */
    public static final int LSHIFTEQ               = 88;
    /**
     * '>>='
     */
    public static final int RSHIFTEQ               = 89;
    /**
     * '>>>='
     */
    public static final int URSHIFTEQ              = 90;

    /**
     * '&='
     */
    public static final int ANDEQ                  = 91;
    /**
     * '^='
     */
    public static final int XOREQ                  = 92;
    /**
     * '|='
     */
    public static final int OREQ                   = 93;

    //
    // Literals
    //

    /**
     * An integer
     */
    public static final int INTEGER_LITERAL        = 94;
    /**
     * A floating point literal
     */
    public static final int FLOATING_POINT_LITERAL = 95;
    /**
     * The literal kinds run from 94 to 99. Boolean and null literals get literal codes of their
     * own rather than keyword codes.
     */
    public static final int BOOLEAN_LITERAL        = 96;
    public static final int CHARACTER_LITERAL      = 97;
    public static final int STRING_LITERAL         = 98;
    public static final int NULL_LITERAL           = 99;

    /**
     * STRICTFP comes after the literals at 100, so it is numbered apart from the other modifiers
     * at 28 to 34.
     */
    public static final int STRICTFP               = 100;  // strict fp keyword modifier
    //
    // reserved for future use
    //
    public static final int CONST                  = 101;
    /**
     * CONST at 101 and GOTO at 102 give Java's reserved words their own codes instead of leaving
     * them as identifiers.
     */
    public static final int GOTO                   = 102;

   /**
    * JAVADOC_COMMENT is a separate token type at 103, apart from COMMENT_SHORT and COMMENT_LONG at
    * 106 and 107.
    */
   public static final int JAVADOC_COMMENT         = 103;
   /**
    * ASSERT takes 104, between JAVADOC_COMMENT and WHITESPACE, and is separate from the other
    * statement keywords at 43 to 58.
    */
   public static final int ASSERT                  = 104;
    /**
     * Spaces, tabs, line separators, and other whitespace
     */
    public static final int WHITESPACE             = 105;
    /**
     * COMMENT_SHORT and COMMENT_LONG follow WHITESPACE at 106 and 107. Together with
     * JAVADOC_COMMENT they are the three comment token codes.
     */
    public static final int COMMENT_SHORT          = 106;
    public static final int COMMENT_LONG           = 107;
   
   /**
    * AT, ENUM and ELIPSIS take the last three codes, 108 to 110. Because 110 is the highest value,
    * a new token appended at 111 keeps the codes contiguous.
    */
   public static final int AT                      = 108;
   public static final int ENUM                    = 109;
   public static final int ELIPSIS                 = 110;
   
}
