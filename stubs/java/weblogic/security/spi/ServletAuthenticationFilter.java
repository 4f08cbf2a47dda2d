package weblogic.security.spi;

import javax.servlet.Filter;

/** Stand-in for the server's SPI of a provider whose servlet filters the web container runs before authentication. */
public interface ServletAuthenticationFilter {
   Filter[] getServletAuthenticationFilters();
}
