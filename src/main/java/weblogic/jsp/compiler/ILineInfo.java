package weblogic.jsp.compiler;

/**
 * A token stream hands out a relative and an absolute instance. Offsets and lines passed in must
 * belong to the instance in hand, since the interface itself does not say which kind it is.
 */
public interface ILineInfo {

    /**
     * Offsets in that buffer are relative to its own starting offset.
     */
    public ITextBuffer getTextBuffer();

    /**
     * Get the line number in which the corresponding offset falls.
     * @param offset offset, either relative or absolute
     * @return the line in which the starting position falls
     */
    public int getLine(int offset);

    /**
     * Get the column number in which the corresponding offset falls
     * @param offset offset, either relative or absolute
     * @return the column in which the starting position falls.
     */
    public int getColumn(int offset);

    /**
     * Get the first offset for the given line.
     *
     * @param line the desired line
     */
    public int getStartingOffset(int line);

    /**
     * Get the ending offset of the given line. This is the offset of the terminating
     * character (e.g. a carriage return). For the last line, this is also the ending
     * offset of the final token.
     *
     * @param line the line for which to compute the ending offset
     * @return the ending offset of the given line
     */
    public int getEndingOffset(int line);

    /**
     * Get the length of a given line, including the terminating character (if
     * there is one for the given line)
     *
     * @param line the line for which too get the length
     * @return the length of the given line
     */
    public int getLength(int line);

    /**
     * Retrieve the line text of the specified line number.
     *
     * @param line the line number
     * @return the text at the given line number
     */
    public String getText(int line);

    /**
     * Get the number of lines in the file.
     */
    public int getNumLines();
}
