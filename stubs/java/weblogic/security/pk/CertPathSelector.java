package weblogic.security.pk;

/** Stand-in for the server's cert path selector: what a cert path builder starts from. */
public interface CertPathSelector {
}
