package weblogic.security;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Base64;

/**
 * Stand-in for the server's WS-Security username token with a password digest: the user name,
 * the base64 nonce and digest, and the created time (xsd:dateTime, e.g. 2024-05-01T10:00:00Z) as
 * the SOAP header carries them.
 */
public class WSUserPasswordDigest {
   private final String username;
   private final String digest;
   private final String nonce;
   private final String created;

   public WSUserPasswordDigest(String username, String digest, String nonce, String created) {
      this.username = username;
      this.digest = digest;
      this.nonce = nonce;
      this.created = created;
   }

   public String getUsername() { return username; }

   public String getCreatedString() { return created; }

   /** The created time in milliseconds, 0 when there is none or it cannot be read. */
   public long getCreatedTimeInMillis() {
      try {
         return created == null ? 0L : Instant.parse(created).toEpochMilli();
      } catch (DateTimeParseException e) {
         return 0L;
      }
   }

   public byte[] getDecodedNonce() { return nonce == null ? null : Base64.getDecoder().decode(nonce); }

   public byte[] getDecodedPasswordDigest() { return Base64.getDecoder().decode(digest); }

   public String toString() { return "UsernameToken[" + username + ", nonce " + nonce + ", created " + created + "]"; }
}
