package weblogic.jsp.internal.text;

/**
 * An IOffsetMap provides translation between offsets in two
 * different buffers related by an edit script.  Typically (but
 * not necessarily), the source buffer represents an original
 * text buffer, and the target buffer represents an updated
 * version of the original.  However, not all character  positions 
 * in the source buffer are always represented in the updated 
 * buffer, and not all character positions in the updated
 * buffer will be derived from characters in the original.
 * 
 * Character positions are functions, not relations -- they may not
 * have convenient inverse function representations.
 * 
 */

public interface IOffsetMap {
    /**
     * Return the corresponding offset in the original or source buffer. 
     * If returns negative, that means offset doesn't have a corresponding
     * offset in the orignal or source buffer
     * 
     * @param destOffset The offset to translate
     * @return A corresponding offset in the original or source buffer, or -1 if
     *         there is no corresponding offset.
     */
    int getSourceOffset(int destOffset);

    /**
     * @param srcOffset The offset to translate
     * @return A corresponding offset in the updated or target buffer, or -1 if
     *         there is no corresponding offset.
     */

    int getTargetOffset(int srcOffset);
}
