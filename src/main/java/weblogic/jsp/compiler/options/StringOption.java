package weblogic.jsp.compiler.options;

/**
 * String-type compiler option.
 *
 */
public class StringOption
  implements IOption
{
  protected final String _name;
  protected String _value;
  private final boolean _readOnly;

  /** Create a string option.
   *  @param name Full hierarchical name of this option.
   */
  public StringOption( String name, String value )
  {
    this( name, value, false);
  }

  /** Create a string option.
   *  @param name Full hierarchical name of this option.
   */
  public StringOption( String name, String value, boolean readOnly )
  {
    _name = name;
    _value = value;
    _readOnly = readOnly;
  }


  public String getName() {
    return _name;
  }

  public String getValue()
  {
    return _value;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  public void setValue(Object newValue)
    throws InvalidOptionValueException
  {
    if (_readOnly) {
      throw new IllegalStateException("This option is read-only");
    }
    // A value that is not a String fails with ClassCastException. Null is stored as given.
    _value = (String) newValue;
  }

  public DataType getDataType() {
    return DataType.STRING;
  }

  public Object getConstraints() {
    return null;
  }

  public StringOption cloneOption() {
    // Strings are immutable, so the copy shares no changeable state.
    return new StringOption(_name, _value, _readOnly);
  }


} // public class StringOption
