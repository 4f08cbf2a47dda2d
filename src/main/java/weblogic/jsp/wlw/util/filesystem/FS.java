package weblogic.jsp.wlw.util.filesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.spi.IFileSystem;
import weblogic.jsp.wlw.filesystem.spi.ITypedFileSystem;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.file.WlFileSystem;
import weblogic.jsp.wlw.util.filesystem.mds.MDSFileSystem;
import weblogic.jsp.wlw.util.filesystem.zip.ArFileSystem;

/**
 * Registry of the file-system schemes. A file system registered with its file classes handles
 * files of those classes (streams, children) and paths of its scheme ("scheme:path"). One
 * registered as a typed scheme also opens files whose extension is that scheme: an existing
 * "lib/x.jar" is returned as the jar's archive root.
 */
public final class FS
{
  public static final char schemeDelimiterChar = ':';
  public static final String schemeDelimiter = ":";

  private static final Map<String, IFileSystem> _schemes = new HashMap<String, IFileSystem>();
  private static final Map<String, ITypedFileSystem> _typed = new HashMap<String, ITypedFileSystem>();
  private static final Map<Class, IFileSystem> _classes = new HashMap<Class, IFileSystem>();

  static {
    WlFileSystem.load();
    ArFileSystem.load();
    MDSFileSystem.load();
  }

  private FS() {}

  public static synchronized void register(Class[] fileClasses, String scheme, IFileSystem fs)
  {
    for (Class c : fileClasses)
      _classes.put(c, fs);
    _schemes.put(scheme, fs);
  }

  public static synchronized void register(String scheme, IFileSystem fs)
  {
    _schemes.put(scheme, fs);
    if (fs instanceof ITypedFileSystem)
      _typed.put(scheme.toLowerCase(), (ITypedFileSystem)fs);
  }

  public static synchronized IFileSystem getFileSystem(String scheme)
  {
    return _schemes.get(scheme);
  }

  private static synchronized IFileSystem fsFor(IFile f)
  {
    for (Class c = f.getClass(); c != null; c = c.getSuperclass()) {
      IFileSystem fs = _classes.get(c);
      if (fs != null)
        return fs;
    }
    throw new IllegalArgumentException("no file system for " + f.getClass().getName());
  }

  /**
   * Returns the file named by a path without scheme, or null for an unknown scheme.
   */
  public static IFile getIFile(String scheme, String path)
  {
    IFileSystem fs = getFileSystem(scheme);
    return fs == null ? null : typed(fs.constructNoScheme(path));
  }

  public static IFile getIFile(File file)
  {
    return getIFile("file", file.getPath());
  }

  public static IFile getIFile(URI uri)
  {
    String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
    IFileSystem fs = getFileSystem(scheme);
    return fs == null ? null : typed(fs.constructNoScheme(fs.getInternalPath(uri)));
  }

  /**
   * Resolves path against parent.
   */
  public static IFile getIFile(IFile parent, String path)
  {
    return typed(fsFor(parent).constructRelative((InternalFile)parent, path));
  }

  /**
   * An existing file whose extension is a typed scheme ("x.jar") comes back as the root of that
   * archive, so its entries can be resolved against it in turn.
   */
  private static IFile typed(InternalFile f)
  {
    if (f == null || f.isArchive() || !f.isFile())
      return f;
    ITypedFileSystem typed;
    synchronized (FS.class) {
      typed = _typed.get(f.getNameExtension(false).toLowerCase());
    }
    return typed == null ? f : typed.constructTyped(f.getNameExtension(false), f);
  }

  public static InputStream getInputStream(IFile file) throws FileNotFoundException
  {
    return fsFor(file).getInputStream((InternalFile)file);
  }

  public static OutputStream getOutputStream(IFile file) throws FileNotFoundException
  {
    return fsFor(file).getOutputStream((InternalFile)file);
  }

  public static boolean isPlatformCaseSensitive()
  {
    return File.separatorChar == '/';
  }

  /**
   * The local path a "file:" URI names, e.g. "file:/a/b.jar" gives "/a/b.jar".
   */
  public static String filePathFromURI(URI uri)
  {
    return new File(uri).getPath();
  }
}
