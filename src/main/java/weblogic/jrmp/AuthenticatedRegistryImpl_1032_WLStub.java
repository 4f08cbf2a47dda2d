package weblogic.jrmp;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;

public final class AuthenticatedRegistryImpl_1032_WLStub extends Stub
  implements StubInfoIntf,java.rmi.registry.Registry
{
  private final weblogic.rmi.internal.StubInfo stubinfo;
  private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
  private static Class registryClass;
  private static java.lang.reflect.Method[] methods = null;
  private static RuntimeMethodDescriptor md0;
  private static RuntimeMethodDescriptor md1;
  private static RuntimeMethodDescriptor md2;
  private static RuntimeMethodDescriptor md3;
  private static RuntimeMethodDescriptor md4;
  private static boolean initialized = false;
  private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo)
  {
    if (initialized)
      return;
    methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    md0 = new weblogic.rmi.internal.MethodDescriptor(methods[0],(registryClass==null)?(registryClass=loadClass("java.rmi.registry.Registry")):registryClass,false,true,false,false,stubinfo.getTimeOut(methods[0]),stubinfo.getRemoteRef().getObjectID()); 
    md1 = new weblogic.rmi.internal.MethodDescriptor(methods[1],(registryClass==null)?(registryClass=loadClass("java.rmi.registry.Registry")):registryClass,false,true,false,false,stubinfo.getTimeOut(methods[1]),stubinfo.getRemoteRef().getObjectID()); 
    md2 = new weblogic.rmi.internal.MethodDescriptor(methods[2],(registryClass==null)?(registryClass=loadClass("java.rmi.registry.Registry")):registryClass,false,true,false,false,stubinfo.getTimeOut(methods[2]),stubinfo.getRemoteRef().getObjectID()); 
    md3 = new weblogic.rmi.internal.MethodDescriptor(methods[3],(registryClass==null)?(registryClass=loadClass("java.rmi.registry.Registry")):registryClass,false,true,false,false,stubinfo.getTimeOut(methods[3]),stubinfo.getRemoteRef().getObjectID()); 
    md4 = new weblogic.rmi.internal.MethodDescriptor(methods[4],(registryClass==null)?(registryClass=loadClass("java.rmi.registry.Registry")):registryClass,false,true,false,false,stubinfo.getTimeOut(methods[4]),stubinfo.getRemoteRef().getObjectID()); 
    initialized = true;
  }
  static java.lang.Class loadClass(java.lang.String s)
  {
	try
	{
	  return java.lang.Class.forName(s);
	}
	catch (java.lang.ClassNotFoundException cnfe)
	{
	  throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
	}
  }
  public AuthenticatedRegistryImpl_1032_WLStub(StubInfo stubinfo)
  {
    super(stubinfo);
    this.stubinfo = stubinfo;
    remoteRef = this.stubinfo.getRemoteRef();
    ensureInitialized(this.stubinfo);
  }
  public weblogic.rmi.internal.StubInfo getStubInfo()
  {
    return stubinfo;
  }
  public final void bind(java.lang.String arg0,java.rmi.Remote arg1) throws java.rmi.RemoteException,java.rmi.AlreadyBoundException,java.rmi.AccessException
  {
	try
	{
	  java.lang.Object[] args = new java.lang.Object[2];
	  args[0] = arg0;
	  args[1] = arg1;
	  this.remoteRef.invoke(null,md0,args,methods[0]);
	  return;
	}
	catch (Error t)
	{
	  throw t;
	}
	catch (java.lang.RuntimeException t)
	{
	  throw t;
	}
	catch (java.rmi.AccessException t)
	{
	  throw t;
	}
	catch (java.rmi.RemoteException t)
	{
	  throw t;
	}
	catch (java.rmi.AlreadyBoundException t)
	{
	  throw t;
	}
	catch (java.lang.Throwable t)
	{
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",t);
	}
  }
  public final java.lang.String[] list() throws java.rmi.RemoteException,java.rmi.AccessException
  {
	try
	{
	  java.lang.Object[] args = new java.lang.Object[0];
	  return (java.lang.String[])this.remoteRef.invoke(null,md1,args,methods[1]);
	}
	catch (Error t)
	{
	  throw t;
	}
	catch (java.lang.RuntimeException t)
	{
	  throw t;
	}
	catch (java.rmi.AccessException t)
	{
	  throw t;
	}
	catch (java.rmi.RemoteException t)
	{
	  throw t;
	}
	catch (java.lang.Throwable t)
	{
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",t);
	}
  }
  public final java.rmi.Remote lookup(java.lang.String arg0) throws java.rmi.RemoteException,java.rmi.NotBoundException,java.rmi.AccessException
  {
	try
	{
	  java.lang.Object[] args = new java.lang.Object[1];
	  args[0] = arg0;
	  return (java.rmi.Remote)this.remoteRef.invoke(null,md2,args,methods[2]);
	}
	catch (Error t)
	{
	  throw t;
	}
	catch (java.lang.RuntimeException t)
	{
	  throw t;
	}
	catch (java.rmi.AccessException t)
	{
	  throw t;
	}
	catch (java.rmi.RemoteException t)
	{
	  throw t;
	}
	catch (java.rmi.NotBoundException t)
	{
	  throw t;
	}
	catch (java.lang.Throwable t)
	{
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",t);
	}
  }
  public final void rebind(java.lang.String arg0,java.rmi.Remote arg1) throws java.rmi.RemoteException,java.rmi.AccessException
  {
	try
	{
	  java.lang.Object[] args = new java.lang.Object[2];
	  args[0] = arg0;
	  args[1] = arg1;
	  this.remoteRef.invoke(null,md3,args,methods[3]);
	  return;
	}
	catch (Error t)
	{
	  throw t;
	}
	catch (java.lang.RuntimeException t)
	{
	  throw t;
	}
	catch (java.rmi.AccessException t)
	{
	  throw t;
	}
	catch (java.rmi.RemoteException t)
	{
	  throw t;
	}
	catch (java.lang.Throwable t)
	{
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",t);
	}
  }
  public final void unbind(java.lang.String arg0) throws java.rmi.RemoteException,java.rmi.NotBoundException,java.rmi.AccessException
  {
	try
	{
	  java.lang.Object[] args = new java.lang.Object[1];
	  args[0] = arg0;
	  this.remoteRef.invoke(null,md4,args,methods[4]);
	  return;
	}
	catch (Error t)
	{
	  throw t;
	}
	catch (java.lang.RuntimeException t)
	{
	  throw t;
	}
	catch (java.rmi.AccessException t)
	{
	  throw t;
	}
	catch (java.rmi.RemoteException t)
	{
	  throw t;
	}
	catch (java.rmi.NotBoundException t)
	{
	  throw t;
	}
	catch (java.lang.Throwable t)
	{
	  throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception",t);
	}
  }
}
