package weblogic.security.spi;

/** Stand-in: the application (and component) whose policies or roles the framework deploys. */
public interface ApplicationInfo {
   String getApplicationIdentifier();
   ComponentType getComponentType();
   String getComponentName();

   /** The kinds of deployed component. */
   final class ComponentType {
      public static final ComponentType APPLICATION = new ComponentType("APPLICATION");
      public static final ComponentType CONTROL_RESOURCE = new ComponentType("CONTROL_RESOURCE");
      public static final ComponentType EJB = new ComponentType("EJB");
      public static final ComponentType WEBAPP = new ComponentType("WEBAPP");

      private final String name;

      private ComponentType(String name) { this.name = name; }

      public String toString() { return name; }
   }
}
