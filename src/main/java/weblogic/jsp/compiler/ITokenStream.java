package weblogic.jsp.compiler;

import java.util.List;

/**
 * A basic token stream interface. There are queriers defined to get
 * the current state of the stream and mutators defined to allow for
 * incremental operations.
 *
 */
public interface ITokenStream {

    /**
     * Get the language to which this token stream belongs.
     *
     * @return the language for this token stream
     */
    public ILanguage getLanguage();

    /**
     * Get the number of tokens in this token stream.
     *
     * @return the number of tokens in this token stream
     */
    public int getTokenCount();

    /**
     * Return the number of characters in the text represented by this token
     * stream.
     *
     * @return the number of characters in this token stream
     */
    public int getSize();

    /**
     * Return the token to which this offset corresponds.
     *
     * @param offset an offset in the token stream
     * @param retNullMiss if there is no token boundary at the offset, this is the flag
     * that indicates if null should be returned.
     * @return the token at the given offset
     */
    public IToken getTokenAtOffset(int offset, boolean retNullMiss);

    /**
     * Return the lexeme to which the given token corresponds. The given token
     * must be part of this token stream.
     *
     * @param token the token of interest
     * @return the lexeme to which the given token corresponds.
     */
    public String getText(IToken token);

    /**
     * Return the text buffer associated with this object. The text buffer
     * is represented by the relative offsets calculated within the object.
     *
     * @return the text buffer associated with this token stream
     */
    public ITextBuffer getTextBuffer();

    /**
     * Return the relative text information object associated with this token stream.
     * Relative offsets in the string represented by
     * this object are not aware of any surrounding context - this object
     * acts as if it is the only element of the file.
     *
     * @return the text information (relative) associated with this token stream
     */
    public ILineInfo getRelativeLineInfo();

    /**
     * Return the absolute text information object associated with this token stream.
     * The absolute offsets are relative to
     * the entire source file in which the text associated
     * with this token stream exists.
     *
     * @return the absolute text information associated with this token stream
     */
    public ILineInfo getAbsoluteLineInfo();

    /**
     * Get an iterator over the components of the token stream.
     *
     * @param offset the offset to return
     * @param token if true, return the current token, else the token
     * before the offset
     * @return an iteration of this token stream starting at the given offset.
     */
    public Iterator getIterator(int offset, boolean token);

    /**
     * Get an ordered list of languages present in a use nesting
     * at the given offset (for example, any language whose
     * text contains the given offset).
     *
     * @return a list of languages associated with that offset
     * @param offset the offset of interest
     */
    public List getLanguagesAtOffset(int offset);

    /**
     * Get the nested language for the given token.
     *
     * @param token the token containing the nested language
     */
    public ILanguage getNestedLanguage(IToken token);

    /**
     * Get the diagnostic list for this token stream. This should be used for
     * diagnostics which don't involve token mapping (e.g. can be resolved based
     * on an absolute offset).<BR>
     * Examples of these diagnostics:<BR>
     * <ul>
     * <li>partial file failure, when subsequent tokens can't be processed in a valid state</li>
     * <li>tokenizing diagnostics (e.g. non-tokenizable characters in the input)</li>
     * </ul>
     *
     * @return the diagnostic list of errors
     */
    public DiagnosticList getDiagnosticList();

    /**
     * Return the type and names of the tokens on a given line.
     *
     * @param offset the offset to evaluate token info
     * @param types a list of types that will be filled in for the given offset.
     * @param cssClasses an associated list of css classes associated with the types.
     * @param nameArray an array of tag names to fill in which correspond to the CSS class.
     * @param maxTokens the maximum number of tokens to process
     * @return the number of tokens that were filled in. This field will be limited by the
     * size of the object array, or the maxTokens.
     */
    public int getTokenInfo(int offset, int[] types, String [] cssClasses, String [] nameArray, int maxTokens);

    /**
     * Append some text to the end of this token stream.
     *
     * @param originalOffset the absolute starting offset in the original text buffer
     * @param length the length of the original data being replaced. If zero, the operation is an
     * insertion that happens exactly at the given starting offset.
     * @param newText the new text to use
     */
    public void append(int originalOffset, int length, String newText);

    /**
     * Append some text to the end of this token stream and return the appended token.
     *
     * @param originalOffset the absolute starting offset in the original text buffer
     * @param length the length of the original data being replaced. If zero, the operation is an
     * insertion that happens exactly at the given starting offset.
     * @param newText the new text to use
     * @return the newly contructed (appended token)
     */
    public IToken appendAndGet(int originalOffset, int length, String newText);

    /**
     * Replace the contents of the given token with new information.
     *
     * @param replaceToken the token to replace.
     * @param startingOffset the starting absolute offset.
     * @param originalLength the length of the original data being replaced. If zero, the operation is an
     * insertion that happens exactly at the given starting offset.
     * @param newText the new text to use
     * @param replacement the replacement token stream that can be built upon a replacement.
     */
    public void replace(IToken replaceToken, int startingOffset, int originalLength,
                        String newText, ITokenStream replacement);

    /**
     * Delete a section of text from this token stream.
     *
     * @param startingOffset the starting absolute offset
     * @param length the length of the data being deleted
     */
    public void delete(int startingOffset, int length);

    /**
     * Insert a section of text into this token stream before a specific token.
     *
     * @param markerToken the token to insert before.
     * @param startingOffset the starting absolute offset at which to insert the new text.
     * @param length the length of the data being replaced.
     * @param newText the new text that should be used to replace the data in the range
     * @param replacement the replacement token stream that can be built upon a replacement.
     */
    public void insertBefore(IToken markerToken, int startingOffset, int length,
                             String newText, ITokenStream replacement);

    /**
     * Set this object to read-only.
     */
    public void setReadOnly();

    /**
     * Add a diagnostic to the diagnostic list.
     *
     * @param message the message text
     * @param context the message arguments
     */
    public void addDiagnostic(String message, Object... context);

    /**
     * Return the absolute starting offset of the token stream.
     *
     * @return the starting offset of the token stream
     */
    public int getStartingOffset();

    /**
     * Get the token stream which represents the given nested language marker.
     *
     * @param mToken the token to get the nested language for
     * @return a token stream representing the token.
     */
    public ITokenStream getNestedLanguageTokens(IToken mToken);

    /**
     * Iterator that returns the token and also the depth of the language.
     */
    public interface Iterator extends java.util.Iterator {

        /**
         * Get the language at the given depth for the current iteration.
         */
        public ILanguage getLanguageAtDepth(int depth);

        /**
         * @return the depth for the current token
         */
        public int getCurrentDepth();

        /**
         * Returns the current language for the current token.
         */
        public ILanguage getCurrentLanguage();
    }

}
