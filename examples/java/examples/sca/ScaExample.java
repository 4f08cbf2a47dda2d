package examples.sca;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import weblogic.jscalite.api.JScaLiteComponentModel;
import weblogic.jscalite.api.JScaLiteComponentToken;
import weblogic.jscalite.api.JScaLiteEngine;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.api.JScaLiteMessage;
import weblogic.jscalite.api.JScaLiteReferenceProcessor;
import weblogic.jscalite.engine.WebLogicJScaLiteApplication;
import weblogic.jscalite.engine.WebLogicJScaLiteImplementation;
import weblogic.jscalite.engine.util.WebLogicJScaLiteMessage;

/**
 * Plays the SCA host: loads Spring XML component models with the project's SCA engine, deploys them,
 * invokes and posts to a service, calls through reference proxies and undeploys.
 * Usage: ScaExample PROVIDER.xml CLIENT.xml
 */
public class ScaExample {

    /**
     * The host's transport for references without a local default: a reference named R goes to the
     * service named R of the first deployed application that has one.
     */
    public static class HostReferenceProcessor implements JScaLiteReferenceProcessor {

        final Map<String, JScaLiteComponentToken> deployed = new LinkedHashMap<String, JScaLiteComponentToken>();
        public JScaLiteEngine engine;

        JScaLiteComponentToken find(String serviceName) throws JScaLiteException {
            for (JScaLiteComponentToken token : deployed.values()) {
                if (((WebLogicJScaLiteApplication) token).getServices().stream()
                        .anyMatch(s -> s.getName().equals(serviceName))) {
                    return token;
                }
            }
            throw new JScaLiteException("No deployed application has a service named " + serviceName);
        }

        public JScaLiteMessage<Object> invoke(JScaLiteComponentToken from, String ref, Method m,
                JScaLiteMessage<Object> msg, Object ctx) throws JScaLiteException {
            JScaLiteComponentToken to = find(ref);
            System.out.println("  host: reference " + ref + "." + m.getName() + " of " + from + " -> " + to);
            return engine.invoke(to, ref, m, msg, ctx);
        }

        public void post(JScaLiteComponentToken from, String ref, Method m,
                JScaLiteMessage<Object> msg, Object ctx) throws JScaLiteException {
            JScaLiteComponentToken to = find(ref);
            System.out.println("  host: post to reference " + ref + "." + m.getName() + " -> " + to);
            engine.post(to, ref, m, msg, ctx);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: ScaExample PROVIDER.xml CLIENT.xml");
            System.exit(2);
        }
        WebLogicJScaLiteImplementation impl = WebLogicJScaLiteImplementation.getInstance();
        HostReferenceProcessor host = new HostReferenceProcessor();
        JScaLiteEngine engine = impl.createJScaLiteEngine(host);
        host.engine = engine;

        JScaLiteComponentToken provider = deploy(impl, engine, host, args[0]);
        JScaLiteComponentToken client = deploy(impl, engine, host, args[1]);
        WebLogicJScaLiteApplication clientApp = (WebLogicJScaLiteApplication) client;
        if (((WebLogicJScaLiteApplication) provider).getServices().stream()
                    .noneMatch(s -> s.getName().equals("GreeterService") && s.getJavaInterface() == Greeter.class)
                || !clientApp.getReferences().stream().filter(r -> r.getJavaInterface() == Greeter.class)
                    .map(r -> r.getName()).toList().containsAll(List.of("localGreeter", "GreeterService"))) {
            System.err.println("the example calls the service GreeterService of PROVIDER.xml and the references"
                    + " localGreeter and GreeterService of CLIENT.xml, each of type " + Greeter.class.getName());
            System.exit(2);
        }

        Method greet = Greeter.class.getMethod("greet", String.class);
        Method record = Greeter.class.getMethod("record", String.class);

        System.out.println("invoke GreeterService.greet(\"Ada\")");
        JScaLiteMessage<Object> reply = engine.invoke(provider, "GreeterService", greet,
                new WebLogicJScaLiteMessage(new Object[] {"Ada"}), "caller context");
        System.out.println("  result: " + reply.getValues()[0]);

        System.out.println("post GreeterService.record(\"posted note\")");
        engine.post(provider, "GreeterService", record,
                new WebLogicJScaLiteMessage(new Object[] {"posted note"}), null);

        Greeter local = (Greeter) clientApp.getBeanFactory().getBean("localGreeter");
        Object dfault = clientApp.getBeanFactory().getBeanDefinition("localGreeter").getConstructorArgumentValues()
                .getIndexedArgumentValue(2, String.class).getValue();
        System.out.println("reference localGreeter (default " + dfault + ").greet(\"Bob\")");
        System.out.println("  result: " + local.greet("Bob"));

        Greeter remote = (Greeter) clientApp.getBeanFactory().getBean("GreeterService");
        System.out.println("reference GreeterService (through the host).greet(\"Cy\")");
        System.out.println("  result: " + remote.greet("Cy"));
        System.out.println("reference GreeterService (through the host).record(\"note by reference\")");
        remote.record("note by reference");

        System.out.println("reference localGreeter.greet(\"\") (the bean refuses)");
        try {
            local.greet("");
        } catch (IllegalArgumentException e) {
            System.out.println("  " + e);
        }

        System.out.println("invoke NoSuchService.greet");
        try {
            engine.invoke(provider, "NoSuchService", greet, new WebLogicJScaLiteMessage(new Object[] {"x"}), null);
        } catch (JScaLiteException e) {
            System.out.println("  " + e.getMessage());
        }

        engine.undeploy(client);
        engine.undeploy(provider);
        System.out.println("undeployed both; invoke GreeterService.greet now gives: "
                + engine.invoke(provider, "GreeterService", greet,
                        new WebLogicJScaLiteMessage(new Object[] {"Ada"}), null));
    }

    public static JScaLiteComponentToken deploy(WebLogicJScaLiteImplementation impl, JScaLiteEngine engine,
            HostReferenceProcessor host, String file) throws Exception {
        JScaLiteComponentModel model = impl.loadComponentModel(new File(file).toURI().toURL());
        JScaLiteComponentToken token = engine.deploy(model);
        host.deployed.put(file, token);
        WebLogicJScaLiteApplication app = (WebLogicJScaLiteApplication) token;
        System.out.println("deployed " + file + ": services " + names(app.getServices())
                + ", references " + names(app.getReferences()));
        return token;
    }

    static String names(java.util.Collection<?> parts) {
        StringBuilder sb = new StringBuilder("[");
        for (Object p : parts) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(p instanceof weblogic.jscalite.api.JScaLiteService
                    ? ((weblogic.jscalite.api.JScaLiteService) p).getName()
                    : ((weblogic.jscalite.api.JScaLiteReference) p).getName());
        }
        return sb.append(']').toString();
    }
}
