/*
 * Fills an OracleVirtualDirectoryAuthenticatorMBeanImpl with named properties while it is created,
 * through one bindAttribute call per property. Either constructor ties the binder to a bean and
 * keeps a typed field so that the specific setters can be reached. Recognised names are cast to
 * String and set on that bean. Other names go to LDAPAuthenticatorMBeanBinder, whose returned
 * binder becomes the result. Whitespace-only values and a null name are skipped, and checked
 * exceptions from setters end as warnings, IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** 
 * This class is used to bind properties to the OracleVirtualDirectoryAuthenticatorMBeans
 * during bean creation. Property names and values get bound by calling 
 * the bindAttribute call back.
 */

public class OracleVirtualDirectoryAuthenticatorMBeanBinder extends LDAPAuthenticatorMBeanBinder
	implements AttributeBinder {

	/** reference to the OracleVirtualDirectoryAuthenticatorMBeanImpl bean */
	private OracleVirtualDirectoryAuthenticatorMBeanImpl bean;

	/**
	 * Protected constuctor.
	 */
	protected OracleVirtualDirectoryAuthenticatorMBeanBinder(final DescriptorBean bean)
	{
	super(bean);
	// Throws ClassCastException when the supplied bean is not an
	// OracleVirtualDirectoryAuthenticatorMBeanImpl; the superclass has already received it by
	// then.
	this.bean = (OracleVirtualDirectoryAuthenticatorMBeanImpl) bean;
	}

	/**
	 * Default Constructor.
	 */
	public OracleVirtualDirectoryAuthenticatorMBeanBinder()
	{
	super(new OracleVirtualDirectoryAuthenticatorMBeanImpl());
	// Narrows the bean returned by getBean() so that the field has the type the setters below
	// need.
	bean = (OracleVirtualDirectoryAuthenticatorMBeanImpl)getBean();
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
		// For example, a value of " " trims to "", so binding stops here and the setting is left
		// as it was. A null value goes on to the setter.
		if(value != null && value.toString().trim().length() == 0) {
		    // empty values are ignored
		    return superBinder;
		}}
		// A null name matches nothing and would fail on equals, so the binder returns itself.
		if(name == null) return superBinder;
	if(name.equals("AllGroupsFilter")) try {
		// A value that is not a String throws ClassCastException on this cast, which is handled
		// below. A BeanAlreadyExistsException only prints a warning, and binding continues
		// normally.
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
	    // Returns this binder when a branch here matched, or else the binder that
	    // super.bindAttribute produced.
	    return superBinder;
	} catch(ClassCastException e) {
            // Shows which property got a value of the wrong class before rethrowing the exception.
            System.out.println(e + " name: "+name+
                " class: "+value.getClass().getName());
	    throw e;
	} catch (RuntimeException e){
	    // Unchecked exceptions propagate unchanged. The AssertionError for CompatibilityObjectName
	    // is an Error and passes through all these handlers.
	    throw e;
	} catch (Exception e){
            if (e instanceof DistributedManagementException) {
                throw new AssertionError(
                    "impossible exception: " + e);
            }
	    if (e instanceof InvalidAttributeValueException) {
                // A rejected value surfaces as IllegalArgumentException with the same message, as
                // the method declares.
                throw new IllegalArgumentException( e.getMessage());
	    }
	    // Any other checked exception is considered impossible here and ends as an AssertionError.
	    throw new AssertionError(
	    "unexpected exception: " + e);
	}
	}
}
