package weblogic.jsp.wlw.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A set whose equality and hash come from an outside Compare rather than from the elements, so
 * that arrays can be compared by content. canonicalize interns: it returns the stored element
 * equal to the argument, storing the argument first if none is.
 */
public class ExternalArraySet<T>
{
  public interface Compare
  {
    boolean equals(Object a, Object b);

    int hashCode(Object o);
  }

  private final Compare _compare;
  private final Map<Integer, List<Object>> _buckets = new HashMap<Integer, List<Object>>();

  public ExternalArraySet(Compare compare)
  {
    _compare = compare;
  }

  public synchronized Object canonicalize(Object o)
  {
    Integer h = _compare.hashCode(o);
    List<Object> bucket = _buckets.get(h);
    if (bucket == null) {
      bucket = new ArrayList<Object>(1);
      _buckets.put(h, bucket);
    }
    for (Object e : bucket)
      if (_compare.equals(e, o))
        return e;
    bucket.add(o);
    return o;
  }
}
