/*
 * Copies configuration attribute name and value pairs onto a PKICredentialMapperMBeanImpl, one
 * pair per bindAttribute call. Each call matches the name against a fixed set of properties,
 * converts the value where needed and calls the matching setter; names it does not recognize go to
 * the CredentialMapperMBeanBinder superclass. Every call on one binder writes to the same bean, so
 * the check between the plain and encrypted pass phrase depends on which of them was bound
 * earlier. Checked exceptions from setters become IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.credentials;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.credentials.CredentialMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Binds configuration attribute values to the properties of the PKICredentialMapperMBeanImpl
 */

public class PKICredentialMapperMBeanBinder extends CredentialMapperMBeanBinder implements AttributeBinder {

    /**
     * Typed view of the bound bean, so the property setters can be called without casting on each
     * call.
     */
    private PKICredentialMapperMBeanImpl bean;

    
    protected PKICredentialMapperMBeanBinder(DescriptorBean bean) {
        super(bean);
        // Throws ClassCastException here if the descriptor bean is not a
        // PKICredentialMapperMBeanImpl.
        this.bean = (PKICredentialMapperMBeanImpl) bean;
    }

    public PKICredentialMapperMBeanBinder() {
        super(new PKICredentialMapperMBeanImpl());
        // Reads back the instance just handed to the superclass, so both refer to one bean rather
        // than two.
        this.bean = (PKICredentialMapperMBeanImpl) getBean();
    }
    
    
    /**
     * Sets the bean property matching the given attribute name; attributes
     * not handled here are passed on to the superclass binder.
     */
    public AttributeBinder bindAttribute(String attribute, Object value)
    throws IllegalArgumentException {

      try {
        // Starts as this binder and is replaced only when the superclass handles the attribute;
        // whichever binder it holds is returned.
        AttributeBinder smbBinder = this;

	// blank values are ignored unless this is a read-only binder
	if (!(smbBinder instanceof SecurityReadOnlyMBeanBinder)
	        && value != null && value.toString().trim().length() == 0) {
	    // For example, a value of "  " for KeyStoreType leaves that property unchanged unless the
	    // runtime binder is a SecurityReadOnlyMBeanBinder.
	    return smbBinder;
	}

          // A null attribute name skips all matching and returns this binder.
          if (attribute != null) {

              // Attribute name: CompatibilityObjectName
           if ( attribute.equals("CompatibilityObjectName") ) 
	   {          
              // An Error, so none of the catch clauses below intercept it and it reaches the
              // caller as is.
              throw new AssertionError("can't set read-only property CompatibilityObjectName");
           }
           // Attribute name: KeyStoreFileName
           else if ( attribute.equals("KeyStoreFileName") ) 
	   {          
   try {	
	bean.setKeyStoreFileName((String) value);  		

} catch (BeanAlreadyExistsException bae) {
    // A duplicate-name conflict is only printed; binding goes on and this binder is returned.
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: KeyStorePassPhrase
           else if ( attribute.equals("KeyStorePassPhrase") ) 
	   {          
   try {	
                                // The plain and encrypted pass phrase exclude each other:
                                // whichever arrives second fails, and the IllegalArgumentException
                                // passes through the RuntimeException clause unchanged.
                                if ( bean.isKeyStorePassPhraseEncryptedSet() ) {
                                    throw new IllegalArgumentException("Encrypted attribute corresponding to KeyStorePassPhrase [ PKICredentialMapperMBean ]" +
                                                                       " is also present in the config file. " +
                                                                       "For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                                }
	        bean.setKeyStorePassPhrase((String) value);  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: KeyStorePassPhraseEncrypted
           else if ( attribute.equals("KeyStorePassPhraseEncrypted") ) 
	   {          
                                if ( bean.isKeyStorePassPhraseSet() ) {
                                    throw new IllegalArgumentException("Unencrypted attribute corresponding to KeyStorePassPhraseEncrypted [ PKICredentialMapperMBean ]" +
                                                                       " is also present in the config file. " +
                                                                       "For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                                }
            
	        // Unlike the other branches, there is no BeanAlreadyExistsException handler around
	        // this setter.
	        bean.setKeyStorePassPhraseEncryptedAsString((String) value);  		
           }
           // Attribute name: KeyStoreProvider
           else if ( attribute.equals("KeyStoreProvider") ) 
	   {          
   try {	
	bean.setKeyStoreProvider((String) value);  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: KeyStoreType
           else if ( attribute.equals("KeyStoreType") ) 
	   {          
   try {	
	bean.setKeyStoreType((String) value);  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: Name
           else if ( attribute.equals("Name") ) 
	   {          
   try {	
	bean.setName((String) value);  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: UseInitiatorGroupNames
           else if ( attribute.equals("UseInitiatorGroupNames") ) 
	   {          
   try {	
	// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" sets false; a
	// value that is not a String throws ClassCastException.
	bean.setUseInitiatorGroupNames(Boolean.valueOf((String) value));  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }
           // Attribute name: UseResourceHierarchy
           else if ( attribute.equals("UseResourceHierarchy") ) 
	   {          
   try {	
	bean.setUseResourceHierarchy(Boolean.valueOf((String) value));  		

} catch (BeanAlreadyExistsException bae) {
    System.out.println("Warning: multiple definitions with same name: "
                       + bae.getMessage());
                }
           }

		  else {
				// The superclass result replaces smbBinder and becomes the return value.
				smbBinder = super.bindAttribute(attribute, value);
          }
      }

        return smbBinder;
      } catch (ClassCastException cce) {
  		// Prints the attribute name and the runtime class of the value before rethrowing the same
  		// exception.
  		System.out.println(cce + " name: " + attribute 
   	   + " class: " + value.getClass().getName());
   	throw cce;
      } catch (RuntimeException e) {
	// Keeps runtime exceptions, such as the pass-phrase conflict, from falling into the generic
	// handler below.
	throw e;
      } catch (Exception ex) {
        if (ex instanceof DistributedManagementException) 
           throw new AssertionError("impossible exception: " + ex);
         // An InvalidAttributeValueException from a setter becomes an IllegalArgumentException
         // with the same message; any other checked exception is treated as an AssertionError.
         if (ex instanceof InvalidAttributeValueException) {
            throw new IllegalArgumentException(ex.getMessage());
         } else {
            throw new AssertionError("unexpected exception: " + ex);
         }
      }
    }

}
