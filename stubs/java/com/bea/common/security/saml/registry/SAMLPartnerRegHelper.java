package com.bea.common.security.saml.registry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldif.LDIFWriter;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.providers.utils.ListerManager;

/**
 * Stand-in for the server's helper of the SAML V2 providers' registry operations: cursors over
 * partner IDs and certificate aliases, and import and export of a partner registry with the SAML
 * certificate registry. Formats: "XML Partner Registry" (partners with their settings and
 * certificates with their aliases; the constraints Partners and Certificates, true by default,
 * choose what goes), "JKS KeyStore" (the certificates), and for export "LDIF Template" (the
 * registries' LDAP entries with @realm@ and @domain@, the provider's COMPONENT.ldift).
 */
public class SAMLPartnerRegHelper {
   public static final String XML = "XML Partner Registry";
   public static final String JKS = "JKS KeyStore";
   public static final String LDIFT = "LDIF Template";

   private final LoggerSpi log;
   private final String registryName;
   private final String domainName;

   public SAMLPartnerRegHelper(LoggerSpi log, String registryName, ExtendedSecurityServices services) {
      this.log = log;
      this.registryName = registryName;
      this.domainName = services.getLegacyConfig().getDomainName();
   }

   // ---- cursors

   public String listBegin(SAMLPartnerRegistry registry, String wildcard, int maxToReturn) throws InvalidParameterException {
      List<String> ids = new ArrayList<String>();
      for (SAMLPartnerEntry p : registry.getPartners(wildcard)) ids.add(p.getPartnerId());
      return ListerManager.addLister(new NameLister(limit(ids, maxToReturn)));
   }

   public String listBegin(CertRegLDAPDelegate registry, String wildcard, int maxToReturn) throws InvalidParameterException, InvalidCursorException {
      List<String> aliases = new ArrayList<String>();
      String cursor = registry.listAliases(wildcard, maxToReturn);
      for (; registry.haveCurrent(cursor); registry.advance(cursor)) aliases.add(registry.getCurrentName(cursor));
      registry.close(cursor);
      return ListerManager.addLister(new NameLister(aliases));
   }

   public boolean listHaveCurrent(String cursor) throws InvalidCursorException {
      return ListerManager.haveCurrent(cursor);
   }

   public String listGetCurrentName(String cursor) throws InvalidCursorException {
      ListerManager.Lister l = ListerManager.getLister(cursor);
      if (!(l instanceof NameLister)) throw new InvalidCursorException("not a " + registryName + " cursor: " + cursor);
      return ((NameLister)l).current();
   }

   public void listAdvance(String cursor) throws InvalidCursorException {
      ListerManager.advance(cursor);
   }

   public void listClose(String cursor) throws InvalidCursorException {
      ListerManager.close(cursor);
   }

   private static List<String> limit(List<String> l, int max) {
      return max > 0 && l.size() > max ? l.subList(0, max) : l;
   }

   private static class NameLister implements ListerManager.Lister {
      private final List<String> names;
      private int current;

      NameLister(List<String> names) { this.names = names; }

      public boolean haveCurrent() { return current < names.size(); }

      public void advance() { current++; }

      public void close() { }

      String current() { return haveCurrent() ? names.get(current) : null; }
   }

   // ---- import and export

   public void importData(CertRegLDAPDelegate certReg, SAMLPartnerRegistry partnerReg, String format, String fileName, Properties constraints)
      throws InvalidParameterException, ErrorCollectionException {
      if (JKS.equals(format)) {
         certReg.importData(format, fileName, constraints);
         return;
      }
      if (!XML.equals(format)) throw new InvalidParameterException("unsupported import format " + format);
      Element root;
      try {
         root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
      } catch (Exception e) {
         throw new InvalidParameterException("cannot read " + fileName + ": " + e.getMessage(), e);
      }
      ErrorCollectionException errors = new ErrorCollectionException("cannot import all of " + fileName);
      if (wanted(constraints, "Certificates")) {
         NodeList certs = root.getElementsByTagName("certificate");
         for (int i = 0; i < certs.getLength(); i++) {
            Element c = (Element)certs.item(i);
            try {
               File pem = File.createTempFile("saml", ".der");
               try {
                  java.nio.file.Files.write(pem.toPath(), Base64.getMimeDecoder().decode(c.getTextContent().trim()));
                  certReg.registerCertificate(c.getAttribute("alias"), pem.getPath());
               } finally {
                  pem.delete();
               }
            } catch (AlreadyExistsException | InvalidParameterException | IOException e) {
               errors.add(e);
            }
         }
      }
      if (wanted(constraints, "Partners")) {
         NodeList partners = root.getElementsByTagName("partner");
         for (int i = 0; i < partners.getLength(); i++) {
            Element p = (Element)partners.item(i);
            SAMLPartnerEntry e = (SAMLPartnerEntry)partnerReg.newPartnerInstance();
            e.setPartnerId(p.getAttribute("id"));
            NodeList props = p.getElementsByTagName("property");
            for (int j = 0; j < props.getLength(); j++) {
               e.setProperty(((Element)props.item(j)).getAttribute("name"), ((Element)props.item(j)).getAttribute("value"));
            }
            try {
               partnerReg.addPartner(e);
            } catch (Exception x) {
               errors.add(x);
            }
         }
      }
      debug("imported " + fileName);
      if (!errors.isEmpty()) throw errors;
   }

   public void exportData(CertRegLDAPDelegate certReg, SAMLPartnerRegistry partnerReg, String format, String fileName, Properties constraints)
      throws InvalidParameterException, ErrorCollectionException {
      if (JKS.equals(format)) {
         certReg.exportData(format, fileName, constraints);
      } else if (XML.equals(format)) {
         exportXML(certReg, partnerReg, fileName, constraints);
      } else if (LDIFT.equals(format)) {
         exportLDIFT(certReg, partnerReg, fileName);
      } else {
         throw new InvalidParameterException("unsupported export format " + format);
      }
      debug("exported " + fileName + " as " + format);
   }

   private void exportXML(CertRegLDAPDelegate certReg, SAMLPartnerRegistry partnerReg, String fileName, Properties constraints)
      throws InvalidParameterException {
      try {
         Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Element root = doc.createElement("saml-partner-registry");
         root.setAttribute("registry", registryName);
         doc.appendChild(root);
         if (wanted(constraints, "Partners")) {
            for (SAMLPartnerEntry p : partnerReg.getPartners("*")) {
               Element e = doc.createElement("partner");
               e.setAttribute("id", p.getPartnerId());
               for (Map.Entry<String, String> s : p.getProperties().entrySet()) {
                  Element prop = doc.createElement("property");
                  prop.setAttribute("name", s.getKey());
                  prop.setAttribute("value", s.getValue());
                  e.appendChild(prop);
               }
               root.appendChild(e);
            }
         }
         if (wanted(constraints, "Certificates")) {
            String cursor = certReg.listAliases("*", 0);
            for (; certReg.haveCurrent(cursor); certReg.advance(cursor)) {
               String alias = certReg.getCurrentName(cursor);
               X509Certificate cert = certReg.getCertificateFromAlias(alias);
               Element c = doc.createElement("certificate");
               c.setAttribute("alias", alias);
               c.setTextContent(Base64.getEncoder().encodeToString(cert.getEncoded()));
               root.appendChild(c);
            }
            certReg.close(cursor);
         }
         Transformer t = TransformerFactory.newInstance().newTransformer();
         t.setOutputProperty(OutputKeys.INDENT, "yes");
         t.transform(new DOMSource(doc), new StreamResult(new File(fileName)));
      } catch (InvalidParameterException e) {
         throw e;
      } catch (Exception e) {
         throw new InvalidParameterException("cannot export to " + fileName + ": " + e.getMessage(), e);
      }
   }

   private void exportLDIFT(CertRegLDAPDelegate certReg, SAMLPartnerRegistry partnerReg, String fileName) throws InvalidParameterException {
      List<Entry> entries = new ArrayList<Entry>(partnerReg.getEntries());
      String certDN = SAMLPartnerRegistry.registryDN(SAMLCertRegLDAPDelegate.NAME, partnerReg.getRealmName(), domainName);
      try (com.unboundid.ldap.sdk.LDAPConnection c = weblogic.ldap.EmbeddedLDAP.connect()) {
         if (c.getEntry(certDN) != null) entries.addAll(c.search(certDN, com.unboundid.ldap.sdk.SearchScope.SUB, "(objectClass=*)").getSearchEntries());
      } catch (Exception e) {
         throw new InvalidParameterException("cannot read the certificate registry: " + e.getMessage(), e);
      }
      String suffix = "," + new com.unboundid.ldap.sdk.DN(new com.unboundid.ldap.sdk.RDN("ou", partnerReg.getRealmName()), new com.unboundid.ldap.sdk.RDN("dc", domainName));
      try (OutputStream out = new FileOutputStream(fileName); LDIFWriter w = new LDIFWriter(out)) {
         for (Entry e : entries) {
            Entry t = e.duplicate();
            t.setDN(e.getDN().substring(0, e.getDN().length() - suffix.length()) + ",ou=@realm@,dc=@domain@");
            w.writeEntry(t);
         }
      } catch (IOException e) {
         throw new InvalidParameterException("cannot write " + fileName + ": " + e.getMessage(), e);
      }
   }

   private static boolean wanted(Properties constraints, String what) {
      return constraints == null || !"false".equalsIgnoreCase(constraints.getProperty(what, "true"));
   }

   private void debug(String msg) {
      if (log != null && log.isDebugEnabled()) log.debug("SAMLPartnerRegHelper " + registryName + ": " + msg);
   }
}
