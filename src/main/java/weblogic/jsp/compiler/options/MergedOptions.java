package weblogic.jsp.compiler.options;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A collection of options that is built from a set of two or more IOptions
 * objects by merging the options listed in each contained object hierarchically
 * but collecting them all under a new logical root.
 *
 */
public class
  MergedOptions
  extends DefaultOptions
{
  /**
   * Root keys in merge order, which is the order getRootKeys returns.
   */
  protected ArrayList<String> _roots;
  /**
   * Maps each root key to the option set it came from. Those sets are held, not copied.
   */
  protected HashMap<String,IOptions> _subsets;

  // ********************************************************
  //
  // Constructors and factory methods.

  public MergedOptions() {
    // The DefaultOptions constructor has already created empty _map and _options.
    _roots = new ArrayList();
    _subsets = new HashMap();
  }

  /**
   * Options are cloned by the superclass constructor. Subset references are shared, so both copies
   * delegate to the same contained sets.
   */
  protected MergedOptions(MergedOptions orig) {
    super(orig);
    _subsets = new HashMap();
    _subsets.putAll(orig._subsets);
    _roots = new ArrayList();
    _roots.addAll(orig._roots);
  }

  public IOptions cloneOptions() {
    return new MergedOptions(this);
  }


  /** Get the root keys for this set of options. Note: each top-level key
   *  may represent a nested set of options.
   */
  public String[] getRootKeys() {
    // With nothing merged, this returns a one-element array holding "" instead of an empty array.
    if (_roots.size() == 0) {
      String [] empty = { "" };
      return empty;
    }
    String [] strs = new String[_roots.size()];
    return  _roots.toArray(strs);
  }


  // ********************************************************
  //
  // Internal implementation helpers.


  /** Return the contained option set whose root is a prefix of the key.
   */
  protected IOptions findSubset( String key )
  {
    // Tries each prefix that ends before a dot, shortest first. For "a.b.c" it checks "a", then
    // "a.b", then the whole key.
    for (int dot = key.indexOf('.',0); dot >= 0; dot = key.indexOf('.',dot+1)) {
      String parent = key.substring(0,dot);
      IOptions subset = _subsets.get(parent);
      if (subset != null) return subset;
    }
    IOptions subset = _subsets.get(key);
    if (subset != null) return subset;
    // No root matched, so this always throws. A subset holding the key gives
    // IllegalStateException, and no holder gives IllegalArgumentException.
    subset = findOwner( key );
    if (subset == null) {
      assert(getOption(key) == null) : "Options " + key +
       " exists in the merged option set, " +
       "but is not listsed in any of the contained option subsets.";
      throw new IllegalArgumentException("Options " + key +
                                         " does not exist.");
    }
    else {
      throw new IllegalStateException("Option " + key + " is contained " +
                                      "in the subset " + subset +
                                      ", but is not listed in the merged set of options.");
    }
  }


  /** Return the contained option set that holds an option with the key.
   */
  protected IOptions findOwner( String key )
  {
    // HashMap order is unspecified. If several subsets hold the key, any of them may be returned.
    Collection values = _subsets.values();
    for ( Iterator iter = values.iterator(); iter.hasNext(); ) {
      IOptions set = (IOptions)iter.next();
      if (set.getOption(key) != null) return set;
    }

    // Not found.
    return null;
  }

  /** Return true if the key begins with one of the root-string names,
   *  and is followed either by an end-of-string or a "." character
   */
  protected boolean testKeyInRoots( String [] roots, String key ) {
    for (int i=0; i < roots.length; i++) {
      String root = roots[i];
      // Root "jsp" matches "jsp" and "jsp.debug" but not "jspx.debug".
      if ((key.length() >= root.length()) &&
          (key.substring(0,root.length()).equals(root)) &&
          ((key.length() == root.length()) ||
           (key.charAt(root.length()) == '.')))
      {
        return true;
      }
    }
    return false;
  }

  // ********************************************************
  //
  // IOptions implementation.


  public String getSampleText( String hierarchicalName )
  {
    // Unlike DefaultOptions, this throws for a key under no merged root instead of returning null.
    IOptions subset = findSubset(hierarchicalName);
    return subset.getSampleText(hierarchicalName);
  }

  public String getFriendlyName(String hierarchicalName)
  {
      IOptions subset = findSubset(hierarchicalName);
      return subset.getFriendlyName(hierarchicalName);
  }

  /** Gets the file extension, including the ".", of a sample source file
   *  accompanying this option.
   * @param hierarchicalName full hierarchical name of the option.
   * @return the sample extension with "." or null if there is no
   * corresponding sample file.
   */
  public String getSampleLanguageExtension(String hierarchicalName) {
    IOptions subset = findSubset(hierarchicalName);
    return subset.getSampleLanguageExtension(hierarchicalName);
  }


  /** Merge a new set of options into this collection so that pure hierarchical
   *  name spaces are preserved, but all options are collected under a single
   *  root in this Options object. Note: This is a utility method that assumes
   *  that the passed in subset is consistent internally and externally. It is
   *  up to clients to check those constraints.
   */
  public void mergeOptions( IOptions set )
  {
    // A null set is ignored.
    if (set == null) return;

    // Merge options into this set.
    IOption [] opts = set.getOptions();
    for (int i=0; i < opts.length; i++) {

      // Each option in a merged option set must have a unique key.
      String key = opts[i].getName();
      // Checked only when assertions are enabled. Without them, a duplicate key replaces the map
      // entry while the list keeps both options.
      assert(_map.get(key) == null) : "Option set " + set +
        " contains an option whose key conflicts with an " +
        "option in "  + findOwner(key);

      // Each option knows its full hierarchical name when added to any set.
      assert(testKeyInRoots(set.getRootKeys(), key)) : "Option " + key +
        " has a hierarchical name that doesn't match any of this set's " +
        "declared roots";

      // Clone, so changing options here doesn't change them in the
      // contained set.
      IOption copy = opts[i].cloneOption();

      _map.put(key, copy);
      _options.add(copy);
    }

    // Merge root keys into merged set.
    String [] roots = set.getRootKeys();
    for (int i=0; i < roots.length; i++) {

      // A root already present is overwritten in _subsets when assertions are off, and it is
      // listed twice in _roots.
      String root = roots[i];
      // Each root key must have a unique fully hierarchical string name.
      assert(_subsets.get(root) == null) : "Option root " + root +
          " in option set " + set +
          " conflicts with a root specified in set " +
          _subsets.get(root);

      _roots.add(root);
      _subsets.put(root, set);
    }
  }



} // class MergedOptions
