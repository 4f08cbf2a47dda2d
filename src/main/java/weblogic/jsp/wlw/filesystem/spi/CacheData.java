package weblogic.jsp.wlw.filesystem.spi;

/**
 * Abstract data for a fundamental cache entry, contains information that can be shared across
 * similar URI denoted resources.
 *
 * @exclude
 */
public abstract class CacheData {
  
  /**
   * An <tt>int</tt> mask used to query if a resource is a folder.
   * 
   * @see #hasStat(int)
   */
  public static int STAT_ISDIR = 1;

  /**
   * An <tt>int</tt> mask used to query if a resource is writable.
   * 
   * @see #hasStat(int)
   */
  public static int STAT_ISWRI = 2;

  /**
   * <tt>int</tt> encoding of <tt>STAT_ISDIR</tt> and <tt>STAT_ISWRI</tt>.
   */
  protected int _istat;

  /**
   * number of bytes in the entry 
   */
  protected long _llen;

  /**
   * last modified time of the entry expressed in <tt>long</tt> format
   */
  protected long _lmod;

  /**
   * Refresh the attributes of the entry from the underlying file system and return the flags.
   */
  public abstract int refresh();

  /**
   * Get a list of all logical children of a given resource.
   */
  public abstract String[] list();

  /**
   * Returns true if the resource has all the specified attributes.
   *
   * @see #STAT_ISDIR
   * @see #STAT_ISWRI
   */
  public boolean hasStat(int stat) {
    // True only when every bit of stat is also set in _istat, so hasStat(STAT_ISDIR | STAT_ISWRI)
    // needs both flags. A stat of 0 is always true.
    return (stat & _istat) == stat;
  }

  /**
   * Gets the data length.
   */
  public long getLength() {
    return _llen;
  }

  /**
   * Gets the last modified time for the data.
   */
  public long getLastModified() {
    return _lmod;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof CacheData))
      return false;

    // Equality ignores which resource this is: any two entries with the same flags, length and
    // last-modified time are equal.
    return _istat == ((CacheData)obj)._istat && getLength() == ((CacheData)obj).getLength()
            && getLastModified() == ((CacheData)obj).getLastModified();
  }

  public int hashCode() {
    // Only the low 32 bits of the length and of the time feed the hash.
    return _istat ^ (int)getLength() ^ (int)getLastModified();
  }
}
