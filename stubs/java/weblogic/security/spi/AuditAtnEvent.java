package weblogic.security.spi;

/** Stand-in: an authentication audit event (the first generation). */
public interface AuditAtnEvent extends AuditEvent {
   String getUsername();
   AtnEventType getAtnEventType();

   final class AtnEventType {
      public static final AtnEventType AUTHENTICATE = new AtnEventType("AUTHENTICATE");

      private final String name;

      private AtnEventType(String name) { this.name = name; }

      public String toString() { return name; }
   }
}
