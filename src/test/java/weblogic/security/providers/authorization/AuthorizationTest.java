package weblogic.security.providers.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.RealmHost;
import weblogic.security.utils.AdminServerListener;

/** Jobs 1-5 through the realm host: the default role mapper, authorizer and adjudicator, and WLPolicyConverter. */
class AuthorizationTest {
    static final String CART = "type=<url>, application=shop, contextPath=/cart";
    static RealmHost host;
    @TempDir
    Path dir;

    @BeforeAll
    static void realm() throws Exception {
        host = load("authz.realm");
    }

    @AfterAll
    static void shutdown() {
        host.shutdown();
    }

    static RealmHost load(String realmFile) throws Exception {
        RealmHost h = new RealmHost();
        h.load(new StringReader(new String(Files.readAllBytes(Paths.get("examples/security/" + realmFile)))));
        return h;
    }

    static Object op(String provider, String operation, String... args) throws Exception {
        return host.operation(provider, operation, Arrays.asList(args));
    }

    String file(String name, String... lines) throws Exception {
        return Files.write(dir.resolve(name), Arrays.asList(lines)).toString();
    }

    @Test
    void accessDecisionsFromRolesPoliciesAndParents() throws Exception {
        host.deploy("examples/security/shop.deploy");
        assertEquals("roles [manager, shopper]; DefaultAuthorizer PERMIT; permitted", host.access("alice", CART + ", uri=/admin"));
        assertEquals("roles [shopper]; DefaultAuthorizer DENY; denied", host.access("bob", CART + ", uri=/admin"));
        assertEquals("roles [auditor]; DefaultAuthorizer PERMIT; permitted", host.access("carol", CART + ", uri=/reports"));
        assertEquals("roles [shopper]; DefaultAuthorizer DENY; denied", host.access("bob", CART + ", uri=/admin, httpMethod=POST"));
        assertEquals("roles []; DefaultAuthorizer PERMIT; permitted", host.access("admin", CART + ", uri=/index.html"));
        assertEquals("roles [manager, shopper]; DefaultAuthorizer DENY; denied", host.access("alice", CART + ", uri=/WEB-INF"));
        assertEquals("roles []; DefaultAuthorizer ABSTAIN; permitted", host.access("carol", "type=<url>, application=shop, contextPath=/other"));
    }

    @Test
    void expressionsAndEscapedNames() throws Exception {
        String res = "type=<jms>, application=exprs, destinationType=queue, resource=q";
        op("DefaultRoleMapper", "createRole", res, "odd", "Usr(b\\(o\\)b\\|x)");
        op("DefaultAuthorizer", "createPolicy", res + ", action=send", "Grp(staff) & !Usr(bob) | Rol(odd)");
        assertEquals("roles []; DefaultAuthorizer PERMIT; permitted", host.access("alice", res + ", action=send"));
        assertEquals("roles []; DefaultAuthorizer DENY; denied", host.access("bob", res + ", action=send"));
        // a deployed role escapes its names: the user "b(o)b|x" is not bob
        String deploy = file("exprs.deploy", "application exprs", "role \"" + res + "\" odd \"b(o)b|x\" Administrators",
            "policy \"" + res + ", action=receive\" odd");
        host.deploy(deploy);
        assertEquals("roles [odd]; DefaultAuthorizer PERMIT; permitted", host.access("admin", res + ", action=receive"));
        assertEquals("Usr(b\\(o\\)b\\|x)|Grp(b\\(o\\)b\\|x)|Usr(Administrators)|Grp(Administrators)", op("DefaultRoleMapper", "getRoleExpression", res, "odd"));
        assertThrows(CreateException.class, () -> op("DefaultAuthorizer", "createPolicy", res, "Grp(staff) &"));
        assertThrows(CreateException.class, () -> op("DefaultAuthorizer", "createPolicy", res, "Who(staff)"));
    }

    @Test
    void deploymentVersionsAndCollections() throws Exception {
        String app = "type=<url>, application=store, contextPath=/buy";
        host.deploy(file("v1.deploy", "application store WEBAPP buy", "role \"" + app + "\" clerk staff", "role \"" + app + "\" boss managers",
            "policy \"" + app + ", uri=/till\" clerk", "policy \"" + app + ", uri=/books\" boss", "excluded \"" + app + ", uri=/safe\""));
        host.deploy(file("v2.deploy", "application store WEBAPP buy", "role \"" + app + "\" clerk staff",
            "policy \"" + app + ", uri=/till\" clerk", "unchecked \"" + app + ", uri=/safe\""));
        assertEquals(Arrays.asList(app + ", uri=/safe", app + ", uri=/till"), names("store"));
        assertEquals(Arrays.asList("clerk"), Arrays.asList((String[])op("DefaultRoleMapper", "listRolesForResource", app)));
        assertEquals("roles []; DefaultAuthorizer PERMIT; permitted", host.access("carol", app + ", uri=/safe"));

        host.versions("version", "store#2", "store");
        assertEquals("roles [clerk]; DefaultAuthorizer PERMIT; permitted", host.access("bob", "type=<url>, application=store#2, contextPath=/buy, uri=/till"));
        host.versions("delete-version", "store", null);
        assertEquals(Arrays.asList(), names("store"));
        assertEquals(2, names("store#2").size());
        host.undeploy("store#2", "buy");
        assertEquals(Arrays.asList(), names("store#2"));

        String help = "type=<url>, application=store, contextPath=/help";
        String v1 = file("v1.collection", "collection store-help 1 t1", "role \"" + help + "\" reader carol", "policy \"" + help + "\" reader",
            "unchecked \"" + help + ", uri=/faq\"");
        assertEquals("DefaultRoleMapper consumed 1; DefaultAuthorizer consumed 2", host.collection(v1));
        assertEquals("DefaultRoleMapper skipped; DefaultAuthorizer skipped", host.collection(v1));
        op("DefaultAuthorizer", "createPolicy", help + ", uri=/admin", "Grp(managers)");
        assertEquals("DefaultRoleMapper consumed 1; DefaultAuthorizer consumed 2", host.collection(file("v2.collection",
            "collection store-help 2 t2", "role \"" + help + "\" reader bob", "policy \"" + help + "\" reader", "policy \"" + help + ", uri=/admin\" reader")));
        assertEquals(Arrays.asList(help, help + ", uri=/admin"), names("store"));
        assertEquals("Grp(managers)", op("DefaultAuthorizer", "getPolicyExpression", help + ", uri=/admin"));
        assertEquals("roles []; DefaultAuthorizer DENY; denied", host.access("carol", help + ", uri=/faq"));
        host.versions("delete-app", "store", null);
        assertEquals(Arrays.asList(), names("store"));
    }

    static List names(String app) throws Exception {
        List l = new java.util.ArrayList();
        String[] all = (String[])op("DefaultAuthorizer", "getResourceNames", "<url>");
        for (int i = 0; i < all.length; i++) if (all[i].startsWith("type=<url>, application=" + app + ",")) l.add(all[i]);
        return l;
    }

    @Test
    void roleAndPolicyAdministration() throws Exception {
        String res = "type=<url>, application=admin, contextPath=/a";
        op("DefaultRoleMapper", "createRole", "null", "Operator", "Grp(Administrators)");
        op("DefaultRoleMapper", "createRole", res, "helper", "Usr(carol)", "ticket 1");
        op("DefaultRoleMapper", "createRole", res + ", uri=/x, httpMethod=GET", "getter", "Usr(bob)");
        assertThrows(AlreadyExistsException.class, () -> op("DefaultRoleMapper", "createRole", res, "helper", "Usr(bob)"));
        op("DefaultRoleMapper", "setRoleAuxiliary", res, "helper", "ticket 2");
        assertEquals("ticket 2", op("DefaultRoleMapper", "getRoleAuxiliary", res, "helper"));
        assertEquals(Boolean.FALSE, op("DefaultRoleMapper", "roleExists", "null", "helper"));

        assertEquals(Arrays.asList("getter", "helper"), roleNames(host.walk("DefaultRoleMapper", (String)op("DefaultRoleMapper", "listRolesByApplication", "admin", "0"))));
        assertEquals(Arrays.asList("getter"), roleNames(host.walk("DefaultRoleMapper", (String)op("DefaultRoleMapper", "listChildRoles", res, "0"))));
        assertEquals(Arrays.asList("getter"), roleNames(host.walk("DefaultRoleMapper",
            (String)op("DefaultRoleMapper", "listRepeatingActionsRoles", res + ", uri=/x, httpMethod=PUT", "0"))));
        assertThrows(InvalidParameterException.class, () -> op("DefaultRoleMapper", "listRolesByApplication", "admin", "1"));
        assertEquals(res, ((Properties)op("DefaultRoleMapper", "getRoleScopedByResource", res + ", uri=/y", "helper")).getProperty("ResourceId"));
        assertNull(((Properties)op("DefaultRoleMapper", "getRoleScopedByResource", res + ", uri=/y", "Operator")).getProperty("ResourceId"));
        assertNull(op("DefaultRoleMapper", "getRoleScopedByResource", res, "getter"));
        assertEquals(Arrays.asList("getter, /x"), Arrays.asList((String[])op("DefaultRoleMapper", "listAllRolesAndURIs", "admin", "/a")));

        op("DefaultAuthorizer", "createPolicy", res, "Rol(helper)|Rol(Operator)");
        assertEquals("roles [Operator]; DefaultAuthorizer PERMIT; permitted", host.access("admin", res + ", uri=/z"));
        op("DefaultAuthorizer", "setPolicyExpression", res, "Rol(helper)");
        assertEquals(Arrays.asList("{Expression=Rol(helper), ResourceId=" + res + "}"),
            host.walk("DefaultAuthorizer", (String)op("DefaultAuthorizer", "listChildPolicies", "type=<url>, application=admin", "0")).stream().map(String::valueOf).toList());
        op("DefaultAuthorizer", "removePolicy", res);
        assertThrows(NotFoundException.class, () -> op("DefaultAuthorizer", "removePolicy", res));
        assertEquals(Boolean.FALSE, op("DefaultAuthorizer", "policyExists", res));

        AdminServerListener.setAdminServerAvailable(false);
        try {
            assertThrows(CreateException.class, () -> op("DefaultAuthorizer", "createPolicy", res, "Grp(staff)"));
            assertThrows(NotFoundException.class, () -> op("DefaultRoleMapper", "unregisterPredicate", "java.lang.String"));
        } finally {
            AdminServerListener.setAdminServerAvailable(true);
        }
        assertEquals(Boolean.FALSE, op("DefaultAuthorizer", "policyExists", res));

        op("DefaultRoleMapper", "registerPredicate", "java.time.Month");
        assertThrows(AlreadyExistsException.class, () -> op("DefaultAuthorizer", "registerPredicate", "java.time.Month"));
        assertThrows(weblogic.management.utils.InvalidPredicateException.class, () -> op("DefaultAuthorizer", "registerPredicate", "no.Such"));
        op("DefaultAuthorizer", "unregisterPredicate", "java.time.Month");
        assertEquals(Boolean.FALSE, op("DefaultRoleMapper", "isRegisteredPredicate", "java.time.Month"));
    }

    static List roleNames(List properties) {
        return properties.stream().map(p -> ((java.util.Map)p).get("RoleName")).toList();
    }

    @Test
    void adjudicationRulesAndTheNullAuthorizer() throws Exception {
        host.deploy("examples/security/shop.deploy");
        RealmHost unanimous = load("authz-unanimous.realm");
        try {
            assertEquals("roles [shopper]; DefaultAuthorizer DENY; NullAuthorizer PERMIT; denied", unanimous.access("bob", CART + ", uri=/admin"));
            assertEquals("roles [manager, shopper]; DefaultAuthorizer PERMIT; NullAuthorizer PERMIT; permitted", unanimous.access("alice", CART + ", uri=/admin"));
            assertEquals("roles []; DefaultAuthorizer ABSTAIN; NullAuthorizer PERMIT; denied", unanimous.access("carol", "type=<url>, application=none"));
        } finally {
            unanimous.shutdown();
        }
        assertEquals("roles []; DefaultAuthorizer ABSTAIN; permitted", host.access("carol", "type=<url>, application=none"));
    }

    @Test
    void converterRewritesOldIds() throws Exception {
        String url = "type=<url>, application=conv, contextPath=/c, uri=/a{b}";
        String jms = "type=<jms>, application=, destinationType=queue, resource=conv, action=send";
        String jndi = "type=<jndi>, application=, path={conv,ds}, action=lookup";
        op("DefaultAuthorizer", "createPolicy", url, "Grp(staff)");
        op("DefaultAuthorizer", "createPolicy", jms, "Grp(managers)");
        op("DefaultAuthorizer", "createPolicy", "type=<jms>, destinationType=queue, resource=conv, action=send", "Grp(staff)");
        op("DefaultRoleMapper", "createRole", jndi, "reader", "Grp(staff)", "aux");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        host.execute(Arrays.asList("serve", String.valueOf(port)));
        String server = "t3://127.0.0.1:" + port;

        String out = convert("", "-n", server, "admin", "admin-secret");
        assertTrue(out.contains("with resource: type=<url>, application=conv, contextPath=/c, uri=/a\\{b\\}"), out);
        assertTrue(out.contains("Skipped 2 resources, and 1 roles"), out);
        assertEquals(Boolean.TRUE, op("DefaultAuthorizer", "policyExists", url));

        // jms: yes, but no to overwriting the id that exists; url: yes; role: yes
        out = convert("y\nn\ny\ny\n", server, "admin", "admin-secret");
        assertTrue(out.contains("Successfully updated 1 resources, and 1 roles\nSkipped 1 resources, and 0 roles"), out);
        assertEquals("Grp(staff)", op("DefaultAuthorizer", "getPolicyExpression", "type=<url>, application=conv, contextPath=/c, uri=/a\\{b\\}"));
        assertEquals("Grp(managers)", op("DefaultAuthorizer", "getPolicyExpression", jms));
        assertEquals("aux", op("DefaultRoleMapper", "getRoleAuxiliary", "type=<jndi>, path={conv,ds}, action=lookup", "reader"));
        assertEquals(Boolean.FALSE, op("DefaultRoleMapper", "roleExists", jndi, "reader"));

        // an array value without its closing brace is refused, not cut short
        op("DefaultRoleMapper", "createRole", "type=<jndi>, path={conv,x, action=lookup", "reader", "Grp(staff)");
        out = convert("a\n", "-y", server, "admin", "admin-secret");
        assertTrue(out.contains("Unknown resource array value format: {conv,x"), out);
        assertEquals(Boolean.TRUE, op("DefaultRoleMapper", "roleExists", "type=<jndi>, path={conv,x, action=lookup", "reader"));
        assertTrue(convert("", server, "admin", "wrong-secret").contains("Failed to connect to the server"));
    }

    /** Runs the converter's main with the answers as standard input; its output and errors. */
    static String convert(String answers, String... args) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (PrintStream p = new PrintStream(buf, true)) {
            System.setIn(new ByteArrayInputStream(answers.getBytes()));
            System.setOut(p);
            System.setErr(p);
            WLPolicyConverter.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return buf.toString();
    }
}
