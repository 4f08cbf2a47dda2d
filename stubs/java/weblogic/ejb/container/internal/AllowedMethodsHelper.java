// Stand-in for the server's EJB container helper that tracks, per thread, the bean whose method runs.
package weblogic.ejb.container.internal;

import java.util.ArrayDeque;
import java.util.Deque;

public final class AllowedMethodsHelper {
   private static final ThreadLocal<Deque<Object>> BEANS = ThreadLocal.withInitial(ArrayDeque::new);

   public static void pushBean(Object bean) { BEANS.get().push(bean); }

   public static void popBean() { BEANS.get().pop(); }
}
