/*
 * String option whose value must be one of a fixed list of choices. The constructor stores the
 * choices and then sends the initial value through setValue, so a bad default fails as
 * IllegalArgumentException.
 */
package weblogic.jsp.compiler.options;

/**
 * StringEnum-type compiler option.
 *
 */
public class StringEnumOption
  implements IOption
{
  protected String _name;
  protected String _value;
  protected String [] _choices;

  /** Create a string option whose value must be one of the choices.
   *  @param name Full hierarchical name of this option.
   */
  public StringEnumOption( String name, String value, String[] choices )
  {
    _name = name;
    _choices = choices;
    // Runs only with assertions enabled; a null or empty choice list fails here.
    assert(validChoices());


    try
    {
      setValue(value);
    }
    catch ( InvalidOptionValueException e )
    {
      // Re-throw since this is an implementation error.
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  public boolean isReadOnly() {
    return false;
  }

  protected boolean validChoices() {
    if ((_choices == null) || (_choices.length == 0)) return false;
    for (int i=0; i < _choices.length; i++) {
      assert(_choices[i] != null) : "Choice #" + i +
        " of option " + _name + " is null.";
    }
    return true;
  }


  public String getName() {
    return _name;
  }


  public Object getValue() {
    return _value;
  }


  public DataType getDataType() {
    return DataType.STRING_SET;
  }

  /**
   * Hands back a copy, so callers cannot change the stored choices.
   */
  public Object getConstraints() {
    if (_choices == null) return null;
    String [] choices = new String[_choices.length];
    System.arraycopy(_choices, 0, choices, 0, choices.length);
    return choices;
  }

  public void setValue(Object newValue)
    throws InvalidOptionValueException
  {
    // On a match it keeps the stored choice, not the argument. A non-String argument, such as
    // Integer 1 against "1", never matches.
    int i;
    for (i=0; i < _choices.length; i++) {
      if (_choices[i].equals(newValue)) {
        _value = _choices[i];
        break;
      }
    }
    // The loop ran to the end without a break, so nothing matched; a null value also ends up here.
    if (i == _choices.length) {
      throw new InvalidOptionValueException("Option " + _name +
        " may not set its value to " + newValue + ".");
    }
  }

 /**
  * Rebuilds through the constructor, so the value is checked again; the choices array is shared
  * with the clone.
  */
 public StringEnumOption cloneOption() {
   return new StringEnumOption(_name, _value, _choices);
 }


} // public class StringEnumOption
