package weblogic.jsp.compiler.options;

/**
 * A Boolean Option
 *
 */
public class BooleanOption
  implements IOption
{
  protected String _name;
  /**
   * Boxed so it can be handed out directly from getValue.
   */
  protected Boolean _value;
  private final boolean _readOnly;

  /** Create a boolean option.
   *  @param name Full name of this option.
   */
  public BooleanOption( String name, boolean value )
  {
    // Options built this way can be changed through setValue.
    this( name, value, false );
  }

  /** Create a boolean option.
   *  @param name Full name of this option.
   */
  public BooleanOption( String name, boolean value, boolean readOnly )
  {
    _name = name;
    _value = value;
    _readOnly = readOnly;
  }

  public String getName()
  {
    return _name;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  public Boolean getValue()
  {
    return _value;
  }

  public DataType getDataType()
  {
    return DataType.BOOLEAN;
  }

  public Object getConstraints()
  {
    return null;
  }

  public void setValue(Object newValue)
    throws InvalidOptionValueException
  {
    // A read-only option keeps the value it was constructed with.
    if (_readOnly) {
      throw new IllegalStateException("This option is read-only");
    }
    // A value that is not a Boolean fails with ClassCastException rather than
    // InvalidOptionValueException.
    _value = (Boolean) newValue;
  }

  public BooleanOption cloneOption() {
    // Boolean is immutable, so the copy shares no changeable state with this option.
    return new BooleanOption(_name, _value.booleanValue(), _readOnly);
  }

} // public class BooleanOption
