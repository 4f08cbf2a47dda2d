/*
 * Applies name/value attribute pairs to a SAMLAuthenticatorMBeanImpl bean. bindAttribute skips
 * blank values and null names, and rejects the read-only CompatibilityObjectName. It sets Name
 * directly and hands every other name to the parent binder. Runtime exceptions pass through, and
 * checked exceptions become IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 *  Bind name/value attribute pairs to more specific JavaBean methods 
 */

public class SAMLAuthenticatorMBeanBinder extends AuthenticatorMBeanBinder implements AttributeBinder {

    private SAMLAuthenticatorMBeanImpl bean;

    protected SAMLAuthenticatorMBeanBinder(DescriptorBean bean) {
        super(bean);
        // The cast requires the descriptor bean to be a SAMLAuthenticatorMBeanImpl, otherwise
        // construction throws ClassCastException.
        this.bean = (SAMLAuthenticatorMBeanImpl)bean;
    }

    public SAMLAuthenticatorMBeanBinder() {
        super(new SAMLAuthenticatorMBeanImpl());
        // The bean is read back through getBean so that this field and the parent refer to the
        // same instance.
        this.bean = (SAMLAuthenticatorMBeanImpl)this.getBean();
    }

    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            Object o = this;

            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value that trims to empty,
            // such as "  ", is ignored and the bean keeps its current setting.
            if (!(o instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0) {
              return (AttributeBinder)o;
            }

            if (name == null) {
                return (AttributeBinder)o;
            }
	if (name.equals("CompatibilityObjectName"))
	{
	    throw new java.lang.AssertionError("can't set read-only property CompatibilityObjectName");
	} 
	else 
	if (name.equals("Name")) 
	{
	    try{
		bean.setName((String)value);
	    } catch (BeanAlreadyExistsException e){
		// A duplicate name only prints a warning, and the binding still returns this binder.
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
        else {
            o = super.bindAttribute(name, value);
        }

        return (AttributeBinder)o;

        } catch (ClassCastException cce) {
            System.out.println(cce+" name: "+name+" class: "+value.getClass().getName());  throw cce;
        } catch (RuntimeException re) { throw re;
        } catch (Exception e) {
		// DistributedManagementException becomes an AssertionError. An invalid attribute value
		// becomes IllegalArgumentException with the same message.
		if (e instanceof DistributedManagementException) throw new AssertionError("impossible exception: "+e);
	    if (e instanceof InvalidAttributeValueException) throw new IllegalArgumentException(e.getMessage());
            throw new java.lang.AssertionError("unexpected exception: "+e);
        }
    }
}
