/*
 * Applies named properties to an OracleInternetDirectoryAuthenticatorMBeanImpl as it is being
 * created, one bindAttribute call per property. The constructors attach the binder to a supplied
 * or new bean and keep a typed field for it. Known names, which cover the all-users and all-groups
 * filters, the dynamic group settings and the name lookups, call the matching setter. Any
 * unmatched name is delegated to LDAPAuthenticatorMBeanBinder. A null name or a whitespace-only
 * value returns early, and setter failures are reported or converted to unchecked exceptions.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** 
 * This class is used to bind properties to the OracleInternetDirectoryAuthenticatorMBeans
 * during bean creation. Property names and values get bound by calling 
 * the bindAttribute call back.
 */

public class OracleInternetDirectoryAuthenticatorMBeanBinder extends LDAPAuthenticatorMBeanBinder
	implements AttributeBinder {

	/** reference to the OracleInternetDirectoryAuthenticatorMBeanImpl bean */
	private OracleInternetDirectoryAuthenticatorMBeanImpl bean;

	/**
	 * Protected constuctor.
	 */
	protected OracleInternetDirectoryAuthenticatorMBeanBinder(final DescriptorBean bean)
	{
	super(bean);
	// Narrows the supplied bean to this binder's type, and throws ClassCastException if it is a
	// different descriptor bean.
	this.bean = (OracleInternetDirectoryAuthenticatorMBeanImpl) bean;
	}

	/**
	 * Default Constructor.
	 */
	public OracleInternetDirectoryAuthenticatorMBeanBinder()
	{
	super(new OracleInternetDirectoryAuthenticatorMBeanImpl());
	// Fetches the bean that super was just given through getBean() and casts it, so the typed
	// field is set the same way as in the other constructor.
	bean = (OracleInternetDirectoryAuthenticatorMBeanImpl)getBean();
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
		// Whitespace-only text such as "  " is ignored and leaves the bean unchanged. A null value
		// is not caught here and is passed to the setter as null.
		if(value != null && value.toString().trim().length() == 0) {
		    // empty values are ignored
		    return superBinder;
		}}
		// Returning here also keeps the equals calls below from being made on a null name.
		if(name == null) return superBinder;
	if(name.equals("AllGroupsFilter")) try {
		// The value is cast to String, and a different type throws ClassCastException, which is
		// reported and rethrown below. BeanAlreadyExistsException is printed as a warning, and the
		// call still returns this binder.
		bean.setAllGroupsFilter((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("AllUsersFilter")) try {
		bean.setAllUsersFilter((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
        if(name.equals("CompatibilityObjectName")) {
            // read-only property, must never be set
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
	} else
	if(name.equals("DynamicGroupNameAttribute")) try {
		bean.setDynamicGroupNameAttribute((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("DynamicGroupObjectClass")) try {
		bean.setDynamicGroupObjectClass((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("DynamicMemberURLAttribute")) try {
		bean.setDynamicMemberURLAttribute((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("GroupFromNameFilter")) try {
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
	superBinder = super.bindAttribute(name, value);
	    // When no branch matched, superBinder holds whatever super.bindAttribute returned;
	    // otherwise it is still this binder.
	    return superBinder;
	} catch(ClassCastException e) {
            // Prints the property name and the runtime class of the value before rethrowing, which
            // identifies the badly typed setting.
            System.out.println(e + " name: "+name+
                " class: "+value.getClass().getName());
	    throw e;
	} catch (RuntimeException e){
	    // Unchecked exceptions leave without wrapping. The AssertionError for
	    // CompatibilityObjectName is an Error, so no handler here catches it.
	    throw e;
	} catch (Exception e){
            if (e instanceof DistributedManagementException) {
                throw new AssertionError(
                    "impossible exception: " + e);
            }
	    if (e instanceof InvalidAttributeValueException) {
                // Converts a rejected value into the IllegalArgumentException that the method
                // signature declares, keeping the original message.
                throw new IllegalArgumentException( e.getMessage());
	    }
	    // Any remaining checked exception is treated as a programming error.
	    throw new AssertionError(
	    "unexpected exception: " + e);
	}
	}
}
