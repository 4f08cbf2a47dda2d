package weblogic.security.spi;

/** Stand-in: an authentication audit event. */
public interface AuditAtnEventV2 extends AuditEvent {
   String getUsername();
   AtnEventTypeV2 getAtnEventType();

   final class AtnEventTypeV2 {
      public static final AtnEventTypeV2 AUTHENTICATE = new AtnEventTypeV2("AUTHENTICATE");
      public static final AtnEventTypeV2 ASSERTIDENTITY = new AtnEventTypeV2("ASSERTIDENTITY");

      private final String name;

      private AtnEventTypeV2(String name) { this.name = name; }

      public String toString() { return name; }
   }
}
