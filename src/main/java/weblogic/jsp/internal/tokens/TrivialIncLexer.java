package weblogic.jsp.internal.tokens;

import java.util.Iterator;

import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.languages.IAnalyzer;

/**
 * Incremental lexing that replaces the tokens touched by an edit
 * with a single token covering the modified band.
 */

public class TrivialIncLexer implements IAnalyzer.IIncLexAlgorithm {
    /**
     * Stateless and shared through TRIVIAL_INC_LEXER.
     */
    private TrivialIncLexer () { }
    public static final TrivialIncLexer TRIVIAL_INC_LEXER = new TrivialIncLexer();

    /**
     * Fixes up newTokenStream in place for the given edit and returns it.
     */
    private ITokenStream _incLex(ITokenStream newTokenStream,  int offset, int deletedSize, int insertedSize) {
        if (newTokenStream.getSize() == 0) return newTokenStream;

        Iterator it;

        // On an insertion, also take in the token just before the offset
        if (offset > newTokenStream.getStartingOffset() && insertedSize > 0) {
            // offset - 1 pulls in the token that ends at offset, so text typed at its end merges
            // with it.
            it = newTokenStream.getIterator(offset - 1, false);
        } else {
            it = newTokenStream.getIterator(offset, false);
        }

        if (!it.hasNext()) return newTokenStream; // nothing to do

        // Collect the tokens that overlap the modified band
        IToken tkFirst = (IToken)it.next();
        IToken tkLast = tkFirst;
        // Collects tokens until one reaches offset + deletedSize, the end of the deleted text.
        while (it.hasNext() && tkLast.getEndingOffset() <  offset + deletedSize) {
            tkLast = (IToken)it.next();
        }

        // Band length after the edit. For tokens spanning 8 to 15 with 3 chars deleted and 5
        // inserted: 15 - 8 - 3 + 5 = 9.
        int newSize = (tkLast.getEndingOffset() -
                tkFirst.getStartingOffset() - deletedSize + insertedSize);

        newTokenStream.delete(
                tkFirst.getStartingOffset(),
                tkLast.getEndingOffset() - tkFirst.getStartingOffset());

        // An edit that leaves the band empty inserts nothing.
        if (newSize > 0) {
            // Copy the nested token stream, if it is affected, and apply the edit to it as well
            ITokenStream nestedTokens = newTokenStream.getNestedLanguageTokens(tkFirst);
            ITokenStream newNestedTokens = null;

            // Nested tokens are copied and re-lexed only when the new token reaches past where
            // they start. The same edit is applied to the copy recursively.
            if ((nestedTokens instanceof TokenStream) &&
                    (tkFirst.getStartingOffset() + newSize >
                    nestedTokens.getStartingOffset())) {

                newNestedTokens = new TokenStream((TokenStream)nestedTokens,
                        nestedTokens.getTextBuffer(),
                        nestedTokens.getAbsoluteLineInfo());

                newNestedTokens = _incLex(newNestedTokens,
                        offset, deletedSize, insertedSize);
            }

            // The whole band becomes one token with the type of the last token it replaced.
            newTokenStream.insertBefore(tkFirst, newSize, tkLast.getType(), "incLex", newNestedTokens);
        }
        return newTokenStream;
    }

    public ITokenStream incLex(ITokenStream oldTokenStream, ITokenStream newTokenStream,  int offset, int deletedSize, int insertedSize) {
        // The old stream is not used; the new one is edited in place.
        return _incLex(newTokenStream, offset, deletedSize, insertedSize);
    }
}
