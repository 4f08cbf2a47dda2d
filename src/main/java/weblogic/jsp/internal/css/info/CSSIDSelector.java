package weblogic.jsp.internal.css.info;

import weblogic.jsp.compiler.css.ICSSInfoFeature;

/**
 * ID selector; all parsing, storage and lookup is inherited from CSSClassSelector.
 */
public class CSSIDSelector extends CSSClassSelector implements ICSSInfoFeature.ICSSIDSelector {

    public CSSIDSelector(String name) {
        super(name);
    }

    protected static char getDelimiter() {
        return '#';
    }
}
