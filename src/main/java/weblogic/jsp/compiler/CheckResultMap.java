package weblogic.jsp.compiler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holder for the result of a check cycle, that can be diffed against another
 * CheckResultMap. A HashMap that also carries an error flag.
 *
 */
public class CheckResultMap
            extends HashMap
            implements ICheckResult {

    public boolean hasErrors() { return _hasErrors; }
    
    public void setHasErrors(boolean hasErrors) {
            _hasErrors = hasErrors;
    }

    /**
     * Creates an empty CheckResultMap ready for put() operations. 
     */
    public CheckResultMap() {}

    /**
     * Creates a populated CheckResultMap, inits _hasErrors to false.
     */
    public CheckResultMap(Map map) {
        // Pre-sizes the map to the source's entry count. Only entries are copied, so _hasErrors
        // starts false even when the source is a CheckResultMap.
        this(map.size()); // pre allocate enough space
        putAll(map);
    }
        
    public CheckResultMap(int size) {
        super(size);
    }

    /**
     * Calculates the difference between this CheckResultMap and 
     * a previous one.
     * @return true if the error flags or one or more entries differ between
     * the two maps, false if they are the same
     */
    public boolean diff(ICheckResult lastResult) {
        if(lastResult == null) {
            // we're new
            return true;
        }
        
        if(_hasErrors != lastResult.hasErrors()) {
            // if we've flipped one way or the other, we've changed
            return true;
        }
        
        // With assertions off, a different ICheckResult type fails at the cast below with
        // ClassCastException.
        assert (lastResult instanceof CheckResultMap) : 
            "Got the wrong kind of ICheckResult during diff: " + lastResult.getClass();
        
        final CheckResultMap otherMap = (CheckResultMap)lastResult;
        
        // Sizes must match before the loop, because the loop walks only this map's keys.
        if(otherMap.size() != this.size()) {
            // a different number of entries means something is different
            return true;
        }
        
        final Iterator mapIter = this.entrySet().iterator();
        while(mapIter.hasNext()) {
            final Map.Entry entry = (Map.Entry)mapIter.next();
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            
            final Object otherValue = otherMap.get(key);
            // The same reference, or both values null, counts as unchanged without calling equals.
            if(value == otherValue) {
                // same instance, no diff
            }
            else if(value == null) {
                // we're null, but the other guy isn't. diff.
                return true;
            }
            else if(!value.equals(otherValue)) {
                // the two objects are not equal
                return true;
            }
        }
        
        // no entry differs, so the contents are the same
        return false;
    }

    boolean _hasErrors = false;

}
