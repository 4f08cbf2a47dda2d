package weblogic.security.providers.utils;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.store.service.StoreService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.JDOHelper;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.jdo.Transaction;
import javax.jdo.metadata.MemberMetadata;
import javax.jdo.metadata.TypeMetadata;

/**
 * Copies and deletes the stored objects of one class that belong to an application (their
 * applicationName), for application versions. A copy is a new object with the stored one's fields,
 * and the objects it refers to copied likewise; the subclass rewrites it for the new application.
 * A referred object whose rewritten identity is stored already is shared, not stored again.
 */
public abstract class ApplicationVersionControl {
    private final String domain;
    private final String realm;
    private final StoreService storeService;
    private final Class businessObjectClass;
    private final LoggerSpi logger;

    protected ApplicationVersionControl(String domain, String realm, StoreService storeService,
                                        Class businessObjectClass, LoggerSpi logger) {
        this.domain = domain;
        this.realm = realm;
        this.storeService = storeService;
        this.businessObjectClass = businessObjectClass;
        this.logger = logger;
    }

    /**
     * Rewrites a copy of a source application's object for the destination application.
     */
    public abstract Object businessObjectModify(Object object, String sourceName, String destName);

    /**
     * The value with the application name after each "application=" replaced, e.g.
     * "type=<eis>, application=shop, eis=E" from shop to shop#v2 gives "type=<eis>,
     * application=shop#v2, eis=E".
     */
    protected String getUpdatedValue(String value, String sourceName, String destName) {
        if (value == null) {
            return null;
        }
        Matcher m = Pattern.compile("application=" + Pattern.quote(sourceName) + "(?=[,.:]|$)").matcher(value);
        return m.replaceAll(Matcher.quoteReplacement("application=" + destName));
    }

    public void applicationCopy(String sourceName, String destName) throws Exception {
        PersistenceManager pm = storeService.getPersistenceManager();
        Transaction tx = pm.currentTransaction();
        try {
            tx.begin();
            Collection objects = pm.detachCopyAll(query(pm, sourceName));
            List copies = new ArrayList();
            for (Iterator it = objects.iterator(); it.hasNext(); ) {
                copies.add(businessObjectModify(copy(pm, it.next()), sourceName, destName));
            }
            for (Iterator it = copies.iterator(); it.hasNext(); ) {
                pm.makePersistent(shareStored(pm, it.next()));
            }
            tx.commit();
            if (logger != null && logger.isDebugEnabled()) {
                logger.debug("copied " + copies.size() + " " + businessObjectClass.getName() + " from " + sourceName + " to " + destName);
            }
        } finally {
            if (tx.isActive()) {
                tx.rollback();
            }
            pm.close();
        }
    }

    public void applicationDelete(String applicationName) throws Exception {
        PersistenceManager pm = storeService.getPersistenceManager();
        Transaction tx = pm.currentTransaction();
        try {
            tx.begin();
            Collection objects = query(pm, applicationName);
            int n = objects.size();
            pm.deletePersistentAll(objects);
            tx.commit();
            if (logger != null && logger.isDebugEnabled()) {
                logger.debug("deleted " + n + " " + businessObjectClass.getName() + " of " + applicationName);
            }
        } finally {
            if (tx.isActive()) {
                tx.rollback();
            }
            pm.close();
        }
    }

    private Collection query(PersistenceManager pm, String applicationName) {
        Query query = pm.newQuery(businessObjectClass,
            "this.domainName == domain && this.realmName == realm && this.applicationName == application");
        query.declareParameters("String domain, String realm, String application");
        return new ArrayList((Collection)query.execute(domain, realm, applicationName));
    }

    /**
     * A new object with the persistent fields of a detached one; the stored objects it refers to
     * are copied too.
     */
    private static Object copy(PersistenceManager pm, Object detached) throws ReflectiveOperationException {
        Object copy = detached.getClass().getDeclaredConstructor().newInstance();
        MemberMetadata[] members = metadata(pm, detached).getMembers();
        for (int i = 0; i < members.length; i++) {
            Field f = field(detached, members[i].getName());
            Object value = f.get(detached);
            f.set(copy, JDOHelper.isDetached(value) ? copy(pm, value) : value);
        }
        return copy;
    }

    /**
     * Points the copy's references to objects whose identity is stored already at the stored ones.
     */
    private static Object shareStored(PersistenceManager pm, Object copy) throws ReflectiveOperationException {
        MemberMetadata[] members = metadata(pm, copy).getMembers();
        for (int i = 0; i < members.length; i++) {
            Field f = field(copy, members[i].getName());
            Object value = f.get(copy);
            if (value == null || pm.getPersistenceManagerFactory().getMetadata(value.getClass().getName()) == null
                || JDOHelper.isPersistent(value)) {
                continue;
            }
            try {
                f.set(copy, pm.getObjectById(identity(pm, value)));
            } catch (JDOObjectNotFoundException e) {
                // a new object: stored along with the copy
            }
        }
        return copy;
    }

    /**
     * The application identity of a transient object: its id class with the key fields' values.
     */
    private static Object identity(PersistenceManager pm, Object object) throws ReflectiveOperationException {
        Object id = pm.getObjectIdClass(object.getClass()).getDeclaredConstructor().newInstance();
        Field[] keys = id.getClass().getFields();
        for (int i = 0; i < keys.length; i++) {
            keys[i].set(id, field(object, keys[i].getName()).get(object));
        }
        return id;
    }

    private static TypeMetadata metadata(PersistenceManager pm, Object object) {
        return pm.getPersistenceManagerFactory().getMetadata(object.getClass().getName());
    }

    private static Field field(Object object, String name) throws NoSuchFieldException {
        Field f = object.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
