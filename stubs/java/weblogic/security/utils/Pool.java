package weblogic.security.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the server's object pool: hands out an idle instance or a new one from the factory,
 * keeps at most size idle instances when they come back and disposes of the others; close
 * disposes of the idle ones, and of any handed back later.
 */
public class Pool {
   private final Factory factory;
   private final int size;
   private final Deque idle = new ArrayDeque();
   private boolean closed;

   public Pool(Factory factory, int size) {
      this.factory = factory;
      this.size = size;
   }

   public Object getInstance() throws InvocationTargetException {
      synchronized (this) {
         if (!idle.isEmpty()) return idle.pop();
      }
      return factory.newInstance();
   }

   public void returnInstance(Object instance) {
      synchronized (this) {
         if (!closed && idle.size() < size) {
            idle.push(instance);
            return;
         }
      }
      factory.destroyInstance(instance);
   }

   public void close() {
      Object[] all;
      synchronized (this) {
         closed = true;
         all = idle.toArray();
         idle.clear();
      }
      for (int i = 0; i < all.length; i++) factory.destroyInstance(all[i]);
   }
}
