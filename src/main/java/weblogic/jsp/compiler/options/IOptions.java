package weblogic.jsp.compiler.options;

  /** Unified representation of compiler options.
   *
   */
  public interface IOptions {

    /** Get a list of all recognized options.
     */
    public IOption[] getOptions();

    /** Get the root keys for this options set.
     *  Note: each top-level key may represent a nested set of options.
     */
    public String[] getRootKeys();

    /**
     * Display name for an option key. DefaultOptions uses the resource cache, else the part after
     * the last dot. MergedOptions delegates to the subset owning the key and throws for an unknown
     * key.
     */
    public String getFriendlyName(String hierarchicalName);

    /** The clone options method is designed to be used with static or master
     *  set of options.  The implementor should use clone in the get and set
     *  methods to ensure that there is not leakage of identical data
     *  structures so that a local options set can be safely modified without
     *  corrupting the master set of options.
     */
    public IOptions cloneOptions();


    /** Returns the specified IOption if it exists, else null.
     *  @param key fully qualified name of option
     */
    public IOption getOption(String key);


    /**
     *  Convenience to get an options boolean value.
     *  @param key the option's key.
     *  @throws IllegalArgumentException if the key does not refer to a boolean type option.
     */
    public boolean getBoolean(String key);

    /**
     *  Convenience to get an options int value.
     *  @param key the option's key.
     *  @throws IllegalArgumentException if the key does not refer to an int type option.
     */
    public int getInteger(String key);

    /**
     *  Convenience to get an options double value.
     *  @param key the option's key.
     *  @throws IllegalArgumentException if the key does not refer to a double type option.
     */
    public double getDouble(String key);

    /**
     *  Convenience to get an options string value.
     *  @param key the option's key.
     *  @throws IllegalArgumentException if the key does not refer to a string type option.
     */
    public String getString(String key);

    /**
     * Sample source text for the option, or null when there is none. DefaultOptions always returns
     * null, while MergedOptions asks the owning subset.
     */
    public String getSampleText(String hierarchicalName);

    /**
     * Gets the file extension, including the ".", of a sample source file
     * accompanying this option.
     * @param hierarchicalName full hierarchical name of the option.
     * @return the sample extension with "." or null if there is no
     * corresponding sample file.
     */
    public String getSampleLanguageExtension(String hierarchicalName);


} // interface IOptions
