/*
 * Defines the driver's own integer type codes: negative codes for the national character types,
 * and 998 and 999 for BYTESFORCHAR and BYTESFORNCHAR.
 */
package weblogic.jdbc.extensions;

public class ExtTypes
{
  final static String footprint ="$Revision:   1.0.5.1  $";

  public final static int NCHAR = -8;
  public final static int NVARCHAR = -9;
  public final static int NCLOB = -10;
  public final static int BYTESFORCHAR = 998;
  public final static int BYTESFORNCHAR = 999;
}
