// Stand-in for the server's factory of generated BeanInfo classes that also knows which interfaces
// carry role info.
package weblogic.utils.codegen;

public interface RoleInfoImplementationFactory extends ImplementationFactory {
   String[] getInterfacesWithRoleInfo();

   String getRoleInfoImplementationFactoryTimestamp();
}
