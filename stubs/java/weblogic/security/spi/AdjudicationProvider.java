package weblogic.security.spi;

/** Stand-in for the server's adjudication provider SPI (the first generation). */
public interface AdjudicationProvider extends SecurityProvider {
   Adjudicator getAdjudicator();
}
