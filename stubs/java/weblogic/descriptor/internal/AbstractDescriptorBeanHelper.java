package weblogic.descriptor.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import weblogic.descriptor.BeanUpdateEvent;

/**
 * Stand-in for the server's per-bean helper. Generated subclasses map property names to indices,
 * compare two beans property by property (computeDiff), apply updates and copy beans; this base
 * ends each chain and records the differences found.
 */
public class AbstractDescriptorBeanHelper {
   private final AbstractDescriptorBean bean;
   private final List diffs = new ArrayList();

   public AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) { this.bean = bean; }

   public String getPropertyName(int propIndex) { return null; }

   public int getPropertyIndex(String propName) { return -1; }

   /** Refuses an array value with a null element. */
   public void _ensureNonNullElements(Object[] values) {
      for (int i = 0; i < values.length; i++) {
         if (values[i] == null) throw new IllegalArgumentException("null element " + i);
      }
   }

   /** A copy of a byte array (null stays null). */
   public byte[] _cloneArray(byte[] value) { return value == null ? null : value.clone(); }

   /** Overwrites a byte array that held a secret. */
   public void _clearArray(byte[] value) {
      if (value != null) java.util.Arrays.fill(value, (byte)0);
   }

   /** A copy of the array with each string element trimmed. */
   public <T> T[] _trimElements(T[] values) {
      T[] trimmed = values.clone();
      for (int i = 0; i < trimmed.length; i++) {
         if (trimmed[i] instanceof String) trimmed[i] = (T)((String)trimmed[i]).trim();
      }
      return trimmed;
   }

   public Iterator getChildren() { return Collections.emptyIterator(); }

   /** Compares this helper's bean with another of the same type and returns the changed property names. */
   public List diff(AbstractDescriptorBean other) {
      diffs.clear();
      computeDiff(other);
      return new ArrayList(diffs);
   }

   protected void computeDiff(AbstractDescriptorBean other) {
   }

   protected void computeDiff(String propName, Object thisValue, Object otherValue, boolean dynamic) {
      if (!Objects.equals(thisValue, otherValue)) diffs.add(propName);
   }

   protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
   }

   protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
      return initialCopy;
   }

   protected void inferSubTree(Class clazz, Object annotation) {
   }

   protected void inferSubTree(Object child, Class clazz, Object annotation) {
   }
}
