/*
 * Maps named configuration attributes, given as text, onto the typed setters of a
 * DefaultAuthenticatorMBeanImpl. bindAttribute matches the name against a fixed set of attributes
 * and converts the text to Boolean, Integer or String as each setter needs. It stores the result
 * on the bean held in the bean field and hands names it does not know to the
 * LoginExceptionPropagatorMBeanBinder superclass. Both constructors give the bean to the
 * superclass first and keep a typed reference to that same object. Checked exceptions from the
 * setters come out as IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultAuthenticatorMBeanBinder
    extends weblogic.security.providers.authentication.LoginExceptionPropagatorMBeanBinder
    implements AttributeBinder
{   
    /**
     * Typed view of the bean the superclass also holds; every setter call in bindAttribute goes
     * through it.
     */
    private DefaultAuthenticatorMBeanImpl bean;

    /**
     * Reuses an existing bean, which must be a DefaultAuthenticatorMBeanImpl; otherwise the cast
     * throws ClassCastException after the superclass is already built.
     */
    protected DefaultAuthenticatorMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean = (DefaultAuthenticatorMBeanImpl) bean;
    }
    
    /**
     * Creates a fresh bean and reads it back through getBean, so this field and the superclass
     * refer to one instance.
     */
    public DefaultAuthenticatorMBeanBinder() {
        super(new DefaultAuthenticatorMBeanImpl());
        this.bean = (DefaultAuthenticatorMBeanImpl)getBean();
    }   
    
    /**
     * Returns this for every attribute handled here, or the superclass's result for unmatched
     * names.
     */
    public AttributeBinder bindAttribute(String name, Object value) 
      throws IllegalArgumentException
    {
        try {
               AttributeBinder retVal = this;
            // blank values are ignored unless the binder is read-only
            if (!(retVal instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0)
                return retVal;
            // A null name is ignored here rather than failing on name.equals below.
            if (name == null)
                return retVal;            
            // The AssertionError is an Error, not an Exception, so none of the catch clauses below
            // intercept it.
            if (name.equals("CompatibilityObjectName"))
                throw new AssertionError("can't set read-only property CompatibilityObjectName");
            else if (name.equals("EnableGroupMembershipLookupHierarchyCaching"))
                try {
                    // new Boolean(String) is true only for "true" in any letter case, so "TRUE"
                    // gives true while "yes", "1" or a null value give false.
                    bean.setEnableGroupMembershipLookupHierarchyCaching(new Boolean((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    // A duplicate-name failure is only printed; binding still counts as done and
                    // this is returned.
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("GroupHierarchyCacheTTL"))
                try {
                    // Non-numeric text such as "abc", or a null value, makes the Integer
                    // constructor throw NumberFormatException, which the RuntimeException clause
                    // rethrows unchanged.
                    bean.setGroupHierarchyCacheTTL(new Integer((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("GroupMembershipSearching"))
                try {
                    bean.setGroupMembershipSearching((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("MaxGroupHierarchiesInCache"))
                try {
                    bean.setMaxGroupHierarchiesInCache(new Integer((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("MaxGroupMembershipSearchLevel"))
                try {
                    bean.setMaxGroupMembershipSearchLevel(new Integer((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("MinimumPasswordLength"))
                try {
                    // Integer.valueOf parses like the constructor, so "8" binds 8 and bad text
                    // fails the same way.
                    bean.setMinimumPasswordLength(Integer.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("Name"))
                try {
                    bean.setName((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("UseRetrievedUserNameAsPrincipal"))
                try {
                    bean.setUseRetrievedUserNameAsPrincipal(new Boolean((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("KeepAliveEnabled"))
                try {
                    bean.setKeepAliveEnabled(Boolean.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("PasswordDigestEnabled"))
                try {
                    bean.setPasswordDigestEnabled(Boolean.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else {
                // For unmatched names, the binder the superclass returns replaces this as the
                // result.
                retVal = super.bindAttribute(name, value);
            }
        
            return retVal;
        } catch (ClassCastException e) {
            // value is non-null here, because casting null to String never throws, so getClass is
            // reached only for a non-String value such as an Integer.
            System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // InvalidAttributeValueException becomes IllegalArgumentException with the same
            // message; any other checked exception, DistributedManagementException included,
            // becomes an AssertionError.
            if (e instanceof DistributedManagementException)
                throw new AssertionError("impossible exception: " + e);
            else if (e instanceof InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            else throw new AssertionError("unexpected exception: " + e);
        }
    }
}
