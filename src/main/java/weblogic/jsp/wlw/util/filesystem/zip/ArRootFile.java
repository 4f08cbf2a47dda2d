/*
 * Represents the top of an archive, wrapping the file _fArchive to which most file queries are
 * delegated. On first need, populateCache() reads every ZipEntry from getEntries() into a table
 * keyed by ArPath. It adds placeholder records for parent directories no entry names, links each
 * path into its parent's child list, then turns the records into ArCacheData. getCacheData,
 * getNames and getAllNames read that table under cacheLock. Once the table exists, isDirectory()
 * reports false, so the listing methods use the inherited versions instead of _fArchive's.
 */
package weblogic.jsp.wlw.util.filesystem.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.zip.ZipEntry;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.IFileFilter;
import weblogic.jsp.wlw.filesystem.spi.CacheData;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.ExternalArraySet;
import weblogic.jsp.wlw.util.filesystem.FS;

public abstract class ArRootFile extends ArBaseFile
{
  protected InternalFile _fArchive;
  protected String _sArKey;
  /**
   * cacheLock guards _mEntries and _sCanonPath; dirLock guards only the lazily computed _fIsDir.
   */
  protected Object cacheLock = new Object();
  protected Object dirLock = new Object();
  /**
   * Shared by every ArPath this root builds; it reaches the ArPath constructor and parent() only
   * while cacheLock is held.
   */
  protected ExternalArraySet _sCanonPath =
    new ExternalArraySet<ArPath>(ArPath.COMPARATOR);
  /**
   * Null until populateCache() runs; then maps each ArPath to its ArCacheData.
   */
  protected HashMap _mEntries = null;
  protected Boolean _fIsDir = null;

  ArRootFile(InternalFile f)
  {
    super(new ArPath());
    _fArchive = f;
    // getKey() reads _fArchive, so it must be assigned first; an extension "jar" and key
    // "/a/b.jar" give "jar:/a/b.jar!/".
    _sArKey = _fArchive.getNameExtension(false) + ":" + getKey()
                    + ArFileSystem.rootDelimiter + '/';
  }

  protected abstract Enumeration getEntries();

  abstract InputStream getInputStream(String internalPath)
    throws FileNotFoundException;

  abstract OutputStream getOutputStream(String internalPath)
    throws FileNotFoundException;

  protected abstract ZipEntry getZipEntry(String internalPath, int index);

  abstract boolean isStream();

  ArCacheData getCacheData(ArPath ap)
  {
    ArCacheData r;
    synchronized (cacheLock) {
      // Builds the table on first use, taking cacheLock again inside populateCache (monitors are
      // reentrant); absent paths yield ArCacheData.NON_EXISTANT rather than null.
      populateCache();
      r = (ArCacheData)_mEntries.get(ap);
      if (r == null)
        r = ArCacheData.NON_EXISTANT;
    }
    return r;
  }

  ArPath getArPath(String internalPath)
  {
    ArPath path;
    synchronized (cacheLock) {
      path = new ArPath(internalPath, _sCanonPath);
    }
    return path;
  }

  public String getName()
  {
    return _fArchive.getName();
  }

  public Comparable getKey()
  {
    return _fArchive.getKey().toString();
  }

  String getArKey()
  {
    return _sArKey;
  }

  IFile findParent(ArPath ap)
  {
    // A path with no parent part sits directly under the archive, so this root is its parent.
    if (ap.getParentLength() == 0)
      return this;

    return FS.getIFile(this, ap.getParent(false));
  }

  IFile[] getFiles(String[] rgsPaths, IFileFilter filter)
  {
    if (rgsPaths == null)
      return null;

    List l = null;
    IFile[] rgf = null;
    // Without a filter the result is parallel to rgsPaths; with one it holds only accepted files,
    // in input order.
    if (filter == null)
      rgf = new IFile[rgsPaths.length];
    else
      l = new ArrayList();
    for (int i = 0; i < rgsPaths.length; ++i) {
      IFile f = FS.getIFile(this, rgsPaths[i]);
      if (filter == null)
        rgf[i] = f;
      else if (filter.accept(f))
        l.add(f);
    }
    if (l != null)
      rgf = (IFile[])l.toArray(new IFile[0]);
    return rgf;
  }

  protected InternalFile getRootSource()
  {
    return _fArchive;
  }

  String[] getAllNames(ArPath apRoot, int iPrefix,
                             IFileFilter filterDir)
  {
    List l = new ArrayList();
    // Depth-first walk with an explicit stack: every listed path is added minus its first iPrefix
    // characters, and a directory is descended into only when filterDir is null or accepts it.
    Stack stk = new Stack();
    stk.push(apRoot);
    while (!stk.empty()) {

      ArPath ap = (ArPath)stk.pop();
      ArCacheData acd = getCacheData(ap);
      ArPath[] rgapPaths = acd.listArPaths();
      if (rgapPaths == null)
        continue;

      for (int i = 0; i < rgapPaths.length; ++i) {
        l.add(rgapPaths[i].toString().substring(iPrefix));
        if (getCacheData(rgapPaths[i]).hasStat(CacheData.STAT_ISDIR)) {
          IFile fT =
            filterDir == null
            ? null : FS.getIFile(this, rgapPaths[i].toString());
          assert filterDir == null || fT != null;
          if (fT == null || filterDir.accept(fT))
            stk.push(rgapPaths[i]);
        }
      }
    }
    return (String[])l.toArray(new String[l.size()]);
  }

  String[] getNames(ArPath ap, int iPrefix)
  {
    ArCacheData acd = getCacheData(ap);
    String[] rgsPaths = acd.list();
    if (rgsPaths == null)
      return null;

    String[] rgs = new String[rgsPaths.length];

    for (int i = 0; i < rgsPaths.length; ++i)
      rgs[i] = rgsPaths[i].substring(iPrefix);

    return rgs;
  }

  // FS Section

  public boolean isDirectory()
  {
    // Once the entry table exists the root counts as an archive; before that, the source is asked
    // once and the answer is cached under dirLock.
    if (_mEntries != null)
      return false;
    synchronized (dirLock) {
      if (_fIsDir == null)
        _fIsDir = _fArchive.isDirectory() ? Boolean.TRUE : Boolean.FALSE;
      return _fIsDir;
    }
  }

  public boolean isDirectoryExact()
  {
    return _mEntries == null ? _fArchive.isDirectoryExact() : false;
  }

  public boolean isFile()
  {
    return _fArchive.isFile();
  }

  public boolean isFileExact()
  {
    return _fArchive.isFileExact();
  }

  public boolean isArchive()
  {
    return !isDirectory();
  }

  protected ArRootFile getRoot()
  {
    return this;
  }

  private boolean populateCache()
  {
    synchronized (cacheLock) {
      // Returns false when the table was already built, true after building it.
      if (_mEntries != null)
        return false;

      int i = 0;
      _mEntries = new HashMap(1024);
      // While building, each record is {ZipEntry, index in getEntries() order, child list}; the
      // root path starts with an empty child list.
      _mEntries.put(new ArPath(), new Object[] { null, null, new ArrayList()});
      for (Enumeration e = getEntries(); e.hasMoreElements();) {
        ZipEntry ze = (ZipEntry)e.nextElement();
        String path = ze.getName();
        // Directory entries end in '/', stripped so "a/" and a parent "a" implied by another entry
        // share one key.
        if (path.endsWith("/"))
          path = path.substring(0, path.length() - 1);
        ArPath ap = new ArPath(path, _sCanonPath);
        Object[] rgo = (Object[])_mEntries.get(ap);
        boolean fNew = rgo == null;
        if (rgo == null) {
          rgo = new Object[] { null, null,
                               ze.isDirectory() ? new ArrayList() : null };
          _mEntries.put(ap, rgo);
        }
        // A record made earlier as a placeholder parent gets its real entry and index here,
        // keeping its child list.
        rgo[0] = ze;
        rgo[1] = new Integer(i++);
        // A path already in the table is already linked to its parent.
        if (!fNew)
          continue;
        // Climbs toward the root, creating placeholder records with child lists, until an ancestor
        // is already present: a first entry "a/b/c" creates "a/b" listing it, then "a" listing
        // "a/b", and so on.
        for (;;) {
          ArPath apParent = ap.parent(_sCanonPath);
          rgo = (Object[])_mEntries.get(apParent);
          if (rgo != null) {
            // A path first stored as a file gets a child list once something is found under it.
            if (rgo[2] == null)
              rgo[2] = new ArrayList();
            ((List)rgo[2]).add(ap);
            break;
          }
          rgo = new Object[] { null, null, new ArrayList() };
          _mEntries.put(apParent, rgo);
          ((List)rgo[2]).add(ap);
          ap = apParent;
        }
      }
      // Replaces each record in place with ArCacheData; setValue is allowed during entrySet
      // iteration.
      for (Iterator it = _mEntries.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry)it.next();
        Object[] rgo = (Object[])entry.getValue();
        entry.setValue(new ArCacheData((ZipEntry)rgo[0], (Integer)rgo[1],
                                       (List)rgo[2]));
      }
      return true;
    }
  }

  public Reader getReader() throws IOException, UnsupportedCharsetException
  {
    return null;
  }

  // =========================== FS Section ===========================

  public long lastModified()
  {
    return _fArchive.lastModified();
  }

  public long length()
  {
    return _fArchive.length();
  }

  public boolean isInArchive()
  {
    return _fArchive.isInArchive();
  }

  public boolean canRead()
  {
    return _fArchive.canRead();
  }

  public boolean canWrite()
  {
    return _fArchive.canWrite();
  }

  public boolean exists()
  {
    return _fArchive.exists();
  }

  public boolean existsExact()
  {
    return _fArchive.existsExact();
  }

  public String getRawPath()
  {
    return _fArchive.getRawPath();
  }

  public String getDisplayPath()
  {
    return _fArchive.getDisplayPath();
  }

  public URI getURI()
  {
    return _fArchive.getURI();
  }

  /**
   * Returns the root's path in the form scheme:archive!/.
   */
  public String toString()
  {
    return getFS().getScheme() + ':' + _fArchive.toString() + ArFileSystem.rootDelimiter
                               + '/';
  }

  public File getFile()
  {
    return _fArchive.getFile();
  }

  public IFile getCanonicalIFile()
  {
    // Canonicalizes the underlying archive, then wraps it again under this file system's scheme
    // through constructTyped.
    return getFS().constructTyped(getFS().getScheme(),
                                        (InternalFile)_fArchive.getCanonicalIFile());
  }

  public IFile getParentIFile()
  {
    return _fArchive.getParentIFile();
  }

  public boolean delete() throws IOException
  {
    return _fArchive.delete();
  }

  public boolean setWrite(boolean b)
  {
    return _fArchive.setWrite(b);
  }

  public boolean createNewFile() throws IOException
  {
    return _fArchive.createNewFile();
  }

  public boolean mkdir() throws IOException
  {
    return _fArchive.mkdir();
  }

  public IFile[] listIFiles()
  {
    // A root standing on a plain directory lists that directory; otherwise the inherited
    // ArBaseFile version is used, as in the list methods below.
    if (isDirectory())
      return _fArchive.listIFiles();
    return super.listIFiles();
  }

  public IFile[] listIFiles(IFileFilter filter)
  {
    if (isDirectory())
      return _fArchive.listIFiles(filter);
    return super.listIFiles(filter);
  }

  public String[] list()
  {
    if (isDirectory())
      return _fArchive.list();
    return super.list();
  }

  public IFile[] listAllIFiles()
  {
    if (isDirectory())
      return _fArchive.listAllIFiles();
    return super.listAllIFiles();
  }

  public IFile[] listAllIFiles(IFileFilter filter, IFileFilter filterDir)
  {
    if (isDirectory())
      return _fArchive.listAllIFiles(filter, filterDir);
    return super.listAllIFiles(filter, filterDir);
  }

  public String[] listAll()
  {
    if (isDirectory())
      return _fArchive.listAll();
    return super.listAll();
  }

  // end FS Section
}
