package weblogic.security.pk;

/** Stand-in for the server's selector of a cert path by the end certificate's thumbprint (its SHA-1 in base64). */
public class X509ThumbprintSelector implements CertPathSelector {
   private final String thumbprint;

   public X509ThumbprintSelector(String thumbprint) { this.thumbprint = thumbprint; }

   public String getX509Thumbprint() { return thumbprint; }
}
