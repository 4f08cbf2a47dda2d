package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's identity asserter configuration bean: the token types it supports and those active. */
public interface IdentityAsserterMBean extends ProviderMBean {
   String[] getSupportedTypes();
   String[] getActiveTypes();
   void setActiveTypes(String[] types) throws InvalidAttributeValueException;
   boolean getBase64DecodingRequired();
   void setBase64DecodingRequired(boolean value) throws InvalidAttributeValueException;
}
