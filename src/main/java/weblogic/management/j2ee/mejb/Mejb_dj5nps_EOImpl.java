/*
 * Exposes JMX-style management operations (the Management interface) as the remote object of a
 * stateless EJB. Each business method follows one pattern. It wraps its arguments with its static
 * MethodDescriptor in an EJBContextHandler and gets an InvocationWrapper from preInvoke. It then
 * calls the same-named method on the bean taken from that wrapper, between
 * AllowedMethodsHelper.pushBean and popBean, with the bean's method state set for the call and
 * restored afterwards. It loops while postInvokeTxRetry says to retry, then calls
 * postInvokeCleanup, which receives any captured throwable. The EJBObject lifecycle methods pass
 * their descriptor straight to the superclass.
 */
package weblogic.management.j2ee.mejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;
import javax.management.j2ee.Management;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Every Management method here is final and delegates the real work to a Mejb_dj5nps_Intf bean.
 * Container bookkeeping stays in the StatelessEJBObject superclass, reached through the preInvoke,
 * postInvokeTxRetry and postInvokeCleanup calls.
 */
public final class Mejb_dj5nps_EOImpl
  extends StatelessEJBObject
  implements Management, PlatformConstants, EJBObject
{
  /**
   * One static descriptor per remote method, shared by all instances. Each method reads only its
   * own field and hands it to the superclass with the call. Nothing in this class assigns these
   * fields.
   */
  public static MethodDescriptor md_eo_getDefaultDomain;
  public static MethodDescriptor md_eo_setAttribute_javax_management_ObjectNamejavax_management_Attribute;
  public static MethodDescriptor md_eo_getAttribute_javax_management_ObjectNameS;
  public static MethodDescriptor md_eo_invoke_javax_management_ObjectNameSAOAS;
  public static MethodDescriptor md_eo_getMBeanCount;
  public static MethodDescriptor md_eo_queryNames_javax_management_ObjectNamejavax_management_QueryExp;
  public static MethodDescriptor md_eo_isRegistered_javax_management_ObjectName;
  public static MethodDescriptor md_eo_getListenerRegistry;
  public static MethodDescriptor md_eo_setAttributes_javax_management_ObjectNamejavax_management_AttributeList;
  public static MethodDescriptor md_eo_getMBeanInfo_javax_management_ObjectName;
  public static MethodDescriptor md_eo_getAttributes_javax_management_ObjectNameAS;
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public static MethodDescriptor md_ejbRemove_O;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
  
  /**
   * Reference walk-through of the invocation pattern that every business method below repeats.
   * Only the bean call, the argument array and the list of rethrown exception types differ between
   * methods.
   */
  public final String getDefaultDomain()
    throws RemoteException
  {
    // Holds the failure from the bean call or from postInvokeTxRetry. It is not thrown at once; it
    // is handed to the post-invoke calls so the superclass sees it first.
    Throwable ee = null;
    String r = null;
    MethodDescriptor md = md_eo_getDefaultDomain;
    // The descriptor and the argument array (empty here, since the method takes none) go into the
    // handler. preInvoke runs once per call, outside the retry loop, so every retry pass reuses
    // the same wrapper.
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
    boolean doTxRetry = false;
    // Runs at least once. A further pass happens only when postInvokeTxRetry returns true for the
    // wrapper and the captured throwable.
    do
    {
      // The bean is fetched from the wrapper on each pass instead of being cached before the loop,
      // so a retry uses whatever bean the wrapper holds at that point.
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      // Saved before the state is changed so the finally block can put back the exact prior value,
      // even when calls nest on the same bean.
      int oldState = bean.__WL_getMethodState();
      try
      {
        // The push happens inside the try, so the finally block's popBean runs even if the bean
        // call throws. This keeps the push and pop counts balanced on every path.
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getDefaultDomain();
      }
      catch (Throwable e)
      {
        // Catching Throwable means even Errors from the bean are captured here rather than
        // escaping past the post-invoke steps. They only leave through postInvokeCleanup.
        ee = e;
      }
      finally
      {
        // Restores the state first, then pops, undoing the two setup steps in reverse order. Runs
        // on success and on failure alike.
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        // The superclass decides from the wrapper and the throwable whether the pass is repeated.
        // A null ee means the bean call succeeded.
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        // If the retry check itself fails, the loop stops and that new throwable replaces the
        // earlier one. postInvokeCleanup then sees the latest failure.
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      // Cleanup receives the final throwable. Only if it returns normally does the method return
      // r. If the bean threw and cleanup still returns, r keeps its initial null.
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // Only Exception is caught, so an Error thrown by postInvokeCleanup propagates unchanged. A
      // RemoteException is rethrown as is because the signature declares it.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      // Any other exception, such as a RuntimeException from cleanup, becomes an
      // UnexpectedException. Its message names the bean method and appends the full stack trace
      // text after the platform line separator EOL.
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getDefaultDomain():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    // Holds the bean's return value from the last pass that assigned it.
    return r;
  }
  
  /**
   * Same invocation pattern as getDefaultDomain, but with a void result, so nothing is returned
   * after cleanup succeeds.
   */
  public final void setAttribute(ObjectName __arg0, Attribute __arg1)
    throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    MethodDescriptor md = md_eo_setAttribute_javax_management_ObjectNamejavax_management_Attribute;
    // Both arguments are placed in the handler's array in parameter order, object name first, then
    // the Attribute.
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        

        // Any checked JMX exception the bean throws here is captured in ee, like every other
        // throwable, and only resurfaces through postInvokeCleanup.
        bean.setAttribute(__arg0, __arg1);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // Each declared checked type is tested in turn and rethrown with its own type. For example,
      // if cleanup throws the AttributeNotFoundException the bean raised, the third test matches
      // and callers receive it unchanged rather than wrapped.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof AttributeNotFoundException)) {
        throw ((AttributeNotFoundException)e);
      }
      if ((e instanceof InvalidAttributeValueException)) {
        throw ((InvalidAttributeValueException)e);
      }
      if ((e instanceof MBeanException)) {
        throw ((MBeanException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      // Reached only for exceptions outside the six declared types. For instance, a
      // NullPointerException from cleanup fails every instanceof test above and ends up wrapped
      // here.
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.setAttribute():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
  }
  
  /**
   * Same pattern, returning whatever Object the bean yields for the named attribute of the given
   * MBean.
   */
  public final Object getAttribute(ObjectName __arg0, String __arg1)
    throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    Object r = null;
    MethodDescriptor md = md_eo_getAttribute_javax_management_ObjectNameS;
    // The attribute name travels as the second array element, after the ObjectName.
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getAttribute(__arg0, __arg1);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // The rethrow order follows the throws clause. Since these exception classes are distinct
      // types in the JMX API, the order does not change which branch an exception takes.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof MBeanException)) {
        throw ((MBeanException)e);
      }
      if ((e instanceof AttributeNotFoundException)) {
        throw ((AttributeNotFoundException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getAttribute():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern, passing through an operation call on an MBean: operation name, parameter values
   * and signature strings.
   */
  public final Object invoke(ObjectName __arg0, String __arg1, Object[] __arg2, String[] __arg3)
    throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    Object r = null;
    MethodDescriptor md = md_eo_invoke_javax_management_ObjectNameSAOAS;
    // All four arguments, including the two arrays, are stored in the handler as the same
    // references the caller passed; nothing here copies them.
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1, __arg2, __arg3 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        // The bean receives the arrays as given, so any change it makes to them is visible to the
        // caller's arrays.
        r = bean.invoke(__arg0, __arg1, __arg2, __arg3);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof MBeanException)) {
        throw ((MBeanException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.invoke():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern with no arguments. The result is an Integer object, so it stays null if the bean
   * threw and cleanup still returned normally.
   */
  public final Integer getMBeanCount()
    throws RemoteException
  {
    Throwable ee = null;
    Integer r = null;
    MethodDescriptor md = md_eo_getMBeanCount;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getMBeanCount();
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // Only RemoteException is declared here, so every other exception from cleanup is wrapped
      // below.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getMBeanCount():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern, forwarding the name pattern and query expression to the bean and returning its
   * Set unchanged.
   */
  public final Set queryNames(ObjectName __arg0, QueryExp __arg1)
    throws RemoteException
  {
    Throwable ee = null;
    Set r = null;
    MethodDescriptor md = md_eo_queryNames_javax_management_ObjectNamejavax_management_QueryExp;
    // Either argument may be whatever the caller passed, null included. This method adds no checks
    // of its own and leaves that to the bean.
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.queryNames(__arg0, __arg1);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.queryNames():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern with a primitive result.
   */
  public final boolean isRegistered(ObjectName __arg0)
    throws RemoteException
  {
    Throwable ee = null;
    // Starts false, so a failed bean call that cleanup lets through returns false rather than a
    // stale value.
    boolean r = false;
    MethodDescriptor md = md_eo_isRegistered_javax_management_ObjectName;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.isRegistered(__arg0);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.isRegistered():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern with no arguments. It returns the ListenerRegistration object the bean supplies.
   */
  public final ListenerRegistration getListenerRegistry()
    throws RemoteException
  {
    Throwable ee = null;
    ListenerRegistration r = null;
    MethodDescriptor md = md_eo_getListenerRegistry;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[0]));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getListenerRegistry();
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getListenerRegistry():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern. It returns the AttributeList the bean reports back after applying the supplied
   * list.
   */
  public final AttributeList setAttributes(ObjectName __arg0, AttributeList __arg1)
    throws InstanceNotFoundException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    AttributeList r = null;
    MethodDescriptor md = md_eo_setAttributes_javax_management_ObjectNamejavax_management_AttributeList;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.setAttributes(__arg0, __arg1);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // Only two checked JMX types are declared here, fewer than for the single-attribute setter.
      // Any other checked exception from cleanup is therefore wrapped as unexpected.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.setAttributes():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern, returning the MBean's descriptive metadata. IntrospectionException joins the
   * rethrown types.
   */
  public final MBeanInfo getMBeanInfo(ObjectName __arg0)
    throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    MBeanInfo r = null;
    MethodDescriptor md = md_eo_getMBeanInfo_javax_management_ObjectName;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getMBeanInfo(__arg0);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      // Checked after RemoteException and before the other two JMX types, following the throws
      // clause order.
      if ((e instanceof IntrospectionException)) {
        throw ((IntrospectionException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getMBeanInfo():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Same pattern for a batch read. The name array is passed to the bean without inspection.
   */
  public final AttributeList getAttributes(ObjectName __arg0, String[] __arg1)
    throws InstanceNotFoundException, ReflectionException, RemoteException
  {
    Throwable ee = null;
    AttributeList r = null;
    MethodDescriptor md = md_eo_getAttributes_javax_management_ObjectNameAS;
    InvocationWrapper wrap = super.preInvoke(md, new EJBContextHandler(md, new Object[] { __arg0, __arg1 }));
    boolean doTxRetry = false;
    do
    {
      Mejb_dj5nps_Intf bean = (Mejb_dj5nps_Intf)wrap.getBean();
      int oldState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        
        r = bean.getAttributes(__arg0, __arg1);
      }
      catch (Throwable e)
      {
        ee = e;
      }
      finally
      {
        bean.__WL_setMethodState(oldState);
        
        AllowedMethodsHelper.popBean();
      }
      try
      {
        doTxRetry = super.postInvokeTxRetry(wrap, ee);
      }
      catch (Throwable e)
      {
        doTxRetry = false;ee = e;
      }
    } while (doTxRetry);
    try
    {
      super.postInvokeCleanup(wrap, ee);
    }
    catch (Exception e)
    {
      // As with setAttributes, only InstanceNotFoundException and ReflectionException keep their
      // type. Anything else except RemoteException is wrapped.
      if ((e instanceof RemoteException)) {
        throw ((RemoteException)e);
      }
      if ((e instanceof InstanceNotFoundException)) {
        throw ((InstanceNotFoundException)e);
      }
      if ((e instanceof ReflectionException)) {
        throw ((ReflectionException)e);
      }
      throw new UnexpectedException("Unexpected exception in weblogic.management.j2ee.mejb.MejbBean.getAttributes():" + EOL + StackTraceUtils.throwable2StackTrace(e), e);
    }
    return r;
  }
  
  /**
   * Lifecycle methods skip the bean-call loop entirely. The superclass handles the whole
   * operation, given only this method's descriptor.
   */
  public final void remove()
    throws RemoveException, RemoteException
  {
    super.remove(md_eo_remove);
  }
  
  /**
   * Returns whatever home object the superclass resolves for the descriptor.
   */
  public final EJBHome getEJBHome()
    throws RemoteException
  {
    return super.getEJBHome(md_eo_getEJBHome);
  }
  
  /**
   * The handle comes from the superclass. No retry loop or exception translation happens in this
   * class.
   */
  public final Handle getHandle()
    throws RemoteException
  {
    return super.getHandle(md_eo_getHandle);
  }
  
  /**
   * Delegates with its descriptor. What a stateless object yields as a key is decided by the
   * superclass.
   */
  public final Object getPrimaryKey()
    throws RemoteException
  {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }
  
  /**
   * The other object is passed on unchanged with the descriptor. The identity comparison happens
   * in the superclass.
   */
  public final boolean isIdentical(javax.ejb.EJBObject arg0)
    throws RemoteException
  {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, arg0);
  }
  
  /**
   * Not final, unlike the other methods, and only forwards to the superclass implementation.
   */
  public void operationsComplete()
  {
    super.operationsComplete();
  }
}
