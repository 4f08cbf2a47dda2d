package weblogic.jsp.compiler;

/**
 * Represents a single token of a language.
 *
 * A language can define its own token types, if it wishes.
 *
 */
public interface IToken {

    /**
     * Get the type of the token. This is an integer constant
     * that indicates the type of the token. This may be internal
     * to the language or a standard known token.
     *
     * @return the type of the token
     */
    public int getType();

    /**
     * Get the offset of the start of the token.
     *
     * @return the offset of the start of the token
     */
    public int getStartingOffset();

    /**
     * Get the offset of the end of the token.
     *
     * @return the offset of the end of the token
     */
    public int getEndingOffset();

    /**
     * Return the size of the token.
     *
     * @return the size of the token
     */
    public int getSize();

    /**
     * Return the lexeme associated with this token.
     *
     * @return the lexeme associated with this token
     */
    public String getLexeme();

    /**
     * Return true if this token's type is a nested language marker. When a nested
     * language marker is embedded in a token stream, the token stream representing the
     * nested language will be inline below this marker.
     *
     */
    public boolean isNestedLanguageMarker();
}
