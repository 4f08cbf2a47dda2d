package weblogic.jsp.languages.jsptransition.schema;

/**
 * Interface for a qualified name.
 */

public interface IQualifiedName 
{
    /**
     * Primary key for this name.
     */
    public String getQualifier();

    /**
     * Secondary key for a name. 
     */
    public String getName();
}
