package com.bea.common.security.internal.utils.negotiate;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the server's SPNEGO token (RFC 4178) of an HTTP Negotiate header. It reads the
 * DER framing (the initial NegTokenInit in its GSS-API wrapper, or a NegTokenResp) and the
 * mechanism token inside. The server accepts Kerberos tickets with its own service key, which
 * this stand-in lacks: it reads NTLMSSP mechanism tokens instead, whose NEGOTIATE message asks for
 * another round (answered with a CHALLENGE message) and whose AUTHENTICATE message names the user.
 * The NTLM response itself is not checked: the directory holds no NT password hashes.
 */
public class SPNEGONegotiateToken {
   private static final byte[] NTLMSSP = "NTLMSSP\0".getBytes(StandardCharsets.US_ASCII);
   /** The DER content of the NTLMSSP mechanism's OID, 1.3.6.1.4.1.311.2.2.10. */
   private static final byte[] NTLM_OID = {0x2b, 0x06, 0x01, 0x04, 0x01, (byte)0x82, 0x37, 0x02, 0x02, 0x0a};

   private final byte[] token;

   public SPNEGONegotiateToken(byte[] token) { this.token = token; }

   /** The user named by an AUTHENTICATE message; null for a NEGOTIATE message, which needs another round. */
   public String getUsername() throws NegotiateTokenException {
      byte[] m = mechanismToken();
      int type = m.length >= 12 ? int32(m, 8) : -1;
      if (type == 1) return null;
      if (type != 3 || m.length < 64) throw new NegotiateTokenException("NTLMSSP message of type " + type + " cannot be asserted");
      boolean unicode = (int32(m, 60) & 1) != 0;
      int len = int16(m, 36), off = int32(m, 40);
      if (len == 0 || off + len > m.length) throw new NegotiateTokenException("NTLMSSP AUTHENTICATE message without a user name");
      return new String(m, off, len, unicode ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
   }

   public boolean getRequiresMore() {
      try {
         byte[] m = mechanismToken();
         return m.length >= 12 && int32(m, 8) == 1;
      } catch (NegotiateTokenException e) {
         return false;
      }
   }

   /** The answer to a token that requires more: a NegTokenResp (accept-incomplete) carrying an NTLMSSP CHALLENGE. */
   public byte[] getResponseToken() {
      byte[] challenge = new byte[48];
      System.arraycopy(NTLMSSP, 0, challenge, 0, 8);
      challenge[8] = 2;
      challenge[16] = 48;
      challenge[20] = 0x01;
      challenge[21] = 0x02;
      byte[] nonce = new byte[8];
      new SecureRandom().nextBytes(nonce);
      System.arraycopy(nonce, 0, challenge, 24, 8);
      challenge[44] = 48;
      return tlv(0xa1, tlv(0x30, tlv(0xa0, tlv(0x0a, new byte[] {1})), tlv(0xa1, tlv(0x06, NTLM_OID)), tlv(0xa2, tlv(0x04, challenge))));
   }

   /** The mechanism token: the raw token when it is an NTLMSSP message, else the one inside the SPNEGO framing. */
   private byte[] mechanismToken() throws NegotiateTokenException {
      byte[] m = token;
      if (!startsWith(m, NTLMSSP)) {
         try {
            int[] t = tlv(token, 0);
            if (t[0] == 0x60) t = tlv(token, skip(token, t[1]));  // GSS-API wrapper: skip the SPNEGO OID
            if (t[0] != 0xa0 && t[0] != 0xa1) throw new NegotiateTokenException("not a SPNEGO token");
            int[] seq = tlv(token, t[1]);
            // NegTokenInit carries the mechanism token as [2], NegTokenResp its response token as [2]
            m = null;
            for (int p = seq[1]; p < seq[1] + seq[2]; p = skip(token, p)) {
               int[] field = tlv(token, p);
               if (field[0] == 0xa2) {
                  int[] octets = tlv(token, field[1]);
                  m = Arrays.copyOfRange(token, octets[1], octets[1] + octets[2]);
               }
            }
         } catch (ArrayIndexOutOfBoundsException e) {
            throw new NegotiateTokenException("truncated SPNEGO token");
         }
         if (m == null) throw new NegotiateTokenException("SPNEGO token without a mechanism token");
      }
      if (!startsWith(m, NTLMSSP)) throw new NegotiateTokenException("unsupported mechanism token: Kerberos tickets need the server's service key");
      return m;
   }

   /** The tag, the content's start and the content's length of the DER element at p. */
   private static int[] tlv(byte[] b, int p) {
      int tag = b[p] & 0xff, len = b[p + 1] & 0xff, start = p + 2;
      if (len > 0x80) {
         int n = len & 0x7f;
         len = 0;
         for (int i = 0; i < n; i++) len = (len << 8) | (b[start++] & 0xff);
      }
      if (start + len > b.length) throw new ArrayIndexOutOfBoundsException(start + len);
      return new int[] {tag, start, len};
   }

   private static int skip(byte[] b, int p) {
      int[] t = tlv(b, p);
      return t[1] + t[2];
   }

   private static byte[] tlv(int tag, byte[]... parts) {
      ByteArrayOutputStream content = new ByteArrayOutputStream();
      for (int i = 0; i < parts.length; i++) content.writeBytes(parts[i]);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(tag);
      int len = content.size();
      if (len < 0x80) {
         out.write(len);
      } else {
         out.write(0x82);
         out.write(len >> 8);
         out.write(len);
      }
      out.writeBytes(content.toByteArray());
      return out.toByteArray();
   }

   private static boolean startsWith(byte[] b, byte[] prefix) {
      return b.length >= prefix.length && Arrays.equals(Arrays.copyOf(b, prefix.length), prefix);
   }

   private static int int16(byte[] b, int p) { return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8; }

   private static int int32(byte[] b, int p) { return int16(b, p) | int16(b, p + 2) << 16; }
}
