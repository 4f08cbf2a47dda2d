/*
 * Presents text produced by running transducers over a slice of another text buffer, while keeping
 * a way back to the original offsets. createTransformedBuffer slices the source, wraps the slice
 * with a map from absolute slice bounds to zero-based positions, and then passes the result
 * through applyTransducer once per transducer. Each pass rebuilds the text and, when an entity
 * changes length, chains a new offset map onto the previous one. Read calls go straight to the
 * transformed buffer, and the original buffer and start inset are handed along unchanged through
 * every pass.
 */
package weblogic.jsp.internal.text;

import java.util.ArrayList;

import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.languages.ITransducer;

public class TransformedBuffer implements ITextBuffer {
    protected final ITextBuffer _origBuffer;
    protected final ITextBuffer _transformedBuffer;
    /**
     * Not final, unlike the other fields, but only the constructor assigns it; each pass builds a
     * new instance rather than changing this map.
     */
    protected IOffsetMap _offsetMap;
    /**
     * Stored as given by createTransformedBuffer and copied unchanged into every buffer that
     * applyTransducer returns.
     */
    protected final int _startInset;

    protected TransformedBuffer(ITextBuffer sourceBuffer, ITextBuffer targetBuffer, IOffsetMap offsetMap, int startInset) {
	_origBuffer = sourceBuffer;
	_transformedBuffer = targetBuffer;
	_offsetMap = offsetMap;
	_startInset = startInset;
    }

    public ITextBuffer createTextBuffer(int startingOffset, int deletionSize, String text) {
	throw new UnsupportedOperationException();
    }

    /**
     * Maps an absolute offset through the offset map to a position inside the transformed text.
     * When the map returns -1, the offset is passed on unchanged.
     */
    public ITextBuffer createSlicedBuffer(int absStartingOffset, int size) {
	int relativeOffset = _offsetMap.getTargetOffset(absStartingOffset);
	int actualOffset;
	if (relativeOffset == -1) {
	    actualOffset = absStartingOffset;
	}
	else {
	    // The map yields a zero-based position, so the transformed buffer's absolute start is
	    // added to turn it back into an absolute offset.
	    actualOffset = _transformedBuffer.getAbsoluteStartingOffset() + relativeOffset;
	}
	return _transformedBuffer.createSlicedBuffer(actualOffset, size);
    }


    public char getChar(int offset) {
	return _transformedBuffer.getChar(offset);
    }

    public int getSize() {
	return _transformedBuffer.getSize();
    }

    public String getText() {
	return _transformedBuffer.getText();
    }

    public void getText(char[] buf) {
	_transformedBuffer.getText(buf);
    }

    public String getText(int start) {
	return _transformedBuffer.getText(start);
    }
    public String getText(int start, int count) {
	return _transformedBuffer.getText(start, count);
    }

    public void getText(int start, int count, char[] buf, int offset) {
	_transformedBuffer.getText(start, count, buf, offset);
    }

    public IOffsetMap getOffsetMap() {
	return _offsetMap;
    }

    public ITextBuffer getOriginalBuffer() {
	return _origBuffer;
    }

    public String getSourceString(final String strTarget, int targetStartingOffset, int targetEndingOffset) {
	return strTarget;
    }

    public ITextBuffer getTargetBuffer() {
	return _transformedBuffer;
    }

    /**
     * Passing null transducers returns the plain sliced buffer. Transducers run in array order,
     * each on the output of the previous one.
     */
    public static TransformedBuffer createTransformedBuffer(ITextBuffer buffer, int relStartingOffset, int absStartingOffset, int absEndingOffset, ITransducer[] transducers) {
	ITextBuffer slicedBuffer = buffer.createSlicedBuffer(absStartingOffset, absEndingOffset - absStartingOffset);
	TransformedBuffer ret = new TransformedBuffer(buffer, slicedBuffer, createSlicedOffsetMap(absStartingOffset, absEndingOffset), relStartingOffset);
	if (transducers != null) {
	    for (int i = 0; i < transducers.length; ++i) {
		ret = applyTransducer(transducers[i], ret);
	    }
	}
	return ret;
    }

    public static OffsetMap createSlicedOffsetMap(int startingOffset, int endingOffset) {
	// For example, bounds 10 and 25 give source points {10, 25} and target points {0, 15}, so
	// absolute 10 lines up with the slice start.
	return new OffsetMap(new int[] {startingOffset, endingOffset}, new int[] {0, endingOffset - startingOffset});
    }

    /**
     * Returns the same instance when the transducer finds no entity. It returns a new buffer with
     * the old offset map when every replacement keeps its length, and otherwise a new buffer with
     * a chained map.
     */
    public static TransformedBuffer applyTransducer(ITransducer transducer, TransformedBuffer transformedBuffer) {
	int ichLast = 0;
	StringBuffer stringBuilder = null;
	ArrayList listEntities = null;
	final ITextBuffer sourceBuffer = transformedBuffer.getTargetBuffer();
	for (;;) {
	    // Each search starts just past the previous entity, so entities are taken left to right
	    // without overlapping.
	    ITransducer.Entity entity = transducer.findNextEntity(sourceBuffer, ichLast);
	    if (entity == null) {
		break;
	    }
	    if (stringBuilder == null) {
		stringBuilder = new StringBuffer();
	    }
	    stringBuilder.append(sourceBuffer.getText(ichLast, entity.startingOffset - ichLast));
	    stringBuilder.append(entity.value);
	    ichLast = entity.startingOffset + entity.size;
	    // A replacement of equal length shifts no later offsets, so only entities that change
	    // length are kept for the map.
	    if (entity.size != entity.value.length()) {
		if (listEntities == null) {
		    listEntities = new ArrayList();
		}
		listEntities.add(entity);
	    }
	}
	if (stringBuilder == null) {
	    return transformedBuffer;
	}
	else {
	    stringBuilder.append(sourceBuffer.getText(ichLast));
	    final int origLength = sourceBuffer.getSize();
	    // The rebuilt text keeps the source's absolute start, so offsets based on that start stay
	    // comparable across passes.
	    final ITextBuffer targetBuffer = new StringTextBuffer(stringBuilder.toString(), sourceBuffer.getAbsoluteStartingOffset());
	    if (listEntities == null) {
		return new TransformedBuffer(transformedBuffer.getOriginalBuffer(), targetBuffer, transformedBuffer.getOffsetMap(), transformedBuffer._startInset);
	    }
	    else {
		// Needs one point for the start, one for the end of each recorded entity, and one for the
		// end of the text.
		final int cMapEntries = 2 + listEntities.size();
		int[] srcOffsets = new int[cMapEntries];
		int[] destOffsets = new int[cMapEntries];
		destOffsets[0] = 0;
		srcOffsets[0] = 0;
		int iEntity;
		int dch = 0;
		for (iEntity = 0; iEntity < listEntities.size(); ++iEntity) {
		    final ITransducer.Entity entity = (ITransducer.Entity) listEntities.get(iEntity);
		    // dch holds the running length change. For example, source "a&lt;b" with an entity at
		    // 1, size 4, value "<" gives dch -3, source points {0,5,6} and target points {0,2,3}.
		    dch += entity.value.length() - entity.size;
		    srcOffsets[iEntity + 1] = entity.startingOffset + entity.size;
		    destOffsets[iEntity + 1] = entity.startingOffset + entity.size + dch;
		}
		srcOffsets[cMapEntries - 1] = origLength;
		destOffsets[cMapEntries - 1] = targetBuffer.getSize();
		final OffsetMap map2 = new OffsetMap(srcOffsets, destOffsets);
		// The previous map goes first in the chain, so an offset passes through the earlier
		// transforms before this one.
		return new TransformedBuffer(transformedBuffer.getOriginalBuffer(), targetBuffer, new ChainedOffsetMap(transformedBuffer.getOffsetMap(), map2), transformedBuffer._startInset);
	    }
	}
    }

    public int getAbsoluteStartingOffset() {
	return _transformedBuffer.getAbsoluteStartingOffset();
    }

    public int getStartInset() {
	return _startInset;
    }
}
