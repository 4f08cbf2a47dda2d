/*
 * Reads JRMP message payloads. For each class or proxy descriptor it first reads and discards the
 * annotation object that MuxableObjectOutputStream.annotateClass writes, then resolves the class.
 * A missing class whose name ends in "_Stub" is rebuilt by StubGenerator from the class named
 * without the suffix. Every object read is passed through JRMPReplacer.resolveObject with this
 * stream's endpoint, so remote references can be rebound to the connection they arrived on.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Proxy;

import weblogic.rmi.spi.MsgInput;
import weblogic.utils.Debug;

/**
 * Object input stream that resolves classes, proxies and objects
 * for JRMP messages.
 *
 */
public class MuxableObjectInputStream extends ObjectInputStream implements MsgInput {
    
    /**
     * Read once, when the class loads; enabling the category later has no effect on this stream.
     */
    private static boolean DEBUG=Debug.getCategory("weblogic.JRMPmarshal").isEnabled();

    private static void p(String s){
        System.out.println("<MuxableObjectInputStream>: " + s);
    }

    private boolean skipDefaultResolveClass = false;

    EndPointImpl endPoint;

    public MuxableObjectInputStream(InputStream in, EndPointImpl ep)
        throws IOException, StreamCorruptedException
    {
        super(in);
        this.endPoint = ep;
        try {
            // Under a security manager that lacks substitution permission this throws; the
            // exception is swallowed, and resolveObject is then never called, so objects come back
            // without replacement.
            enableResolveObject(true);
        } catch (SecurityException ignore) {}
    }
    
    protected Class resolveClass(ObjectStreamClass osc)
        throws IOException, ClassNotFoundException
    {
        // The annotation is read and dropped before anything else; without this read the next
        // bytes would be taken for class data and the stream would fall out of step.
        readObject();    // consume the class annotation
        final String name = osc.getName();
        try {
            return super.resolveClass(osc);
        } catch (ClassNotFoundException e) {
            if (name.endsWith("_Stub")) {
                // Strips the five-character suffix, e.g. "FooImpl_Stub" becomes "FooImpl".
                final String s = name.substring(0, name.length()-5);
                Class k = null;
                try {
                    // The context class loader is tried first, then the system class loader.
                    k = Thread.currentThread().getContextClassLoader().loadClass(s);
                } catch (ClassNotFoundException ignore) {
                    try {
                        k = ClassLoader.getSystemClassLoader().loadClass(s);
                    } catch (ClassNotFoundException ignore2) {
                        // If neither loader has the base class, the original exception is
                        // rethrown, so the caller sees the stub class name.
                        throw e;
                    }
                }
                // The stub class is generated from the base class and defined in the loader that
                // loaded the base class.
                return (new StubGenerator(k)).generateClass(k.getClassLoader());
            }
            
            // Fall back to the context class loader.
            if (Thread.currentThread().getContextClassLoader() != null)
		{
                // The last attempt for any other class name; when there is no context loader, the
                // original failure is rethrown.
                return Thread.currentThread().getContextClassLoader().loadClass(name);
            }
            throw e;
        }
    }

    /**
     * Create the proxy class in the system class
     * loader and don't go back to the user loader.
     *
     */
    protected Class resolveProxyClass(String[] interfaces)
    throws IOException, ClassNotFoundException {

        // Proxy descriptors carry an annotation too, which must be consumed just as in
        // resolveClass.
        readObject();

        ClassLoader proxyLoader =
            ClassLoader.getSystemClassLoader();

        Class[] cinterfaces = new Class[interfaces.length];
        for (int i = 0; i < interfaces.length; i++) {
            // The false argument loads each interface without initializing it; a missing interface
            // fails with ClassNotFoundException.
            cinterfaces[i] = Class.forName(interfaces[i], false, proxyLoader);
        }

        return Proxy.getProxyClass(proxyLoader, cinterfaces);
    }

    protected Object resolveObject(Object obj)
    throws IOException {
        if (DEBUG) p("resolveObject called on instanceof [" +
                     ((obj == null) ? "null" :
                      (obj.getClass().getName() + 
                       "] loaded by " + obj.getClass().getClassLoader()))
                     );
        
        JRMPReplacer replacer = JRMPReplacer.getJRMPReplacer();
        Object newObj = replacer.resolveObject(obj, endPoint);
        
        if (DEBUG && (newObj != obj))
            p("resolveObject: replaced " + obj + " with " + newObj);
        
        return newObj;
    }

    /**
     * The class argument is ignored; this simply reads the next object.
     */
    public Object readObject(Class c)
        throws ClassNotFoundException, IOException
    {

        return readObject();

    }
}
