/*
 * Binds named properties onto an OpenLDAPAuthenticatorMBeanImpl during bean creation, one
 * bindAttribute call per property. The binder wraps either a supplied descriptor bean or a new
 * instance and keeps a typed reference to it for the OpenLDAP setters. Known names, such as the
 * user and group base DNs and the filters, are set directly. Unknown names fall through to
 * LDAPAuthenticatorMBeanBinder, and the binder it returns is handed back to the caller. Checked
 * setter failures are printed as warnings or converted to IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** 
 * This class is used to bind properties to the OpenLDAPAuthenticatorMBeans
 * during bean creation. Property names and values get bound by calling 
 * the bindAttribute call back.
 */

public class OpenLDAPAuthenticatorMBeanBinder extends LDAPAuthenticatorMBeanBinder
	implements AttributeBinder {

	/** reference to the OpenLDAPAuthenticatorMBeanImpl bean */
	private OpenLDAPAuthenticatorMBeanImpl bean;

	/**
	 * Protected constuctor.
	 */
	protected OpenLDAPAuthenticatorMBeanBinder(final DescriptorBean bean)
	{
	super(bean);
	// The cast throws ClassCastException if the supplied bean is of another type, after
	// super(bean) has already stored it.
	this.bean = (OpenLDAPAuthenticatorMBeanImpl) bean;
	}

	/**
	 * Default Constructor.
	 */
	public OpenLDAPAuthenticatorMBeanBinder()
	{
	super(new OpenLDAPAuthenticatorMBeanImpl());
	// Reads the bean back through getBean() and narrows it, so both constructors leave the field
	// set to the OpenLDAP implementation type.
	bean = (OpenLDAPAuthenticatorMBeanImpl)getBean();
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
		// Only a non-null value whose trimmed text is empty is skipped. For example, "" and "\t"
		// return this binder unchanged, but null goes on and is passed to the matching setter.
		if(value != null && value.toString().trim().length() == 0) {
		    // empty values are ignored
		    return superBinder;
		}}
		// A null name cannot match any branch, and calling equals on it would fail, so the binder
		// returns itself here.
		if(name == null) return superBinder;
	if(name.equals("GroupBaseDN")) try {
		// Each setter gets the value cast to String. A non-String value throws ClassCastException,
		// which is reported and rethrown below. A duplicate-name BeanAlreadyExistsException is
		// printed and does not stop the call.
		bean.setGroupBaseDN((String) value);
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
	if(name.equals("StaticMemberDNAttribute")) try {
		bean.setStaticMemberDNAttribute((String) value);
	    } catch (BeanAlreadyExistsException e) {
		System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
	    } else
	if(name.equals("UserBaseDN")) try {
		bean.setUserBaseDN((String) value);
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
	    // Names handled in this class return this binder. Names handled by the superclass return
	    // the binder it chose.
	    return superBinder;
	} catch(ClassCastException e) {
            // Logs the failing property name and the class of the value that was given before
            // passing the exception on.
            System.out.println(e + " name: "+name+
                " class: "+value.getClass().getName());
	    throw e;
	} catch (RuntimeException e){
	    // Keeps unchecked exceptions unwrapped. The AssertionError for CompatibilityObjectName is
	    // an Error, so it also escapes these handlers.
	    throw e;
	} catch (Exception e){
            if (e instanceof DistributedManagementException) {
                throw new AssertionError(
                    "impossible exception: " + e);
            }
	    if (e instanceof InvalidAttributeValueException) {
                // Keeps the message of the InvalidAttributeValueException but fits it into the
                // IllegalArgumentException this method declares.
                throw new IllegalArgumentException( e.getMessage());
	    }
	    // Any other checked exception is reported as unexpected.
	    throw new AssertionError(
	    "unexpected exception: " + e);
	}
	}
}
