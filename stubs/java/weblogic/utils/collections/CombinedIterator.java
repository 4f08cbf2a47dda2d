package weblogic.utils.collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Stand-in: walks a list of iterators one after another. */
public class CombinedIterator implements Iterator {
   private final Iterator outer;
   private Iterator current = Collections.emptyIterator();

   public CombinedIterator(List iterators) { this.outer = iterators.iterator(); }

   public boolean hasNext() {
      while (!current.hasNext() && outer.hasNext()) current = (Iterator)outer.next();
      return current.hasNext();
   }

   public Object next() {
      if (!hasNext()) throw new NoSuchElementException();
      return current.next();
   }
}
