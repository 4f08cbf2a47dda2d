/*
 * Composes two offset maps, where the target space of the first is the source space of the second,
 * so one lookup crosses both edits in turn.
 */
package weblogic.jsp.internal.text;

public class ChainedOffsetMap implements IOffsetMap {
    IOffsetMap _map1;
    IOffsetMap _map2;

    ChainedOffsetMap(IOffsetMap map1, IOffsetMap map2) {
        _map1 = map1;
        _map2 = map2;
    }
    
    public static IOffsetMap createChainedOffsetMap(IOffsetMap map1, IOffsetMap map2) {
        return new ChainedOffsetMap(map1, map2);
    }
    
    /**
     * @see IOffsetMap#getSourceOffset(int)
     */
    public int getSourceOffset(int targetOffset) {
        assert targetOffset >= 0;
        // Target offsets belong to the second map, so it is asked first; e.g. 10 maps to 7 in the
        // second map, then 7 maps to 5 in the first.
        int ret = _map2.getSourceOffset(targetOffset);
        // -1 means there is no counterpart, so it is returned as is rather than passed on as an
        // offset.
        if (ret == -1) {
            return ret;
        }
        return _map1.getSourceOffset(ret);
    }

    /**
     * @see IOffsetMap#getTargetOffset(int)
     */
    public int getTargetOffset(int sourceOffset) {
        assert sourceOffset >= 0;
        int ret = _map1.getTargetOffset(sourceOffset);
        if (ret == -1) {
            return ret;
        }
        return _map2.getTargetOffset(ret);
    }
}
