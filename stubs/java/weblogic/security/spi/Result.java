package weblogic.security.spi;

/** Stand-in: an authorizer's answer. The three values are singletons. */
public final class Result {
   public static final Result PERMIT = new Result("PERMIT");
   public static final Result DENY = new Result("DENY");
   public static final Result ABSTAIN = new Result("ABSTAIN");

   private final String name;

   private Result(String name) { this.name = name; }

   public String toString() { return name; }
}
