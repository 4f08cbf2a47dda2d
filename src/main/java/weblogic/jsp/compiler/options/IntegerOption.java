package weblogic.jsp.compiler.options;

/**
 * Integer-type compiler option.
 *
 */
public class IntegerOption
  implements IOption
{
  protected String _name;
  protected Integer _value;
  protected Integer [] _constraints;
  private final boolean _readOnly;

  /** Create an integer option without constraints.
   *  @param name Full hierarchical name of this option.
   */
  public IntegerOption( String name, int value ) {
    this(name, value, false);
  }
  public IntegerOption( String name, int value, boolean readOnly ) {
    _name = name;
    // No range is kept, so any int is accepted later as well.
    _value = new Integer(value);
    _constraints = null;
    _readOnly = readOnly;
  }

  /** Create an integer option whose value must lie between min and max.
   *  @param name Full hierarchical name of this option.
   */
  public IntegerOption( String name, int value, int min, int max, boolean readOnly )
  {
    _name = name;
    // Holds min at index 0 and max at index 1, both inclusive.
    _constraints = new Integer[2];
    _constraints[0] = new Integer(min); _constraints[1] = new Integer(max);
    try
    {
      // This runs before _readOnly is assigned, so the field still reads false and the check
      // passes. The start value is range checked, and one outside min..max becomes
      // IllegalArgumentException.
      setValue(new Integer(value));
    }
    catch ( InvalidOptionValueException e )
    {
      // Re-throw since this is an implementation error.
      throw new IllegalArgumentException(e.getMessage());
    }
    _readOnly = readOnly;
  }

  /** Create an integer option whose value must lie between min and max.
   *  @param name Full hierarchical name of this option.
   */
  public IntegerOption( String name, int value, int min, int max ) {
    this(name, value, min, max, false);
  }

  /** Protected cloning constructor.
   */
  protected IntegerOption(String name, Integer value, Integer[] constraints,
                          boolean readOnly )
  {
    // Used by cloneOption. It reuses the given value and constraints array without a range check.
    _name = name;
    _name.intern();
    _value = value;
    _constraints = constraints;
    _readOnly = readOnly;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  public String getName() {
    return _name;
  }


  public Object getValue(){
    return _value;
  }

  public DataType getDataType() {
    return DataType.INTEGER;
  }

  /**
   * Returns a copy, so callers cannot change the bounds.
   */
  public Object getConstraints() {
    if (_constraints == null) return null;
    Integer [] constraints = new Integer[_constraints.length];
    System.arraycopy(_constraints, 0, constraints, 0, constraints.length);
    return constraints;
  }

  public void setValue(Object newValue)
    throws InvalidOptionValueException
  {
    if (_readOnly) {
      throw new IllegalStateException("This option is read-only");
    }
    // Strings are parsed: "42" becomes 42, while "4x" gives InvalidOptionValueException.
    if (newValue instanceof String) {
      try {
        Integer intValue = Integer.valueOf((String)newValue);
        newValue = intValue;
      }
      catch (NumberFormatException e) {
        throw new InvalidOptionValueException("Option " + _name +
          " may not set its value to \"" + newValue +
          "\".  The value must be an integer.");
      }
    }
    if (_constraints != null) {
      int min = _constraints[0].intValue();
      int max = _constraints[1].intValue();
      // Any other non-Integer value fails with ClassCastException here, or at the cast below when
      // there is no range.
      int val = ((Integer)newValue).intValue();
      // Bounds are inclusive. With min 1 and max 10, the value 10 is stored and 11 is rejected.
      if ((val < min) || (val > max)) {
        throw new InvalidOptionValueException("Option " + _name +
          " may not set its value to " + newValue +
          ".  The value must be between " + min + " and " +
          max + " inclusively.");
      }
    }

    assert(newValue != null);
    _value = (Integer)newValue;
  }

  public IntegerOption cloneOption() {
    // Without constraints the public constructor is enough. With them, the protected one shares
    // the bounds array, which is never handed out.
    if (_constraints == null) {
      return new IntegerOption(_name, _value.intValue(), _readOnly);
    }
    return new IntegerOption(_name, _value, _constraints, _readOnly);
  }

} // public class IntegerOption
