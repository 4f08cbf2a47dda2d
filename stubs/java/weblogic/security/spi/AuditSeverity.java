package weblogic.security.spi;

/** Stand-in: the severity of an audit event. The values are singletons. */
public final class AuditSeverity {
   public static final AuditSeverity INFORMATION = new AuditSeverity("INFORMATION");
   public static final AuditSeverity WARNING = new AuditSeverity("WARNING");
   public static final AuditSeverity ERROR = new AuditSeverity("ERROR");
   public static final AuditSeverity SUCCESS = new AuditSeverity("SUCCESS");
   public static final AuditSeverity FAILURE = new AuditSeverity("FAILURE");

   private final String name;

   private AuditSeverity(String name) { this.name = name; }

   public String toString() { return name; }
}
