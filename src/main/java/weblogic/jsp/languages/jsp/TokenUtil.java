package weblogic.jsp.languages.jsp;

import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;

/**
 * Helpers for simple token stream calls.
 *
 */

public class TokenUtil {


    /**
     * Starts at the last character offset. With start 10 and size 5 that is 14, so normally one
     * token is seen.
     */
    public static IToken getLastToken(ITokenStream tokens) {
        ITokenStream.Iterator iter = tokens.getIterator(
            tokens.getStartingOffset() + tokens.getSize() - 1,
            false);

        IToken tkLast = null;
        // Keeps whatever comes last, and returns null if the iterator yields nothing.
        while(iter.hasNext()) {
            tkLast = (IToken) iter.next();
        }
        return tkLast;
    }

    /**
     * Utility to add a token and see it after the edit of a stream.
     */
    public static IToken addNextToken(ITokenStream tokenStream, int type, int length) {
        // The new token begins exactly where the stream ends. With start 0 and size 20 that is
        // offset 20.
        int startingOffset = tokenStream.getStartingOffset() + tokenStream.getSize();
        // The text buffer must already hold length characters at that offset, because the lexeme
        // is read from it.
        String strLexeme = tokenStream.getTextBuffer().getText(startingOffset, length);
        IToken ret;
        ret = tokenStream.appendAndGet(length, type, strLexeme);
        // Checks that the appended token landed at the computed end of the stream.
        assert(ret.getStartingOffset() == startingOffset);
        return ret;
    }

}
