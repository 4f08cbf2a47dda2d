package com.bea.common.security.saml.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/**
 * Stand-in for the server's context handler of a SAML request, to which the SAML providers add
 * what they produce (the assertion's ID and expiry).
 */
public class SAMLContextHandler implements ContextHandler {
   private final Map<String, Object> elements = new LinkedHashMap<String, Object>();

   public SAMLContextHandler(Map<String, ?> initial) {
      elements.putAll(initial);
   }

   public void addElement(ContextElement element) {
      elements.put(element.getName(), element.getValue());
   }

   public String[] getNames() { return elements.keySet().toArray(new String[0]); }

   public Object getValue(String name) { return elements.get(name); }
}
