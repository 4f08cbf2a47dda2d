package weblogic.jsp.wlw.util;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A small set kept in an array in insertion order; lookups compare with equals.
 */
public class ArraySet<E> extends AbstractSet<E>
{
  private Object[] _elems;
  private int _size;
  private int _mods;

  public ArraySet()
  {
    this(4);
  }

  public ArraySet(int capacity)
  {
    _elems = new Object[Math.max(capacity, 1)];
  }

  public ArraySet(Collection<? extends E> c)
  {
    this(c.size());
    addAll(c);
  }

  private int indexOf(Object o)
  {
    for (int i = 0; i < _size; i++)
      if (o == null ? _elems[i] == null : o.equals(_elems[i]))
        return i;
    return -1;
  }

  public boolean contains(Object o) { return indexOf(o) != -1; }

  public int size() { return _size; }

  public boolean add(E e)
  {
    if (indexOf(e) != -1)
      return false;
    if (_size == _elems.length)
      _elems = Arrays.copyOf(_elems, _size * 2);
    _elems[_size++] = e;
    _mods++;
    return true;
  }

  public boolean remove(Object o)
  {
    int i = indexOf(o);
    if (i == -1)
      return false;
    removeAt(i);
    return true;
  }

  private void removeAt(int i)
  {
    System.arraycopy(_elems, i + 1, _elems, i, _size - i - 1);
    _elems[--_size] = null;
    _mods++;
  }

  public void clear()
  {
    Arrays.fill(_elems, 0, _size, null);
    _size = 0;
    _mods++;
  }

  public Iterator<E> iterator()
  {
    return new Iterator<E>() {
      int next = 0, last = -1, mods = _mods;

      public boolean hasNext() { return next < _size; }

      public E next()
      {
        if (mods != _mods) throw new ConcurrentModificationException();
        if (next >= _size) throw new NoSuchElementException();
        last = next++;
        return (E)_elems[last];
      }

      public void remove()
      {
        if (last < 0) throw new IllegalStateException();
        if (mods != _mods) throw new ConcurrentModificationException();
        removeAt(last);
        next = last;
        last = -1;
        mods = _mods;
      }
    };
  }
}
