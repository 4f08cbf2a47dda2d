package weblogic.security.acl;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the compatibility realm's password-guessing protection: after a number of failed
 * logins in a row a user is locked out for some minutes.
 */
public class PasswordGuessing {
   final int threshold;
   final long lockoutMillis;
   final Map failures = new HashMap();
   final Map lockedUntil = new HashMap();

   public PasswordGuessing(int threshold, int lockoutMinutes) {
      this.threshold = threshold;
      this.lockoutMillis = lockoutMinutes * 60000L;
   }
}
