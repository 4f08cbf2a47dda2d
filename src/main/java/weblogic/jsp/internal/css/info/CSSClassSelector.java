/*
 * Holds one selector such as "p.note". The constructor splits the name at its delimiter into an
 * element part and a class part, and declarations are added later, one per property. CSSInfo and
 * CSSMergedInfo use the static split helpers to find the bucket and key for a selector name.
 */
package weblogic.jsp.internal.css.info;

import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.compiler.css.ICSSInfoFeature;
import weblogic.jsp.compiler.css.ast.ICSSDeclaration;

/**
 * Represents a css .class style
 */
public class CSSClassSelector implements ICSSInfoFeature.ICSSClassSelector {

    private String _element;
    private String _clazz;
    private String _value;
    private Map _declarations;

    public CSSClassSelector(String name) {
        this(name, getDelimiter());
    }

    CSSClassSelector(String name, char delimiter) {
        _value = name;
        _element = getElementName(name, delimiter);
        _clazz = getClassName(name, delimiter);
    }

    public static String getElementName(String name) {
        return getElementName(name, getDelimiter());
    }

    /**
     * Example: "p.note" gives "p". ".note" gives null, because a delimiter at index 0 leaves no
     * element. "note" gives null.
     */
    static String getElementName(String name, char delimiter) {
        int idx = name.indexOf(delimiter);

        if (idx != -1 && idx > 0) {
            return name.substring(0, idx);
        }
        else return null;
    }

    public static String getClassName(String name) {
        return getClassName(name, getDelimiter());
    }

    /**
     * Takes everything after the first delimiter: "p.note" and ".note" both give "note", and a
     * name with no delimiter gives null.
     */
    static String getClassName(String name, char delimiter) {
        int idx = name.indexOf(delimiter);

        if (idx != -1) {
            return name.substring(idx + 1, name.length());
        }
        else return null;
    }

    /**
     * This method is static, so a subclass's version hides it rather than overriding it. Calls
     * inside this class always get '.', and CSSIDSelector passes its own '#' explicitly.
     */
    protected static char getDelimiter() {
        return '.';
    }

    public String getElementName() {
        return _element;
    }

    public ICSSDeclaration[] getDeclarations() {
        synchronized (this) {
            // No declaration has been added yet
            if (_declarations == null) {
                return new ICSSDeclaration[0];
            }
        }
        synchronized (_declarations) {
            return (ICSSDeclaration[])
                    _declarations.values().toArray(new ICSSDeclaration[_declarations.size()]);
        }
    }

    public String getName() {
        return _clazz;
    }

    /**
     * The map is created lazily under this object's lock, and after that each put locks the map
     * itself. Keys are property names, so a second declaration for the same property replaces the
     * first.
     */
    public void addDeclaration(ICSSDeclaration declaration) {

        synchronized (this) {
            if (_declarations == null) {
                _declarations = new HashMap();
            }
        }
        synchronized (_declarations) {
            _declarations.put(declaration.getProperty(), declaration);
        }
    }

    public boolean isGeneric() {
        return _element == null;
    }

    /**
     * Returns the unsplit name; CSSMergedInfo relies on this to build a copy of a selector.
     */
    public String toString() {
        return _value;
    }
}
