/*
 * Binds named attribute values, as read from an import, onto a SAMLPartnerRegistryMBeanImpl. Each
 * call to bindAttribute skips blank values, rejects the read-only CompatibilityObjectName, sets
 * Name directly and passes every other name to the ProviderMBeanBinder superclass. Checked
 * exceptions from that work are turned into unchecked ones, so callers only see
 * IllegalArgumentException, ClassCastException or AssertionError.
 */
package weblogic.security.providers.saml.registry;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class SAMLPartnerRegistryMBeanBinder 
    extends ProviderMBeanBinder
    implements AttributeBinder {

    /**
     * Typed view of the same bean the superclass holds, so Name can be set without casting on
     * every call.
     */
    private SAMLPartnerRegistryMBeanImpl bean;

    protected SAMLPartnerRegistryMBeanBinder(DescriptorBean bean) {
        super(bean);
        // The cast fails with ClassCastException if a descriptor bean of any other type is passed
        // in.
        this.bean = (SAMLPartnerRegistryMBeanImpl)bean;
    }

    public SAMLPartnerRegistryMBeanBinder() {
        super(new SAMLPartnerRegistryMBeanImpl());
        // Takes the bean back from the superclass so both references point at the one freshly
        // built instance.
        this.bean = (SAMLPartnerRegistryMBeanImpl)getBean();
    }

    /**
     * Returns the binder to use for further attributes, which here is always this one.
     */
    public AttributeBinder bindAttribute(String name, Object value) 
        throws IllegalArgumentException {
        try {
            // allow security mbean imports even if fields are not specified
            AttributeBinder binder = this;

            // A value whose text trims to empty, such as "   ", is ignored, so the bean keeps its
            // default and an import with empty fields still succeeds.
            if (!(binder instanceof SecurityReadOnlyMBeanBinder) &&
                value != null && value.toString().trim().length() == 0) {
                return binder;
            }

            // A null name binds nothing and returns this binder unchanged.
            if (name != null) {
                if (name.equals("CompatibilityObjectName")) {
                    throw new AssertionError
                        ("can't set read-only property CompatibilityObjectName");
                }
                else if (name.equals("Name")) {
                    try {
                        // A duplicate name only prints a warning, so binding goes on with the
                        // remaining attributes.
                        bean.setName((String)value);
                    }
                    catch (BeanAlreadyExistsException bae) {
                        System.out.println
                            ("Warning: multiple definitions with same name: " +
                             bae.getMessage());
                    }
                } else {
                    binder = super.bindAttribute(name, value);
                }
            }

            return binder;
        }
        catch (ClassCastException e) {
            // Logs the attribute name and the actual class of the value before rethrowing, which
            // helps find a value of the wrong type.
            System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            // InvalidAttributeValueException becomes an IllegalArgumentException with the same
            // message, the only checked exception the method declares; any other checked exception
            // ends in AssertionError.
            if (e instanceof DistributedManagementException)
                throw new AssertionError("impossible exception: " + e);
            if (e instanceof InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            throw new AssertionError("unexpected exception: " + e);
        }
    }
}
