/*
 * Registers attribute languages by type and adds extension checkers to the JSP language.
 */
package weblogic.jsp.languages.jsp;

import weblogic.jsp.compiler.ILanguage;

public interface IJspLanguage {

    void registerAttributeLanguage(String type, ILanguage language);

    public void addExtensionChecker(IJspExtensionChecker analysis);
}
