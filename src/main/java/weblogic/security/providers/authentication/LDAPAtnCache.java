/*
 * Keeps four kinds of LDAP lookup results in one TTLLRUCache, separated by key prefixes: user DNs
 * by name and server flag, GUIDs by user DN, group DNs by group name, and member-group lists by
 * user DN. Each method is synchronized on the instance, so gets, puts and clear do not interleave.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.utils.TTLLRUCache;

import java.util.List;

class LDAPAtnCache
{
  private static final String USER_DN_KEY_PREFIX = "UserDN:";
  private static final String GROUP_DN_KEY_PREFIX = "GroupDN:";
  private static final String GUID_KEY_PREFIX = "GUID:";
  private static final String USER_MEMBER_GROUPS_KEY_PREFIX = "UserMemberGroups:";

  private TTLLRUCache cache = null;

  LDAPAtnCache(int inSize, int inInterval) {
    this.cache = new TTLLRUCache(inSize, inInterval);
  }

  synchronized String getUserDN(String userName, boolean server)
  {
    // The flag is part of the key: "jdoe" with server true uses "UserDN:authenticating=true:jdoe",
    // which is a separate entry from the lookup with server false.
    String key = "UserDN:" + "authenticating=" + server + ":" + userName;

    return (String)this.cache.get(key);
  }

  synchronized void putUserDN(String userName, boolean server, String userDN)
  {
    String key = "UserDN:" + "authenticating=" + server + ":" + userName;
    this.cache.put(key, userDN);
  }

  synchronized String getGUID(String userDN)
  {
    String key = "GUID:" + userDN;

    return (String)this.cache.get(key);
  }

  synchronized void putGUID(String userDN, String guid)
  {
    String key = "GUID:" + userDN;
    this.cache.put(key, guid);
  }

  synchronized String getGroupDN(String groupName)
  {
    // This yields keys such as "GroupDN::admins"; putGroupDN builds the identical key, which is
    // all a hit needs.
    String key = "GroupDN:" + ":" + groupName;

    return (String)this.cache.get(key);
  }

  synchronized void putGroupDN(String groupName, String groupDN)
  {
    String key = "GroupDN:" + ":" + groupName;
    this.cache.put(key, groupDN);
  }

  synchronized List<String> getUserMemberGroups(String userDN)
  {
    String key = "UserMemberGroups:" + userDN;

    return (List)this.cache.get(key);
  }

  synchronized void putUserMemberGroups(String userDN, List<String> groupDNs)
  {
    String key = "UserMemberGroups:" + userDN;
    this.cache.put(key, groupDNs);
  }

  synchronized void clear()
  {
    this.cache.clear();
  }
}
