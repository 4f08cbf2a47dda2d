/*
 * Defines the operations on a sequence of token implementations: adding, inserting, deleting and
 * replacing by offset, locking it read-only, and looking up tokens or iterating over them by
 * offset.
 */
package weblogic.jsp.internal.tokens;

import java.util.Iterator;

public interface ITokenStreamImpl {
    public int getSize();
    public int getTokenCount();
    public void addLast(TokenImpl token);
    public void insert(int offset, TokenImpl token);
    public TokenImpl delete(int offset);
    public void setReadOnly();
    public boolean isReadOnly();
    public Token getTokenAtOffset(int offset, int exactnessHint);
    public TokenImpl getTokenImplAtOffset(int offset);
    public Token getLastToken(int offset);
    public Iterator getTokenImplIterator(int offset);
    public Iterator getTokenIterator(int startOffset, int endOffset);
    public void replaceToken(int offset, TokenImpl token);
}
