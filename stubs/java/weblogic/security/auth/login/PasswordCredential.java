// Stand-in for the server's password credential kept in a subject.
package weblogic.security.auth.login;

public class PasswordCredential {
  private final String username;
  private final String password;

  public PasswordCredential(String username, String password) {
    this.username = username;
    this.password = password;
  }
}
