/*
 * Writes JRMP message payloads. After each class or proxy descriptor it writes one annotation
 * object, which JRMPReplacer chooses for the channel, and every object written first passes
 * through JRMPReplacer.replaceObject. The peer's MuxableObjectInputStream reads back exactly one
 * annotation per descriptor, so the two classes must stay in step.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamConstants;
import java.io.OutputStream;

import weblogic.protocol.ServerChannel;
import weblogic.rmi.spi.MsgOutput;
import weblogic.utils.Debug;

/*
 * Object output stream that annotates classes and replaces objects
 * for JRMP messages.
 *
 */
class MuxableObjectOutputStream extends ObjectOutputStream
    implements  MsgOutput
{
    private static boolean DEBUG=Debug.getCategory("weblogic.jrmp.marshal").isEnabled();

    private static void p(String s){
        System.out.println("<MuxableObjectOutputStream>: " + s);
    }

    private ContextInfoList customCallInfo; // Can be null !
    private ServerChannel channel;

    MuxableObjectOutputStream(OutputStream out, ContextInfoList customCallInfo, ServerChannel channel) 
        throws IOException
    {
        super(out);
        // Pins protocol version 2 so that class data is written in block-data mode.
        useProtocolVersion(ObjectStreamConstants.PROTOCOL_VERSION_2);
        // Without this call, replaceObject would never run and remote objects would be written as
        // they stand.
        enableReplaceObject(true);
        this.customCallInfo = customCallInfo;
        this.channel = channel;
    }

    protected void annotateClass(Class cl)
        throws IOException
    {

        // Exactly one object is written per class; the reading side consumes exactly one.
        writeObject(JRMPReplacer.getJRMPReplacer().getAnnotation(cl, channel));

    } 

    protected Object replaceObject(Object obj)
    throws IOException {
        if (DEBUG)
            p("replacing: " + (obj == null ? null :
                               obj.getClass().getName() + " loaded by " +
                               obj.getClass().getClassLoader()));
        
        // Note: customCallInfo may be null.
        JRMPReplacer replacer = JRMPReplacer.getJRMPReplacer();
        Object replaced = replacer.replaceObject(obj, customCallInfo, channel);

        if (DEBUG)
            p("... with: " + (replaced == null ? null : replaced.getClass().getName()));

        return replaced;
    }

    protected void annotateProxyClass(Class cl) throws IOException {
        // Proxy classes get the same single annotation object, matching resolveProxyClass on the
        // reading side.
        annotateClass(cl);
    }

    /**
     * The class argument is ignored.
     */
    public void writeObject(Object obj, Class c)
        throws IOException
    {
        writeObject(obj);
    }

}
