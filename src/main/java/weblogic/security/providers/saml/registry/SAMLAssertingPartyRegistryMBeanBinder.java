/*
 * Binds named attribute values from configuration onto a SAMLAssertingPartyRegistryMBeanImpl. Name
 * and CompatibilityObjectName are handled here, and every other name goes to
 * SAMLPartnerRegistryMBeanBinder, with checked failures turned into unchecked ones.
 */
package weblogic.security.providers.saml.registry;

public class SAMLAssertingPartyRegistryMBeanBinder extends SAMLPartnerRegistryMBeanBinder implements weblogic.utils.codegen.AttributeBinder {

    private SAMLAssertingPartyRegistryMBeanImpl bean;

    /**
     * The descriptor bean must be a SAMLAssertingPartyRegistryMBeanImpl, or the cast throws
     * ClassCastException.
     */
    protected SAMLAssertingPartyRegistryMBeanBinder(weblogic.descriptor.DescriptorBean bean) {
        super(bean);
        this.bean = (SAMLAssertingPartyRegistryMBeanImpl) bean;
    }

    public SAMLAssertingPartyRegistryMBeanBinder() {
        super(new SAMLAssertingPartyRegistryMBeanImpl());
        // Reading the bean back through getBean keeps this field and the superclass pointing at
        // the same new instance.
        this.bean = (SAMLAssertingPartyRegistryMBeanImpl) this.getBean();
    }

    public weblogic.utils.codegen.AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            weblogic.utils.codegen.AttributeBinder binder = this;
            // Outside read-only binders, a value that is blank after trimming, such as "  ", is
            // ignored, and the binder is returned without any property being touched.
            if (!(binder instanceof weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder)) {
                if ((value != null) && (value.toString().trim().length() == 0)) {
                    return binder;
                }
            }
            if (name != null) {
            				if (name.equals("CompatibilityObjectName")) {
            					throw new AssertionError("can't set read-only property "
            							+ "CompatibilityObjectName"
            						);
            				} else if (name.equals("Name")) {
            					// setName trims the value; a duplicate name only prints a warning,
            					// and binding goes on.
            					try {
            						bean.setName((java.lang.String) value);
            					} catch (weblogic.descriptor.BeanAlreadyExistsException e) {
            						System.out.println("Warning: multiple definitions with same name: "
            							+ e.getMessage()
            						);
            					}
            				} else {
                            binder = super.bindAttribute(name, value);
                        }
            } 
            return binder;
        } catch (java.lang.ClassCastException e) {
            System.out.println(e 
                    + " name: " + name 
                    + " class: " + value.getClass().getName());
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // A rejected value (InvalidAttributeValueException) becomes IllegalArgumentException
            // with the same message; any other checked exception becomes AssertionError.
            if (e instanceof weblogic.management.DistributedManagementException) {
                throw new AssertionError("impossible exception: " + e);
            }
            if (e instanceof javax.management.InvalidAttributeValueException) {
                throw new IllegalArgumentException(e.getMessage());
            }
            throw new AssertionError("unexpected exception: " + e);
        }
    }

}
