package weblogic.security.spi;

/** Stand-in for the server's role mapping provider SPI. */
public interface RoleProvider extends SecurityProvider {
   RoleMapper getRoleMapper();
}
