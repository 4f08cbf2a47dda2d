/*
 * Combines MBean server operations (counting, querying, reading and writing attributes, invoking
 * operations, fetching metadata) with the session bean lifecycle callbacks, under the
 * WLEnterpriseBean supertype. Every management method declares RemoteException next to its JMX
 * exceptions, so callers handle remote failures as well as missing instances or attributes.
 */
package weblogic.management.j2ee.mejb;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.SessionContext;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface Mejb_dj5nps_Intf extends WLEnterpriseBean{
    public ListenerRegistration getListenerRegistry() throws RemoteException;
    public String getDefaultDomain() throws RemoteException;
    public Integer getMBeanCount() throws RemoteException;
    public boolean isRegistered(ObjectName mbeanName) throws RemoteException;
    public Set queryNames(ObjectName name, javax.management.QueryExp query) throws RemoteException; 
    public Object getAttribute(ObjectName name, String attribute)  throws MBeanException, AttributeNotFoundException,
	javax.management.InstanceNotFoundException, ReflectionException, RemoteException; 
    /**
     * Unlike getAttribute, this declares neither AttributeNotFoundException nor MBeanException, so
     * it has no checked exception for a single missing attribute.
     */
    public AttributeList getAttributes(ObjectName name, String[] attributes) 
        throws InstanceNotFoundException, ReflectionException, RemoteException; 
    public void setAttribute(ObjectName name, Attribute attribute)
	throws InstanceNotFoundException, AttributeNotFoundException, javax.management.InvalidAttributeValueException, MBeanException,
	       ReflectionException, RemoteException;
	public AttributeList setAttributes(ObjectName name, AttributeList attributes) 
	throws InstanceNotFoundException, ReflectionException, RemoteException; 
	  /**
	   * Under JMX convention, signature holds the parameter type class names in the same order as
	   * params.
	   */
	  public Object invoke(ObjectName name, String operationName,
                         Object[] params, String[] signature)
	throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException;
	  public MBeanInfo getMBeanInfo(ObjectName mbeanName)
	throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException;	  
    /**
     * Under the EJB session bean lifecycle, the container supplies the context before calling
     * ejbCreate.
     */
    public void setSessionContext(SessionContext ctx);
    public void ejbCreate();
    public void ejbRemove();
    public void ejbActivate();
    public void ejbPassivate();

}
