package weblogic.jsp.wlw.filesystem.spi;

/**
 * constructTyped takes the child name first, the reverse of constructRelative.
 */
public interface ITypedFileSystem extends IFileSystem {

  /**
   * Constructs a new typed internal file denoted by a child of the parameter <code>uri</code>.
   */
  InternalFile constructTyped(String childName, InternalFile uri);

}
