package weblogic.jsp.internal.css.info;

import weblogic.jsp.compiler.css.ICSSInfoFeature;

/**
 * ID selector: names split at the "#" delimiter instead of "."; storage and lookup are inherited from
 * CSSClassSelector.
 */
public class CSSIDSelector extends CSSClassSelector implements ICSSInfoFeature.ICSSIDSelector {

    public CSSIDSelector(String name) {
        super(name, getDelimiter());
    }

    public static String getElementName(String name) {
        return getElementName(name, getDelimiter());
    }

    public static String getClassName(String name) {
        return getClassName(name, getDelimiter());
    }

    protected static char getDelimiter() {
        return '#';
    }
}
