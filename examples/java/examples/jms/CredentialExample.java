package examples.jms;

import java.lang.reflect.Proxy;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import weblogic.jms.adapter51.JMSConnectionRequestInfo;
import weblogic.jms.adapter51.Util;

/**
 * Plays the JMS connector's managed connection factories: each asks Util.getPasswordCredential for the
 * credential of a new connection, from the application's request info or from the container's Subject.
 * Usage: CredentialExample USER PASSWORD
 */
public class CredentialExample {

    /** A managed connection factory of the connector, equal only to itself. */
    static ManagedConnectionFactory factory(final String name) {
        return (ManagedConnectionFactory) Proxy.newProxyInstance(CredentialExample.class.getClassLoader(),
                new Class[] {ManagedConnectionFactory.class}, (proxy, m, a) -> {
                    if (m.getName().equals("equals")) return proxy == a[0];
                    if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (m.getName().equals("toString")) return name;
                    throw new UnsupportedOperationException(m.getName());
                });
    }

    static PasswordCredential credential(String user, String password, ManagedConnectionFactory mcf) {
        PasswordCredential pc = new PasswordCredential(user, password.toCharArray());
        pc.setManagedConnectionFactory(mcf);
        return pc;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: CredentialExample USER PASSWORD");
            System.exit(2);
        }
        ManagedConnectionFactory queues = factory("queues");
        ManagedConnectionFactory topics = factory("topics");
        Subject container = new Subject();
        container.getPrivateCredentials().add(credential("topic-reader", "t-secret", topics));
        container.getPrivateCredentials().add(credential("queue-writer", "q-secret", queues));

        pick("queues, request info " + args[0], queues, container, new JMSConnectionRequestInfo(args[0], args[1]));
        pick("queues, request info with no password", queues, container, new JMSConnectionRequestInfo(args[0], null));
        pick("topics, no request info", topics, container, null);
        pick("a third factory, no request info", factory("other"), container, null);
        pick("queues, no Subject and no request info", queues, null, null);
    }

    private static void pick(String what, ManagedConnectionFactory mcf, Subject subject, ConnectionRequestInfo info) {
        try {
            PasswordCredential pc = Util.getPasswordCredential(mcf, subject, info);
            System.out.println(what + ": " + (pc == null ? "no credential"
                    : pc.getUserName() + "/" + new String(pc.getPassword()) + " for " + pc.getManagedConnectionFactory()));
        } catch (ResourceException e) {
            System.out.println(what + ": " + e);
        }
    }
}
