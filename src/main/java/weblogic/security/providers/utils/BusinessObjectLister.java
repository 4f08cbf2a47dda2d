package weblogic.security.providers.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A lister over store objects read in advance (business objects): at most maxToReturn of them,
 * all when it is zero or less.
 */
public class BusinessObjectLister implements ListerManager.Lister {
    private final List businessObjects;
    private final int size;
    private int index = 0;

    public BusinessObjectLister(List businessObjects, int maxToReturn) {
        this.businessObjects = businessObjects == null ? new ArrayList() : businessObjects;
        int n = this.businessObjects.size();
        this.size = maxToReturn > 0 ? Math.min(maxToReturn, n) : n;
    }

    public boolean haveCurrent() {
        return index < size;
    }

    public void advance() {
        if (index < size) {
            index++;
        }
    }

    public void close() {
    }

    /**
     * The object at the cursor, null past the end.
     */
    public Object getCurrentBusinessObject() {
        return haveCurrent() ? businessObjects.get(index) : null;
    }
}
