/*
 * Copies named configuration properties onto a NovellAuthenticatorMBeanImpl while that bean is
 * being built. A caller creates the binder, around either a given descriptor bean or a new one,
 * and then calls bindAttribute once for each property. Names this class knows go to typed setters
 * on the bean, and any other name is passed up to LDAPAuthenticatorMBeanBinder.bindAttribute. A
 * null name, and whitespace-only values when the read-only test allows, return without changing
 * the bean. Checked exceptions from the setters are either reported or turned into
 * IllegalArgumentException or AssertionError, so callers only see unchecked failures.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** 
 * This class is used to bind properties to the NovellAuthenticatorMBeans
 * during bean creation. Property names and values get bound by calling 
 * the bindAttribute call back.
 */

public class NovellAuthenticatorMBeanBinder extends LDAPAuthenticatorMBeanBinder
	implements AttributeBinder {

	/** reference to the NovellAuthenticatorMBeanImpl bean */
	private NovellAuthenticatorMBeanImpl bean;

	/**
	 * Protected constuctor.
	 */
	protected NovellAuthenticatorMBeanBinder(final DescriptorBean bean)
	{
	super(bean);
	// The cast throws ClassCastException if the bean is not a NovellAuthenticatorMBeanImpl, and by
	// then the superclass constructor has already run with it.
	this.bean = (NovellAuthenticatorMBeanImpl) bean;
	}

	/**
	 * Default Constructor.
	 */
	public NovellAuthenticatorMBeanBinder()
	{
	super(new NovellAuthenticatorMBeanImpl());
	// Takes the bean from getBean() and narrows it to the Novell type, so that the Novell-specific
	// setters below can be called without casting each time.
	bean = (NovellAuthenticatorMBeanImpl)getBean();
	}

	/**
	 * Binds attributes for this bean.
	 * 
	 * @throws IllegalArgumentException if the value is invalid
	 */
	public AttributeBinder bindAttribute(final String name,
	    final Object value) throws IllegalArgumentException  {
	try { AttributeBinder superBinder = this;
		// read-only binders skip the empty value check
		if(!(superBinder instanceof SecurityReadOnlyMBeanBinder)) {
		// A value such as "   " trims to length 0, so the method returns at once and the bean
		// keeps its current setting. A null value skips this test and reaches the setter as null.
		if(value != null && value.toString().trim().length() == 0) {
		    // empty values are ignored
		    return superBinder;
		}}
		// With no name there is nothing to match, so the binder returns itself and leaves the bean
		// untouched.
		if(name == null) return superBinder;
	if(name.equals("GroupFromNameFilter")) try {
		// Each branch casts the value to String, and a value of another type throws
		// ClassCastException, which is reported below. A BeanAlreadyExistsException is only
		// printed as a warning, and the method still returns this binder.
		bean.setGroupFromNameFilter((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("GuidAttribute")) try {
		bean.setGuidAttribute((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("Name")) try {
		bean.setName((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("StaticGroupDNsfromMemberDNFilter")) try {
		bean.setStaticGroupDNsfromMemberDNFilter((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("StaticGroupObjectClass")) try {
		bean.setStaticGroupObjectClass((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("UserFromNameFilter")) try {
		bean.setUserFromNameFilter((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("UserNameAttribute")) try {
		bean.setUserNameAttribute((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
        if(name.equals("CompatibilityObjectName")) {
            // read-only property, must never be set
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
	}
	else superBinder = super.bindAttribute(name, value);
	    // Returns this binder for names handled here, or whatever binder the superclass returned
	    // for names passed up.
	    return superBinder;
	} catch(ClassCastException e) {
            // Prints the property name and the actual class of the value before rethrowing, so a
            // wrongly typed value can be traced to its property.
            System.out.println(e + " name: "+name+
                " class: "+value.getClass().getName());
	    throw e;
	} catch (RuntimeException e){
	    // Unchecked exceptions are rethrown as they are, so the Exception handler below does not
	    // wrap them. The AssertionError for CompatibilityObjectName is an Error and is caught by
	    // none of these handlers.
	    throw e;
	} catch (Exception e){
            if (e instanceof DistributedManagementException) {
                throw new AssertionError(
                    "impossible exception: " + e);
            }
	    if (e instanceof InvalidAttributeValueException) {
                // A rejected attribute value becomes IllegalArgumentException with the original
                // message, which is the one failure this method declares.
                throw new IllegalArgumentException( e.getMessage());
	    }
	    // Any other checked exception counts as a programming error.
	    throw new AssertionError(
	    "unexpected exception: " + e);
	}
	}
}
