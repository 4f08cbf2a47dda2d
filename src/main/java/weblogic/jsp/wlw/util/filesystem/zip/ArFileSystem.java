/*
 * Maps archive paths of the form scheme:rootScheme:rootPath!entryPath onto file objects for the
 * zip, jar, war and ear schemes. load() creates one singleton per scheme and registers it with FS,
 * and each nested class's getFS() returns that singleton, so load() must run before any of them is
 * used. A path is split at its last '!': the archive is looked up through FS, and createFileObject
 * canonicalizes the entry path. It then returns the archive itself, a filesystem-backed or
 * stream-backed root, or an entry file built by the subclass factory methods. Entry streams come
 * from the entry's ArRootFile, addressed by the entry's internal path.
 */
package weblogic.jsp.wlw.util.filesystem.zip;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import weblogic.jsp.wlw.filesystem.spi.CacheData;
import weblogic.jsp.wlw.filesystem.spi.ITypedFileSystem;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public abstract class ArFileSystem implements ITypedFileSystem
{
  /**
   * Registers all four archive schemes; calling one subclass's own load() registers only that
   * scheme.
   */
  public static void load()
  {
    Zip.load();
    Jar.load();
    War.load();
    Ear.load();
  }

  static class Zip extends ArFileSystem
  {
    static protected Zip _instance;

    /**
     * The singleton is created first because getScheme() and every nested getFS() read _instance;
     * the first register call passes the root and entry classes with the scheme, the second passes
     * the scheme alone.
     */
    public static void load() {
      _instance = new Zip();
      FS.register(new Class[] { ZipFile.class, ZipStrmRoot.class, ZipFSRoot.class }, _instance.getScheme(), _instance);
      FS.register(_instance.getScheme(), _instance);
    }

    static class ZipFSRoot extends ArFSRoot
    {
      ZipFSRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    static class ZipStrmRoot extends ArStrmRoot
    {
      ZipStrmRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    static class ZipFile extends ArFile
    {
      ZipFile(ArRootFile root, String internalPath) {super(root, internalPath);}

      protected ArFileSystem getFS() {return _instance;}
    }

    public int getPrefixLength() {return "zip:".length();}
    public String getScheme() {return "zip";}

    protected InternalFile createFSRoot(InternalFile root)
    {
      return new ZipFSRoot(root);
    }

    protected InternalFile createStreamRoot(InternalFile root)
    {
      return new ZipStrmRoot(root);
    }

    protected InternalFile createFile(ArRootFile root, String internalPath)
    {
      return new ZipFile(root, internalPath);
    }
  }

  static class Jar extends ArFileSystem
  {
    static protected Jar _instance;

    public static void load()
    {
      _instance = new Jar();
      FS.register(new Class[] { JarFile.class, JarStrmRoot.class, JarFSRoot.class }, _instance.getScheme(), _instance);
      FS.register(_instance.getScheme(), _instance);
    }

    static class JarFSRoot extends ArFSRoot
    {
      JarFSRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    static class JarStrmRoot extends ArStrmRoot
    {
      JarStrmRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    static class JarFile extends ArFile
    {
      JarFile(ArRootFile root, String internalPath) {super(root, internalPath);}

      protected ArFileSystem getFS() {return _instance;}
    }

    public int getPrefixLength() {return "jar:".length();}
    public String getScheme() {return "jar";}

    protected InternalFile createFSRoot(InternalFile root)
    {
      return new JarFSRoot(root);
    }

    protected InternalFile createStreamRoot(InternalFile root)
    {
      return new JarStrmRoot(root);
    }

    protected InternalFile createFile(ArRootFile root, String internalPath)
    {
      return new JarFile(root, internalPath);
    }
  }

  /**
   * Same pattern as Zip, but public; its root and entry classes are inner classes, bound to the
   * War instance whose factory methods create them.
   */
  public static class War extends ArFileSystem {
    static protected War _instance;

    public static void load() {
      _instance = new War();
      FS.register(
        new Class[] {WarFile.class, WarStrmRoot.class, WarFSRoot.class},
         _instance.getScheme(), _instance);
      FS.register(_instance.getScheme(), _instance);
    }

    class WarFSRoot extends ArFSRoot {
      WarFSRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    class WarStrmRoot extends ArStrmRoot {
      WarStrmRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    class WarFile extends ArFile {
      WarFile(ArRootFile root, String internalPath) {
        super(root, internalPath);
      }

      protected ArFileSystem getFS() {return _instance;}
    }

    public int getPrefixLength() {return "war:".length();}

    public String getScheme() {return "war";}

    protected InternalFile createFSRoot(InternalFile root) {
      return new WarFSRoot(root);
    }

    protected InternalFile createStreamRoot(InternalFile root) {
      return new WarStrmRoot(root);
    }

    protected InternalFile createFile(ArRootFile root, String internalPath) {
      return new WarFile(root, internalPath);
    }
  }

  public static class Ear extends ArFileSystem {
    static protected Ear _instance;

    public static void load() {
      _instance = new Ear();
      FS.register(
        new Class[] {EarFile.class, EarStrmRoot.class, EarFSRoot.class},
          _instance.getScheme(), _instance);
      FS.register(_instance.getScheme(), _instance);
    }

    static class EarFSRoot extends ArFSRoot {
      EarFSRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {return _instance;}
    }

    static class EarStrmRoot extends ArStrmRoot {
      EarStrmRoot(InternalFile root) {super(root);}

      protected ArFileSystem getFS() {
        return _instance;
      }
    }

    static class EarFile extends ArFile {
      EarFile(ArRootFile root, String internalPath) {
        super(root, internalPath);
      }

      protected ArFileSystem getFS() {return _instance;}
    }

    public int getPrefixLength() {return "ear:".length();}

    public String getScheme() {return "ear";}

    protected InternalFile createFSRoot(InternalFile root) {
      return new EarFSRoot(root);
    }

    protected InternalFile createStreamRoot(InternalFile root) {
      return new EarStrmRoot(root);
    }

    protected InternalFile createFile(ArRootFile root, String internalPath) {
      return new EarFile(root, internalPath);
    }
  }

  /**
   * encode() writes each '!' inside an entry path as escapedRootDelimiter and decode() reverses
   * it, so an entry name holding '!' is not mistaken for the separator when constructNoScheme
   * splits at the last '!'.
   */
  public static final String rootDelimiter = "!";
  public static final char rootDelimiterChar = '!';
  public static final String escapedRootDelimiter = "%41";

  /**
   * Returns the input itself when it holds no '!', otherwise a copy with each '!' replaced, e.g.
   * "a!b!c" becomes "a%41b%41c"; the buffer is pre-sized a little above the input length.
   */
  static String encode(String internalPath) {
    int idx = internalPath.indexOf(rootDelimiter);
    if (idx == -1) return internalPath;
    int idxStart = 0;
    StringBuffer sb = new StringBuffer(internalPath.length()
                                       + 7 * (escapedRootDelimiter.length()
                                              - rootDelimiter.length()));
    while (idx != -1) {
      sb.append(internalPath.substring(idxStart, idx));
      sb.append(escapedRootDelimiter);
      idxStart = idx + rootDelimiter.length();
      idx = internalPath.indexOf(rootDelimiter, idxStart);
    }
    sb.append(internalPath.substring(idxStart));
    return sb.toString();
  }

  /**
   * Char-array twin of the String version: it returns the same array when no '!' is found,
   * otherwise a new array with every '!' escaped; append takes a length, hence idx - idxStart.
   */
  static char[] encode(char[] internalPath) {
    int idx;
    for (idx = 0; idx < internalPath.length
                  && internalPath[idx] != rootDelimiterChar; ++idx);
    if (idx == internalPath.length) return internalPath;
    int idxStart = 0;
    StringBuffer sb = new StringBuffer(internalPath.length
                                       + 7 * (escapedRootDelimiter.length()
                                              - rootDelimiter.length()));
    while (idx != internalPath.length) {
      sb.append(internalPath, idxStart, idx - idxStart);
      sb.append(escapedRootDelimiter);
      idxStart = idx + rootDelimiter.length();
      for (idx = idxStart; idx < internalPath.length
                           && internalPath[idx] != rootDelimiterChar;
           ++idx);
    }
    sb.append(internalPath, idxStart, internalPath.length - idxStart);
    return sb.toString().toCharArray();
  }

  /**
   * replaceAll treats escapedRootDelimiter as a regular expression; it has no special characters,
   * so it matches literally.
   */
  static String decode(String internalPath) {
    return internalPath.replaceAll(escapedRootDelimiter, rootDelimiter);
  }

  static InternalFile s_canonicalize(InternalFile f)
  {
    return f;
  }

  // ITypedFileSystem section

  public InternalFile construct(String filePath)
  {
    // Drops the scheme prefix, e.g. "zip:file:/a.zip!/x" becomes "file:/a.zip!/x", before parsing
    // the rest.
    return constructNoScheme(filePath.substring(getPrefixLength()));
  }

  public InternalFile constructNoScheme(String internalPath)
  {
    // The first ':' ends the archive's scheme and the last '!' ends its path, so nested archives
    // stay inside rootPath: "jar:file:/a.ear!/b.jar!/c" gives rootScheme "jar", rootPath
    // "file:/a.ear!/b.jar" and localPath "/c".
    int iRootScheme = internalPath.indexOf(FS.schemeDelimiterChar);

    int iRootDelim = internalPath.lastIndexOf(rootDelimiterChar);

    InternalFile root = null;
    String localPath = "";
    if (iRootDelim != -1)
    {
      String rootScheme = internalPath.substring(0, iRootScheme);
      String rootPath = internalPath.substring(iRootScheme + 1, iRootDelim);
      localPath = internalPath.substring(iRootDelim + 1);
      root = (InternalFile)FS.getIFile(rootScheme, rootPath);
    }

    // With no '!' in the path, or no archive returned by FS, the result is null; otherwise the
    // unescaped entry path is resolved against the archive root.
    return root != null ? constructRelative(root, decode(localPath)) : null;
  }

  public InternalFile constructTyped(String scheme, InternalFile root)
  {
    // The assertion compares the scheme with the root's name extension, with or without case
    // depending on FS.isPlatformCaseSensitive(); the empty path makes createFileObject return the
    // root itself or a new root object.
    assert FS.isPlatformCaseSensitive()
           ? scheme.equalsIgnoreCase(root.getNameExtension(false))
           : scheme.equals(root.getNameExtension(false));
    return createFileObject(root, "");
  }

  public InternalFile constructRelative(InternalFile root, String relPath)
  {
    return createFileObject(root, relPath);
  }

  /**
   * No file-system-level cache data is kept here.
   */
  public CacheData getData(String key)
  {
    return null;
  }

  public Comparable getKey(String filePath)
  {
    return construct(filePath).getKey();
  }

  public Comparable getKeyNoScheme(String internalPath)
  {
    return constructNoScheme(internalPath).getKey();
  }

  public String getInternalPath(URI uri)
  {
    // Rebuilds the archive's own URI from the text before the last '!' so FS can turn it into a
    // file path, then reattaches the "!..." suffix unchanged; "jar:file:/a/b.jar!/x" has ssp
    // "file:/a/b.jar!/x", root URI file:/a/b.jar and suffix "!/x".
    String ssp = uri.getSchemeSpecificPart();
    int iDelim = ssp.lastIndexOf('!');

    URI uriRoot = null;
    try {
      int iScheme = ssp.indexOf(':');
      // A '/' after the scheme means a hierarchical URI: after "//", the text up to the next '/'
      // is passed as the host and the rest up to '!' as the path; a single '/' leaves no host.
      // Otherwise the URI is rebuilt as opaque.
      if (ssp.charAt(iScheme + 1) == '/') {
        String sAuthority;
        String sPath;
        if (ssp.charAt(iScheme + 2) == '/') {
          int iPath = ssp.indexOf('/', iScheme + 3);
          sAuthority = ssp.substring(iScheme + 3, iPath);
          sPath = ssp.substring(iPath, iDelim);
        }
        else {
          sAuthority = null;
          sPath = ssp.substring(iScheme + 1, iDelim);
        }
        uriRoot = new URI(ssp.substring(0, iScheme),
                          sAuthority, sPath, null);
      }
      else {
        uriRoot  = new URI(ssp.substring(0, iScheme),
                           ssp.substring(iScheme + 1, iDelim), null);
      }
    }
    catch (URISyntaxException use) {
      assert false : "Could not create URI: " + use.toString();
      throw new RuntimeException("Could not create URI: " + use);
    }
    String filePath = FS.filePathFromURI(uriRoot);
    return filePath + ssp.substring(iDelim);
  }

  public InternalFile getArchiveRoot(InternalFile f)
  {
    // Expects a file object made by an archive file system; any other InternalFile raises
    // ClassCastException.
    ArBaseFile abf = (ArBaseFile)f;
    return abf.getRoot();
  }

  public InputStream getInputStream(InternalFile f) throws FileNotFoundException
  {
    ArBaseFile abf = (ArBaseFile)f;
    // Reading is delegated to the archive root, addressed by the entry's internal path;
    // getOutputStream below takes the same route.
    return abf.getRoot().getInputStream(abf.getInternalPath());
  }

  public OutputStream getOutputStream(InternalFile f) throws FileNotFoundException
  {
    ArBaseFile abf = (ArBaseFile)f;
    return abf.getRoot().getOutputStream(abf.getInternalPath());
  }

  // FS section

  protected abstract InternalFile createFSRoot(InternalFile root);

  protected abstract InternalFile createStreamRoot(InternalFile root);

  protected abstract InternalFile createFile(ArRootFile root, String internalPath);

  /**
   * An empty canonical path yields root itself when it is already an archive, otherwise a new root
   * wrapping it: filesystem-backed if root has a java.io.File, stream-backed if not.
   */
  protected InternalFile createFileObject(InternalFile root, String internalPath)
  {
    internalPath = canonicalizeInternal(internalPath);

    if (internalPath.length() == 0) {
      if (root.isArchive())
        return root;
      if (root.getFile() != null)
        return createFSRoot(root);
      return createStreamRoot(root);
    }

    // An ArRootFile standing on a plain directory looks the path up in its source through FS; an
    // archive root gets a new entry file.
    if (root instanceof ArRootFile) {
      if (((ArRootFile)root).isDirectory()) {
        return (InternalFile)FS.getIFile(
          ((ArRootFile)root).getRootSource(), internalPath);
      }
      return createFile((ArRootFile)root, internalPath);
    }

    // Any other root is an entry inside an archive, so the path is joined to its internal path,
    // e.g. "x" under "dir" gives "dir/x" on the same archive root.
    ArBaseFile rootAR = (ArBaseFile)root;
    return createFile(
      rootAR.getRoot(), rootAR.getInternalPath() + "/" + internalPath);
  }

  /**
   * Collapses runs of '/' to one and drops one leading '/'. The first scan only looks for "//", so
   * paths without one skip the replace loop, which repeats because one pass turns "///" into "//":
   * "//a///b" becomes "/a//b", then "/a/b", then "a/b".
   */
  private String canonicalizeInternal(String internalPath)
  {
    if (internalPath.length() == 0)
      return internalPath;

    char cLast = internalPath.charAt(0);
    for (int i = 1; i < internalPath.length(); ++i) {
      char cNext = internalPath.charAt(i);
      if (cNext == '/' && cLast == '/') {
        do {
          internalPath = internalPath.replace("//", "/");
        }
        while (internalPath.indexOf("//") != -1);
        break;
      }
      cLast = cNext;
    }

    if (internalPath.charAt(0) == '/')
      internalPath = internalPath.substring(1);

    return internalPath;
  }
}
