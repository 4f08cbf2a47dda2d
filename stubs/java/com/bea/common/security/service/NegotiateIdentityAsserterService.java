package com.bea.common.security.service;

import java.io.IOException;
import java.security.Principal;
import java.util.Base64;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import com.bea.common.security.internal.utils.negotiate.SPNEGONegotiateToken;

import weblogic.security.spi.WLSUser;

/**
 * Stand-in for the server's Negotiate filter service, shared by a realm's Negotiate filters. A
 * request without an "Authorization: Negotiate" header is answered 401 with "WWW-Authenticate:
 * Negotiate", unless form-based negotiation is enabled, when it goes on to the application's own
 * (form) login. The header's token goes to the security framework's challenge identity assertion
 * of type Authorization.Negotiate: once it gives a subject the request goes on as its user; a
 * token that needs another round is answered 401 with the next token; a refused one 401.
 */
public class NegotiateIdentityAsserterService {
   /** The security framework's call: the asserted subject, or null when the assertion needs another round. */
   public interface Framework {
      Subject assertChallengeIdentity(String type, Object token) throws LoginException;
   }

   private final Framework framework;
   private volatile boolean formBasedAuthEnabled;

   public NegotiateIdentityAsserterService(Framework framework) { this.framework = framework; }

   public void setFormBasedAuthEnabled(boolean enabled) { formBasedAuthEnabled = enabled; }

   public void process(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
      String header = request.getHeader("Authorization");
      if (header == null || !header.regionMatches(true, 0, "Negotiate ", 0, 10)) {
         if (formBasedAuthEnabled) {
            chain.doFilter(request, response);
         } else {
            response.setHeader("WWW-Authenticate", "Negotiate");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
         }
         return;
      }
      SPNEGONegotiateToken token;
      Subject subject;
      try {
         token = new SPNEGONegotiateToken(Base64.getDecoder().decode(header.substring(10).trim()));
         subject = framework.assertChallengeIdentity("Authorization.Negotiate", token);
      } catch (LoginException | IllegalArgumentException e) {
         response.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
         return;
      }
      if (subject == null) {
         response.setHeader("WWW-Authenticate", "Negotiate " + Base64.getEncoder().encodeToString(token.getResponseToken()));
         response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
         return;
      }
      final Principal user = subject.getPrincipals(WLSUser.class).stream().findFirst().orElse(null);
      chain.doFilter(new HttpServletRequestWrapper(request) {
         public String getRemoteUser() { return user == null ? null : user.getName(); }

         public Principal getUserPrincipal() { return user; }

         public String getAuthType() { return "Negotiate"; }
      }, response);
   }
}
