package weblogic.jsp.internal.text;

import java.util.Arrays;

/**
 * _sourceOffsets[i] corresponds to _targetOffsets[i], and both arrays ascend. Between pairs, an
 * offset keeps the shift of the preceding pair.
 */
public final class OffsetMap implements IOffsetMap {
    protected int[] _sourceOffsets;
    protected int[] _targetOffsets;

    public OffsetMap(int[] srcOffsets, int[] destOffsets) {
        // The arrays are kept by reference, not copied.
        _sourceOffsets = srcOffsets;
        _targetOffsets = destOffsets;
        assert validate();
    }

    /**
     * @return True if arrays are populated properly. This can be invoked as:
     *         <code>assert validate();</code> and guarantees that it match
     *         primitive ordering constraints. 
     */ 
    protected boolean validate() {
        assert _sourceOffsets.length == _targetOffsets.length;
        // At least two pairs are needed, covering the endpoints of both buffers.
        assert _sourceOffsets.length >= 2;
        assert _sourceOffsets[0] >= 0;
        assert _targetOffsets[0] >= 0;
        
        // The loop stops before the last index, so the step from the second-to-last pair to the
        // last is not checked.
        for (int i = 1; i < _sourceOffsets.length - 1; ++i) {
            // deltas should always be positive
            int dSrc = _sourceOffsets[i] - _sourceOffsets[i - 1];
            int dDest = _targetOffsets[i] - _targetOffsets[i - 1];
            
            assert dSrc > 0;
            assert dDest > 0;
        }
        return true;
    }
    
    /**
     * Maps fromOffset from the arrFrom offsets to the arrTo offsets.
     * 
     * @param fromOffset The offset to map.
     * @return The exactly mapped offset if fromOffset is one of arrFrom,
     *         otherwise an offset interpolated from the preceding mapped
     *         offset and clamped to the next one, or -1 if fromOffset lies
     *         outside the range of arrFrom.
     */
    protected static int getMappedOffset(int fromOffset, int[] arrFrom, int[] arrTo) {
        // Arrays.binarySearch needs arrFrom sorted ascending.
        int iSearch = Arrays.binarySearch(arrFrom, fromOffset);
        if (iSearch >= 0) {
            // exact match, relocate in constant time
            return arrTo[iSearch];
        } 
        // The insertion point is the index of the first element greater
        // than the key, or arrFrom.length if all elements are less than it.

        int insertionPoint = -iSearch - 1;
        assert insertionPoint >= 0;
        assert insertionPoint <= arrFrom.length;

        // Offsets before the first entry or after the last one have no mapping.
        if (insertionPoint == 0 || insertionPoint == arrFrom.length) {
            // not found
            return -1;
        }

        // Example: arrFrom {0,10,20}, arrTo {0,15,18}. 12 maps to 15 + 2 = 17, while 14 would give
        // 19 and is clamped to 18. Offsets in a region that shrank collapse onto the next mapped
        // offset.
        int srcOffset = arrTo[insertionPoint-1] + 
            fromOffset - arrFrom[insertionPoint-1];

        // never go past the next mapped offset
        if (srcOffset > arrTo[insertionPoint]) {
            return arrTo[insertionPoint];
        }
        return srcOffset;
    }

    
    /**
     * Retrieve the source offset mapped to the given target offset.
     * 
     * @param destOffset The offset in the target buffer.
     * @return The corresponding source offset, or -1 if there is none.
     */
    public int getSourceOffset(int destOffset) {
        return getMappedOffset(destOffset, _targetOffsets, _sourceOffsets);
    }

    public int getTargetOffset(int srcOffset) {
        return getMappedOffset(srcOffset, _sourceOffsets, _targetOffsets);
    }
  
    /**
     * @return a map from the source offsets of map1 to the target offsets
     *         of map2, composed of both maps
     */
    public static OffsetMap chainOffsetMap(OffsetMap map1, OffsetMap map2) {
        // the following conditions imply that at least the endpoints match
        // up (since every offsetmap must have at least its endpoints)
        
        int[] srcOffsets = new int[map1._sourceOffsets.length + map2._sourceOffsets.length - 2];
        int[] destOffsets = new int[srcOffsets.length];

        // map1's target range must start and end exactly where map2's source range does.
        assert(map1._targetOffsets[0] == map2._sourceOffsets[0]);
        assert(map1._targetOffsets[map1._targetOffsets.length - 1] == map2._sourceOffsets[map2._sourceOffsets.length - 1]);
       
        // SEGMENT mapping algorithm
        int i = 0;
        for (int i1 = 0, i2 = 0; i1 < map1._sourceOffsets.length && i2 < map2._targetOffsets.length;) {
            int srcOffset; // the final composed values
            int destOffset;
            int srcOffset1 = map1._sourceOffsets[i1];
            int destOffset1 = map1._targetOffsets[i1];

            int srcOffset2 = map2._sourceOffsets[i2];
            int destOffset2 = map2._targetOffsets[i2];
            
            // Equal intermediate offsets advance both maps and produce a single pair.
            if (destOffset1 == srcOffset2) {
                srcOffset = srcOffset1;
                destOffset = destOffset2;
                ++i1;
                ++i2;
           
            } else if (destOffset1 < srcOffset2) {
                // we aren't yet at the next offset for map2
                srcOffset = srcOffset1;
                ++i1;
                // stay within the limits of the map
                destOffset = map2._targetOffsets[i2-1] + destOffset1 - map2._sourceOffsets[i2-1];
                if (destOffset > destOffset2) {
                    destOffset = destOffset2;
                }
            } else {
                assert destOffset1 > srcOffset2;
                destOffset = destOffset2;
                ++i2;
                // same as above, in the other direction
                srcOffset = map1._sourceOffsets[i1-1] + srcOffset2 - map1._targetOffsets[i1-1];
                if (srcOffset > srcOffset1) {
                    srcOffset = srcOffset1;
                }
            }
            
            // Drop intermediate pairs whose deltas match the previous pair,
            // since they don't change the mapping (e.g. unchanged sections)
            if (i > 0 && ((i1 < map1._sourceOffsets.length - 1) ||
                (i2 < map2._targetOffsets.length - 1))) {
                int dSrc = srcOffset - srcOffsets[i-1];
                int dDest = destOffset - destOffsets[i-1];
                if (dSrc == dDest) {
                    continue;
                }
            }               
              
            srcOffsets[i] = srcOffset;
            destOffsets[i] = destOffset;
            ++i;
        }
        
        // Skipped pairs leave unused slots at the end.
        if (srcOffsets.length != i) {
            // not all the values were used, trim to excess
            int[] srcOffsets2 = new int[i];
            int[] destOffsets2 = new int[i];
            System.arraycopy(srcOffsets, 0, srcOffsets2, 0, i);
            System.arraycopy(destOffsets, 0, destOffsets2, 0, i);
            srcOffsets = srcOffsets2;
            destOffsets = destOffsets2;
        }
        
        // The constructor's validate and this isChain check run only when assertions are enabled.
        OffsetMap ret = new OffsetMap(srcOffsets, destOffsets);
        assert OffsetMap.isChain(ret, map1, map2);
        return ret;
    }
    
    /**
     * Verify the result of a chain exhaustively.
     * 
     * @return true if chain contains all the mappings present in map1 and map2
     *         going a map1[i] -> map2 -> chain -> map1 and back. Additionally
     *         performs the same for each map2.
     */     
    protected static boolean isChain(OffsetMap chain, OffsetMap map1, OffsetMap map2) {
        // 1. every pairing in chain must match map1 followed by map2
        for (int i = 0; i < chain._sourceOffsets.length; ++i) {
            int src = chain._sourceOffsets[i];
            int dest = chain._targetOffsets[i];
            
            // Each chained pair must be reproduced by going back through map2 and then map1, and
            // forward through map1 and then map2.
            int srcCompare = map1.getSourceOffset(map2.getSourceOffset(dest));
            int destCompare = map2.getTargetOffset(map1.getTargetOffset(src));
            
            assert src == srcCompare;
            assert dest == destCompare; 
        }
        
        // 2. exhaust check map1 offsets against chain
        // all intermediate src-dest offset pairings in map1 must be present
        // in chain without discrepency for their offsets
        for (int i = 0; i < map1._sourceOffsets.length; ++i) {
            int src = map1._sourceOffsets[i];

            int dest = map2.getTargetOffset(map1.getTargetOffset(src));
            
            int srcCompare = chain.getSourceOffset(dest);
            int destCompare = chain.getTargetOffset(src);
            
            assert src == srcCompare;
            assert dest == destCompare; 
        }
        
        // 3. exhaust check map2 offsets against the chain
        // all intermediate src-dest pairings in map2 must be present
        // in chain withotu discrepency for their offsets
        for (int i = 0; i < map2._targetOffsets.length; ++i) {
            int dest = map2._targetOffsets[i];
        
            int src = map1.getSourceOffset(map2.getSourceOffset(dest));
            
            int srcCompare = chain.getSourceOffset(dest);
            int destCompare = chain.getTargetOffset(src);
        
            assert src == srcCompare;
            assert dest == destCompare; 
        }    
        
        return true;
    }
}
