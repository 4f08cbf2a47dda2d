package weblogic.security.pk;

/** Stand-in for the server's selector of a cert path by the end certificate's subject key identifier. */
public class SubjectKeyIdentifierSelector implements CertPathSelector {
   private final byte[] subjectKeyIdentifier;

   public SubjectKeyIdentifierSelector(byte[] subjectKeyIdentifier) { this.subjectKeyIdentifier = subjectKeyIdentifier; }

   public byte[] getSubjectKeyIdentifier() { return subjectKeyIdentifier; }
}
