package weblogic.security.utils;

import java.lang.reflect.InvocationTargetException;

/** Stand-in for the server's pool factory: makes and disposes of the pooled objects. */
public interface Factory {
   Object newInstance() throws InvocationTargetException;

   void destroyInstance(Object instance);
}
