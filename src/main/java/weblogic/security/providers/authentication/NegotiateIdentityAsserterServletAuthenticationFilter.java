package weblogic.security.providers.authentication;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.bea.common.security.service.NegotiateIdentityAsserterService;

/**
 * The Negotiate identity asserter's servlet authentication filter: each HTTP request goes through
 * the realm's Negotiate service, which asserts the request's Negotiate token or answers the
 * challenge.
 */
public class NegotiateIdentityAsserterServletAuthenticationFilter implements Filter {
    private final NegotiateIdentityAsserterService service;

    public NegotiateIdentityAsserterServletAuthenticationFilter(NegotiateIdentityAsserterService service) {
        this.service = service;
    }

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (request instanceof HttpServletRequest && response instanceof HttpServletResponse) {
            service.process((HttpServletRequest)request, (HttpServletResponse)response, chain);
        } else {
            chain.doFilter(request, response);
        }
    }

    public void destroy() {
    }
}
