/*
 * Applies named attribute values, given as strings, to a NegotiateIdentityAsserterMBeanImpl. Both
 * constructors keep the descriptor bean cast to that type in a field. bindAttribute sets
 * ActiveTypes, Name and FormBasedNegotiationEnabled on it directly, refuses the read-only
 * CompatibilityObjectName, and hands every other name to the IdentityAsserterMBeanBinder
 * superclass.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.IdentityAsserterMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class NegotiateIdentityAsserterMBeanBinder extends IdentityAsserterMBeanBinder implements AttributeBinder {

    private NegotiateIdentityAsserterMBeanImpl bean;

    protected NegotiateIdentityAsserterMBeanBinder(DescriptorBean descriptorBean) {
        super(descriptorBean);
        // The cast fails with ClassCastException if the descriptor bean is of any other type.
        this.bean = (NegotiateIdentityAsserterMBeanImpl)descriptorBean;
    }

    /**
     * Creates a fresh impl bean and reads it back through getBean, so this.bean and the superclass
     * refer to the same object.
     */
    public NegotiateIdentityAsserterMBeanBinder() {
        super((DescriptorBean)(new NegotiateIdentityAsserterMBeanImpl()));
        this.bean = (NegotiateIdentityAsserterMBeanImpl)this.getBean();
    }

    /**
     * Returns this binder for attributes handled here, or whatever the superclass returns for
     * other names.
     */
    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            Object binder = this;
            // A blank or whitespace-only value is skipped without setting anything, unless this
            // binder is a SecurityReadOnlyMBeanBinder.
            if(!(binder instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0) {
                return (AttributeBinder)binder;
            }
            // A null name also falls through and returns this binder unchanged.
            if(name != null) {
                if(name.equals("ActiveTypes")) {
                    try {
                        this.bean.setActiveTypes(parseStringArrayInitializer((String)value));
                    } catch(BeanAlreadyExistsException e) {
                        // A duplicate-name conflict only prints a warning and lets binding
                        // continue.
                        System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                    }
                } else if(name.equals("CompatibilityObjectName")) {
                    throw new AssertionError("can't set read-only property CompatibilityObjectName");
                } else if(name.equals("Name")) {
                    try {
                        this.bean.setName((String)value);
                    } catch(BeanAlreadyExistsException e) {
                        System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                    }
                } else if(name.equals("FormBasedNegotiationEnabled")) {
                    try {
                        // Boolean.valueOf yields true only for "true" in any letter case; for
                        // example "yes" or "1" set false.
                        this.bean.setFormBasedNegotiationEnabled(Boolean.valueOf((String)value));
                    } catch(BeanAlreadyExistsException e) {
                        System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                    }
                } else {
                    binder = super.bindAttribute(name,value);
                }
            }
            return (AttributeBinder)binder;
        } catch(ClassCastException e) {
            // Prints the attribute name and the value's class before rethrowing, to show which
            // value had the wrong type.
            System.out.println(new StringBuffer().append(e).append(" name: ").append(name).append(" class: ").append(value.getClass().getName()).toString());
            throw e;
        } catch(RuntimeException e) {
            throw e;
        } catch(Exception e) {
            // Checked exceptions are mapped here: an invalid attribute value becomes
            // IllegalArgumentException, and all others become AssertionError.
            if(e instanceof DistributedManagementException) {
                throw new AssertionError(new StringBuffer().append("impossible exception: ").append(e).toString());
            }
            if(e instanceof InvalidAttributeValueException) {
                throw new IllegalArgumentException(e.getMessage());
            }
            throw new AssertionError(new StringBuffer().append("unexpected exception: ").append(e).toString());
        }
    }
}
