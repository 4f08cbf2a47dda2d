package weblogic.security.providers.authentication;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.FailedLoginException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.RealmHost;
import weblogic.security.spi.DigestNotAvailableException;
import weblogic.security.spi.WSPasswordDigest;

/** Jobs 1 and 2 through the realm host: the Default authenticator on the embedded LDAP server. */
class DefaultAuthenticatorTest {
    static final String P = "DefaultAuthenticator";
    RealmHost host;

    @AfterEach
    void shutdown() {
        if (host != null) host.shutdown();
    }

    /** The sample realm, its lines replaced as given (old, new, ...). */
    RealmHost load(String... replace) throws Exception {
        String realm = new String(Files.readAllBytes(Paths.get("examples/security/default.realm")), StandardCharsets.UTF_8);
        for (int i = 0; i < replace.length; i += 2) realm = realm.replace(replace[i], replace[i + 1]);
        host = new RealmHost();
        host.load(new StringReader(realm));
        return host;
    }

    Object op(String operation, String... args) throws Exception {
        return host.operation(P, operation, Arrays.asList(args));
    }

    List login(String user, String password) throws Exception {
        return RealmHost.principals(host.login(user, password, null, false));
    }

    @Test
    void usersAndGroupsAreAdministeredExportedAndImported() throws Exception {
        load();
        op("createUser", "alice", "alicepw12", "Alice Smith");
        op("createUser", "bob", "bobpw1234", "Bob Jones");
        op("createGroup", "staff", "All staff");
        op("createGroup", "admins", "Administrators");
        op("addMemberToGroup", "staff", "alice");
        op("addMemberToGroup", "staff", "admins");
        op("addMemberToGroup", "admins", "bob");
        List bob = Arrays.asList("group admins", "group staff", "user bob");
        assertEquals(bob, login("bob", "bobpw1234"));
        assertEquals(Arrays.asList("alice", "bob"), Arrays.asList((String[])op("listAllUsersInGroup", "staff", "*", "0")));
        op("setUserAttributeValue", "alice", "mail", "alice@example.com");
        assertEquals("alice@example.com", op("getUserAttributeValue", "alice", "mail"));
        assertThrows(AlreadyExistsException.class, () -> op("createUser", "staff", "staffpw123", "a group's name"));
        assertThrows(InvalidParameterException.class, () -> op("createUser", "dave", "short", "too short"));

        op("resetUserPassword", "bob", "bobpw5678");
        assertThrows(FailedLoginException.class, () -> login("bob", "bobpw1234"));
        assertEquals(bob, login("bob", "bobpw5678"));

        String file = "target/default-test.ldift";
        op("exportData", "DefaultAtn", file, "null");
        op("removeUser", "bob");
        op("removeGroup", "admins");
        assertThrows(FailedLoginException.class, () -> login("bob", "bobpw5678"));
        // the entries still there are reported, the others added
        assertThrows(ErrorCollectionException.class, () -> op("importData", "DefaultAtn", file, "null"));
        assertEquals(bob, login("bob", "bobpw5678"));
        assertThrows(InvalidParameterException.class, () -> op("importData", "Other", file, "null"));
    }

    @Test
    void digestsAreMadeOfTheStoredPassword() throws Exception {
        load();
        op("createUser", "alice", "alicepw12", "Alice Smith");
        WSPasswordDigest p = (WSPasswordDigest)host.getProvider(P);
        byte[] nonce = "nonce-12345678".getBytes(StandardCharsets.UTF_8);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest = sha1.digest("nonce-123456782024-05-01T10:00:00Zalicepw12".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(digest, p.getPasswordDigest("alice", nonce, "2024-05-01T10:00:00Z"));
        byte[] key = sha1.digest("alicepw12salt".getBytes(StandardCharsets.UTF_8));
        key = sha1.digest(key);
        assertArrayEquals(key, p.getDerivedKey("alice", "salt".getBytes(StandardCharsets.UTF_8), 2));
        assertThrows(DigestNotAvailableException.class, () -> p.getPasswordDigest("nobody", nonce, "2024-05-01T10:00:00Z"));
    }

    /** Without password digests the embedded LDAP server keeps only a hash, from which no digest can be made. */
    @Test
    void aHashedPasswordGivesNoDigest() throws Exception {
        load("PasswordDigestEnabled = true", "PasswordDigestEnabled = false");
        op("createUser", "alice", "alicepw12", "Alice Smith");
        assertEquals(Arrays.asList("user alice"), login("alice", "alicepw12"));
        assertThrows(DigestNotAvailableException.class, () -> ((WSPasswordDigest)host.getProvider(P)).getPasswordDigest("alice", null, null));
    }
}
