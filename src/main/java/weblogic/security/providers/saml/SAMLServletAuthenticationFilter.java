/*
 * Servlet filter that passes every request to a SAML single sign-on service found through
 * ServletAccess. init builds a lookup key from the ServletFilterInfoKey init parameter, or from
 * the realm name set through setRealmName, then takes the service and a logger from the matching
 * ServletInfoSpi. setRealmName must therefore run before init for that fallback to apply, and
 * doFilter and destroy rely on init having succeeded. doFilter delegates the request; any
 * throwable except IOException becomes a 500 response when the response is HTTP.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.common.security.jdkutils.ServletInfoSpi;
import com.bea.common.security.service.SAMLSingleSignOnService;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet Docs
 * 
 * This servlet implements the ServletAuthenticationFilter used by the
 * SAML provider
 */
public class SAMLServletAuthenticationFilter implements Filter {
  
  /**
   * Names the init parameter whose value keys the ServletInfoSpi lookup.
   */
  public static final String SERVLET_FILTER_INFO_KEY_PARAM = "ServletFilterInfoKey";

  // members
  private SAMLSingleSignOnService samlService = null;
  private LoggerSpi log = null;
  /**
   * Read only in init, and only when the init parameter is absent or empty.
   */
  private String realmName = null;
  
  public void init(FilterConfig filterConfig) throws ServletException {
    
    String filterInfoKey = filterConfig.getInitParameter(SERVLET_FILTER_INFO_KEY_PARAM);
    // Example: with no init parameter and realmName "myrealm", the lookup key becomes "myrealm".
    if (filterInfoKey == null || filterInfoKey.equals(""))
      filterInfoKey = realmName;

    // When neither source gives a key, the message reports the parameter value as "null" and init
    // fails.
    if (filterInfoKey == null || filterInfoKey.equals("")) {
      LoggableMessageSpi loggable = SecurityLogger.logSAMLProviderBadParamLoggable(
                "", SERVLET_FILTER_INFO_KEY_PARAM, "null");
      throw new ServletException(loggable.getFormattedMessageBody());
    }
    
    // get objects required to honor this request
    ServletInfoSpi servletInfo = ServletAccess.getInstance().getServletInfo(filterInfoKey);
  
    // A ServletException from init keeps the container from putting the filter into service, so
    // each lookup result is checked here rather than in doFilter.
    if (servletInfo == null)
      throw new ServletException(SecurityLogger.getUnexpectedNullVariable("ServletInfoSpi"));

    samlService = (SAMLSingleSignOnService) servletInfo.getSAMLServletFilterService();
    if (samlService == null)
      throw new ServletException(SecurityLogger.getUnexpectedNullVariable("SAMLSingleSignOnService"));

    log = (LoggerSpi) servletInfo.getLogger("SecuritySAMLService");
    if (log == null)
      throw new ServletException(SecurityLogger.getUnexpectedNullVariable("LoggerSpi"));

    if (log.isDebugEnabled())
      log.debug("SAMLServletAuthenticationFilter initialized");
  }

  public void setRealmName(String realmName) {
    this.realmName = realmName;
  }

  public void destroy() {
    if (log.isDebugEnabled())
      log.debug("SAMLServletAuthenticationFilter destroyed");
  }

  public void doFilter(ServletRequest req, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
    
    // The dump walks every parameter, attribute and header, so it runs only when debug is on.
    if (log.isDebugEnabled())
      logDebugDoFilter(req);

    // Throwable is caught so runtime exceptions and errors from the service are logged and turned
    // into a response instead of propagating to the container.
    try {
      
      // let the SAML single sign-on service handle the request
      samlService.doRedirectFilter(req, response, chain);
     
    } catch(Throwable t) {
      
      // No error response is sent for an IOException
      if (log.isDebugEnabled()) {
        if (t instanceof ServletException) {
          log.debug("ServletException while handling request, returning INTERNAL_SERVER_ERROR: " + t);
        } else if (t instanceof IOException) {
          log.debug("IOException while handling request, returning (no response): " + t);
        } else {
          log.debug("Unexpected throwable while handling request, returning INTERNAL_SERVER_ERROR: " + t);
        }
      }
      // Logs the throwable whatever the debug setting is.
      SecurityLogger.logSAMLAuthFilterThrowable(log, t);

      // Example: a NullPointerException on an HTTP request yields a 500 response. An IOException,
      // or a response that is not HTTP, gets nothing sent.
      if (!(t instanceof IOException) && (response instanceof HttpServletResponse))
        ((HttpServletResponse)response).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
  }
  


  private void logDebugDoFilter(ServletRequest sreq) {

    log.debug("SAMLServletAuthenticationFilter doFilter()");
    
    if (sreq == null)
      return;

    // Values are read only to tell null apart from present, so parameter contents never reach the
    // log.
    Enumeration parms = sreq.getParameterNames();
    if (parms != null) {
      log.debug("SAMLServletAuthenticationFilter request parameters:");
      while (parms.hasMoreElements()) {
        String p = (String)parms.nextElement();
        if (p == null) continue;
        String val = sreq.getParameter(p);
        log.debug("  " + p + ": " + ((val == null) ? "NULL" : "(value not logged)"));
      }
    }
    
    Enumeration attrs = sreq.getAttributeNames();
    if (attrs != null) {
      log.debug("SAMLServletAuthenticationFilter request attributes:");
      while (attrs.hasMoreElements()) {
        String a = (String)attrs.nextElement();
        if (a == null) continue;
        Object val = sreq.getAttribute(a);
        log.debug("  " + a + ": " + ((val == null) ? "NULL" : "(value not logged)"));
      }
    }

    // Headers, context path, method and URL exist only on HTTP requests.
    if (!(sreq instanceof HttpServletRequest))
      return;
    
    HttpServletRequest hreq = (HttpServletRequest)sreq;
    Enumeration headers = hreq.getHeaderNames();
    if (headers != null) {
      log.debug("SAMLServletAuthenticationFilter request headers:");
      while (headers.hasMoreElements()) {
        String h = (String)headers.nextElement();
        if (h == null) continue;
        String val = hreq.getHeader(h);
        log.debug("  " + h + ": " + ((val == null) ? "NULL" : "(value not logged)"));
      }
    }
    
    log.debug("SAMLServletAuthenticationFilter context path: " + hreq.getContextPath());
    log.debug("SAMLServletAuthenticationFilter request method: " + hreq.getMethod());
    // getRequestURL leaves out the query string, so parameter values stay out of the log here as
    // well.
    log.debug("SAMLServletAuthenticationFilter request URL: " + hreq.getRequestURL());
  }
}
