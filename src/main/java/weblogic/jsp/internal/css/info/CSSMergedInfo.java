/*
 * Presents several ICSSInfo sources as one, for lookups across multiple style sheets. Nothing is
 * merged up front: the first lookup of an element's bucket copies that element's selectors from
 * every source into local two-level maps shaped like CSSInfo's. Requests for the whole set merge
 * every element once and then set a flag. The copies are new selector objects, so one selector
 * name collects its declarations from all sources, and for the same property the source later in
 * the list wins.
 */
package weblogic.jsp.internal.css.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSClassSelector;
import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSIDSelector;
import weblogic.jsp.compiler.css.ICSSInfoFeature.ICSSInfo;
import weblogic.jsp.compiler.css.ast.ICSSDeclaration;

public class CSSMergedInfo implements ICSSInfo {

    /**
     * Cache of merged buckets, from element name or "." to a map from selector name to merged
     * selector. A key that is present means that element was already merged, even if its bucket is
     * empty.
     */
    private Map _classes = new HashMap();
    private Map _ids = new HashMap();
    /**
     * Set once mergeAllClasses has run, so getClasses() merges every element only the first time.
     */
    private boolean _allClassesMerged;
    private boolean _allIDsMerged;
    private List _styles;

    public CSSMergedInfo(List styles) {
        _styles = styles;
    }

    /**
     * Merges the element's bucket on the first request, then looks up the selector name in it;
     * returns null if the name is absent.
     */
    public ICSSClassSelector getClass(String selectorName) {

        synchronized (_classes) {
            String elementName = CSSIDSelector.getElementName(selectorName);
            // Generic selectors are stored under "."
            if (elementName == null) {
                elementName = ".";
            }
            if (!_classes.containsKey(elementName)) {
                mergeClasses(elementName);
            }
            Object o = _classes.get(elementName);
            if (o instanceof Map) {
                return (ICSSClassSelector)
                        ((Map)o).get(CSSClassSelector.getClassName(selectorName));
            }
        }
        return null;
    }

    public ICSSClassSelector[] getClasses() {

        synchronized (_classes) {
            if (!_allClassesMerged) mergeAllClasses();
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
     * After mergeClasses the key always exists, holding an empty map when no source had that
     * element, so the bucket is never null here.
     */
    public ICSSClassSelector[] getClasses(String elementName) {

        synchronized (_classes) {
            if (!_classes.containsKey(elementName)) {
                mergeClasses(elementName);
            }

            Map bucket = (Map)_classes.get(elementName);
            return (ICSSClassSelector[])
                    bucket.values().toArray(new ICSSClassSelector[bucket.size()]);
        }
    }

    public ICSSIDSelector getID(String selectorName) {

        synchronized (_ids) {
            String elementName = CSSIDSelector.getElementName(selectorName);
            // Generic selectors are stored under "."
            if (elementName == null) {
                elementName = ".";
            }
            if (!_ids.containsKey(elementName)) {
                mergeIDs(elementName);
            }

            Object o = _ids.get(elementName);
            if (o instanceof Map) {
                return (ICSSIDSelector)
                        ((Map)o).get(CSSIDSelector.getClassName(selectorName));
            }
        }
        return null;
    }

    public ICSSIDSelector[] getIDs() {

        synchronized (_ids) {
            if (!_allIDsMerged) mergeAllIDs();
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

    public ICSSIDSelector[] getIDs(String elementName) {

        synchronized (_ids) {
            if (!_ids.containsKey(elementName)) {
                mergeIDs(elementName);
            }

            Map bucket = (Map)_ids.get(elementName);
            return (ICSSIDSelector[])
                    bucket.values().toArray(new ICSSIDSelector[bucket.size()]);
        }
    }

    /**
     * Returns a fixed string instead of any source's URI.
     */
    public String getURI() {
        return "merged";
    }

    /**
     * Asks each source for its bucket for this element, in list order. A source's
     * getClasses(elementName) uses the key as given, so "." selects generic selectors.
     */
    private void mergeClasses(String elementName) {
        Iterator it = _styles.iterator();
        ICSSInfo info;
        ICSSClassSelector[] selectors;
        boolean hasClasses = false;

        while (it.hasNext()) {
            info = (ICSSInfo)it.next();
            selectors = info.getClasses(elementName);
            if (selectors.length > 0) {
                hasClasses = true;
                mergeSelectorInfo(_classes, elementName, selectors, false);
            }
        }

        // Even if the element has no matching styles we need to store that it
        // has been searched so we dont search it again.
        if (!hasClasses) {
            _classes.put(elementName, new HashMap());
        }
    }

    private void mergeIDs(String elementName) {
        Iterator it = _styles.iterator();
        ICSSInfo info;
        ICSSIDSelector[] selectors;
        boolean hasClasses = false;

        while (it.hasNext()) {
            info = (ICSSInfo)it.next();
            selectors = info.getIDs(elementName);
            if (selectors.length > 0) {
                hasClasses = true;
                mergeSelectorInfo(_ids, elementName, selectors, true);
            }
        }

        // Even if the element has no matching styles we need to store that it
        // has been searched so we dont search it again.
        if (!hasClasses) {
            _ids.put(elementName, new HashMap());
        }
    }

    /**
     * Copies the selectors into the bucket of classMap for the element,
     * merging the declarations of selectors with the same name.
     */
    private void mergeSelectorInfo(Map classMap, String elementName,
            ICSSClassSelector[] classes, boolean isID) {

        Map selectors = null;
        if (!classMap.containsKey(elementName)) {
            selectors = new HashMap();
            classMap.put(elementName, selectors);
        }
        else {
            selectors = (Map)classMap.get(elementName);
        }

        CSSClassSelector selector = null;
        for (int i = 0; i < classes.length; i++) {
            // The first source to define a name creates the copy. toString() gives back the full
            // selector text, which the new CSSIDSelector or CSSClassSelector splits again, and
            // later sources reuse that copy.
            if (!selectors.containsKey(classes[i].getName())) {
                if (isID) {
                    selector = new CSSIDSelector(classes[i].toString());
                }
                else {
                    selector = new CSSClassSelector(classes[i].toString());
                }
                selectors.put(classes[i].getName(), selector);
            }
            else {
                // The cast holds because this map only ever receives selectors created just above.
                selector = (CSSClassSelector)selectors.get(classes[i].getName());
            }

            // Declarations are added in source order and keyed by property. For example, color
            // from the first source and color from the second leave the second source's value.
            mergeDeclarationInfo(classes[i], selector);
        }
    }

    /**
     * Add all the declarations in the sources for a class.
     * @param src
     * @param dest
     */
    private void mergeDeclarationInfo(ICSSClassSelector src, CSSClassSelector dest) {
        ICSSDeclaration[] declarations = src.getDeclarations();

        for (int i = 0; i < declarations.length; i++) {
            dest.addDeclaration(declarations[i]);
        }
    }

    /**
     * Collects every element name that any source uses (generic selectors as ".") and merges each
     * one. Elements merged earlier are merged again; the same declarations are put again by
     * property in the same order, so those copies end with the same values.
     */
    private void mergeAllClasses() {

        Set elementNames = new HashSet();
        Iterator it = _styles.iterator();
        ICSSClassSelector[] selectors;

        while (it.hasNext()) {
            ICSSInfo info = (ICSSInfo)it.next();
            selectors = info.getClasses();
            for (int i = 0; i < selectors.length; i++) {
                elementNames.add(selectors[i].isGeneric() ? "." : selectors[i].getElementName());
            }
        }

        it = elementNames.iterator();
        while (it.hasNext()) {
            mergeClasses((String)it.next());
        }
        _allClassesMerged = true;
    }

    /**
     * The same pass as mergeAllClasses, run over the sources' ID selectors and the ID map.
     */
    private void mergeAllIDs() {

        Set elementNames = new HashSet();
        Iterator it = _styles.iterator();
        ICSSIDSelector[] selectors;

        while (it.hasNext()) {
            ICSSInfo info = (ICSSInfo)it.next();
            selectors = info.getIDs();
            for (int i = 0; i < selectors.length; i++) {
                elementNames.add(selectors[i].isGeneric() ? "." : selectors[i].getElementName());
            }
        }

        it = elementNames.iterator();
        while (it.hasNext()) {
            mergeIDs((String)it.next());
        }
        _allIDsMerged = true;
    }
}
