/*
 * Pairs an optional qualifier with a name and compares by value against any IQualifiedName, so it
 * can serve as a hash key. toString renders "qual:name", or just the name when there is no
 * qualifier.
 */
package weblogic.jsp.languages.jsp.transition;

import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;

public class JspQualifiedName implements IQualifiedName 
{
    private String qual;
    private String name;

    public JspQualifiedName(String qual, String name) {
        this.qual = qual;
        this.name = name;
    }

    /**
     * The name must be non-null here and in equals; with qualifier x and name y the hash is
     * x.hashCode() XOR y.hashCode().
     */
    public int hashCode() {
        if (qual != null) {
            return qual.hashCode() ^ name.hashCode();
        }
        else {
            return name.hashCode();
        }
    }

    /**
     * A null qualifier matches only a null qualifier; names and qualifiers compare
     * case-sensitively.
     */
    public boolean equals(Object o) {
        if (o != null && o instanceof IQualifiedName) {
            IQualifiedName qn = (IQualifiedName)o;
            if (!name.equals(qn.getName())) {
                return false;
            }

            if (qual == null) {
                return qn.getQualifier() == null;
            }
            else {
                return qual.equals(qn.getQualifier());
            }
        }
        else {
            return false;
        }
    }
  
    public String getQualifier() {
        return qual;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        if (qual != null) {
            return qual + ":" + name;
        }
        else {
            return name;
        }
    }

}
