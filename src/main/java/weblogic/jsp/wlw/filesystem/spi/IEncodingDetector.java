package weblogic.jsp.wlw.filesystem.spi;

/**
 * An encoding/decoding scheme detector.
 * 
 * Algorithms are free to only detect <em>an</em> encoding or <em>a family of</em> encodings.
 * 
 * Examples: ANSI vs. ASCII, UTF-16 vs. UTF-16LE, etc.
 */
public interface IEncodingDetector 
{
  /**
   * Number of leading bytes this detector wants to inspect. A caller can size the header it passes
   * to guessEncodingFamily from this value.
   */
  int getPreferredHeaderSize();

  /**
   * Search this text for the name of the encoding.
   * 
   * @param text (first lines of) text to search through
   * @return return the specified encoding name, <code>null</code> if there is none
   */
  String findDeclaredEncoding(String text);
  
  /**
   * Get a canonical name of the encoding family from the header bytes.
   */
  String guessEncodingFamily(byte[] header);

  /**
   * Get the name of the default encoding to use with this implementation.
   */
  String getDefaultEncoding();
  
  /**
   * Specify whether writers should use the encoding's BOM if applicable.
   */
  boolean isBomPreferred();
}
