package weblogic.security.spi;

/** Stand-in: a provider that consumes role collections. */
public interface RoleConsumerFactory {
   RoleConsumer getRoleConsumer();
}
