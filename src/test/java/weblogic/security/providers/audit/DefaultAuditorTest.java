package weblogic.security.providers.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.rpc.handler.MessageContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.security.RealmHost;
import weblogic.security.RealmServices;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuditContext;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.utils.AuditBaseEventImpl;

/** The default auditor: the realm host's and the providers' events in its log, severity filter, context elements. */
class DefaultAuditorTest {
    @TempDir
    Path dir;

    String log() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("DefaultAuditRecorder.log")), StandardCharsets.UTF_8);
    }

    @Test
    void loginsAccessAndProviderEventsReachTheLog() throws Exception {
        String admin = "type=<url>, application=shop, contextPath=/cart, uri=/admin";
        RealmHost host = new RealmHost();
        host.load(new StringReader(new String(Files.readAllBytes(Paths.get("examples/security/audit.realm"))) + "\nlogs " + dir + "\n"));
        try {
            host.deploy("examples/security/shop.deploy");
            host.login("alice", "alice-secret", null, false);
            assertThrows(Exception.class, () -> host.login("alice", "wrong", null, false));
            host.operation("DefaultRoleMapper", "createRole", Arrays.asList(admin, "helpdesk", "Usr(carol)"));
            assertThrows(Exception.class, () -> host.operation("DefaultRoleMapper", "createRole", Arrays.asList(admin, "helpdesk", "Usr(carol)")));
            host.access("bob", admin, "com.bea.contextelement.jmx.Parameters={bob,new-secret}", "com.bea.contextelement.jmx.AuditProtectedArgInfo=2");
        } finally {
            host.shutdown();
        }
        String log = log();
        assertTrue(log.startsWith("#### Audit Record Begin <"), log);
        assertTrue(log.contains("<Severity = SUCCESS>  <<SUCCESS> <Authentication Audit Event> <alice><AUTHENTICATE>> Audit Record End ####\n"), log);
        assertTrue(log.contains("<<FAILURE> <Authentication Audit Event> <alice><AUTHENTICATE><FailureException = "), log);
        assertTrue(log.contains("<<FAILURE> <Deploy Role> <FailureException = "), log);
        assertTrue(log.contains("<<FAILURE> <Authorization Audit Event> <Subject = Subject: 2 [bob, staff]><Resource = " + admin + ">> "), log);
        assertTrue(log.contains("  RemoteUser=bob,\n"), log);
        assertTrue(log.contains(" <<<CONTEXTELEMENT: com.bea.contextelement.jmx.Parameters:\n  <<<ARRAY: \n  bob\n  ***\n  ARRAY>>> \n CONTEXTELEMENT>>>Audit Record End ####"), log);
        assertFalse(log.contains("new-secret"), log);
    }

    DefaultAuditProviderImpl auditor(String severity, String... custom) throws Exception {
        System.setProperty("weblogic.logs.dir", dir.toString());
        DefaultAuditorMBeanImpl bean = new DefaultAuditorMBeanImpl();
        bean.setSeverity(severity);
        for (int i = 0; i < custom.length; i++) {
            bean.getClass().getMethod("set" + custom[i] + "AuditSeverityEnabled", boolean.class).invoke(bean, true);
        }
        bean.setFieldPrefix("[");
        bean.setFieldSuffix("]");
        bean.setActiveContextHandlerEntries(new String[] {"com.bea.contextelement.wsee.MessageContext", "com.bea.contextelement.wsee.SOAPMessage"});
        DefaultAuditProviderImpl auditor = new DefaultAuditProviderImpl();
        auditor.initialize(bean, new RealmServices());
        return auditor;
    }

    String written(DefaultAuditProviderImpl auditor) throws Exception {
        AuditSeverity[] all = {AuditSeverity.INFORMATION, AuditSeverity.WARNING, AuditSeverity.ERROR, AuditSeverity.SUCCESS, AuditSeverity.FAILURE};
        for (int i = 0; i < all.length; i++) auditor.writeEvent(new AuditBaseEventImpl(all[i], "e" + i));
        auditor.shutdown();
        StringBuilder sb = new StringBuilder();
        String log = log();
        for (int i = 0; i < all.length; i++) if (log.contains("<e" + i + ">")) sb.append(all[i]).append(' ');
        Files.delete(dir.resolve("DefaultAuditRecorder.log"));
        return sb.toString().trim();
    }

    @Test
    void severityLevelsAndCustomFlags() throws Exception {
        assertEquals("INFORMATION WARNING ERROR SUCCESS FAILURE", written(auditor("INFORMATION")));
        assertEquals("ERROR SUCCESS FAILURE", written(auditor("ERROR")));
        assertEquals("FAILURE", written(auditor("FAILURE")));
        assertEquals("", written(auditor("CUSTOM")));
        assertEquals("WARNING SUCCESS", written(auditor("CUSTOM", "Warning", "Success")));
    }

    @Test
    void unsupportedActiveEntryRefusedAtLoad() {
        String realm = "provider weblogic.security.providers.audit.DefaultAuditorMBeanBinder\nActiveContextHandlerEntries = com.example.Unknown\n";
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new RealmHost().load(new StringReader(realm)));
        assertTrue(e.getMessage().contains("ActiveContextHandlerEntries"), e.getMessage());
    }

    @Test
    void genericAndMessageElements() throws Exception {
        DefaultAuditProviderImpl auditor = auditor("INFORMATION");
        final Map properties = new LinkedHashMap();
        properties.put("endpoint", Collections.singletonMap("url", "http://localhost/ws"));
        properties.put("headers", Arrays.asList("a", "b"));
        MessageContext mc = (MessageContext) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {MessageContext.class},
            (p, m, a) -> m.getName().equals("getPropertyNames") ? properties.keySet().iterator() : properties.get(a[0]));
        final Map values = new LinkedHashMap();
        values.put("com.bea.contextelement.wsee.MessageContext", mc);
        values.put("com.bea.contextelement.wsee.SOAPMessage", new ByteArrayInputStream("<hello/>".getBytes(StandardCharsets.UTF_8)));
        class Event extends AuditBaseEventImpl implements AuditContext {
            Event() { super(AuditSeverity.SUCCESS, "ws"); }

            public ContextHandler getContext() {
                return new ContextHandler() {
                    public String[] getNames() { return (String[]) values.keySet().toArray(new String[0]); }

                    public Object getValue(String name) { return values.get(name); }
                };
            }
        }
        auditor.writeEvent(new Event());
        auditor.shutdown();
        assertTrue(log().endsWith("[<SUCCESS> <ws> ]\n <<<CONTEXTELEMENT: com.bea.contextelement.wsee.MessageContext:\n"
            + "  <<<PROPERTY: endpoint    <<<ARRAY: \n      <<<MAPENTRY: url\n        http://localhost/ws\n      MAPENTRY>>> \n    ARRAY>>> \n  PROPERTY>>> \n"
            + "  <<<PROPERTY: headers    <<<ARRAY: \n      a\n      b\n    ARRAY>>> \n  PROPERTY>>> \n CONTEXTELEMENT>>>"
            + "\n <<<CONTEXTELEMENT: com.bea.contextelement.wsee.SOAPMessage:\n<hello/>\n CONTEXTELEMENT>>>Audit Record End ####\n"), log());
    }
}
