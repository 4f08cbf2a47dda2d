package weblogic.security.spi;

/** Stand-in for the server's adjudication provider SPI. */
public interface AdjudicationProviderV2 extends SecurityProvider {
   AdjudicatorV2 getAdjudicator();
}
