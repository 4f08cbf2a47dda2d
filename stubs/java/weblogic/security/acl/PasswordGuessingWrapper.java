package weblogic.security.acl;

/** Stand-in: the lockout checks over the realm's password-guessing record (none: never locked). */
public class PasswordGuessingWrapper {
   private final PasswordGuessing guessing;

   public PasswordGuessingWrapper(PasswordGuessing guessing) { this.guessing = guessing; }

   /** Locked while the lockout that the last failures started lasts. */
   public boolean isLocked(String name) {
      if (guessing == null) return false;
      synchronized (guessing) {
         Long until = (Long)guessing.lockedUntil.get(name);
         if (until == null) return false;
         if (System.currentTimeMillis() < until.longValue()) return true;
         guessing.lockedUntil.remove(name);
         guessing.failures.remove(name);
         return false;
      }
   }

   public void logFailure(String name) {
      if (guessing == null) return;
      synchronized (guessing) {
         Integer n = (Integer)guessing.failures.get(name);
         int count = n == null ? 1 : n.intValue() + 1;
         guessing.failures.put(name, Integer.valueOf(count));
         if (count >= guessing.threshold) guessing.lockedUntil.put(name, Long.valueOf(System.currentTimeMillis() + guessing.lockoutMillis));
      }
   }

   public void logSuccess(String name) {
      if (guessing == null) return;
      synchronized (guessing) {
         guessing.failures.remove(name);
      }
   }
}
