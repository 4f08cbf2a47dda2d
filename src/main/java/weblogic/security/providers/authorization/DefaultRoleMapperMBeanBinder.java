/*
 * Binds configuration attribute values onto a DefaultRoleMapperMBeanImpl. bindAttribute ignores
 * blank values and null names, rejects CompatibilityObjectName, sets Name on the bean itself and
 * passes all other attributes to the DeployableRoleMapperMBeanBinder superclass. Exceptions are
 * translated: runtime exceptions are rethrown as is, InvalidAttributeValueException becomes
 * IllegalArgumentException, and any other checked exception becomes AssertionError. Both
 * constructors store a typed reference to the bean the superclass was given.
 */
package weblogic.security.providers.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableRoleMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultRoleMapperMBeanBinder extends DeployableRoleMapperMBeanBinder implements AttributeBinder {

    /**
     * Same object as the superclass bean, held with its concrete type so setName needs no cast.
     */
    private DefaultRoleMapperMBeanImpl bean;

    protected DefaultRoleMapperMBeanBinder(DescriptorBean mbean) {
        super(mbean);
        this.bean = (DefaultRoleMapperMBeanImpl) mbean;
    }

    public DefaultRoleMapperMBeanBinder() {
        super(new DefaultRoleMapperMBeanImpl());
        this.bean = (DefaultRoleMapperMBeanImpl) getBean();
    }

    public AttributeBinder bindAttribute(String attributeName, Object value)
    throws IllegalArgumentException {
        try {
            final AttributeBinder sup = this;
            // Unless this binder is a SecurityReadOnlyMBeanBinder, a string value that is empty
            // after trimming, such as "  ", is dropped and the attribute keeps its previous value.
            if (sup instanceof SecurityReadOnlyMBeanBinder == false &&
            value != null && value.toString().trim().length() == 0) return sup;
            if (attributeName==null) return sup;
            if ("CompatibilityObjectName".equals(attributeName))
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
            if ("Name".equals(attributeName)) {
                try {
                    bean.setName((String) value);
                } catch(BeanAlreadyExistsException be) {
                    // Duplicate names are reported on the console only; the method still returns
                    // normally.
                    System.out.println("Warning: multiple definitions with same name: "+be.getMessage());
                }
            } else return super.bindAttribute(attributeName, value);
            return sup;
        } catch (ClassCastException cce) {
            // Prints the attribute name and the value's runtime class, for example Integer for
            // Name, so the mismatch can be traced before the exception is rethrown.
            System.out.println(cce+" name: "+attributeName+" class: "+value.getClass().getName());
            throw cce;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            if (e instanceof DistributedManagementException) {
                throw new AssertionError("impossible exception: "+e);
            } else if (e instanceof InvalidAttributeValueException) {
                throw new IllegalArgumentException(e.getMessage());
            } else {
                throw new AssertionError("unexpected exception: "+e);
            }
        }
    }

}
