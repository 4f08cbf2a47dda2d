/*
 * Holds one compiler instance's registry of languages, applications, file-extension mappings and
 * feature classes, and records every instance in a static list of weak references. The constructor
 * picks a class loader and locale, registers the instance, and loads the Java language and then
 * the JSP language. A language looked up by name is initialized on its first lookup. A file is
 * matched to a language by its extension first, then by asking each language in registration
 * order. The shared state is guarded by one lock object, which getLock exposes.
 */
package weblogic.jsp.internal;

import weblogic.jsp.internal.jsp.JspLanguageX;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IClientContext;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.internal.client.NullClientContext;
import weblogic.jsp.internal.java.JavaLanguage;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;

public class Javelin implements IJavelin {

  /**
   * Weak references let instances be collected without explicit removal; cleared entries stay in
   * the list and are skipped by getJavelinInstances.
   */
  private static List<WeakReference<Javelin>> G_JavelinInstances = Collections
      .synchronizedList(new ArrayList());
  /**
   * The single monitor for the maps, sets, class loader, encoding and locale changes;
   * collaborators can synchronize on it through getLock.
   */
  private final Object _lock = new Object();
  private JavaLanguage _javaLanguage;
  private Map<String, Application> _applications = new HashMap();
  /**
   * Insertion order decides which language wins the acceptsArbitraryFile fallback in
   * getLanguage(IFile, ICPL), so Java is asked before JSP.
   */
  private final Map<String, ILanguage> _languages = new LinkedHashMap();
  /**
   * Languages whose init has already run; maybeInit checks this set so that it calls init at most
   * once per language.
   */
  private final Set<ILanguage> _initializedLanguages = new HashSet<ILanguage>();
  /**
   * One language per extension; a later registration of the same extension replaces the earlier
   * one.
   */
  private final Map<String, ILanguage> _extensionsMap = new HashMap();
  private Set<String> _javaExtensions = new HashSet<String>();
  /**
   * volatile because getLocale reads it without taking the lock.
   */
  private volatile Locale _locale;
  private ClassLoader _classLoader;
  private final Map<Class, Class> _featureMap = Collections
      .synchronizedMap(new HashMap<Class, Class>());
  private final boolean _commandline, _verboseLoad;
  private String _encoding;
  private final boolean _jspMode;

  // =========================================================================
  // Public Methods
  // =========================================================================
  public Javelin(boolean isCommandline, boolean verboseLoad, boolean autoLoadDefaults) {
    this(isCommandline, verboseLoad, autoLoadDefaults, false);
  }

  public Javelin(boolean isCommandline, boolean verboseLoad, boolean autoLoadDefaults,
      boolean jspMode) {
    this(null, isCommandline, verboseLoad, autoLoadDefaults, jspMode);
  }

  public Javelin(Locale locale, boolean isCommandline, boolean verboseLoad,
      boolean autoLoadDefaults, boolean jspMode) {
    this(locale, null, isCommandline, verboseLoad, autoLoadDefaults, jspMode);
  }

  public Javelin(Locale locale, ClassLoader classLoader, boolean isCommandline, boolean verboseLoad,
      boolean autoLoadDefaults, boolean jspMode) {
    _classLoader = (classLoader != null ? classLoader : ClassLoader.getSystemClassLoader());

    _locale = locale == null ? Locale.getDefault() : locale;
    _commandline = isCommandline;
    _verboseLoad = verboseLoad;

    G_JavelinInstances.add(new WeakReference(this));

    // the default languages are always loaded, regardless of autoLoadDefaults
    _loadLanguages();

    // Set the jspMode property.
    this._jspMode = jspMode;
  }

  public ClassLoader getClassLoader() {
    synchronized (getLock()) {
      return _classLoader;
    }
  }

  public void setClassLoader(ClassLoader loader) {
    synchronized (getLock()) {
      _classLoader = loader;
    }
  }

  public Locale getLocale() {
    return _locale;
  }

  public void setLocale(Locale loc) {
    synchronized (getLock()) {
      // A null locale restores the JVM default. Every registered language is cast to Language and
      // its cached diagnostic resources are cleared, so its messages are rebuilt for the new
      // locale. A language that does not extend Language makes this cast throw ClassCastException.
      _locale = (loc == null ? Locale.getDefault() : loc);
      // invalidate all languages' diagnostic resources
      for (ILanguage l : _languages.values())
        ((Language) l).clearDiagnosticResources();
    }
  }

  /**
   * Retrieves all Javelin instances currently in use
   *
   * @return a list of all Javelin instances currently in use
   */
  public static List<IJavelin> getJavelinInstances() {
    // Iterating a synchronizedList requires holding the list's own monitor. Cleared references are
    // skipped but not removed.
    synchronized (G_JavelinInstances) {
      List<IJavelin> ret = new ArrayList();
      for (WeakReference<Javelin> ref : G_JavelinInstances)
        if (ref.get() != null)
          ret.add(ref.get());
      return ret;
    }
  }

  public Application createApplication(String name) {
    return createApplication(name, new NullClientContext());
  }

  public Application createApplication(String name, IClientContext clientContext) {
    // The Application is built outside the lock, before the name check. If the name is already
    // taken, IllegalArgumentException is thrown and the new object is discarded.
    Application ret = new Application(this, name, clientContext);
    synchronized (getLock()) {
      if (_applications.get(name) != null)
        throw new IllegalArgumentException("application name " + name + " is already in use");
      else
        _applications.put(name, ret);
    }
    return ret;
  }

  void removeApplication(IApplication application) {
    synchronized (getLock()) {
      _applications.remove(application.getName());
    }
  }

  public Application getApplication(String name) {
    synchronized (getLock()) {
      return _applications.get(name);
    }
  }

  public List<IApplication> getApplications() {
    synchronized (getLock()) {
      return new ArrayList(_applications.values());
    }
  }

  public ILanguage getLanguage(String name) {
    synchronized (getLock()) {
      ILanguage l = _languages.get(name);
      // Returns null for an unknown name; otherwise initializes the language on first lookup.
      return maybeInit(l);
    }
  }

  public List<ILanguage> getLanguages() {
    synchronized (getLock()) {
      return new ArrayList(_languages.values());
    }
  }

  private void _loadLanguages() {
    // Runs from the constructor. Each addLanguage call takes the lock and initializes its language
    // at once. Only "java" is recorded as a Java source extension.
    _javaLanguage = new JavaLanguage(this);
    addLanguage(_javaLanguage);
    _javaExtensions.add("java");
    addLanguage(new JspLanguageX(this));
  }

  public void addLanguage(ILanguage language) {
    if (language == null)
      throw new IllegalArgumentException("attempt to add 'null' as a language");

    synchronized (getLock()) {
      // Rejects both a name clash and the same object added twice. Both checks run under the lock,
      // so no other add can slip in between them.
      if (_languages.keySet().contains(language.getName())) {
        throw new IllegalArgumentException("a language named " + language.getName()
            + " already exists");
      }
      if (_languages.values().contains(language)) {
        throw new IllegalArgumentException("language " + language.getName()
            + " has already been added");
      }

      addLanguage(language, true);
    }
  }

  /**
   * Callers hold the lock. The public overload always passes true, so init runs at registration
   * and maybeInit later finds the language already recorded.
   */
  private void addLanguage(ILanguage language, boolean initLanguage) {
    assert language != null : "internal addLanguage: attempt to add 'null' as a language";

    _languages.put(language.getName(), language);

    String[] exts = language.getExtensions();
    for (String ext : exts) {
      // When two languages claim one extension, the last one registered wins. With verbose
      // loading, the takeover is reported on stderr.
      if (_verboseLoad && (_extensionsMap.get(ext) != null)) {
        System.err.println("\tExtension \"" + ext + "\" being hijacked by " + language.getName()
            + " from language " + _extensionsMap.get(ext).getName());
      }
      _extensionsMap.put(ext, language);

      if (_verboseLoad)
        System.err
            .println("\tRegistering extension \"" + ext + "\" with language " + language.getName());
    }

    if (initLanguage) {
      language.init();
      _initializedLanguages.add(language);
    }
  }

  public void setDefaultLanguageForExtension(String extension, ILanguage language) {
    synchronized (getLock()) {
      // Changes only the extension mapping; the language is not added to the name registry or
      // initialized here.
      _extensionsMap.put(extension, language);
    }
  }

  public ILanguage getDefaultLanguageForExtension(String extension) {
    synchronized (getLock()) {
      return _extensionsMap.get(extension);
    }
  }

  public boolean isCommandline() {
    return _commandline;
  }

  public boolean isJSPMode() {
    return _jspMode;
  }

  public ILanguage getLanguage(IFile file, ICPL cpl) {
    synchronized (getLock()) {
      // The extension mapping takes priority. Only when no language claims the extension is each
      // registered language asked in turn, and the first one that accepts the file wins. Returns
      // null when none accepts it. The language comes straight from the maps, without going
      // through maybeInit.
      String extension = file.getNameExtension(false);
      ILanguage lang = getDefaultLanguageForExtension(extension);
      if (lang != null)
        return lang;
      for (ILanguage l : _languages.values()) {
        if (l.acceptsArbitraryFile(file, cpl))
          return l;
      }
    }
    return null;
  }

  @Override
  public Object getLock() {
    return _lock;
  }

  public String getEncoding() {
    synchronized (getLock()) {
      return _encoding;
    }
  }

  public void setEncoding(String encoding) {
    synchronized (getLock()) {
      _encoding = encoding;
    }
  }

  public JavaLanguage getJavaLanguage() {
    return _javaLanguage;
  }

  public Set<String> getJavaFileExtensions() {
    synchronized (getLock()) {
      return (new HashSet<String>(_javaExtensions));
    }
  }

  public void registerFeature(Class interfaceClass, Class implementationClass) {
    // Made thread-safe by the synchronized map rather than the instance lock. A second
    // registration for the same interface replaces the first.
    _featureMap.put(interfaceClass, implementationClass);
  }

  public Class getFeatureClass(Class interfaceClass) {
    return _featureMap.get(interfaceClass);
  }

  // =========================================================================
  // Private Methods
  // =========================================================================

  private ILanguage maybeInit(ILanguage l) {
    // Callers hold the lock, which stops two threads from running init for the same language
    // through the contains, init and add sequence.
    if (l == null)
      return null;
    if (!_initializedLanguages.contains(l)) {
      l.init();
      _initializedLanguages.add(l);
    }
    return l;
  }

}
