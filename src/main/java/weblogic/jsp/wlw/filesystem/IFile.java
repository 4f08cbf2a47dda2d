package weblogic.jsp.wlw.filesystem;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Represents a file or directory, either on disk or elsewhere
 * (for example, inside an archive).
 *
 * Paths/Pathnames
 *
 * Two styles of pathnames are produced by the methods in this class:
 *
 * Raw path - path of the file as used by the build system.
 *
 * Display Path - the best path to display to a user.
 * Good for use in messages, error logs, etc.
 *
 * The actual File or URI can be obtained to work directly with the Java File API.
 *
 *
 */

public interface IFile extends Comparable {

    /** The name of the file/direcotry represented */
    public String getName();

    /** The name extension of the file/directory represented */
    public String getNameExtension(boolean extension);

    /** Display Path Style, the best path to display to a user.
     * i.e.: /myworkspace/myfolder/folder1/file1.jsp
     */
    public String getDisplayPath();

    /** Raw Path Style, used for the build system.
     */
    public String getRawPath();

    /**
     * Redeclared from Object so the string form of a file is part of this contract.
     */
    public String toString();

    /**
     * Returns the absolute URI for this File.
     */
    public URI getURI();

    /**
    * Provide the File object that this IFile represents.  May return null if
    * there is no "local" File.
    */
    public File getFile();

    /**
     * Returns the canonical (i.e. absolute) IFile.
     */
    public IFile getCanonicalIFile();

    /**
     * Returns the IFile of the parent this IFile represented.
     */
    public IFile getParentIFile();

    /**
     * Returns this directory's direct children, comprised of both files and directories that exist in the <i>file system</i>.
     */
    public IFile[] listIFiles();

    /**
     * Returns this directory's direct children, comprised of the files and directories that meet the requirements of the
     * specified fileFilter.
     */
    public IFile[] listIFiles(IFileFilter fileFilter);

    /**
     * Returns the names of this directory's direct children that exist in the <i>file system</i>.
     */
    public String[] list();

    /**
     * Returns an array of all IFiles and their children recursively.
     */
    public IFile[] listAllIFiles();

    /**
     * Returns an array of all IFiles and their children recursively, filtered by
     * the given file and directory filters.
     */
    public IFile[] listAllIFiles(IFileFilter fileFilter, IFileFilter directoryFilter);

    /**
     * Returns the names of all files and their children recursively.
     */
    public String[] listAll();

    /**
     * Checks if the filePath is equal to this IFile filePath.  For example:
     * folder1/aFile.jsp is equivalant to FOLDER1/AFile.jsp.
     */
    public boolean equals(Object other);

    /**
     * Checks if the filePath is <i>exactly</i> equal to this IFile filePath.  Case is important.
     * For example, folder1/aFile.jsp is <b>not</b> equivalant to FOLDER1/AFile.jsp.
     */
    public boolean equalsExact(Object other);

    /**
     * Case-insensitive ordering to match equals; compareToExact is the case-sensitive form.
     */
    public int compareTo(Object other);

    /**
     * Case-sensitive counterpart of compareTo.
     */
    public int compareToExact(Object other);

   /**
   * Returns true if the represented File is a directory or
   * the like.
   **/
  public boolean isDirectory();

  /**
   * Returns true iff this file is a directory, matched case-sensitively.
   */
  public boolean isDirectoryExact();

  /**
   * Case-insensitive counterpart of isFileExact.
   */
  public boolean isFile();

  /**
   * Returns true iff this file is an actual file, matched case-sensitively.
   */
  public boolean isFileExact();



  /**
   * Indicates that this IFile is a compressed file archive, such as
   * a .jar or .zip.
   * @return true iff the IFile represents a compressed File Archive.
   */
  public boolean isArchive();

  /**
    * Indicates that this IFile is a Container, i.e. a File system directory,
    * an archive or some other directory-like thing...
    */
  public boolean isContainer();

  /**
    * Indicates that this IFile is in a compressed file archive (e.g. .jar or .zip)
    * @return true iff the IFile is known to be in an archive.
    */
  public boolean isInArchive();

   /**
   * Returns true if the represented file exists.
   **/
  public boolean exists();

  /**
   * Returns true iff the represented file exists, matched case-sensitively.
   * Most callers should use exists() instead.
   */
  public boolean existsExact();

  public boolean canRead();

  public boolean canWrite();

  public long lastModified();

  public long length();

  /**
   * Changes the file's writable state, the change reported by FILE_WRITABLE_CHANGED events.
   */
  public boolean setWrite(boolean writable);

  /**
   * Can fail either by returning false or by throwing IOException, so callers must handle both.
   * The same holds for createNewFile and mkdir.
   */
  public boolean delete() throws IOException;
  
  public boolean createNewFile() throws IOException;

  public boolean mkdir() throws IOException;


}
