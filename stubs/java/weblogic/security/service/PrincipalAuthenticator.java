// Stand-in for the server's authentication service: a user table with salted SHA-256 password hashes;
// authenticate answers JAAS name/password callbacks, assertIdentity maps an X.509 peer's CN to a user.
package weblogic.security.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import com.sun.security.auth.UserPrincipal;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class PrincipalAuthenticator implements SecurityService {
  private final Map<String, byte[][]> users = new ConcurrentHashMap<String, byte[][]>();

  public void addUser(String name, String password) {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    users.put(name, new byte[][] {salt, hash(salt, password)});
  }

  public AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException {
    NameCallback name = new NameCallback("user");
    PasswordCallback password = new PasswordCallback("password", false);
    try {
      handler.handle(new Callback[] {name, password});
    } catch (Exception e) {
      throw (LoginException) new LoginException(e.toString()).initCause(e);
    }
    byte[][] entry = users.get(String.valueOf(name.getName()));
    char[] pw = password.getPassword();
    if (entry == null || pw == null || !MessageDigest.isEqual(entry[1], hash(entry[0], new String(pw)))) {
      throw new FailedLoginException("Authentication failed for " + name.getName());
    }
    return subjectOf(name.getName());
  }

  public AuthenticatedSubject assertIdentity(String tokenType, Object token, Object context) throws LoginException {
    if (!"X.509".equals(tokenType) || !(token instanceof X509Certificate[])) {
      throw new LoginException("unsupported token type " + tokenType);
    }
    try {
      for (Rdn rdn : new LdapName(((X509Certificate[]) token)[0].getSubjectX500Principal().getName()).getRdns()) {
        if (rdn.getType().equalsIgnoreCase("CN") && users.containsKey(rdn.getValue().toString())) {
          return subjectOf(rdn.getValue().toString());
        }
      }
    } catch (javax.naming.InvalidNameException e) {
      throw new LoginException(e.toString());
    }
    throw new FailedLoginException("no user for the certificate");
  }

  private static AuthenticatedSubject subjectOf(String user) {
    Subject s = new Subject();
    s.getPrincipals().add(new UserPrincipal(user));
    return new AuthenticatedSubject(s);
  }

  private static byte[] hash(byte[] salt, String password) {
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(salt);
      return md.digest(password.getBytes(StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
