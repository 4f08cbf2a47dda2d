/*
 * Binds named attribute values onto a WebLogicCertPathProviderMBeanImpl bean, setting the Name
 * attribute itself and passing every other name to the CertPathBuilderMBeanBinder superclass. The
 * bean field is the same object the superclass holds, cast to the concrete type so setName can be
 * called on it. The no-argument constructor creates a new bean and reads it back through getBean.
 */
package weblogic.security.providers.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.pk.CertPathBuilderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class WebLogicCertPathProviderMBeanBinder extends CertPathBuilderMBeanBinder implements AttributeBinder {
    private WebLogicCertPathProviderMBeanImpl bean;

    protected WebLogicCertPathProviderMBeanBinder(DescriptorBean descriptorBean) {
        super(descriptorBean);
        this.bean = (WebLogicCertPathProviderMBeanImpl)descriptorBean;
    }

    public WebLogicCertPathProviderMBeanBinder() {
        super(new WebLogicCertPathProviderMBeanImpl());
        this.bean = (WebLogicCertPathProviderMBeanImpl)this.getBean();
    }

    /**
     * A non-null value that is empty after trimming is skipped, and this binder is returned
     * without binding anything, unless this binder is a SecurityReadOnlyMBeanBinder. A null name
     * also binds nothing. Checked failures are translated: InvalidAttributeValueException becomes
     * IllegalArgumentException, and any other checked exception becomes AssertionError.
     */
    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            AttributeBinder binder = this;
            if (!(binder instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0) {
                return binder;
            } else {
                if (name != null) {
                    if (name.equals("Name")) {
                        try {
                            this.bean.setName((String)value);
                        } catch (BeanAlreadyExistsException e) {
                            System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                        }
                    } else {
                        binder = super.bindAttribute(name, value);
                    }
                }

                return binder;
            }
        } catch (ClassCastException e) {
            System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            if (e instanceof DistributedManagementException) {
                throw new AssertionError("impossible exception: " + e);
            } else if (e instanceof InvalidAttributeValueException) {
                throw new IllegalArgumentException(e.getMessage());
            } else {
                throw new AssertionError("unexpected exception: " + e);
            }
        }
    }
}
