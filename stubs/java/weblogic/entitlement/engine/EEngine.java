package weblogic.entitlement.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.security.auth.Subject;

import weblogic.entitlement.data.EEntry;
import weblogic.entitlement.data.EPolicyCollectionInfo;
import weblogic.entitlement.data.EResource;
import weblogic.entitlement.data.ERole;
import weblogic.entitlement.data.ERoleCollectionInfo;
import weblogic.entitlement.data.ERoleId;
import weblogic.entitlement.data.EnConflictException;
import weblogic.entitlement.data.EnCreateException;
import weblogic.entitlement.data.EnCursor;
import weblogic.entitlement.data.EnCursorResourceFilter;
import weblogic.entitlement.data.EnCursorRoleFilter;
import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.data.EnRemoveException;
import weblogic.entitlement.expression.InvalidPredicateClassException;
import weblogic.entitlement.parser.Parser;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.ResourceBase;
import weblogic.security.spi.Resource;
import weblogic.security.utils.ResourceUtils;

/**
 * Stand-in for the server's entitlement engine, one per process. It keeps in memory (not in the
 * embedded LDAP store its properties name) the policies by resource id, the roles by resource id
 * and name (global roles have no resource), the consumed collections and the registered predicate
 * classes. A resource's policy is the nearest one up its getParentResource() chain; its roles are
 * the nearest of each name up the chain, then the global ones. Deployment clean-up finds an
 * application's entries by the application, module and contextPath keys of their resource ids;
 * it removes those not set since the session's start time. Entries are stamped in milliseconds
 * and a write returns only once the clock has passed its stamp, so a later start time is later
 * than every entry set before it.
 */
public class EEngine {
   private static EEngine instance;

   private final Map resources = new HashMap();
   private final Map roles = new HashMap();
   private final Map policyCollections = new HashMap();
   private final Map roleCollections = new HashMap();
   private final Set predicates = new TreeSet();

   private EEngine() {
   }

   public static synchronized EEngine getInstance(Properties properties) {
      if (instance == null) instance = new EEngine();
      return instance;
   }

   public static Version getVersion() { return new Version(); }

   /** The engine's version. */
   public static class Version {
      public String getVersionString() { return "in-memory stand-in 1.0"; }
   }

   // evaluation

   /** TRUE or FALSE from the nearest policy of the resource, null when none applies. */
   public synchronized Boolean evaluate(Subject subject, Map roleMap, Resource resource, ContextHandler handler) {
      Resource at = getPolicyResource(resource);
      if (at == null) return null;
      return Boolean.valueOf(Parser.evaluate(((EEntry)resources.get(at.toString())).expression, subject, roleMap));
   }

   /** The resource up the chain that holds the policy, null when none does. */
   public synchronized Resource getPolicyResource(Resource resource) {
      for (Resource r = resource; r != null; r = r.getParentResource()) {
         if (resources.containsKey(r.toString())) return r;
      }
      return null;
   }

   /** The subject's roles for the resource, by name. */
   public synchronized Map getRoleMap(Subject subject, Resource resource, ContextHandler handler) {
      Map nearest = new HashMap();
      for (Resource r = resource; r != null; r = r.getParentResource()) scope(nearest, r.toString());
      scope(nearest, null);
      Map result = new HashMap();
      for (Iterator it = nearest.values().iterator(); it.hasNext(); ) {
         ERole role = (ERole)it.next();
         if (Parser.evaluate(role.expression, subject, Collections.EMPTY_MAP)) result.put(role.getRoleName(), role.getId());
      }
      return result;
   }

   private void scope(Map nearest, String resourceName) {
      for (Iterator it = roles.values().iterator(); it.hasNext(); ) {
         ERole role = (ERole)it.next();
         String name = role.getResourceName();
         if ((name == null ? resourceName == null : name.equals(resourceName)) && !nearest.containsKey(role.getRoleName())) {
            nearest.put(role.getRoleName(), role);
         }
      }
   }

   // policies

   public synchronized void createResources(String[] names, String[] expressions, boolean deployed) throws EnCreateException, EnDuplicateKeyException {
      create(resources, names, expressions, null, deployed, null);
   }

   public synchronized void setResourceEntitlements(String[] names, String[] expressions, boolean deployed) throws EnFinderException, EnCreateException {
      set(resources, names, expressions, deployed, false);
   }

   public synchronized String[] getResourceEntitlements(String[] names) throws EnFinderException {
      return get(resources, names, false);
   }

   public synchronized void removeResources(String[] names) throws EnRemoveException, EnFinderException {
      remove(resources, names);
   }

   /** The ids of the policies whose id matches the pattern ("" all), sorted. */
   public synchronized Collection getResourceNames(String pattern) {
      return new TreeSet(select(resources, pattern).keySet());
   }

   public synchronized EnCursor listResources(String nameFilter, int limit, EnCursorResourceFilter filter) {
      List found = new ArrayList();
      for (Iterator it = new TreeMap(resources).values().iterator(); it.hasNext(); ) {
         EResource e = (EResource)it.next();
         if ((nameFilter == null || ResourceUtils.matches(nameFilter, e.getName())) && (filter == null || filter.isValidResource(e))) found.add(e.getProperties());
      }
      return cursor(found, limit);
   }

   public synchronized void cleanupAfterDeployResources(String application, int componentType, String component, long start) throws EnFinderException, EnRemoveException {
      cleanupAfterDeploy(resources, application, component, start);
   }

   public synchronized void applicationDeletedResources(String application, int componentType, String component) throws EnFinderException, EnRemoveException {
      applicationDeleted(resources, application, component);
   }

   public synchronized void applicationCopyResources(String from, String to) throws EnCreateException {
      applicationCopy(resources, from, to);
   }

   // roles

   public synchronized void createRoles(ERoleId[] ids, String[] expressions, boolean deployed) throws EnCreateException, EnDuplicateKeyException {
      create(roles, ids, expressions, null, deployed, null);
   }

   public synchronized void createRoles(ERoleId[] ids, String[] expressions, String[] auxiliary, boolean deployed) throws EnCreateException, EnDuplicateKeyException {
      create(roles, ids, expressions, auxiliary, deployed, null);
   }

   public synchronized void setRoleEntitlements(ERoleId[] ids, String[] expressions, boolean deployed) throws EnFinderException, EnCreateException {
      set(roles, ids, expressions, deployed, false);
   }

   public synchronized void setRoleAuxiliary(ERoleId[] ids, String[] auxiliary, boolean deployed) throws EnCreateException, EnFinderException {
      set(roles, ids, auxiliary, deployed, true);
   }

   public synchronized String[] getRoleEntitlements(ERoleId[] ids) throws EnFinderException {
      return get(roles, ids, false);
   }

   public synchronized String[] getRoleAuxiliary(ERoleId[] ids) throws EnFinderException {
      return get(roles, ids, true);
   }

   public synchronized void removeRoles(ERoleId[] ids) throws EnRemoveException, EnFinderException {
      remove(roles, ids);
   }

   /** The roles of exactly this resource (null: global), of this name or any (null). */
   public synchronized Collection getRoleIds(String resourceName, String roleName) {
      List ids = new ArrayList();
      for (Iterator it = new TreeMap(select(roles, null)).values().iterator(); it.hasNext(); ) {
         ERole r = (ERole)it.next();
         String name = r.getResourceName();
         if ((name == null ? resourceName == null : name.equals(resourceName)) && (roleName == null || roleName.equals(r.getRoleName()))) ids.add(r.getId());
      }
      return ids;
   }

   /** The roles whose resource id matches the pattern ("" every role), sorted. */
   public synchronized Collection getResourceRoleIds(String pattern) {
      List ids = new ArrayList();
      for (Iterator it = new TreeMap(select(roles, pattern)).values().iterator(); it.hasNext(); ) ids.add(((ERole)it.next()).getId());
      return ids;
   }

   /**
    * The roles whose resource id matches resourceFilter (null any, "" the global roles) and whose
    * name matches roleFilter (null any). More than a positive limit is refused.
    */
   public synchronized EnCursor listRoles(String resourceFilter, String roleFilter, int limit, EnCursorRoleFilter filter) {
      List found = new ArrayList();
      for (Iterator it = new TreeMap(select(roles, null)).values().iterator(); it.hasNext(); ) {
         ERole r = (ERole)it.next();
         String name = r.getResourceName() == null ? "" : r.getResourceName();
         if ((resourceFilter == null || ResourceUtils.matches(resourceFilter, name))
            && (roleFilter == null || ResourceUtils.matches(roleFilter, r.getRoleName()))
            && (filter == null || filter.isValidRole(r))) found.add(r.getProperties());
      }
      return cursor(found, limit);
   }

   public synchronized void cleanupAfterDeployRoles(String application, int componentType, String component, long start) throws EnFinderException, EnRemoveException {
      cleanupAfterDeploy(roles, application, component, start);
   }

   public synchronized void applicationDeletedRoles(String application, int componentType, String component) throws EnFinderException, EnRemoveException {
      applicationDeleted(roles, application, component);
   }

   public synchronized void applicationCopyRoles(String from, String to) throws EnCreateException {
      applicationCopy(roles, from, to);
   }

   // collections

   public synchronized EPolicyCollectionInfo fetchPolicyCollectionInfo(String name) {
      return (EPolicyCollectionInfo)policyCollections.get(name);
   }

   public synchronized void createPolicyCollectionInfo(String name, String version, String timestamp) throws EnCreateException, EnConflictException {
      policyCollections.put(name, new EPolicyCollectionInfo(name, version, timestamp));
   }

   public synchronized void createResourceForCollection(String collection, String[] names, String[] expressions) throws EnCreateException, EnConflictException, EnDuplicateKeyException {
      createForCollection(resources, collection, names, expressions);
   }

   public synchronized void setResourceEntitlementsForCollection(String collection, String[] names, String[] expressions) throws EnFinderException, EnCreateException {
      set(resources, names, expressions, false, false);
   }

   public synchronized void cleanupAfterCollectionResources(String collection, long start, List removed) throws EnFinderException, EnRemoveException {
      cleanupAfterCollection(resources, collection, start, removed);
   }

   public synchronized ERoleCollectionInfo fetchRoleCollectionInfo(String name) {
      return (ERoleCollectionInfo)roleCollections.get(name);
   }

   public synchronized void createRoleCollectionInfo(String name, String version, String timestamp) throws EnCreateException, EnConflictException {
      roleCollections.put(name, new ERoleCollectionInfo(name, version, timestamp));
   }

   public synchronized void createRoleEntitlementsForCollection(String collection, ERoleId[] ids, String[] expressions) throws EnCreateException, EnConflictException, EnDuplicateKeyException {
      createForCollection(roles, collection, ids, expressions);
   }

   public synchronized void setRoleEntitlementsForCollection(String collection, ERoleId[] ids, String[] expressions) throws EnFinderException, EnCreateException {
      set(roles, ids, expressions, false, false);
   }

   public synchronized void cleanupAfterCollectionRoles(String collection, long start, List removed) throws EnFinderException, EnRemoveException {
      cleanupAfterCollection(roles, collection, start, removed);
   }

   // predicates

   public synchronized boolean isRegistered(String className) { return predicates.contains(className); }

   /** The registered predicate classes whose name matches the filter (null any). */
   public synchronized String[] getPredicates(String filter) {
      List found = new ArrayList();
      for (Iterator it = predicates.iterator(); it.hasNext(); ) {
         String name = (String)it.next();
         if (filter == null || ResourceUtils.matches(filter, name)) found.add(name);
      }
      return (String[])found.toArray(new String[0]);
   }

   public synchronized void registerPredicate(String className) throws EnDuplicateKeyException, InvalidPredicateClassException {
      if (predicates.contains(className)) throw new EnDuplicateKeyException("predicate " + className + " is registered");
      try {
         Class.forName(className, false, Thread.currentThread().getContextClassLoader());
      } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
         throw new InvalidPredicateClassException("cannot load predicate class " + className, e);
      }
      predicates.add(className);
   }

   public synchronized void unregisterPredicate(String className) throws EnFinderException {
      if (!predicates.remove(className)) throw new EnFinderException("predicate " + className + " is not registered");
   }

   // the store

   private static EEntry entry(Object key) {
      return key instanceof ERoleId ? (EEntry)new ERole((ERoleId)key) : new EResource((String)key);
   }

   private static void check(String expression) throws EnCreateException {
      try {
         Parser.evaluate(expression, null, null);
      } catch (IllegalArgumentException e) {
         throw new EnCreateException(e.getMessage());
      }
   }

   private void create(Map store, Object[] keys, String[] expressions, String[] auxiliary, boolean deployed, String collection)
      throws EnCreateException, EnDuplicateKeyException {
      for (int i = 0; i < keys.length; i++) {
         if (store.containsKey(keys[i])) throw new EnDuplicateKeyException(keys[i] + " exists");
         check(expressions[i]);
      }
      long now = System.currentTimeMillis();
      for (int i = 0; i < keys.length; i++) {
         EEntry e = entry(keys[i]);
         e.expression = expressions[i];
         e.auxiliary = auxiliary == null ? null : auxiliary[i];
         e.deployed = deployed;
         e.collection = collection;
         e.modified = now;
         store.put(keys[i], e);
      }
      waitPast(now);
   }

   private static void waitPast(long stamp) {
      while (System.currentTimeMillis() <= stamp) Thread.onSpinWait();
   }

   /** Sets the expressions (or the auxiliary data) of existing entries. */
   private void set(Map store, Object[] keys, String[] values, boolean deployed, boolean auxiliary) throws EnFinderException, EnCreateException {
      for (int i = 0; i < keys.length; i++) {
         if (!store.containsKey(keys[i])) throw new EnFinderException(keys[i] + " not found");
         if (!auxiliary) check(values[i]);
      }
      long now = System.currentTimeMillis();
      for (int i = 0; i < keys.length; i++) {
         EEntry e = (EEntry)store.get(keys[i]);
         if (auxiliary) {
            e.auxiliary = values[i];
         } else {
            e.expression = values[i];
            e.deployed = deployed;
         }
         e.modified = now;
      }
      waitPast(now);
   }

   private String[] get(Map store, Object[] keys, boolean auxiliary) throws EnFinderException {
      String[] values = new String[keys.length];
      for (int i = 0; i < keys.length; i++) {
         EEntry e = (EEntry)store.get(keys[i]);
         if (e == null) throw new EnFinderException(keys[i] + " not found");
         values[i] = auxiliary ? e.auxiliary : e.expression;
      }
      return values;
   }

   private void remove(Map store, Object[] keys) throws EnFinderException {
      for (int i = 0; i < keys.length; i++) if (!store.containsKey(keys[i])) throw new EnFinderException(keys[i] + " not found");
      for (int i = 0; i < keys.length; i++) store.remove(keys[i]);
   }

   /** The entries whose resource id matches the pattern ("" or null: all), by their keys' text. */
   private static Map select(Map store, String pattern) {
      Map found = new HashMap();
      for (Iterator it = store.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         String name = ((EEntry)e.getValue()).getResourceName();
         if (pattern == null || pattern.length() == 0 || (name != null && ResourceUtils.matches(pattern, name))) found.put(e.getKey().toString(), e.getValue());
      }
      return found;
   }

   private static EnCursor cursor(List found, int limit) {
      if (limit > 0 && found.size() > limit) throw new IllegalArgumentException(found.size() + " entries found, more than " + limit + ": refine the search");
      return new EnCursor(found);
   }

   /** Whether a resource id is of the application (and of the component, when one is given). */
   private static boolean belongs(String resourceName, String application, String component) {
      if (resourceName == null) return false;
      ResourceBase r;
      try {
         r = ResourceBase.parse(resourceName);
      } catch (IllegalArgumentException e) {
         return false;
      }
      if (!application.equals(r.getValue("application"))) return false;
      if (component == null) return true;
      Object module = r.getValue("module");
      Object path = r.getValue("contextPath");
      return component.equals(module) || component.equals(path) || ("/" + component).equals(path);
   }

   /** Removes the application's deployed entries that were not set since start. */
   private void cleanupAfterDeploy(Map store, String application, String component, long start) {
      for (Iterator it = store.values().iterator(); it.hasNext(); ) {
         EEntry e = (EEntry)it.next();
         if (e.deployed && e.modified < start && belongs(e.getResourceName(), application, component)) it.remove();
      }
   }

   private void applicationDeleted(Map store, String application, String component) {
      for (Iterator it = store.values().iterator(); it.hasNext(); ) {
         if (belongs(((EEntry)it.next()).getResourceName(), application, component)) it.remove();
      }
   }

   /** Copies the entries of one application to another, leaving those the other has already. */
   private void applicationCopy(Map store, String from, String to) {
      long now = System.currentTimeMillis();
      List copies = new ArrayList();
      for (Iterator it = store.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry me = (Map.Entry)it.next();
         EEntry e = (EEntry)me.getValue();
         if (!belongs(e.getResourceName(), from, null)) continue;
         String name = ResourceBase.parse(e.getResourceName()).copy("application", to).toString();
         Object key = me.getKey() instanceof ERoleId ? (Object)new ERoleId(name, ((ERoleId)me.getKey()).getRoleName()) : name;
         if (store.containsKey(key)) continue;
         EEntry copy = entry(key);
         copy.expression = e.expression;
         copy.auxiliary = e.auxiliary;
         copy.deployed = e.deployed;
         copy.modified = now;
         copies.add(copy);
         copies.add(key);
      }
      for (int i = 0; i < copies.size(); i += 2) store.put(copies.get(i + 1), copies.get(i));
      waitPast(now);
   }

   /**
    * Creates entries of a collection. One the collection set before is a duplicate (to update);
    * one set by deployment or by hand is a conflict and stays.
    */
   private void createForCollection(Map store, String collection, Object[] keys, String[] expressions)
      throws EnCreateException, EnConflictException, EnDuplicateKeyException {
      for (int i = 0; i < keys.length; i++) {
         EEntry e = (EEntry)store.get(keys[i]);
         if (e != null && collection.equals(e.collection)) throw new EnDuplicateKeyException(keys[i] + " exists");
         if (e != null) throw new EnConflictException(keys[i] + " is set outside collection " + collection);
      }
      create(store, keys, expressions, null, false, collection);
   }

   /** Removes the collection's entries not set since start, naming each in removed. */
   private void cleanupAfterCollection(Map store, String collection, long start, List removed) {
      for (Iterator it = store.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry me = (Map.Entry)it.next();
         EEntry e = (EEntry)me.getValue();
         if (collection.equals(e.collection) && e.modified < start) {
            removed.add(me.getKey().toString());
            it.remove();
         }
      }
   }
}
