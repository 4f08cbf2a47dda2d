package weblogic.security.pk;

/** Stand-in for the server's selector of a cert path by the end certificate's subject DN. */
public class SubjectDNSelector implements CertPathSelector {
   private final String subjectDN;

   public SubjectDNSelector(String subjectDN) { this.subjectDN = subjectDN; }

   public String getSubjectDN() { return subjectDN; }
}
