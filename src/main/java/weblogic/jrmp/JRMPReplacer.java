package weblogic.jrmp;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ObjID;
import java.rmi.server.RMIClassLoader;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteStub;
import java.util.LinkedHashSet;
import java.util.Set;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

import weblogic.protocol.ServerChannel;
import weblogic.protocol.ServerURL;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.OIDManager;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;

/**
 * Replaces objects on their way out of and into this server over JRMP.
 * Objects exported here go out as JDK stubs whose BaseRemoteRef points at
 * the channel they leave by; stubs of remote JDK servers that come in are
 * wrapped into stubs whose RemoteReferenceWrapper calls out through the
 * JRMP end points, and go out again as the stubs they were.
 */
final class JRMPReplacer {
  private static final JRMPReplacer theOne = new JRMPReplacer();

  static JRMPReplacer getJRMPReplacer() {
    return theOne;
  }

  private JRMPReplacer() {
  }

  /** The URL of this server's default JRMP channel. */
  ServerURL getServerURL() {
    ServerChannel channel = ProtocolHandlerJRMP.getProtocolHandler().getDefaultServerChannel();
    return new ServerURL(channel.getProtocol().getProtocolPrefix(), channel.getPublicAddress(), channel.getPublicPort());
  }

  /** The class annotation a JDK peer expects: the class's codebase, if any. */
  Object getAnnotation(Class c, ServerChannel channel) {
    return RMIClassLoader.getClassAnnotation(c);
  }

  Object replaceObject(Object obj, ContextInfoList customCallInfo, ServerChannel channel) throws IOException {
    if (obj instanceof StubInfoIntf && Proxy.isProxyClass(obj.getClass())
        && ((StubInfoIntf) obj).getStubInfo().getRemoteRef() instanceof RemoteReferenceWrapper) {
      return ((RemoteReferenceWrapper) ((StubInfoIntf) obj).getStubInfo().getRemoteRef()).getRemoteStub();
    }
    if (!(obj instanceof Remote)) {
      return obj;
    }
    ServerReference sr = OIDManager.getInstance().getServerReference(obj);
    if (sr == null) {
      return obj;
    }
    RMIClientSocketFactory csf = channel.getProtocol().isSecure() ? RMISSocketFactory.SECURE_FACTORY : null;
    LiveRef ref = liveRef(channel.getPublicAddress(), channel.getPublicPort(), csf, sr.getObjectID());
    return Proxy.newProxyInstance(obj.getClass().getClassLoader(), remoteInterfaces(obj.getClass()),
        new RemoteObjectInvocationHandler(new BaseRemoteRef(ref, sr.getObjectID(), System.identityHashCode(obj))));
  }

  Object resolveObject(Object obj, EndPointImpl endPoint) throws IOException {
    if (!(obj instanceof RemoteStub)) {
      return obj;
    }
    final RemoteReferenceWrapper ref = new RemoteReferenceWrapper((RemoteStub) obj);
    Class[] remotes = remoteInterfaces(obj.getClass());
    final StubInfo info = new StubInfo(ref, remotes);
    Class[] all = new Class[remotes.length + 1];
    System.arraycopy(remotes, 0, all, 0, remotes.length);
    all[remotes.length] = StubInfoIntf.class;
    return Proxy.newProxyInstance(obj.getClass().getClassLoader(), all, new InvocationHandler() {
      public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        if (m.getDeclaringClass() == StubInfoIntf.class) {
          return info;
        } else if (m.getDeclaringClass() == Object.class) {
          return m.getName().equals("equals") ? Boolean.valueOf(proxy == args[0])
              : m.getName().equals("hashCode") ? Integer.valueOf(ref.hashCode()) : "Stub[" + ref.getRemoteStub() + "]";
        }
        return ref.invoke((Remote) proxy, new MethodDescriptor(m), args == null ? new Object[0] : args, m);
      }
    });
  }

  /**
   * A LiveRef to the object id at host:port; the JDK builds the end point,
   * with no connection made and no DGC lease taken.
   */
  static LiveRef liveRef(String host, int port, RMIClientSocketFactory csf, int oid) throws IOException {
    RemoteObject stub = (RemoteObject) LocateRegistry.getRegistry(host, port, csf);
    LiveRef registryRef = ((UnicastRef) stub.getRef()).getLiveRef();
    return new LiveRef(new ObjID(oid), registryRef.getChannel().getEndpoint(), false);
  }

  private static Class[] remoteInterfaces(Class c) {
    Set<Class> remotes = new LinkedHashSet<Class>();
    for (; c != null; c = c.getSuperclass()) {
      for (Class i : c.getInterfaces()) {
        if (Remote.class.isAssignableFrom(i)) {
          remotes.add(i);
        }
      }
    }
    return remotes.toArray(new Class[0]);
  }
}
