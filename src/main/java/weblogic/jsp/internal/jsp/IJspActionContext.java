/*
 * Lets callers test JSP action prefixes and record a diagnostic for an undeclared prefix.
 */
package weblogic.jsp.internal.jsp;

public interface IJspActionContext
{
    boolean isActionPrefix(String actionPrefix);
    void saveUndeclaredActionPrefixDiagnostic(String actionPrefix, Object context);
    boolean isWellKonwnActionPrefix(String actionPrefix);
}
