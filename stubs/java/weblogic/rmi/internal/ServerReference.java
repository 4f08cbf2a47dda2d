// Stand-in for the server RMI runtime's server reference: dispatches an incoming call to the exported object, through its skeleton where
// one exists, as the subject of the request.
package weblogic.rmi.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.UnmarshalException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class ServerReference {
  private static final AuthenticatedSubject KERNEL =
      (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
  private final Remote impl;
  private final int oid;
  private final RuntimeDescriptor descriptor;
  private final Skeleton skeleton;

  ServerReference(Remote impl, int oid) {
    this.impl = impl;
    this.oid = oid;
    this.descriptor = new RuntimeDescriptor(impl.getClass());
    Skeleton skel = null;
    try {
      skel = (Skeleton) Class.forName(impl.getClass().getName() + "_WLSkel").getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException noSkeleton) {
    }
    this.skeleton = skel;
  }

  public int getObjectID() {
    return oid;
  }

  public ClassLoader getApplicationClassLoader() {
    return impl.getClass().getClassLoader();
  }

  public void dispatch(final InboundRequest req) {
    OutboundResponse resp = null;
    try {
      resp = req.getOutboundResponse();
      RuntimeMethodDescriptor md = req.getRuntimeMethodDescriptor(descriptor);
      if (md == null) {
        throw new UnmarshalException("unrecognized method hash: method not supported by remote object");
      }
      AuthenticatedSubject subject = (AuthenticatedSubject) req.getSubject();
      if (skeleton != null) {
        skeleton.invoke(java.util.Arrays.asList(descriptor.getMethodDescriptors()).indexOf(md), req, resp, impl);
      } else {
        invoke(md.getMethod(), req, resp, subject);
      }
      resp.send();
    } catch (Throwable t) {
      if (t instanceof InvocationTargetException) {
        t = t.getCause();
      }
      if (t instanceof Error) {
        t = new ServerError("Error occurred in server thread", (Error) t);
      } else if (t instanceof RemoteException) {
        t = new ServerException("RemoteException occurred in server thread", (Exception) t);
      }
      if (resp != null) {
        resp.sendThrowable(t);
      }
    } finally {
      try {
        req.close();
      } catch (java.io.IOException ignore) {
      }
    }
  }

  private void invoke(final Method m, InboundRequest req, OutboundResponse resp, AuthenticatedSubject subject)
      throws Throwable {
    Class[] types = m.getParameterTypes();
    final Object[] args = new Object[types.length];
    MsgInput in = req.getMsgInput();
    for (int i = 0; i < types.length; i++) {
      Class c = types[i];
      if (!c.isPrimitive()) {
        args[i] = in.readObject();
      } else if (c == int.class) {
        args[i] = in.readInt();
      } else if (c == long.class) {
        args[i] = in.readLong();
      } else if (c == boolean.class) {
        args[i] = in.readBoolean();
      } else if (c == byte.class) {
        args[i] = in.readByte();
      } else if (c == char.class) {
        args[i] = in.readChar();
      } else if (c == short.class) {
        args[i] = in.readShort();
      } else if (c == float.class) {
        args[i] = in.readFloat();
      } else {
        args[i] = in.readDouble();
      }
    }
    Object[] result = (Object[]) SecurityServiceManager.runAs(KERNEL, subject, new PrivilegedAction() {
      public Object run() {
        try {
          return new Object[] {m.invoke(impl, args), null};
        } catch (InvocationTargetException e) {
          return new Object[] {null, e.getCause()};
        } catch (IllegalAccessException e) {
          return new Object[] {null, e};
        }
      }
    });
    if (result[1] != null) {
      throw (Throwable) result[1];
    }
    resp.transferThreadLocalContext(req);
    Class rt = m.getReturnType();
    MsgOutput out = resp.getMsgOutput();
    Object v = result[0];
    if (rt == void.class) {
      return;
    } else if (!rt.isPrimitive()) {
      out.writeObject(v);
    } else if (rt == int.class) {
      out.writeInt((Integer) v);
    } else if (rt == long.class) {
      out.writeLong((Long) v);
    } else if (rt == boolean.class) {
      out.writeBoolean((Boolean) v);
    } else if (rt == byte.class) {
      out.writeByte((Byte) v);
    } else if (rt == char.class) {
      out.writeChar((Character) v);
    } else if (rt == short.class) {
      out.writeShort((Short) v);
    } else if (rt == float.class) {
      out.writeFloat((Float) v);
    } else {
      out.writeDouble((Double) v);
    }
  }
}
