package weblogic.security.spi;

/** Stand-in: a provider that consumes policy collections. */
public interface PolicyConsumerFactory {
   PolicyConsumer getPolicyConsumer();
}
