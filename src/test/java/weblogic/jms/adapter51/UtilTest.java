package weblogic.jms.adapter51;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

class UtilTest {

    static ManagedConnectionFactory factory() {
        return (ManagedConnectionFactory) Proxy.newProxyInstance(UtilTest.class.getClassLoader(),
                new Class[] {ManagedConnectionFactory.class}, (proxy, m, args) -> {
                    if (m.getName().equals("equals")) return proxy == args[0];
                    if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    return null;
                });
    }

    static PasswordCredential credential(String user, ManagedConnectionFactory mcf) {
        PasswordCredential pc = new PasswordCredential(user, "pw".toCharArray());
        pc.setManagedConnectionFactory(mcf);
        return pc;
    }

    @Test
    void requestInfoWinsOverSubject() throws Exception {
        ManagedConnectionFactory mcf = factory();
        Subject subject = new Subject();
        subject.getPrivateCredentials().add(credential("fromSubject", mcf));

        PasswordCredential pc = Util.getPasswordCredential(mcf, subject,
                new JMSConnectionRequestInfo("alice", "secret"));
        assertEquals("alice", pc.getUserName());
        assertArrayEquals("secret".toCharArray(), pc.getPassword());
        assertSame(mcf, pc.getManagedConnectionFactory());
    }

    @Test
    void subjectCredentialMustBelongToTheFactory() throws Exception {
        ManagedConnectionFactory mine = factory();
        ManagedConnectionFactory other = factory();
        Subject subject = new Subject();
        subject.getPrivateCredentials().add(credential("otherUser", other));
        subject.getPrivateCredentials().add(credential("myUser", mine));

        // A user without a password does not count: the Subject's credential for this factory is used.
        assertEquals("myUser", Util.getPasswordCredential(mine, subject,
                new JMSConnectionRequestInfo("alice", null)).getUserName());
        assertThrows(javax.resource.spi.SecurityException.class,
                () -> Util.getPasswordCredential(factory(), subject, null));
        assertNull(Util.getPasswordCredential(mine, null, null));
    }
}
