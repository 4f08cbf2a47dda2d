package weblogic.security.spi;

/** Stand-in: when an access check is made; the realm host checks once. */
public final class Direction {
   public static final Direction ONCE = new Direction("ONCE");

   private final String name;

   private Direction(String name) { this.name = name; }

   public String toString() { return name; }
}
