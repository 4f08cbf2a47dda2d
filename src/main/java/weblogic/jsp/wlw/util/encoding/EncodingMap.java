package weblogic.jsp.wlw.util.encoding;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps IANA encoding names, as declared in documents, to the names the Java I/O classes take.
 */
public class EncodingMap
{
  private static final Map<String, String> IANA2JAVA = new HashMap<String, String>();
  static {
    String[] pairs = {
      "UTF-8", "UTF8", "UTF-16", "UTF-16", "UTF-16BE", "UnicodeBigUnmarked",
      "UTF-16LE", "UnicodeLittleUnmarked", "US-ASCII", "ASCII", "ASCII", "ASCII",
      "ISO-8859-1", "ISO8859_1", "LATIN1", "ISO8859_1", "ISO-8859-2", "ISO8859_2",
      "ISO-8859-5", "ISO8859_5", "ISO-8859-7", "ISO8859_7", "ISO-8859-9", "ISO8859_9",
      "ISO-8859-15", "ISO8859_15", "WINDOWS-1250", "Cp1250", "WINDOWS-1251", "Cp1251",
      "WINDOWS-1252", "Cp1252", "SHIFT_JIS", "SJIS", "EUC-JP", "EUC_JP", "EUC-KR", "EUC_KR",
      "GB2312", "GB2312", "BIG5", "Big5", "KOI8-R", "KOI8_R", "ISO-2022-JP", "ISO2022JP",
      "IBM037", "Cp037", "EBCDIC-CP-US", "Cp037"
    };
    for (int i = 0; i < pairs.length; i += 2)
      IANA2JAVA.put(pairs[i], pairs[i + 1]);
  }

  /**
   * Returns the Java name for an IANA name (any case), or null when neither the table nor the
   * JDK's aliases know it.
   */
  public static String getIANA2JavaMapping(String ianaEncoding)
  {
    String key = ianaEncoding.toUpperCase(Locale.ENGLISH);
    String java = IANA2JAVA.get(key);
    if (java != null)
      return java;
    try {
      return Charset.isSupported(key) ? Charset.forName(key).name() : null;
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }
}
