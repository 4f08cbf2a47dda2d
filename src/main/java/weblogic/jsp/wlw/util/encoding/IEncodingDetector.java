package weblogic.jsp.wlw.util.encoding;

/**
 * If an Encoding implements this interface then it can detect the Encoding of a
 * stream from its content. The desired contents of a stream is the actual characters
 * encoded in the stream, and the supplied encoding hint (if any, both in the bytes and
 * in the surrounding context) is an optimization to smooth the decoding of a stream.
 * EncodingDetectors, however, operate on text -- their support for "imbedded
 * prefixes" relies on the fact that the prefix is guaranteed (by the format 
 * specification) to be understandable
 * on any level of encoding present if the content below is similarly encoded (example:
 * although nested HTML files can occur with wildly different encodings, if all the detector
 * knows is <code>&lt;%@ page encoding="klingon"&gt;</code>, and supposedly the klingon
 * content is encoded as klingon, the detector actually has the information it needs).
 * Thus there is nothing stopping an IEncodingDetector from giving
 * out the wrong encoding. Rely on decoding failure to catch this.
 * @see EncodingManager
 * @see IEncoding
 */
public interface IEncodingDetector
{
  /**
   * The amount of data that an IEncodingDetector needs to guess
   * the file format. Note that this is advisory only; the content
   * may be larger than the return value of this method.
   *
   * @return The number of characters required to
   *  reliably guess the content.
   */
  public int getPreferredHeaderSize();

  /**
   * Look through the header to find the declared Encoding, if any. The
   * header passed to this method is guaranteed to be a String generated
   * by translating the raw bytes of the stream from the
   * encoding returned by guessEncodingFamily, according to the semantics
   * of the <code>String(byte[] bytes, String charsetName)</code> constructor
   *
   * @param header A preview of the data in the stream
   * @return the name of a canonical Encoding supported by
   *  <code>java.nio.charset.Charset.forName(String)</code>, or NULL if no Encoding
   *  was given.
   */
  public String findDeclaredEncoding(String header);

  /**
   * Look through the first few bytes of a stream to discover the Encoding family
   * of the content. This method has two purposes, both related to discovering
   * the Encoding scheme of the bytes that represent text in a stream in order
   * to find Encoding information. The first is to associate any recognizable
   * byte order mark signatures with their standard Encoding; the second is to
   * possibly translate the discovered byte order to a canonical nonvariant form.
   * For instance, if you discover that there is a UTF-16BE byte order mark at
   * the beginning of the file, returning <code>UTF8</code> here will cause
   * <code>findDeclaredEncoding</code> to run on
   * <code>String([UTF8 of UTF-16BE characters], "UTF8")</code>, which will
   * hilariously be deciphered just fine by detectors designed to read files
   * in the reference Encoding. If there is no byte order mark, the reference
   * encoding that would allow it to be read equally well on all possible platforms is
   * <code>ISO-8859-1</code> (standard Western codepage), and this may still be
   * preferable if you're using default encodings and the dominant code unit size is 8.
   * In the end, it's your format; decide how you want people to use it. Keep in
   * mind that ASCII is a subset of most 8-bit Encodings, to the extent that you might
   * be able to use default encoding to parse some kinds of files (your header detection
   * doesn't care about the byte order mark, only what characters you can look for).
   * But if a platform can't be bothered to have Shift-JIS support (or EUCJP or
   * something else), what's the point of doing that anyway?
   *
   * @param bytes the bytes found at the beginning of the stream
   * @return the name of a canonical Encoding supported by
   *  <code>java.nio.charset.Charset.forName(String)</code>, or NULL if the default
   *  platform Encoding should be used to decipher the encoding of the stream.
   */
  public String guessEncodingFamily(byte[] bytes);

  /**
   * Returns the Encoding that this detector will return from the interface
   * defined in <code>IEncoding</code> if it fails to find a Encoding
   * in the preferred header size characters of the file.
   *
   * @return <code>ENCODING_DETECTION_FAILED</code> if the IEncodingDetector
   *  has no value to return from <code>IEncoding.getInputEncoding</code> -- i.e.,
   *  if the IEncodingDetector will cause the decoding process to fail -- or any other
   *  value representing the charset of the bytes of a file in which a content
   *  Encoding should not be sought.
   */
  public String getDefaultEncoding();

}
