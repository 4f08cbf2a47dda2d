package com.bea.common.security.service;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

/** Stand-in for the server's service of XML parser and transformer factories: the JDK's. */
public class JAXPFactoryService {
   public DocumentBuilderFactory newDocumentBuilderFactory() { return DocumentBuilderFactory.newInstance(); }

   public TransformerFactory newTransformerFactory() { return TransformerFactory.newInstance(); }
}
