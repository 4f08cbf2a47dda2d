package weblogic.jsp.compiler.jsp;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.languages.jsp.IJspExtensionChecker;

/**
 * Static registry of JSP extensions: TLDX locations, extension checkers and
 * attribute languages.
 * 
 */
public class JspExtensionManager {

  /**
   * Plain HashMap; every access shown goes through a static synchronized method, so the class lock
   * guards it.
   */
  static HashMap /* String -> URI */_mapTldxLocations = new HashMap();

  /**
   * getExtensionCheckers returns this live list, and the method's lock ends on return. A caller
   * that iterates must synchronize on the list itself.
   */
  static List /* IJspExtensionChecker */_lstExtensionCheckers = Collections
      .synchronizedList(new ArrayList());

  static HashMap /* String -> Class( ILanguage ) */_mapAttributeLanguages = new HashMap();

  static ClassLoader _loader;

  /**
   * Registers the location of a TLDX file for the given URN.
   *
   * @return false if a location is already registered for the URN
   */
  static synchronized public boolean registerTldxLocation(
      String reliableTldxName, URI tldxFileLocation) {
    // The first registration wins; a repeat for the same name returns false and keeps the earlier
    // location.
    if (_mapTldxLocations.containsKey(reliableTldxName)) {
      return false;
    }

    _mapTldxLocations.put(reliableTldxName, tldxFileLocation);
    return true;
  }

  /**
   * Returns null when no location was registered for the name.
   */
  static synchronized public URI getTldxLocation(String reliableTldxName) {
    return (URI) _mapTldxLocations.get(reliableTldxName);
  }

  static synchronized public void registerExtensionChecker(
      IJspExtensionChecker checker) {
    _lstExtensionCheckers.add(checker);
  }

  static synchronized public List /* IJspExtensionChecker */getExtensionCheckers() {
    return _lstExtensionCheckers;
  }

  static synchronized public boolean registerAttributeLanguage(
      String languageName, Class clazzLanguage) {
    // Checked only with assertions enabled. Otherwise a non-ILanguage class is stored and only
    // fails later, when getAttributeLanguage returns null for it.
    assert ILanguage.class.isAssignableFrom(clazzLanguage);

    // Like the TLDX map, the first registration for a language name wins.
    if (_mapAttributeLanguages.containsKey(languageName)) {
      return false;
    }

    _mapAttributeLanguages.put(languageName, clazzLanguage);

    return true;
  }

  static synchronized public ILanguage getAttributeLanguage(IJavelin javelin,
      String languageName) {
    try {
      // A new instance is built on every call, bound to the given javelin; results are not shared.
      Class clazzLanguage = (Class) _mapAttributeLanguages.get(languageName);
      if (clazzLanguage == null) {
        return null;
      }
      // The class needs a public constructor taking exactly one IJavelin. Without one,
      // getConstructor throws NoSuchMethodException, which is caught below and gives null.
      Constructor constructor = clazzLanguage
          .getConstructor(new Class[] { IJavelin.class });
      if (constructor == null) {
        return null;
      }

      return (ILanguage) constructor
          .newInstance(new Object[] { javelin });

    } catch (Exception exc) {
      exc.printStackTrace();
      return null;
    }
  }

  /**
   * Sets the class loader returned by getClassLoader().
   * 
   * @see Thread#getContextClassLoader
   */
  static public void setClassLoader(ClassLoader loader) {
    _loader = loader;
  }

  /**
   * Returns the configured class loader, or the thread context class loader
   * when none is set.
   */
  static public ClassLoader getClassLoader() {
    // The fallback is read on each call, so it follows the calling thread. setClassLoader(null)
    // restores it.
    if (_loader == null) {
      return Thread.currentThread().getContextClassLoader();
    }

    return _loader;
  }
}
