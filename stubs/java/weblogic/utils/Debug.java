// Stand-in for the server's debug categories: a category is enabled when the system property of its name is "true".
package weblogic.utils;

public final class Debug {

  public static final class Category {
    private final boolean enabled;

    Category(boolean enabled) {
      this.enabled = enabled;
    }

    public boolean isEnabled() {
      return enabled;
    }
  }

  public static Category getCategory(String name) {
    return new Category(Boolean.getBoolean(name));
  }
}
