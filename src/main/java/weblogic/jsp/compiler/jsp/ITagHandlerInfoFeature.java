/*
 * Declares a per-web-application store of tag handler class information. It caches
 * QueryClassMethodResult objects by class name, checks whether a class's methods are accessible,
 * and is emptied through cleanUp.
 */
package weblogic.jsp.compiler.jsp;

import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.internal.jsp.QueryClassMethodResult;

/**
 * Tag handler information feature for a web application.
 * 
 */
public interface ITagHandlerInfoFeature {
  boolean isMethodsAccessable(String className);
  QueryClassMethodResult getCachedLoadedClassInfo(String className);
  void putCachedLoadedClassInfo(String className,
      QueryClassMethodResult queryResult);
  void accessClassMethods(Class clazz, ILocator locator);

  void cleanUp();
}
