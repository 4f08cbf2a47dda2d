package weblogic.jsp.languages;

import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;

public abstract class LocatorBase implements ILocator {

   /**
    * Delegates to the AST, so getAst must not return null when this is called.
    */
   @Override
   public ILanguage getLanguage() {
      return getAst().getLanguage();
   }
   
   /**
    * The default implementation for getting/setting the cookie is simply to do nothing.
    */
   @Override
   public void setCookie(Object key, Object cookie) {
   }
   
   /**
    * setCookie stores nothing, so this always returns null.
    */
   @Override
   public Object getCookie(Object key) {
      return null;
   }
}
