package weblogic.jsp.internal.java;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in access order that drops its least recently used entry past a maximum size.
 */
class LRUMap extends LinkedHashMap
{
  private static final int DEFAULT_MAX = 256;
  private final int _max;

  LRUMap()
  {
    this(DEFAULT_MAX);
  }

  LRUMap(int max)
  {
    super(16, 0.75f, true);
    _max = max;
  }

  protected boolean removeEldestEntry(Map.Entry eldest)
  {
    return size() > _max;
  }
}
