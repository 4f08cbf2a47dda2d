package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.IdentityAsserterMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class SAMLIdentityAsserterV2MBeanBinder extends IdentityAsserterMBeanBinder implements AttributeBinder {


    /**
     * Holds the same object as the superclass bean, already cast, so each setter call needs no
     * cast.
     */
    private SAMLIdentityAsserterV2MBeanImpl bean;

    
    /**
     * Creates a binder for the given DescriptorBean, which must be a
     * SAMLIdentityAsserterV2MBeanImpl.
     */
    protected SAMLIdentityAsserterV2MBeanBinder(DescriptorBean bean) {
    	super(bean);
        this.bean = (SAMLIdentityAsserterV2MBeanImpl)bean;
    }
    
    
    /**
     * Creates a binder with a new bean of its own, and sets bean to point at that bean.
     */
    public SAMLIdentityAsserterV2MBeanBinder() {
        super(new SAMLIdentityAsserterV2MBeanImpl());
        bean = (SAMLIdentityAsserterV2MBeanImpl)getBean();
    }

    
    /**
     * Binds an attribute. The String name passed in identifies the attribute. Calling
     * bindAttribute returns an AttributeBinder, since some Binders bind to sub-objects.
     */
    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        // The read-only test below checks this binder's own class. Only a
        // SecurityReadOnlyMBeanBinder subclass keeps blank values.
        AttributeBinder rbinder = this;
        try {
            // Blank values are ignored unless this is a read-only binder
        	if(!(rbinder instanceof SecurityReadOnlyMBeanBinder) && 
                value != null && value.toString().trim().length() == 0) {
                    // A value that is empty after trimming is dropped, and the bean keeps its
                    // current value. A null value still goes through.
                    return rbinder;
            }

            if (name == null) {
                return rbinder;
            }

            /** 
             * Bind each attribute by name.
             */
            if (name.equals("CompatibilityObjectName")) {
                throw new java.lang.AssertionError("can't set read-only property CompatibilityObjectName");
            } if (name.equals("MinimumParserPoolSize")) {
                // Bind the MinimumParserPoolSize attribute
                try 
                {
                    // A non-numeric string makes Integer.valueOf throw NumberFormatException. That
                    // is a RuntimeException, so the RuntimeException clause rethrows it unchanged.
                    bean.setMinimumParserPoolSize(Integer.valueOf((String) value));
                } catch (BeanAlreadyExistsException bae) {
                    System.out.println("Warning: multiple definitions with same name: " +
                                       bae.getMessage());
                }
            } else if (name.equals("Name")) {
                // Bind the Name attribute
                try 
                {
                    bean.setName((String) value);
                } catch (BeanAlreadyExistsException bae) {
                    System.out.println("Warning: multiple definitions with same name: " +
                                       bae.getMessage());
                }
            } else if (name.equals("NameMapperClassName")) {
                // Bind the NameMapperClassName attribute
                try 
                {
                    bean.setNameMapperClassName((String) value);
                } catch (BeanAlreadyExistsException bae) {
                    System.out.println("Warning: multiple definitions with same name: " +
                                       bae.getMessage());
                }
            } else {
                // Call the superclass with all the values that it handles
                rbinder = super.bindAttribute(name, value);
            }
        } catch (ClassCastException cce) {
            // Casting null never throws, so value is non-null whenever this handler runs.
            System.out.println(cce + " name: " + name + " class: " + value.getClass().getName());
            throw cce;
        } catch (RuntimeException r) {
             // any runtime exceptions we send onward.
            throw r;
        } catch (Exception e) {
            // Checked exceptions become unchecked ones. Only InvalidAttributeValueException maps
            // to IllegalArgumentException; any other checked exception is treated as a programming
            // error.
            if (e instanceof DistributedManagementException) {
                throw new java.lang.AssertionError("impossible exception: " + e);
            } else if (e instanceof InvalidAttributeValueException) {
                throw new IllegalArgumentException(e.getMessage());
            } else {
                throw new java.lang.AssertionError("unexpected exception: " + e);
            }
        }
        return rbinder;
    }
}
