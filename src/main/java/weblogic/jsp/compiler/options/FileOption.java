package weblogic.jsp.compiler.options;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * An IFile-type IOption represents a file or path or directory.
 *
 */
public class FileOption
  implements IOption
{
  private final String _name;
  /**
   * Not final, so setValue can replace the file.
   */
  private IFile _file;
  private final boolean _readOnly;


  /** Create a File option.
   *  @param name Full name of this option.
   */
  public FileOption( String name, IFile file )
  {
    this( name, file, false );
  }

  /** Create a File option.
   *  @param name Full name of this option.
   */
  public FileOption( String name, IFile file, boolean readOnly )
  {
    _name = name;
    _file = file;
    _readOnly = readOnly;
  }

  public String getName()
  {
    return _name;
  }

  public IFile getValue()
  {
    return _file;
  }

  public void setValue(Object value)
    throws InvalidOptionValueException
  {
    if (_readOnly) {
      throw new IllegalStateException("This option is read-only");
    }
    // A value that is not an IFile fails with ClassCastException rather than
    // InvalidOptionValueException.
    _file = (IFile) value;
  }

  public DataType getDataType()
  {
    return DataType.IFILE;
  }

  public Object getConstraints()
  {
    return null;
  }

  public boolean isReadOnly() {
    return _readOnly;
  }

  public FileOption cloneOption() {
    // The copy refers to the same IFile object. Only the option wrapper is new.
    return new FileOption(_name, _file, _readOnly);
  }

} // public class FileOption
