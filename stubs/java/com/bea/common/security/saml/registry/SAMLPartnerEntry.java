package com.bea.common.security.saml.registry;

import java.util.Map;
import java.util.TreeMap;

import com.bea.common.security.saml.utils.SAMLProfile;
import com.bea.common.security.saml.utils.SAMLUtil;

/**
 * Stand-in for the server's SAML partner: its ID and settings, kept as NAME=VALUE properties (the
 * form the registry stores). The settings both kinds of partners have: enabled, description, the
 * profile (confirmation method name: artifact, bearer, holder-of-key, sender-vouches), target URL,
 * audience URIs (comma-separated), name mapper class, whether the groups attribute is used and
 * whether assertions are signed. Unset settings take the provider's defaults.
 */
public abstract class SAMLPartnerEntry {
   protected final Map<String, String> properties = new TreeMap<String, String>();
   private String partnerId;

   public String getPartnerId() { return partnerId; }

   public void setPartnerId(String id) { partnerId = SAMLUtil.trimString(id); }

   public Map<String, String> getProperties() { return properties; }

   /** Sets a setting from its text (null or blank: unset). */
   public void setProperty(String name, String value) {
      value = SAMLUtil.trimString(value);
      if (value == null) properties.remove(name);
      else properties.put(name, value);
   }

   protected String get(String name) { return properties.get(name); }

   protected boolean is(String name, boolean dflt) { return get(name) == null ? dflt : Boolean.parseBoolean(get(name)); }

   protected int getInt(String name, int dflt) { return get(name) == null ? dflt : Integer.parseInt(get(name)); }

   public boolean isEnabled() { return is("Enabled", false); }

   public String getDescription() { return get("Description"); }

   public String getProfileConfMethodName() { return SAMLProfile.mapIdToConfMethodName(getProfileId()); }

   public int getProfileId() { return SAMLProfile.mapConfMethodNameToId(get("Profile")); }

   public String getProfileConfMethodURN() { return SAMLProfile.mapIdToConfMethodURN(getProfileId()); }

   public String getTargetURL() { return get("TargetURL"); }

   /** The audiences, null when none is set. */
   public String[] getAudienceURIs() { return get("AudienceURIs") == null ? null : SAMLUtil.cleanupStringArray(get("AudienceURIs").split(",")); }

   public String getNameMapperClass() { return get("NameMapperClass"); }

   public boolean isGroupsAttributeEnabled() { return is("GroupsAttributeEnabled", false); }

   public boolean isSignedAssertions() { return is("SignedAssertions", true); }

   /** Fills the unset defaults of the provider (the name mapper). */
   public void applyDefaults(String nameMapper) {
      if (getNameMapperClass() == null) setProperty("NameMapperClass", nameMapper);
   }

   /** Whether the partner's settings are complete: ID and a profile. */
   public String validate() {
      if (partnerId == null) return "no partner ID";
      if (getProfileId() == 0) return "partner " + partnerId + ": no valid profile " + get("Profile");
      return null;
   }

   public String toString() {
      return getClass().getSimpleName() + " " + partnerId + " " + properties;
   }
}
