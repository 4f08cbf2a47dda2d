/*
 * Binds configuration attribute values onto a DefaultAuthorizerMBeanImpl. bindAttribute ignores
 * blank values and null names, rejects CompatibilityObjectName, sets Name directly on the bean and
 * passes every other attribute to the superclass binder. Exceptions are translated: runtime
 * exceptions pass through unchanged, InvalidAttributeValueException becomes
 * IllegalArgumentException, and other checked exceptions become AssertionError. Both constructors
 * store the typed bean reference from the same bean the superclass holds.
 */
package weblogic.security.providers.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableAuthorizerMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultAuthorizerMBeanBinder extends DeployableAuthorizerMBeanBinder implements AttributeBinder {

    /**
     * Typed view of the bean held by the superclass, kept so setName can be called without casting
     * on each bind.
     */
    private DefaultAuthorizerMBeanImpl bean;

    protected DefaultAuthorizerMBeanBinder(DescriptorBean mbean) {
        super(mbean);
        this.bean = (DefaultAuthorizerMBeanImpl) mbean;
    }

    public DefaultAuthorizerMBeanBinder() {
        super(new DefaultAuthorizerMBeanImpl());
        this.bean = (DefaultAuthorizerMBeanImpl) getBean();
    }

    public AttributeBinder bindAttribute(String attributeName, Object value)
    throws IllegalArgumentException {
        try {
            final AttributeBinder sup = this;
            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value such as "  " trims to
            // empty and is skipped, leaving the attribute unchanged; a null value does not take
            // this path.
            if (sup instanceof SecurityReadOnlyMBeanBinder == false &&
            value != null && value.toString().trim().length() == 0) return sup;
            if (attributeName==null) return sup;
            if ("CompatibilityObjectName".equals(attributeName))
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
            if ("Name".equals(attributeName)) {
                try {
                    bean.setName((String) value);
                } catch(BeanAlreadyExistsException be) {
                    // A duplicate name only prints a warning, and binding still returns this
                    // binder as if it had succeeded.
                    System.out.println("Warning: multiple definitions with same name: "+be.getMessage());
                }
            } else return super.bindAttribute(attributeName, value);
            return sup;
        } catch (ClassCastException cce) {
            // Logs the attribute name and the class actually supplied, for example an Integer
            // passed for Name, before rethrowing.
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
