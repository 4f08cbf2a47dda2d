package weblogic.jsp.wlw.util.encoding;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.spi.IEncoding;
import weblogic.jsp.wlw.filesystem.spi.IEncodingDetector;
import weblogic.jsp.wlw.util.encoding.impl.PropertiesEncoding;
import weblogic.jsp.wlw.util.encoding.impl.TextEncoding;

/**
 * The EncodingManager controls registration and retrieval of IEncodings. Users can
 * programmatically register IEncoding instances. This class is statically
 * initialized with a set of default IEncoding associations based on file extension.
 *
 * @see EncodingHelper
 * @see IEncoding
 *
 */
public class EncodingManager
{
  /**
   * Keys are lower-case extensions with no leading dot, and values are EncodingProxy instances. A
   * later registration for the same key replaces the earlier one.
   */
  private static HashMap      _encoders = new HashMap();
  /**
   * The largest getPreferredHeaderSize() among the detectors seen so far. It only ever grows.
   */
  private static int          _headerCharSize;
  /**
   * Stays null until the first content detection, so proxies are not resolved before then.
   */
  private static HashSet      _detectorSet;

  /**
   * An EncodingProxy is a reference to an IEncoding. When proxies are used, the
   * IEncoding is not resolved at association time but rather at the first
   * get call.
   */
  public abstract static class EncodingProxy
  {
    protected Object     _proxy;

    public EncodingProxy(final String desc)
    {
      _proxy = desc;
    }

    IEncoding get()
    {
      // Resolution happens once, and afterwards _proxy holds the IEncoding itself. If resolve()
      // returns null, _proxy becomes null and every later call returns null without retrying.
      if (_proxy != null && !(_proxy instanceof IEncoding))
      {
        assert (_proxy instanceof String);
        _proxy = resolve();
      }

      return (IEncoding)_proxy;
    }

    abstract IEncoding resolve();
  }

  static
  {
    addIEncoding("properties", new ClassEncodingProxy(PropertiesEncoding.class.getName()));
    addIEncoding("txt", new ClassEncodingProxy(TextEncoding.class.getName()));
    addIEncoding("text", new ClassEncodingProxy(TextEncoding.class.getName()));
  }

  /**
   * Associate supplied file extensions with the manner in which they may handle
   * content Encoding.
   *
   * @param ext file extension
   * @param ep used to handle content Encoding for ext
   * @see IEncoding
   */
  public static synchronized void addIEncoding(String ext, EncodingProxy ep)
  {
    // The dot is stripped and the name lower-cased, so ".TXT" and "txt" share one key.
    if (ext.startsWith("."))
      ext = ext.substring(1);
    _encoders.put(ext.toLowerCase(), ep);
    // Once the detector set exists, the proxy is resolved now so detection sees it. Before that,
    // resolution waits for _initializeDetectors.
    if (_detectorSet != null)
      _updateDetectors(ep.get());
  }

  /**
   * Associate supplied file extensions with the manner in which they may handle
   * content Encoding.
   *
   * @param extensions list of file extensions
   * @param ep used to handle content Encoding for the extensions
   * @see IEncoding
   */
  public static synchronized void addIEncoding(final HashSet extensions, final EncodingProxy ep)
  {
    for (Iterator i = extensions.iterator(); i.hasNext(); )
    {
      String ext = (String)i.next();
      if (ext.startsWith("."))
        ext = ext.substring(1);
      _encoders.put(ext.toLowerCase(), ep);
    }
    if (_detectorSet != null)
      _updateDetectors(ep.get());
  }

  /**
   * The key is lower-cased to match how addIEncoding stores it.
   */
  static synchronized EncodingProxy lookup(final String ext)
  {
    return (EncodingProxy)_encoders.get(ext.toLowerCase());
  }

  /**
   * Finds an IEncoding that matches supplied file extension. This
   * method attempts content matching through an input stream.
   *
   * @param extension - file extension of the content to be used with returned IEncoding.
   * @param in        - stream that will be checked for contextual encode information relative to
   *                   supplied file extension.
   * @return Instance of IEncoding that matches supplied extension.
   * @see IEncoding
   */
  public static synchronized IEncoding findIEncodingForReader(String extension, InputStream in)
    throws IOException
  {
    return findIEncodingForReader(extension, in, null, null);
  }

  /**
   * Finds an IEncoding that matches supplied file extension. This
   * method attempts content matching through an input stream or a file.
   *
   * @param extension - file extension of the content to be used with returned IEncoding
   *        instance.
   * @param in        - stream that will be accessed if IEncoding supports content sniffing.
   * @param f         - file that will be accessed if IEncoding supports content sniffing.
   * @return Instance of IEncoding that matches supplied extension.
   * @see IEncoding
   */
  public static synchronized IEncoding findIEncodingForReader(String extension,
                                                             InputStream in,
                                                             IFile f,
                                                             IEncoding.Context oContext)
    throws IOException
  {
    IEncoding encoding = _searchForRegisteredIEncodings(extension, f, oContext);
    // A registered extension wins. Byte sniffing runs only when nothing is registered or a
    // context-sensitive encoding returned null.
    if (encoding == null)
      encoding = _detectEncoding(in);
    return encoding;
  }

  /**
   * Finds an IEncoding that matches supplied file extension. This
   * method attempts content matching through a reader stream.
   *
   * @param extension - file extension of the content to be used with returned IEncoding
   *        instance.
   * @param content   - stream that will be used to determine encoding.
   * @return Instance of IEncoding that matches supplied extension.
   * @see IEncoding
   */
  public static synchronized IEncoding findIEncodingForWriter(String extension, Reader content)
    throws IOException
  {
    return findIEncodingForWriter(extension, content, null, null);
  }

  /**
   * Finds an IEncoding that matches supplied file extension. This
   * method attempts content matching through a reader stream.
   *
   * @param extension - file extension of the content to be used with returned IEncoding
   *        instance.
   * @param content   - stream that will be used to determine encoding.
   * @return Instance of IEncoding that matches supplied extension,
   *         or null
   * @see IEncoding
   */
  public static synchronized IEncoding findIEncodingForWriter(String extension,
                                                             Reader content,
                                                             IFile f,
                                                             IEncoding.Context oContext)
    throws IOException
  {
    assert(content.markSupported());
    IEncoding encoding = _searchForRegisteredIEncodings(extension, f, oContext);
    if (encoding == null && content != null)
    {
      _initializeDetectors();
      // Mark and reset put the reader back at its start, so the caller still sees the whole
      // content.
      content.mark(_headerCharSize);
      char[] chars = EncodingHelper._getContentFromReader(content, _headerCharSize);
      content.reset();

      encoding = _scanDecoders(new String(chars));
    }
    return encoding;
  }

  private static IEncoding _detectEncoding(final InputStream in)
    throws IOException
  {
    assert(in.markSupported()) : "Must pass in an InputStream that supports mark(), like BufferedInputStream.";
    _initializeDetectors();
    // Allows up to three bytes per header char plus four for a byte order mark. For example, a
    // header size of 1024 reads 3076 bytes.
    final int max = (_headerCharSize*3)+4;
    in.mark(max);
    byte[] bytes = EncodingHelper._getBytesFromStream(in, max);
    in.reset();
    String encoding = null;
    String header = null;
    EncodingHelper.EncodingInfo ei = EncodingHelper.detectByteOrderMarkSignature(bytes);
    if (ei != null)
    {
      // Skips the byte order mark so later reads start at the content.
      in.skip(ei.getMark().length);
      // A mark naming an unsupported charset fails here rather than falling back to detectors.
      if (!ei.isSupported())
        throw new UnsupportedCharsetException(ei.getCharset());
      encoding = ei.getCharset();
      try
      {
        header = new String(bytes,
                            ei.getMark().length,
                            bytes.length - ei.getMark().length,
                            encoding);
      }
      catch (UnsupportedEncodingException uee)
      {
        throw new UnsupportedCharsetException(encoding);
      }
    }

    // Without a mark, each detector decodes the bytes with its own guessed family, or its default,
    // and the first to find a declaration wins. HashSet order is unspecified, so if several would
    // match, the winner is not fixed.
    if (header == null)
    {
      for (Iterator detectors = _detectorSet.iterator();
           detectors.hasNext(); )
      {
        IEncodingDetector detector = (IEncodingDetector)detectors.next();
        String sHeaderEncoding = detector.guessEncodingFamily(bytes);
        if (sHeaderEncoding == null)
          sHeaderEncoding = detector.getDefaultEncoding();
        header = new String(bytes, sHeaderEncoding);
        if (null != detector.findDeclaredEncoding(header))
          return (IEncoding)detector;
      }
    }
    else
    {
      // With a mark, the header is decoded once in the mark's charset and shared by all detectors.
      for (Iterator detectors = _detectorSet.iterator();
           detectors.hasNext(); )
      {
        IEncodingDetector detector = (IEncodingDetector)detectors.next();
        if (null != detector.findDeclaredEncoding(header))
          return (IEncoding)detector;
      }
    }
    // When no detector finds a declaration, the result is the mark info, or null if there was no
    // mark.
    return ei;
  }

  private static IEncoding _searchForRegisteredIEncodings(String extension,
                                                         IFile f,
                                                         IEncoding.Context oContext)
  {
    // The extension is used as given, so it must already be lower-case with no dot to match a
    // stored key.
    EncodingProxy ep = (EncodingProxy)_encoders.get(extension);
    IEncoding enc = (ep != null ? ep.get() : null);

    // if this is a binding provider (ie, "part of" a known encoding)
    // and we have a file or context, then ask the provider whether
    // the file or context is an encoding indicator.

    // if a provider returns a null encoding, then ignore it
    // and return null as if we hadn't seen it

    if (enc instanceof IEncoding.ContextSensitive && (f != null || oContext != null))
    {
      enc = ((IEncoding.ContextSensitive)enc).getContextEncoding(f, oContext);
    }

    return enc;
  }

  private static IEncoding _scanDecoders(String snippet)
    throws UnsupportedCharsetException
  {
    _initializeDetectors();
    for (Iterator detectors = _detectorSet.iterator();
         detectors.hasNext(); )
    {
      IEncodingDetector detector = (IEncodingDetector)detectors.next();
      if (null != detector.findDeclaredEncoding(snippet))
        return (IEncoding)detector;
    }
    return null;
  }

  private static void _initializeDetectors()
  {
    // The first call resolves every registered proxy and collects those that are detectors.
    if (_detectorSet == null)
    {
      _detectorSet = new HashSet();
      for (Iterator i = _encoders.values().iterator(); i.hasNext(); )
      {
        EncodingProxy ep = (EncodingProxy)i.next();
        _updateDetectors(ep.get());
      }
    }
  }

  private static void _updateDetectors(IEncoding detector)
  {
    // Duplicates are skipped. The header size becomes the maximum over all detectors.
    if (detector instanceof IEncodingDetector
        && !_detectorSet.contains(detector))
    {
      _headerCharSize = Math.max(_headerCharSize,
                                 ((IEncodingDetector)detector).getPreferredHeaderSize());
      _detectorSet.add(detector);
    }
  }
}
