package weblogic.jsp.compiler.options;

import java.util.ArrayList;
import java.util.HashMap;

import weblogic.jsp.compiler.DiagnosticResourceCache;

/** A base implementation of IOptions with helper methods to avoid code
 *  replication in other implementations.
 *
 */
public abstract class
  DefaultOptions
  implements IOptions
{
  /**
   * Keyed by option name for getOption. It holds the same objects as _options.
   */
  protected HashMap _map;
  /**
   * Keeps the order options were created or merged in, which is the order getOptions returns.
   */
  protected ArrayList<IOption> _options;
  protected DiagnosticResourceCache _resources;


  /** Create an IOptions implementation. */
  public DefaultOptions() {
      // Runs during construction. A subclass override of createDefaultOptions therefore sees its
      // own fields not yet initialized.
      createOptions();
  }
  /** Create an IOptions implementation. */
  public DefaultOptions(DiagnosticResourceCache resources) {
      // _resources is assigned after createOptions, so createDefaultOptions cannot use it.
      createOptions();
      _resources = resources;
  }

  /** Protected copy constructor
   */
  protected DefaultOptions(DefaultOptions orig) {
    // Each option is cloned so the copy can change values without touching the original. The
    // resource cache is shared.
    _map = new HashMap();
    _options = new ArrayList();
    for (int i=0; i < orig._options.size(); i++) {
      IOption old = orig._options.get(i);
      IOption clone = old.cloneOption();
      _options.add(clone);
      // If two options share a name, the map keeps the later one while the list keeps both.
      _map.put(clone.getName(), clone);
    }
    _resources = orig._resources;
  }

  /**
   * Builds the list first, then the name map from it, so the two hold the same option objects.
   */
  protected void createOptions()
  {
    _options = new ArrayList();
    createDefaultOptions(_options);

    // Initialize map from options list for easy look-up by code.
    _map = new HashMap();
    for (int i=0; i < _options.size(); i++) {
      IOption fo = _options.get(i);
      _map.put(fo.getName(), fo);
    }
  }

  /**
   * Subclasses add their options here. The default adds none, which leaves the set empty.
   */
  protected void createDefaultOptions(ArrayList<IOption> list) { }

  // ************************
  //
  // IOptions implementation.


  /** Return a list of all options.
   */
  public final IOption[] getOptions()
  {
    // A new array each call. Replacing entries does not change the set, but the option objects are
    // shared.
    return _options.toArray(new IOption[_options.size()]);
  }

  /** Returns the specified IOption if it exists, else null.
   *  @param key fully qualified name of option.
   */
  public IOption getOption(String key)
  {
    // Returns null for an unknown key. The typed getters below turn that into
    // IllegalArgumentException.
    return (IOption)_map.get(key);
  }

  public String getFriendlyName(String hierarchicalName)
  {
    String friendly = null;
    if (_resources != null) {
      friendly = _resources.get(hierarchicalName);
    }
    // Without a resource entry, the text after the last dot is used: "jsp.compile.debug" gives
    // "debug". A name with no dot is returned whole, because lastIndexOf gives -1 and substring(0)
    // keeps everything.
    if (friendly == null) {
      int dot = hierarchicalName.lastIndexOf('.');
      friendly = hierarchicalName.substring(dot+1);
    }
    return friendly;
  }

  /**
   *  Convenience to get an option's boolean value.
   *  @param key the option's key.
   *  @throws IllegalArgumentException if the key does not refer to a boolean type option.
   */
  public boolean getBoolean(String key)
  {
    IOption fo = getOption(key);
    if (fo == null) {
      throw new IllegalArgumentException("Option " + key + " doesn't exist");
    }
    if (fo.getDataType() != IOption.DataType.BOOLEAN) {
      throw new IllegalArgumentException("Option " + key + " is of type " +
                                         fo.getDataType() + ", not boolean.");
    }

    // The BOOLEAN check above means a conforming option holds a Boolean here.
    return ((Boolean)fo.getValue()).booleanValue();
  }

  /**
   *  Convenience to get an option's int value.
   *  @param key the option's key.
   *  @throws IllegalArgumentException if the key does not refer to an int type option.
   */
  public int getInteger(String key)
  {
    IOption fo = getOption(key);
    if (fo == null) {
      throw new IllegalArgumentException("Option " + key + " doesn't exist");
    }
    // INTEGER_SET options are accepted too. Their value must still be an Integer for the cast
    // below.
    if ((fo.getDataType() != IOption.DataType.INTEGER) &&
        (fo.getDataType() != IOption.DataType.INTEGER_SET))
    {
      throw new IllegalArgumentException("Option " + key + " is of type " +
                                         fo.getDataType() + ", not an integer.");
    }

    return ((Integer)fo.getValue()).intValue();
  }

  /**
   *  Convenience to get an option's double value.
   *  @param key the option's key.
   *  @throws IllegalArgumentException if the key does not refer to a double type option.
   */
  public double getDouble(String key)
  {
    IOption fo = getOption(key);
    if (fo == null) {
      throw new IllegalArgumentException("Option " + key + " doesn't exist");
    }
    if (fo.getDataType() != IOption.DataType.DOUBLE) {
      throw new IllegalArgumentException("Option " + key + " is of type " +
                                         fo.getDataType() + ", not double.");
    }

    return ((Double)fo.getValue()).doubleValue();
  }

  /**
   *  Convenience to get an option's String value.
   *  @param key the option's key.
   *  @throws IllegalArgumentException if the key does not refer to a String type option.
   */
  public String getString(String key)
  {
    IOption fo = getOption(key);
    if (fo == null) {
      throw new IllegalArgumentException("Option " + key + " doesn't exist");
    }
    // STRING_SET is accepted so StringEnumOption values can be read as plain strings.
    if ((fo.getDataType() != IOption.DataType.STRING) &&
        (fo.getDataType() != IOption.DataType.STRING_SET))
    {
      throw new IllegalArgumentException("Option " + key + " is of type " +
                                         fo.getDataType() + ", not a string.");
    }

    return (String)fo.getValue();
  }


  /**
   * No sample text by default, so subclasses override this to provide one.
   */
  public String getSampleText(String hierarchicalName)
  {
    return null;
  }

  /** Gets the file extension, including the ".", of a sample source file
   *  accompanying this option.
   *  @param hierarchicalName full hierarchical name of the option.
   *  @return the sample extension with "." or null if there is no
   *  corresponding sample file.
   */
  public String getSampleLanguageExtension(String hierarchicalName) {
    return null;
  }

} // class DefaultOptions
