package com.bea.common.security.saml.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.Subject;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLException;
import org.opensaml.SAMLSignedObject;
import org.opensaml.SAMLStatement;
import org.opensaml.SAMLSubjectStatement;
import org.w3c.dom.Element;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's SAML helpers: strings, URIs, context elements, certificates, source IDs. */
public class SAMLUtil {
   /** The trimmed text, null when it is null or blank. */
   public static String trimString(String s) {
      if (s == null) return null;
      s = s.trim();
      return s.length() == 0 ? null : s;
   }

   /** The array's trimmed, non-blank strings; null for a null array. */
   public static String[] cleanupStringArray(String[] array) {
      if (array == null) return null;
      List<String> l = new ArrayList<String>();
      for (int i = 0; i < array.length; i++) {
         String s = trimString(array[i]);
         if (s != null) l.add(s);
      }
      return l.toArray(new String[0]);
   }

   /** An absolute URI in normal form (RFC 3986), null when the text is blank or not one. */
   public static String normalizeURI(String uri) {
      uri = trimString(uri);
      if (uri == null) return null;
      try {
         URI u = new URI(uri).normalize();
         return u.isAbsolute() ? u.toString() : null;
      } catch (URISyntaxException e) {
         return null;
      }
   }

   /** A URL: a normalized absolute http or https URI, else null. */
   public static String normalizeURL(String url) {
      String u = normalizeURI(url);
      return u != null && (u.startsWith("http://") || u.startsWith("https://")) ? u : null;
   }

   public static String displaySubject(Subject subject) {
      if (subject == null) return "(null)";
      List<String> names = new ArrayList<String>();
      for (Principal p : subject.getPrincipals()) names.add(p.getClass().getSimpleName() + "(" + p.getName() + ")");
      return "Subject" + names;
   }

   public static byte[] base64Decode(String text) {
      return Base64.getMimeDecoder().decode(text);
   }

   public static String getStringContextElement(String name, ContextHandler handler) {
      Object v = handler == null ? null : handler.getValue(name);
      return v == null ? null : trimString(v.toString());
   }

   /** A Boolean element, or a String element "true" (any case). */
   public static boolean getBooleanContextElement(String name, ContextHandler handler) {
      Object v = handler == null ? null : handler.getValue(name);
      return v instanceof Boolean ? ((Boolean)v).booleanValue() : v != null && Boolean.parseBoolean(v.toString().trim());
   }

   /** The ds:KeyInfo element of a holder-of-key request's context. */
   public static Element getKeyInfoContextElement(ContextHandler handler) {
      Object v = handler == null ? null : handler.getValue("com.bea.contextelement.saml.subject.dom.KeyInfo");
      return v instanceof Element ? (Element)v : null;
   }

   /** The confirmation method URN of the assertion's first subject statement, null when it has none. */
   public static String getConfirmationMethod(LoggerSpi logger, SAMLAssertion assertion) {
      for (Iterator it = assertion.getStatements(); it.hasNext(); ) {
         SAMLStatement s = (SAMLStatement)it.next();
         if (!(s instanceof SAMLSubjectStatement)) continue;
         Iterator methods = ((SAMLSubjectStatement)s).getSubject().getConfirmationMethods();
         if (methods.hasNext()) return (String)methods.next();
      }
      if (logger != null && logger.isDebugEnabled()) logger.debug("SAMLUtil: assertion has no confirmation method");
      return null;
   }

   /** The first (end) certificate of the signature's KeyInfo, null when it carries none. */
   public static X509Certificate getEndCertFromSignedObject(LoggerSpi logger, SAMLSignedObject object) {
      try {
         Iterator it = object.getX509Certificates();
         return it.hasNext() ? (X509Certificate)it.next() : null;
      } catch (SAMLException e) {
         if (logger != null && logger.isDebugEnabled()) logger.debug("SAMLUtil: no certificate in the signature: " + e);
         return null;
      }
   }

   /** The source ID of a source site: the SHA-1 of its URL, in hex. */
   public static String calculateSourceIdHex(String url) {
      byte[] id = sourceId(url);
      if (id == null) return null;
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < id.length; i++) sb.append(String.format("%02x", id[i] & 0xff));
      return sb.toString();
   }

   /** The source ID in base64. */
   public static String calculateSourceIdBase64(String url) {
      byte[] id = sourceId(url);
      return id == null ? null : Base64.getEncoder().encodeToString(id);
   }

   private static byte[] sourceId(String url) {
      url = trimString(url);
      if (url == null) return null;
      try {
         return MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
      } catch (NoSuchAlgorithmException e) {
         throw new IllegalStateException(e);
      }
   }
}
