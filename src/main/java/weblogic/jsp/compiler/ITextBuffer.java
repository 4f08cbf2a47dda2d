package weblogic.jsp.compiler;

/**
 * Two offset spaces exist: relative offsets, used by getText and getChar, and the absolute start
 * returned by getAbsoluteStartingOffset. Converting between them is the caller's job, and mixing
 * them reads text from the wrong place. getSize bounds the relative range: a 10-character buffer
 * at relative offset zero ends at offset 9. The char[] variants copy into a caller-supplied array,
 * which must have room from dstOffset onward for the whole span.
 */
public interface ITextBuffer {

    /**
     * Return a substring of this buffer's text, given starting and ending
     * offsets. Offsets are relative to this object's starting offset -
     * if this buffer starts at -100, then getText(0, 100) will return
     * the first 100 characters of the text. Calling getText(0) will
     * retrieve the text from the absolute offset - 100
     * to the absolute offset 0.
     *
     * If you call this method and don't know the end offset,
     * just use getText(int offset).
     *
     * @param stOffset starting offset
     * @param endOffset ending offset: must be greater than start offset
     * @see #getText(int)
     */
    public String getText(int stOffset, int endOffset);

    /**
     * Return a substring of this buffer's text, given its starting offset.
     * Offsets are specified relative
     * to this object's starting offset - if this buffer starts at -100,
     * then getText(0) will return the text from offset 0 to the end of this
     * buffer. Calling getText(-150) from such a buffer would return the
     * first 50 characters of this buffer. Note that the last offset in
     * the buffer is one less than its length (e.g. for a 10 character buffer,
     * with a zero relative offset, the last offset is 9).
     *
     * @param stOffset starting offset
     * @see #getText(int, int)
     */
    public String getText(int stOffset);

    /**
     * Return the text of this buffer.
     */
    public String getText();

    /**
     * Copy a substring of this buffer's text, given starting and ending
     * offsets. Offsets are relative to this object's starting offset.
     *
     * @param stOffset starting offset
     * @param endOffset ending offset: must be greater than start offset
     * @param dest destination buffer
     * @param dstOffset offset into destination buffer
     * @see #getText(int, int)
     */
    public void getText(int stOffset, int endOffset, char[] dest,
                        int dstOffset);

    /**
     * Return the entire span of this buffer's text.
     * @param dest destination buffer
     */
    public void getText(char[] dest);

    /**
     * Return the size of this buffer.
     * @return the size of this buffer
     */
    public int getSize();

    /**
     * Create a ITextBuffer object based on this object.
     * @param startingOffset sets offset zero relative to the original
     * position in the file.
     * @param size size of the new object
     * @param code code data for the new object
     * @return the text buffer which was created
     */
    public ITextBuffer createTextBuffer(int startingOffset, int size,
                                        String code);

    /**
     * Create a sliced buffer based on the given starting offset and size.
     */
    public ITextBuffer createSlicedBuffer(final int startingOffset,
                                          final int size);

    /**
     * Return the character at the given offset.
     */
    public char getChar(int offset);

    /**
     * Return the absolute starting offset of this text buffer.
     *
     * @return the absolute starting offset of this text buffer
     */
    public int getAbsoluteStartingOffset();
}
