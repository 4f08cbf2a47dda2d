/*
 * Thread-safe map from a SID string to a group name, held in a SecondChanceCacheMap of fixed
 * capacity; both methods synchronize on the instance, so lookups and inserts never interleave.
 */
package weblogic.security.providers.authentication;

import weblogic.utils.collections.SecondChanceCacheMap;

public class ActiveDirectorySIDToGroupCache
{
  private SecondChanceCacheMap cache;
  
  private ActiveDirectorySIDToGroupCache()
  {
    this.cache = new SecondChanceCacheMap(100);
  }
  
  public ActiveDirectorySIDToGroupCache(int maxSIDsInCache)
  {
    this.cache = new SecondChanceCacheMap(maxSIDsInCache);
  }
  
  public synchronized String getGroupName(String SID)
  {
    return (String)this.cache.get(SID);
  }
  
  public synchronized void putGroupName(String SID, String groupName)
  {
    this.cache.put(SID, groupName);
  }
}
