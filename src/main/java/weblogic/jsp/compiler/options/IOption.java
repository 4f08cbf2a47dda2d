package weblogic.jsp.compiler.options;

/**
 * Unified representation of compiler options.
 *
 */
public interface
  IOption {

  /** Get the key for the option.
   */
  public String getName();

  /** Get the value for the option.
   */
  public Object getValue();

  /** Set the value of the option
   */
  public void setValue(Object newValue)
    throws InvalidOptionValueException;

  /** Get the data-type for the value of this option
   */
  public DataType getDataType();

  /** Get extra constraints information, e.g., for values of Integer-type,
   *  this returns an array with the Integer valued lower-bound and upper-bound.
   *  Or for String values, this returns array of valid String values.
   */
  public Object getConstraints();

  /**
   * A read-only option can only have its value set once - i.e., by the
   * constructor.
   */
  public boolean isReadOnly();

  /**
   * Returns a separate option with the same name, value and read-only flag. Copy constructors and
   * merging in DefaultOptions and MergedOptions rely on this.
   */
  public IOption cloneOption();

  /**
   * DataType decides which typed getter in DefaultOptions accepts an option. IFILE and DIR have no
   * getter there.
   */
  enum DataType { BOOLEAN, INTEGER, DOUBLE, STRING, INTEGER_SET, STRING_SET,
                  IFILE, DIR }

} // interface IOption
