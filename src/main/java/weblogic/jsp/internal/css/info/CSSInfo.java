/*
 * Stores the class and ID selectors found in one CSS source, identified by its URI. Each of the
 * two maps has two levels: an element name ("." for generic selectors) maps to a bucket from
 * selector name to selector. addClass and addID fill the buckets, and the single lookups split a
 * full selector name to find both bucket and key. Each map is guarded by its own lock.
 */
package weblogic.jsp.internal.css.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSClassSelector;
import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSIDSelector;
import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSInfo;

/**
 * Used to hold the extracted information from a CSS File.
 */
public class CSSInfo implements ICSSInfo {

    /**
     * Maps an element name, or "." for generic selectors, to a map from class name to selector.
     */
    private Map _classes = new HashMap();
    private Map _ids = new HashMap();
    private String _uri;

    public CSSInfo(String uri) {
        _uri = uri;
    }

    /**
     * Flattens all buckets into one array; the order follows HashMap iteration and is not defined.
     */
    public ICSSClassSelector[] getClasses() {
        synchronized (_classes) {
            List classes = new ArrayList();
            Iterator it = _classes.values().iterator();
            while (it.hasNext()) {
                Object o = it.next();
                classes.addAll(((Map)o).values());
            }
            return (ICSSClassSelector[])
                    classes.toArray(new ICSSClassSelector[classes.size()]);
        }
    }

    /**
     * elementName is used as the key directly, so pass "." for generic selectors. An unknown
     * element gives an empty array, not null.
     */
    public ICSSClassSelector[] getClasses(String elementName) {
        ICSSClassSelector[] ret;
        synchronized (_classes) {
            if (_classes.containsKey(elementName)) {
                Map bucket = (Map)_classes.get(elementName);
                ret = (ICSSClassSelector[])
                        bucket.values().toArray(new ICSSClassSelector[bucket.size()]);
            }
            else {
                ret = new ICSSClassSelector[0];
            }
        }
        return ret;
    }

    /**
     * Example: "p.note" looks in bucket "p" for "note", while ".note" has no element and looks in
     * bucket "." for "note". Returns null when the bucket or the name is missing.
     */
    public ICSSClassSelector getClass(String selectorName) {
        Object o;
        synchronized (_classes) {
            String elementName = CSSClassSelector.getElementName(selectorName);
            // Generic selectors are stored under "."
            if (elementName == null) {
                elementName = ".";
            }
            o = _classes.get(elementName);
            if (o instanceof Map) {
                return (ICSSClassSelector)
                        ((Map)o).get(CSSClassSelector.getClassName(selectorName));
            }
        }
        return null;
    }

    public ICSSIDSelector[] getIDs(String elementName) {
        synchronized (_ids) {
            if (_ids.containsKey(elementName)) {
                Map bucket = (Map)_ids.get(elementName);
                return (ICSSIDSelector[])
                        bucket.values().toArray(new ICSSIDSelector[bucket.size()]);
            }
            else return new ICSSIDSelector[0];
        }
    }

    public ICSSIDSelector[] getIDs() {
        synchronized(_ids) {
            List classes = new ArrayList();
            Iterator it = _ids.values().iterator();
            while (it.hasNext()) {
                Object o = it.next();
                classes.addAll(((Map)o).values());
            }
            return (ICSSIDSelector[])
                    classes.toArray(new ICSSIDSelector[classes.size()]);
        }
    }

    public ICSSIDSelector getID(String selectorName) {
        Object o;
        synchronized (_ids) {
            // Splits at '#', so "div#main" looks in bucket "div" for "main", and "#main" looks in
            // bucket "." for "main".
            String elementName = CSSIDSelector.getElementName(selectorName);
            // Generic selectors are stored under "."
            if (elementName == null) {
                elementName = ".";
            }
            o = _ids.get(elementName);
            if (o instanceof Map) {
                return (ICSSIDSelector)
                        ((Map)o).get(CSSIDSelector.getClassName(selectorName));
            }
        }
        return null;
    }

    public String getURI() {
        return _uri;
    }

    /**
     * Generic selectors go to bucket ".". A selector whose name matches one already in the bucket
     * replaces it.
     */
    public void addClass(ICSSClassSelector info) {
        String key;
        key = info.isGeneric() ? "." : info.getElementName();

        synchronized (_classes) {
            Map bucket = null;
            if (_classes.containsKey(key)) {
                bucket = (Map)_classes.get(key);
            }
            else {
                bucket = new HashMap();
                _classes.put(key, bucket);
            }
            bucket.put(info.getName(), info);
        }
    }

    public void addID(ICSSIDSelector info) {
        String key;
        key = info.isGeneric() ? "." : info.getElementName();

        synchronized (_ids) {
            Map bucket = null;
            if (_ids.containsKey(key)) {
                bucket = (Map)_ids.get(key);
            }
            else {
                bucket = new HashMap();
                _ids.put(key, bucket);
            }
            bucket.put(info.getName(), info);
        }
    }
}
