/*
 * Chooses a character encoding for reading or writing text and builds matching readers and
 * writers. Reading first looks for a byte order mark in a header sample taken with mark and reset;
 * otherwise the IEncodingDetector guesses an encoding family. The sample is then decoded so the
 * detector can find a declared encoding that overrides the guess, and names are normalized by
 * _convertIanaToJavaEncodings. With validation on, the whole input is decoded strictly by
 * verifiedDecode, or writer content is checked by canEncode, before a reader or writer is
 * returned. Streams and readers passed in must support mark and reset.
 */
package weblogic.jsp.wlw.util.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Vector;

import sun.nio.cs.ThreadLocalCoders;

import weblogic.jsp.wlw.filesystem.spi.IEncoding;
import weblogic.jsp.wlw.filesystem.spi.IEncodingDetector;

public class EncodingHelper
{
  /**
   * With validate true the entire stream is buffered and the caller's stream is closed here, so a
   * bad decode throws before any character is read; otherwise the stream is wrapped as is and must
   * support mark.
   */
  public static Reader getReader(IEncodingDetector detector, InputStream in, boolean validate)
    throws IOException, UnsupportedCharsetException
  {
    byte[] rgb = null;
    if (validate)
    {
      rgb = _getBytesFromStream(in);
      in.close();
      in = new ByteArrayInputStream(rgb);
    }
    String encoding = null;

    // Leaves in positioned just after any byte order mark, which both branches below rely on.
    encoding = determineCharsetForReader(detector, in);
    if (!isValidForDecoding(encoding)) {
      // An undecodable name falls back to the detector default; that name is then tested by
      // verifiedDecode or ioSupported below.
      encoding = detector.getDefaultEncoding();
    }

    if (validate) {
      // decoding starts after a byte order mark that determineCharsetForReader skipped
      int pos = rgb.length - in.available();
      // For a 100-byte buffer whose 3-byte mark was skipped, available() is 97, so pos is 3 and
      // decoding covers bytes 3 through 99.
      CharBuffer chars = verifiedDecode(rgb, pos, rgb.length - pos, encoding);
      if (chars == null)
        throw new UnsupportedCharsetException(encoding);
      // Only chars.length() characters of the backing array are used, since a decoder's array can
      // be larger than its content.
      if (chars.hasArray())
        return new EncodingReader(chars.array(), 0, chars.length(), encoding);
      return new EncodingReader(chars.toString().toCharArray(), encoding);
    }

    // Without validation nothing is decoded in advance, so the name only has to be accepted by
    // String.getBytes before the InputStreamReader is built.
    if (!ioSupported(encoding))
      throw new UnsupportedCharsetException(encoding);
    InputStreamReader reader = new InputStreamReader(in, encoding);
    return new EncodingAwareReader(reader, encoding);
  }

  /**
   * Peeks at the header sample and resets the stream, leaving the caller's position unchanged;
   * returns the normalized charset of a recognized, supported mark, or null otherwise.
   */
  public static String getBomEncoding(IEncodingDetector detector, InputStream in)
    throws IOException
  {
    assert (in.markSupported()) : "Must pass in an InputStream that supports mark(), like BufferedInputStream";

    // Samples preferredHeaderSize * 3 + 4 bytes, so a preferred header size of 100 reads up to
    // 304; the mark limit covers the whole sample so reset can return to the start.
    int max = detector.getPreferredHeaderSize() * 3 + 4;
    in.mark(max);
    byte[] rgb = _getBytesFromStream(in, max);
    in.reset();

    String encoding = null;

    EncodingInfo encodingInfo = detectByteOrderMarkSignature(rgb);
    if ((encodingInfo != null) && (encodingInfo.isSupported())) {
      String charset = encodingInfo.getCharset();
      return _convertIanaToJavaEncodings(charset);
    }

    return encoding;
  }

  public static String determineCharsetForReader(IEncodingDetector detector, InputStream in)
    throws IOException
  {
    // On return the stream is back at its start, advanced past the mark when one was found.
    assert (in.markSupported()) : "Must pass in an InputStream that supports mark(), like BufferedInputStream.";

    int max = detector.getPreferredHeaderSize() * 3 + 4;
    in.mark(max);
    byte[] rgb = _getBytesFromStream(in, max);
    in.reset();

    String encoding = null;
    String header = null;

    EncodingInfo encodingInfo = detectByteOrderMarkSignature(rgb);
    if (encodingInfo == null) {
      // No mark: the detector's family guess, or its default, is used to decode the sample well
      // enough to search it for a declaration.
      encoding = detector.guessEncodingFamily(rgb);
      if (encoding == null) {
        encoding = detector.getDefaultEncoding();
      }

      try
      {
        header = new String(rgb, encoding);
      } catch (UnsupportedEncodingException uee) {
        throw new UnsupportedCharsetException(encoding);
      }
    } else {
      // The mark is skipped before the supported check, so the stream stays past the mark even
      // when the exception below is thrown.
      in.skip(encodingInfo._mark.length);

      if (!encodingInfo._supported) {
        throw new UnsupportedCharsetException(encodingInfo._charset);
      }
      encoding = encodingInfo._charset;
      // When the detector prefers the mark, it decides outright and no declaration is searched.
      if (detector.isBomPreferred()) {
        return _convertIanaToJavaEncodings(encoding);
      }

      try
      {
        header = new String(rgb, encodingInfo._mark.length, rgb.length - encodingInfo._mark.length, encoding);
      } catch (UnsupportedEncodingException uee) {
        throw new UnsupportedCharsetException(encoding);
      }
    }

    String declaredEncoding = detector.findDeclaredEncoding(header);
    // A declaration found in the header wins over the mark or the guess; a UTF-8 mark followed by
    // a header declaring another name returns that declared name, normalized.
    encoding = declaredEncoding != null ? declaredEncoding : encoding;
    if (encoding != null)
      encoding = _convertIanaToJavaEncodings(encoding);
    return encoding;
  }

  /**
   * Takes the output encoding from the content's declaration, falling back to the detector
   * default; with validate true it rejects an encoding that cannot encode the first
   * preferredHeaderSize * 64 characters. The reader is reset after each peek, so nothing is
   * consumed.
   */
  public static OutputStreamWriter getWriter(IEncodingDetector detector, Reader contentReader, OutputStream out, boolean validate)
    throws IOException, UnsupportedCharsetException
  {
    assert (contentReader.markSupported()) : "Must pass in a Reader that supports mark(), like BufferedReader.";
    char[] content = null;

    if (validate) {
      int headerSize = detector.getPreferredHeaderSize() * 64;
      contentReader.mark(headerSize);
      content = _getContentFromReader(contentReader, headerSize);
      contentReader.reset();
    }

    String declaredEncoding = determineCharsetForWriter(detector, contentReader);
    String encoding = declaredEncoding;
    if (!isValidForEncoding(encoding)) {
      encoding = detector.getDefaultEncoding();
    }
    // content is non-null here because it is read whenever validate is true; with validate false
    // the short-circuit never touches it.
    if ((validate) && 
      (!canEncode(content, 0, content.length, encoding))) {
      // Carries both the encoding actually tried and the declared one, which is null when the
      // content declared nothing.
      throw new EncodingHelperException(encoding, declaredEncoding);
    }

    return new OutputStreamWriter(out, encoding);
  }

  public static String determineCharsetForWriter(IEncodingDetector detector, Reader content)
    throws IOException
  {
    assert (content.markSupported()) : "Must pass in a Reader that supports mark(), like BufferedReader.";

    String encoding = null;

    // Only the first preferredHeaderSize characters are searched; the result is null when the
    // detector finds no declaration.
    int headerSize = detector.getPreferredHeaderSize();
    content.mark(headerSize);
    char[] rgch = _getContentFromReader(content, headerSize);
    content.reset();

    encoding = detector.findDeclaredEncoding(new String(rgch));

    if (encoding != null) {
      encoding = _convertIanaToJavaEncodings(encoding);
    }
    return encoding;
  }

  /**
   * Where marks overlap the longer one is tested first: UTF32_LE_MARK begins with the two bytes of
   * UTF16_LE_MARK, so checking the UTF-16 mark first would misreport a UTF-32LE buffer. Returns
   * null when the buffer starts with none of the marks.
   */
  public static EncodingInfo detectByteOrderMarkSignature(byte[] byteBuffer)
  {
    EncodingInfo encodingInfo = null;
    if (_startsWith(byteBuffer, UTF8_MARK))
      encodingInfo = EI_UTF8;
    else if (_startsWith(byteBuffer, UTF32_LE_MARK))
      encodingInfo = EI_UTF32_LE;
    else if (_startsWith(byteBuffer, UTF32_BE_MARK))
      encodingInfo = EI_UTF32_BE;
    else if (_startsWith(byteBuffer, UTF16_LE_MARK))
      encodingInfo = EI_UTF16_LE;
    else if (_startsWith(byteBuffer, UTF16_BE_MARK))
      encodingInfo = EI_UTF16_BE;
    return encodingInfo;
  }

  /**
   * Works on bytes already in memory and ignores byte order marks; if the guessed or default
   * encoding cannot decode at all, it is returned unchanged without a declaration search.
   */
  public static String detectCharset(IEncodingDetector detector, byte[] byteBuffer)
  {
    String encoding = detector.guessEncodingFamily(byteBuffer);
    if (encoding == null) {
      encoding = detector.getDefaultEncoding();
    }

    if (isValidForDecoding(encoding)) {
      try {
        String snippet = new String(byteBuffer, encoding);
        String declaredEncoding = detector.findDeclaredEncoding(snippet);
        if (declaredEncoding != null)
          encoding = _convertIanaToJavaEncodings(declaredEncoding); 
      }
      catch (UnsupportedEncodingException uee)
      {
        throw new UnsupportedCharsetException(encoding);
      }
    }
    return encoding;
  }

  /**
   * Compares canonical charset names, so aliases match, and lets an endian-specific UTF-16 or
   * UTF-32 name match its plain form in either order: UTF-16LE against UTF-16 is true, UTF-16LE
   * against UTF-16BE is false. Unknown or illegal names give false unless the strings are equal.
   */
  public static boolean isEncodingMatches(String from, String to)
  {
    if (from.equals(to))
      return true;
    Charset fromCharset = null;
    Charset toCharset = null;
    try {
      fromCharset = Charset.forName(from);
      toCharset = Charset.forName(to);
    } catch (IllegalCharsetNameException icne) {
      return false;
    } catch (UnsupportedCharsetException uce) {
      return false;
    }

    String fromName = fromCharset.name();
    String toName = toCharset.name();

    if (fromName.equals(toName)) {
      return true;
    }
    if ((fromName.equals("UTF-16BE")) || (fromName.equals("UTF-16LE")))
      return toName.equals("UTF-16");
    if ((toName.equals("UTF-16BE")) || (toName.equals("UTF-16LE")))
      return fromName.equals("UTF-16");
    if ((fromName.equals("UTF-32BE")) || (fromName.equals("UTF-32LE")))
      return toName.equals("UTF-32");
    if ((toName.equals("UTF-32BE")) || (toName.equals("UTF-32LE"))) {
      return fromName.equals("UTF-32");
    }
    return false;
  }

  /**
   * Any exception from Charset.forName, such as an unknown or illegal name, falls through to the
   * java.io check.
   */
  public static boolean isValidForEncoding(String charset)
  {
    boolean valid = false;
    try {
      Charset cs = Charset.forName(charset);
      valid = cs.canEncode();
    } catch (Exception e) {
    }
    if (!valid) {
      valid = ioSupported(charset);
    }
    return valid;
  }

  /**
   * Same two-step test for decoding: Charset.isSupported first, then ioSupported.
   */
  public static boolean isValidForDecoding(String charset) {
    boolean valid = false;
    try {
      valid = Charset.isSupported(charset);
    } catch (Exception e) {
    }
    if (!valid) {
      valid = ioSupported(charset);
    }
    return valid;
  }

  /**
   * Checks that the charset can encode at all and that this slice of characters is representable,
   * using an encoder from ThreadLocalCoders. Any exception is answered by ioSupported, which only
   * says the name is known, not that the characters fit.
   */
  public static boolean canEncode(char[] content, int offset, int length, String charset) {
    boolean supported = false;
    try {
      Charset cs = Charset.forName(charset);
      if (cs == null) {
        if (ioSupported(charset)) {
          return true;
        }
      }
      supported = cs.canEncode();
      if (supported)
      {
        supported = ThreadLocalCoders.encoderFor(cs).canEncode(CharBuffer.wrap(content, offset, length));
      }
    }
    catch (Exception e) {
      supported = ioSupported(charset);
    }
    return supported;
  }

  /**
   * If strict decoding fails, a name java.io accepts still returns true, so true alone does not
   * prove the bytes decode cleanly.
   */
  public static boolean canDecode(byte[] content, int offset, int length, String charset) {
    boolean supported = verifiedDecode(content, offset, length, charset) != null;
    if (!supported) {
      supported = ioSupported(charset);
    }
    return supported;
  }

  /**
   * Compares cb bytes starting at ib1 and ib2, returning false rather than throwing when either
   * range runs past its array.
   */
  private static boolean byteArrayEqual(byte[] rgb1, int ib1, byte[] rgb2, int ib2, int cb)
  {
    if ((rgb1.length < ib1 + cb) || (rgb2.length < ib2 + cb))
      return false;
    for (int i = 0; i < cb; i++)
      if (rgb1[(i + ib1)] != rgb2[(i + ib2)])
        return false;
    return true;
  }

  /**
   * Returns the backing array itself when its length equals buffer.length(), otherwise copies the
   * first length chars; a buffer without an accessible array is copied through toString.
   */
  private static char[] getArray(CharBuffer buffer)
  {
    if (buffer.hasArray()) {
      char[] ch = buffer.array();
      if (ch.length == buffer.length()) {
        return ch;
      }
      char[] ret = new char[buffer.length()];
      System.arraycopy(ch, 0, ret, 0, ret.length);
      return ret;
    }

    return buffer.toString().toCharArray();
  }

  /**
   * Returns the decoded characters, or null when the bytes do not decode exactly. A charset NIO
   * knows is decoded with malformed and unmappable input reported as errors, so any bad sequence
   * yields null; an unknown name leaves cs null and sends control to the java.io fallback.
   */
  public static CharBuffer verifiedDecode(byte[] bytes, int offset, int length, String charset) {
    Charset cs = null;
    try {
      cs = Charset.forName(charset);
    } catch (UnsupportedCharsetException uce) {
    }
    if (cs != null) {
      CharBuffer chars = null;
      try {
        chars = ThreadLocalCoders.decoderFor(cs)
          .onMalformedInput(CodingErrorAction.REPORT)
          .onUnmappableCharacter(CodingErrorAction.REPORT)
          .decode(ByteBuffer.wrap(bytes, offset, length));
        return chars;
      }
      catch (Exception e) {
        return null;
      }

    }

    // Fall back to java.io: decode in chunks and check that each chunk re-encodes to the original bytes
    try {
      Reader reader = new InputStreamReader(new ByteArrayInputStream(bytes, offset, length), charset);

      StringBuffer buf = new StringBuffer();
      // ibCur is the input offset where the next chunk should match, and cbRemain counts input
      // bytes not yet matched; each pass subtracts the bytes the chunk re-encoded to.
      int ibCur = offset;
      int cbRemain = length;
      char[] rgch = new char[1024];

      ByteArrayOutputStreamWithBuffer baos = new ByteArrayOutputStreamWithBuffer(2048);
      Writer writer = new OutputStreamWriter(baos);
      while (cbRemain > 0) {
        int cch = reader.read(rgch);
        if (cch < 0)
          break;
        // Reset so the buffer holds only this chunk's bytes for the comparison at ibCur.
        baos.reset();
        writer.write(rgch, 0, cch);

        int cb = baos.size();
        // Any difference from the source bytes means the round trip lost information, and the
        // whole decode is rejected.
        if (!byteArrayEqual(bytes, ibCur, baos.getBuffer(), 0, cb)) {
          return null;
        }
        buf.append(rgch, 0, cch);
        cbRemain -= cb;
        ibCur += cb;
      }
      return CharBuffer.wrap(buf);
    }
    catch (Exception e) {
    }
    return null;
  }

  /**
   * Tests a name by encoding a fixed sample with String.getBytes; null is rejected up front and
   * any exception means unsupported.
   */
  public static boolean ioSupported(String charset)
  {
    if (charset == null) {
      return false;
    }
    try {
      "is supported".getBytes(charset);
      return true;
    }
    catch (Exception e) {
    }
    return false;
  }

  /**
   * True when b1 begins with all of b2; a shorter b1 gives false and an empty b2 always matches.
   */
  public static boolean _startsWith(byte[] b1, byte[] b2)
  {
    if (b1.length < b2.length) return false;
    for (int i = 0; i < b2.length; i++) {
      if (b1[i] != b2[i]) return false;
    }
    return true;
  }

  /**
   * Returns the lower-cased text after the last dot: "Page.JSP" gives "jsp", "a.tar.gz" gives
   * "gz", and a name with no dot or ending in one gives an empty string.
   */
  public static String _getExtension(String filename) {
    int dot = filename.lastIndexOf('.');
    if (dot > -1) {
      dot++;
      return filename.substring(dot).toLowerCase();
    }
    return "";
  }

  /**
   * Reads until length chars are collected or the reader ends, then trims: asking for 10 from a
   * reader holding 6 returns a 6-char array. Callers mark and reset around it.
   */
  public static char[] _getContentFromReader(Reader reader, int length) throws IOException
  {
    char[] rgch = new char[length];
    int amt = 0;
    while (amt < length) {
      int c = reader.read(rgch, amt, length - amt);
      if (c < 0)
        break;
      amt += c;
    }
    if (amt != length) {
      char[] rgch2 = new char[amt];
      System.arraycopy(rgch, 0, rgch2, 0, amt);
      rgch = rgch2;
    }
    return rgch;
  }

  /**
   * Reads to end of input in 2048-char pieces and leaves the reader open.
   */
  public static String _getContentFromReader(Reader reader) throws IOException
  {
    StringBuffer buffer = new StringBuffer(2048);
    char[] rgch = new char[2048];
    int amt = 0;
    while ((amt = reader.read(rgch)) > -1) {
      buffer.append(rgch, 0, amt);
    }
    return buffer.toString();
  }

  /**
   * Same fill-then-trim loop for bytes: a stream shorter than max yields an array of exactly the
   * bytes read.
   */
  public static byte[] _getBytesFromStream(InputStream in, int max)
    throws IOException
  {
    int amt = 0;
    byte[] rgb1 = new byte[max];
    byte[] rgb2 = rgb1;
    while (amt < max) {
      int b = in.read(rgb1, amt, max - amt);
      if (b < 0)
        break;
      amt += b;
    }
    if (amt < max) {
      rgb2 = new byte[amt];
      System.arraycopy(rgb1, 0, rgb2, 0, amt);
    }
    return rgb2;
  }

  /**
   * Reads the whole stream in growing chunks, then joins them. cMax goes 4096, 16384, 65536 and
   * stays there, and the loop stops at the first short chunk: 5000 bytes give a full 4096 chunk,
   * then 904 bytes of a 16384 request.
   */
  public static byte[] _getBytesFromStream(InputStream in) throws IOException
  {
    Vector chunks = new Vector(16);
    byte[] rgb = null;
    int cTotal = 0;
    int cMax = 1024;
    do
    {
      if (cMax < 65536) {
        cMax *= 4;
      }
      rgb = _getBytesFromStream(in, cMax);
      chunks.add(rgb);
      cTotal += rgb.length;
    }while (rgb.length == cMax);

    byte[] rgbResult = new byte[cTotal];

    int cRead = 0;
    for (int i = 0; i < chunks.size(); i++) {
      rgb = (byte[])chunks.get(i);
      System.arraycopy(rgb, 0, rgbResult, cRead, rgb.length);
      cRead += rgb.length;
    }
    return rgbResult;
  }

  /**
   * Names the runtime can already decode are returned untouched; only the rest are looked up in
   * EncodingMap, and a name with no mapping, or null, comes back as given.
   */
  public static String _convertIanaToJavaEncodings(String encoding)
  {
    String iana = null;
    if (encoding != null)
    {
      if (!isValidForDecoding(encoding))
      {
        iana = EncodingMap.getIANA2JavaMapping(encoding);
      }
    }

    return iana != null ? iana : encoding;
  }

  /**
   * Exposes the internal array without copying so verifiedDecode can compare bytes in place; only
   * the first size() bytes are meaningful.
   */
  private static class ByteArrayOutputStreamWithBuffer extends ByteArrayOutputStream
  {
    public ByteArrayOutputStreamWithBuffer(int size)
    {
      super(size);
    }

    public byte[] getBuffer() {
      return this.buf;
    }
  }

  /**
   * Pairs one byte order mark with its charset; the supported flag is computed once, in the
   * constructor.
   */
  public static class EncodingInfo
    implements IEncoding
  {
    private byte[] _mark;
    private String _charset;
    private boolean _supported;
    private static final int CONTENT_SIZE = 32768;

    /**
     * Does not skip the mark; the stream must already be positioned after it.
     */
    public Reader getReader(InputStream in)
      throws IOException
    {
      return new InputStreamReader(in, this._charset);
    }

    /**
     * Buffers and closes the stream, then strictly decodes from just past the mark, assuming the
     * data begins with this mark. If that fails but java.io accepts the name, it returns an
     * unchecked reader over the buffered copy, skipping the mark first.
     */
    public Reader getVerifiedReader(InputStream in) throws IOException, UnsupportedCharsetException
    {
      byte[] rgb = EncodingHelper._getBytesFromStream(in);
      in.close();
      in = new ByteArrayInputStream(rgb);
      int pos = this._mark.length;

      CharBuffer chars = EncodingHelper.verifiedDecode(rgb, pos, rgb.length - pos, this._charset);
      if (chars != null) {
        if (chars.hasArray())
          return new EncodingReader(chars.array(), 0, chars.length(), this._charset);
        return new EncodingReader(chars.toString().toCharArray(), this._charset);
      }

      if (!EncodingHelper.ioSupported(this._charset)) {
        throw new UnsupportedCharsetException(this._charset);
      }
      in.skip(pos);
      return getReader(in);
    }

    /**
     * Writes the mark before returning the writer, so all text lands after the signature.
     */
    public Writer getWriter(OutputStream out, Reader content, byte[] discoveredBOM)
      throws IOException
    {
      out.write(this._mark);
      return new OutputStreamWriter(out, this._charset);
    }

    /**
     * Needs a markable reader to peek at the first CONTENT_SIZE characters and reset; only that
     * prefix is checked for encodability.
     */
    public Writer getVerifiedWriter(OutputStream out, Reader contentReader, byte[] discoveredBOM)
      throws IOException, UnsupportedCharsetException
    {
      assert ((this._mark.length == discoveredBOM.length) && 
        (EncodingHelper.byteArrayEqual(this._mark, 0, discoveredBOM, 0, this._mark.length)));

      if ((contentReader == null) || (!contentReader.markSupported())) {
        throw new IllegalArgumentException();
      }

      char[] rgch = null;
      contentReader.mark(CONTENT_SIZE);
      rgch = EncodingHelper._getContentFromReader(contentReader, CONTENT_SIZE);
      contentReader.reset();

      if (!EncodingHelper.canEncode(rgch, 0, rgch.length, this._charset)) {
        throw new UnsupportedCharsetException(this._charset);
      }
      return getWriter(out, contentReader, discoveredBOM);
    }

    /**
     * Private, so instances exist only as the EI_ constants below.
     */
    private EncodingInfo(String encoding, byte[] mark)
    {
      this._mark = mark;
      this._charset = encoding;
      this._supported = EncodingHelper.isValidForDecoding(encoding);
    }

    public String getCharset()
    {
      return this._charset;
    }

    public byte[] getMark()
    {
      return this._mark;
    }

    public boolean isSupported()
    {
      return this._supported;
    }
  }

  /**
   * Read from the file.encoding system property once, at class initialization.
   */
  public static String DEFAULT_ENCODING = System.getProperty("file.encoding");
  private static final String UTF8_ENCODING = "UTF-8";
  private static final String UTF16_BE_ENCODING = "UTF-16BE";
  private static final String UTF16_LE_ENCODING = "UTF-16LE";
  private static final String UTF32_BE_ENCODING = "UTF-32BE";
  private static final String UTF32_LE_ENCODING = "UTF-32LE";
  public static final byte[] EMPTY_MARK = new byte[0];
  public static final byte[] UTF8_MARK = { -17, -69, -65 };
  public static final byte[] UTF16_BE_MARK = { -2, -1 };
  public static final byte[] UTF16_LE_MARK = { -1, -2 };
  public static final byte[] UTF32_BE_MARK = { 0, 0, -2, -1 };
  public static final byte[] UTF32_LE_MARK = { -1, -2, 0, 0 };
  /**
   * Equals the length of the longest marks, the four-byte UTF-32 ones.
   */
  public static final int BOM_SIZE = 4;
  /**
   * These must stay after the mark arrays: static fields initialize in declaration order, so
   * moving them earlier would store null marks.
   */
  private static final EncodingInfo EI_UTF8 = new EncodingInfo("UTF-8", UTF8_MARK);
  private static final EncodingInfo EI_UTF16_BE = new EncodingInfo("UTF-16BE", UTF16_BE_MARK);
  private static final EncodingInfo EI_UTF16_LE = new EncodingInfo("UTF-16LE", UTF16_LE_MARK);
  private static final EncodingInfo EI_UTF32_BE = new EncodingInfo("UTF-32BE", UTF32_BE_MARK);
  private static final EncodingInfo EI_UTF32_LE = new EncodingInfo("UTF-32LE", UTF32_LE_MARK);
}
