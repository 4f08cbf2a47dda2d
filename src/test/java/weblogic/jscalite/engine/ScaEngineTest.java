package weblogic.jscalite.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import examples.sca.Greeter;
import examples.sca.GreeterBean;
import examples.sca.ScaExample;
import weblogic.jscalite.api.JScaLiteComponentToken;
import weblogic.jscalite.api.JScaLiteEngine;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessage;

class ScaEngineTest {

    @Test
    void deployInvokePostCallReferencesAndUndeploy() throws Exception {
        WebLogicJScaLiteImplementation impl = WebLogicJScaLiteImplementation.getInstance();
        ScaExample.HostReferenceProcessor host = new ScaExample.HostReferenceProcessor();
        JScaLiteEngine engine = impl.createJScaLiteEngine(host);
        host.engine = engine;
        JScaLiteComponentToken provider = ScaExample.deploy(impl, engine, host, "examples/sca/provider.xml");
        JScaLiteComponentToken client = ScaExample.deploy(impl, engine, host, "examples/sca/client.xml");
        try {
            Method greet = Greeter.class.getMethod("greet", String.class);
            assertEquals("Hello, Ada", engine.invoke(provider, "GreeterService", greet,
                    new WebLogicJScaLiteMessage(new Object[] {"Ada"}), null).getValues()[0]);
            engine.post(provider, "GreeterService", Greeter.class.getMethod("record", String.class),
                    new WebLogicJScaLiteMessage(new Object[] {"posted"}), null);
            GreeterBean bean = (GreeterBean) ((WebLogicJScaLiteApplication) provider).getBeanFactory().getBean("greeterBean");
            assertEquals("posted", bean.getNotes().get(0));

            WebLogicJScaLiteApplication app = (WebLogicJScaLiteApplication) client;
            assertEquals("Hello, Bob", ((Greeter) app.getBeanFactory().getBean("localGreeter")).greet("Bob"));
            Greeter remote = (Greeter) app.getBeanFactory().getBean("GreeterService");
            assertEquals("Hello, Cy", remote.greet("Cy"));
            // The bean's own exception reaches the reference's caller unwrapped.
            assertThrows(IllegalArgumentException.class, () -> remote.greet(""));

            JScaLiteException e = assertThrows(JScaLiteException.class, () -> engine.invoke(provider, "Nope", greet,
                    new WebLogicJScaLiteMessage(new Object[] {"x"}), null));
            assertTrue(e.getMessage().contains("Nope"));
        } finally {
            engine.undeploy(client);
            engine.undeploy(provider);
        }
        assertNull(engine.invoke(provider, "GreeterService", Greeter.class.getMethod("greet", String.class),
                new WebLogicJScaLiteMessage(new Object[] {"Ada"}), null));
    }

    @Test
    void loadFailureTellsWhatFailed(@TempDir Path dir) throws Exception {
        Path bad = dir.resolve("bad.xml");
        Files.writeString(bad, Files.readString(Path.of("examples/sca/provider.xml"))
                .replace("target=\"greeterBean\"", "target=\"missingBean\""));
        WebLogicJScaLiteImplementation impl = WebLogicJScaLiteImplementation.getInstance();
        impl.createJScaLiteEngine(null);
        JScaLiteException e = assertThrows(JScaLiteException.class,
                () -> impl.loadComponentModel(bad.toUri().toURL()));
        assertTrue(String.valueOf(e.getMessage()).contains("missingBean"), String.valueOf(e.getMessage()));
    }
}
