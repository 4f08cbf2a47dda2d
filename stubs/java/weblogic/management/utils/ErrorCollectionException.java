package weblogic.management.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: an import or export met errors; the message lists them. */
public class ErrorCollectionException extends NestedManagementException {
   private final List exceptions = new ArrayList();

   public ErrorCollectionException(String msg) { super(msg); }

   /** Collects one more error. */
   public void add(Throwable t) { exceptions.add(t); }

   public boolean isEmpty() { return exceptions.isEmpty(); }

   public String getMessage() {
      StringBuilder sb = new StringBuilder(super.getMessage());
      for (int i = 0; i < exceptions.size(); i++) sb.append(i == 0 ? ": " : "; ").append(((Throwable)exceptions.get(i)).getMessage());
      return sb.toString();
   }
}
