/*
 * Binds named string attributes onto a LoginExceptionPropagatorMBeanImpl and hands any other name
 * to the AuthenticatorMBeanBinder superclass, returning the binder to use next. Blank values are
 * skipped, and failures are mapped to printed warnings or to runtime exceptions and errors.
 */
package weblogic.security.providers.authentication;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

public class LoginExceptionPropagatorMBeanBinder extends weblogic.management.security.authentication.AuthenticatorMBeanBinder
    implements weblogic.utils.codegen.AttributeBinder
{
    /**
     * Same object as the superclass's bean, held with the concrete type so its setters can be
     * called directly.
     */
    private LoginExceptionPropagatorMBeanImpl bean;

    protected LoginExceptionPropagatorMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean = (LoginExceptionPropagatorMBeanImpl)bean;
    }

    public LoginExceptionPropagatorMBeanBinder() {
        super(new LoginExceptionPropagatorMBeanImpl());
        // Reading the bean back through getBean makes this field and the superclass share the
        // newly created instance.
        this.bean = (LoginExceptionPropagatorMBeanImpl)getBean();
    }

    public AttributeBinder bindAttribute(String name, Object value) 
        throws IllegalArgumentException
    {
        try {
            AttributeBinder root = this;
        // don't handle empty strings, except for certain types
        if(!(root instanceof weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder)) {
            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value that is blank after
            // trimming is ignored. A null value still goes on to the setters.
            if(value!=null && value.toString().trim().length()==0) return root;
        }

        if(name==null) return root;
        if(name.equals("CompatibilityObjectName")) {
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
        } else if(name.equals("Name")) {
            try {
                bean.setName((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("PropagateCauseForLoginException")) {
            try {
                // Only "true", in any letter case, turns propagation on; any other text, or null,
                // sets it to false.
                bean.setPropagateCauseForLoginException(Boolean.valueOf((String) value));
         } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
            } else {
            // The superclass binds inherited attributes, and the binder it returns is what this
            // method returns.
            root=super.bindAttribute(name, value);
        }

            return root;
        }
        catch (ClassCastException cce) {
            // The name and the value's class are printed to show which attribute was given a
            // non-String value.
            System.out.println(cce+" name: "+name+" class: "+value.getClass().getName());
            throw cce;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // An invalid attribute value becomes IllegalArgumentException; any other checked
            // exception becomes an AssertionError.
            if(e instanceof weblogic.management.DistributedManagementException)
                throw new AssertionError("impossible exception: "+e);
            if (e instanceof javax.management.InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            throw new AssertionError("unexpected exception: "+e);
        } 
    }

}
