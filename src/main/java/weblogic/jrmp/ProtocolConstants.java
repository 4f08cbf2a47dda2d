/*
 * Constants for the JRMP wire protocol in this package: a header magic number and version,
 * protocol-selection bytes, message-type bytes, return-status codes and further int codes.
 */
package weblogic.jrmp;

interface ProtocolConstants {
   int MAGIC = 1246907721;
   short VERSION = 2;
   byte STREAM_PROTOCOL = 75;
   byte SINGLE_OP_PROTOCOL = 76;
   byte MULTIPLEX_PROTOCOL = 77;
   byte ACK = 78;
   byte NOT_SUPPORTED = 79;
   byte CALL = 80;
   byte PING = 82;
   byte DGC_ACK = 84;
   byte RETURN_DATA = 81;
   byte PING_ACK = 83;
   byte NORMAL_RETURN = 1;
   byte EXCEPTION_RETURN = 2;
   int OPEN = 225;
   int CLOSE = 226;
   int CLOSEACK = 227;
   int REQUEST = 228;
   int TRANSMIT = 229;
   int POST = 1347375956;
}
