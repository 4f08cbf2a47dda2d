package weblogic.security.providers.credentials;

import com.bea.common.security.store.data.PasswordCredentialMap;
import com.bea.common.security.store.data.PasswordCredentialMapId;
import com.bea.common.security.store.data.ResourceMap;
import com.bea.common.security.store.data.ResourceMapId;
import com.bea.common.store.bootstrap.BootStrapPersistence;
import com.bea.common.store.service.StoreService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

/**
 * The store as the target of the default credential mapper's template loads and imports: password
 * credentials and user mappings by their ids. A mapping points to the credential of the same load
 * with its id, else to the stored one.
 */
public class DefaultCredentialMapperBootstrapPersistence implements BootStrapPersistence {
    private final StoreService storeService;

    public DefaultCredentialMapperBootstrapPersistence(StoreService storeService) {
        this.storeService = storeService;
    }

    public boolean has(Object object) throws Exception {
        PersistenceManager pm = storeService.getPersistenceManager();
        try {
            if (object instanceof ResourceMap) {
                ResourceMap rm = (ResourceMap)object;
                new ResourceMapId(rm.getDomainName(), rm.getRealmName(), rm.getCn()).getObject(pm);
            } else {
                credentialId((PasswordCredentialMap)object).getObject(pm);
            }
            return true;
        } catch (JDOObjectNotFoundException e) {
            return false;
        } finally {
            pm.close();
        }
    }

    /**
     * Stores the credentials, then the mappings; a mapping whose credential is neither in the
     * load nor stored is refused.
     */
    public void makePersistentAll(Collection objects) throws Exception {
        PersistenceManager pm = storeService.getPersistenceManager();
        Transaction tx = pm.currentTransaction();
        try {
            tx.begin();
            List mappings = new ArrayList();
            for (Iterator it = objects.iterator(); it.hasNext(); ) {
                Object o = it.next();
                if (o instanceof ResourceMap) {
                    mappings.add(o);
                } else {
                    pm.makePersistent(o);
                }
            }
            for (Iterator it = mappings.iterator(); it.hasNext(); ) {
                ResourceMap rm = (ResourceMap)it.next();
                PasswordCredentialMap ref = rm.getCredentialMapRef();
                if (ref != null && !objects.contains(ref)) {
                    rm.setCredentialMapRef((PasswordCredentialMap)credentialId(ref).getObject(pm));
                }
                pm.makePersistent(rm);
            }
            tx.commit();
        } finally {
            if (tx.isActive()) {
                tx.rollback();
            }
            pm.close();
        }
    }

    public void close() {
    }

    public String getStoreId() {
        return "jdo";
    }

    /**
     * Points each mapping at the credential of the same load with its id; credentials come first.
     */
    public Collection postProcessObjects(Collection objects) {
        List credentials = new ArrayList();
        List mappings = new ArrayList();
        for (Iterator it = objects.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (o instanceof PasswordCredentialMap) {
                credentials.add(o);
            } else if (o instanceof ResourceMap) {
                mappings.add(o);
            }
        }
        for (Iterator it = mappings.iterator(); it.hasNext(); ) {
            ResourceMap rm = (ResourceMap)it.next();
            int i = credentials.indexOf(rm.getCredentialMapRef());
            if (i >= 0) {
                rm.setCredentialMapRef((PasswordCredentialMap)credentials.get(i));
            }
        }
        credentials.addAll(mappings);
        return credentials;
    }

    private static PasswordCredentialMapId credentialId(PasswordCredentialMap pcm) {
        return new PasswordCredentialMapId(pcm.getDomainName(), pcm.getRealmName(), pcm.getCn());
    }
}
