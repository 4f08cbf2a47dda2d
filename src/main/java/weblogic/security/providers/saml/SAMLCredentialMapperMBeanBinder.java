/*
 * Applies name/value attribute pairs from configuration text to a SAMLCredentialMapperMBeanImpl
 * bean, converting each string to the setter's type. bindAttribute skips blank values and null
 * names, handles the SAML credential mapper attributes itself, and passes any other name to
 * CredentialMapperMBeanBinder. Integers go through Integer.valueOf, booleans through
 * Boolean.valueOf and URI lists through parseStringArrayInitializer. Assertion configuration and
 * store properties use the bean's AsString setters. Checked exceptions are mapped to
 * IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.credentials.CredentialMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 *  Bind name/value attribute pairs to more specific JavaBean methods 
 * for interface:
 *      weblogic.security.providers.saml.SAMLCredentialMapperMBean
 * 
 */

public class SAMLCredentialMapperMBeanBinder extends CredentialMapperMBeanBinder implements AttributeBinder {

    private SAMLCredentialMapperMBeanImpl bean;

    protected SAMLCredentialMapperMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean = (SAMLCredentialMapperMBeanImpl)bean;
    }

    public SAMLCredentialMapperMBeanBinder() {
        super(new SAMLCredentialMapperMBeanImpl());
        // The bean is read back through getBean so that this field and the parent share one
        // instance.
        this.bean = (SAMLCredentialMapperMBeanImpl)this.getBean();
    }

    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            Object o = this;

            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value that trims to empty,
            // such as "  ", is skipped and the bean keeps its prior setting.
            if (!(o instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0) {
              return (AttributeBinder)o;
            }

            // A null name changes nothing and returns this binder.
            if (name == null) {
                return (AttributeBinder)o;
            }
	if (name.equals("AssertionConfiguration")) 
	{
	    // This branch has no inner BeanAlreadyExistsException handler, so any checked exception
	    // reaches the outer catch.
	    bean.setAssertionConfigurationAsString((String)value);
	} 
	else if (name.equals("AssertionRetrievalURIs")) 
	{
	    try{
		// The inherited parseStringArrayInitializer turns the configured text into a String array
		// before the setter receives it.
		bean.setAssertionRetrievalURIs(parseStringArrayInitializer((String)value));
	    } catch (BeanAlreadyExistsException e){
		// A duplicate definition only prints a warning, and binding continues as if the set
		// succeeded.
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("AssertionStoreClassName")) 
	{
	    try{
		bean.setAssertionStoreClassName((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("AssertionStoreProperties")) 
	{
	    bean.setAssertionStorePropertiesAsString((String)value);
	} 
	else

	if (name.equals("CompatibilityObjectName"))
	{
	    // Binding this name always fails, because the property can only be read.
	    throw new java.lang.AssertionError("can't set read-only property CompatibilityObjectName");
	} 
	else 
	if (name.equals("CredCacheMinViableTTL")) 
	{
	    try{
		// The value is not trimmed, so " 12 " or "ten" throws NumberFormatException. The outer
		// catch rethrows it unchanged as a RuntimeException.
		bean.setCredCacheMinViableTTL(Integer.valueOf((String) value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("CredCacheSize")) 
	{
	    try{
		bean.setCredCacheSize(Integer.valueOf((String) value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("DefaultPostForm")) 
	{
	    try{
		bean.setDefaultPostForm((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("DefaultTimeToLive")) 
	{
	    try{
		bean.setDefaultTimeToLive(Integer.valueOf((String) value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("DefaultTimeToLiveDelta")) 
	{
	    try{
		bean.setDefaultTimeToLiveDelta(Integer.valueOf((String) value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("IntersiteTransferURIs")) 
	{
	    try{
		bean.setIntersiteTransferURIs(parseStringArrayInitializer((String)value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("IssuerURI")) 
	{
	    try{
		bean.setIssuerURI((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("MinimumParserPoolSize")) 
	{
	    try{
		bean.setMinimumParserPoolSize(Integer.valueOf((String) value));
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("Name")) 
	{
	    try{
		bean.setName((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("NameMapperClassName")) 
	{
	    try{
		bean.setNameMapperClassName((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("NameQualifier")) 
	{
	    try{
		bean.setNameQualifier((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("SourceSiteURL")) 
	{
	    try{
		bean.setSourceSiteURL((String)value);
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("ArtifactEnabled")) 
	{
	    try{
		// Boolean.valueOf yields true only for "true" in any letter case. "yes" or "1" quietly
		// sets false.
		bean.setArtifactEnabled((Boolean.valueOf((String) value)).booleanValue());
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
	else if (name.equals("PostEnabled")) 
	{
	    try{
		bean.setPostEnabled((Boolean.valueOf((String) value)).booleanValue());
	    } catch (BeanAlreadyExistsException e){
		System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
	    }
	} 
        else {
            // Names not matched above, such as inherited credential mapper attributes, are bound
            // by the parent, whose returned binder is passed back.
            o = super.bindAttribute(name, value);
        }

        return (AttributeBinder)o;

        } catch (ClassCastException cce) {
            // A value that is not a String, for example an Integer, fails its cast. The name and
            // class are printed before the exception is rethrown.
            System.out.println(cce+" name: "+name+" class: "+value.getClass().getName());  throw cce;
        } catch (RuntimeException re) { throw re;
        } catch (Exception e) {
		// DistributedManagementException becomes an AssertionError, InvalidAttributeValueException
		// becomes IllegalArgumentException with its message, and any other checked exception
		// becomes an AssertionError.
		if (e instanceof DistributedManagementException) throw new AssertionError("impossible exception: "+e);
	    if (e instanceof InvalidAttributeValueException) throw new IllegalArgumentException(e.getMessage());
            throw new java.lang.AssertionError("unexpected exception: "+e);
        }
    }
}
