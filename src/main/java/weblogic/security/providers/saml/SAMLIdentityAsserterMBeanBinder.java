/*
 * Binds configuration attributes, given as a name and a string value, onto a
 * SAMLIdentityAsserterMBeanImpl. For each known name, bindAttribute converts the string to the
 * setter's type and calls that setter: integers, booleans, a parsed string-array initializer, or
 * one of the bean's AsString setters. Names it does not know go to the superclass binder.
 * Exceptions are sorted so that runtime errors pass through, an invalid attribute value becomes
 * IllegalArgumentException and any other checked exception becomes AssertionError.
 */
package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.IdentityAsserterMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** 
 * Binds attribute values to a SAMLIdentityAsserterMBeanImpl.
 */
public class SAMLIdentityAsserterMBeanBinder extends IdentityAsserterMBeanBinder implements
    weblogic.utils.codegen.AttributeBinder {
    /**
     * The same object the superclass holds, cast to the concrete SAML bean type so that its
     * specific setters can be called.
     */
    private SAMLIdentityAsserterMBeanImpl bean;

    protected SAMLIdentityAsserterMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean = (SAMLIdentityAsserterMBeanImpl)bean;
    }
    
    /**
     * Creates a fresh bean, then reads it back from the superclass so both views refer to one
     * instance.
     */
    public SAMLIdentityAsserterMBeanBinder() {
        super(new SAMLIdentityAsserterMBeanImpl());
        bean = (SAMLIdentityAsserterMBeanImpl)getBean();
    }

    public weblogic.utils.codegen.AttributeBinder bindAttribute(final String name, Object value) throws java.lang.IllegalArgumentException
    {
        try {
        
            // The result is normally this binder; only the fallback to the superclass may return a
            // different one.
            AttributeBinder binder = this;
                
            // Don't fail on empty string strings in non-readonly mode
            if (!(binder instanceof SecurityReadOnlyMBeanBinder) &&
                value != null && value.toString().trim().length()==0) return binder;
            
            // note if statement is structured to return early
            if (name == null) return binder;
    
            if (name.equals("AssertionConfiguration")) {
                bean.setAssertionConfigurationAsString((String)value);
            } else
            if (name.equals("AssertionConsumerURIs")) {
                try {
                    // BeanAlreadyExistsException is only printed as a warning, here and in the
                    // setters below, and binding goes on.
                    bean.setAssertionConsumerURIs(parseStringArrayInitializer((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("CompatibilityObjectName")) {
                throw new AssertionError("can't set read-only property CompatibilityObjectName");
            } else
            if (name.equals("MinimumParserPoolSize")) {
                try {
                    // Integer.valueOf("abc") throws NumberFormatException, which reaches the
                    // caller unchanged through the RuntimeException branch.
                    bean.setMinimumParserPoolSize(Integer.valueOf((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("Name")) {
                try {
                    bean.setName((String)value);
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("NameMapperClassName")) {
                try {
                    bean.setNameMapperClassName((String)value);
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("SourceSiteRedirects")) {
                bean.setSourceSiteRedirectsAsString((String)value);
            } else
            if (name.equals("UsedAssertionCacheClassName")) {
                try {
                    bean.setUsedAssertionCacheClassName((String)value);
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("UsedAssertionCacheProperties")) {
                bean.setUsedAssertionCachePropertiesAsString((String)value);
            } else
            if (name.equals("ArtifactEnabled")) {
                try {
                    // Boolean.valueOf yields true only for "true" in any case; for example, "yes"
                    // or "1" gives false.
                    bean.setArtifactEnabled(Boolean.valueOf((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("EnforceOneUsePolicy")) {
                try {
                    bean.setEnforceOneUsePolicy(Boolean.valueOf((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("PostEnabled")) {
                try {
                    bean.setPostEnabled(Boolean.valueOf((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            if (name.equals("RecipientCheckEnabled")) {
                try {
                    bean.setRecipientCheckEnabled(Boolean.valueOf((String)value));
                } catch (BeanAlreadyExistsException ex) {
                    System.out.println("Warning: multiple definitions with same name: "+ex.getMessage());
                }
            } else
            {
                // Any name not handled here, including those of the inherited identity asserter
                // attributes, is left to the superclass binder.
                binder = super.bindAttribute(name, value);
            }
                
    
            return binder;
            
        } catch (ClassCastException cce) {
            // A value that is not a String fails its cast. The attribute name and the value's
            // class are printed, and the exception is rethrown.
            System.out.println(cce+" name: "+name+" class: "+value.getClass().getName());
            throw cce;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception ie) {
            // Only checked exceptions reach here. An invalid attribute value becomes
            // IllegalArgumentException with its message; any other checked exception becomes
            // AssertionError.
            if (ie instanceof DistributedManagementException) throw new AssertionError("impossible exception: "+ie);
            if (ie instanceof InvalidAttributeValueException) throw new IllegalArgumentException(ie.getMessage());
            throw new AssertionError("unexpected exception: "+ie);
        }
    }
}
