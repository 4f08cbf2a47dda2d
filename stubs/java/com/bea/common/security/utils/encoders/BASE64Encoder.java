package com.bea.common.security.utils.encoders;

import java.util.Base64;

/** Stand-in for the server's BASE64 encoder: MIME base64 ending in a line break. */
public class BASE64Encoder {
   public String encodeBuffer(byte[] data) {
      return Base64.getMimeEncoder().encodeToString(data) + "\n";
   }
}
