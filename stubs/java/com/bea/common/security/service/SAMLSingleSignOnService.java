package com.bea.common.security.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.Principal;
import java.util.Base64;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLException;
import org.opensaml.SAMLResponse;
import org.w3c.dom.Element;

import weblogic.security.spi.WLSUser;

/**
 * Stand-in for the server's SAML single sign-on service behind the SAML servlet authentication
 * filter, at the destination site of the browser/POST profile: a request that carries a
 * SAMLResponse parameter (the base64 of a SAML response) is consumed: its first assertion goes to
 * the security framework's identity assertion (type SAML.Assertion.DOM, the TARGET parameter as
 * the target resource), and the request goes on to the target as the asserted user, or is refused
 * 403. Other requests go on unchanged. The response's own signature is not checked here; the
 * identity asserter checks the assertion's.
 */
public class SAMLSingleSignOnService {
   /** The security framework's call: the subject of the asserted token with the target resource. */
   public interface Framework {
      Subject assertIdentity(String type, Object token, String target) throws LoginException;
   }

   private final Framework framework;

   public SAMLSingleSignOnService(Framework framework) { this.framework = framework; }

   public void doRedirectFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
      String encoded = req.getParameter("SAMLResponse");
      if (encoded == null) {
         chain.doFilter(req, resp);
         return;
      }
      Subject subject;
      try {
         SAMLResponse response = new SAMLResponse(new ByteArrayInputStream(Base64.getMimeDecoder().decode(encoded)));
         Iterator assertions = response.getAssertions();
         if (!assertions.hasNext()) throw new LoginException("the SAML response has no assertion");
         subject = framework.assertIdentity("SAML.Assertion.DOM", (Element)((SAMLAssertion)assertions.next()).toDOM(), req.getParameter("TARGET"));
      } catch (SAMLException | LoginException | IllegalArgumentException e) {
         ((HttpServletResponse)resp).sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
         return;
      }
      final Principal user = subject.getPrincipals(WLSUser.class).stream().findFirst().orElse(null);
      chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest)req) {
         public String getRemoteUser() { return user == null ? null : user.getName(); }

         public Principal getUserPrincipal() { return user; }

         public String getAuthType() { return "SAML"; }
      }, resp);
   }
}
