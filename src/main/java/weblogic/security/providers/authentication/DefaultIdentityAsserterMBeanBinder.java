/*
 * Binds named configuration attributes, supplied as text, to a DefaultIdentityAsserterMBeanImpl.
 * bindAttribute checks the name against the attributes this class handles and converts the text to
 * String, Integer, Boolean or a string array. It then calls the matching setter on the bean field.
 * Other names go to IdentityAsserterMBeanBinder, whose returned binder becomes the result. Both
 * constructors register the bean with the superclass before keeping a typed reference to it, so
 * the superclass and this class share one object.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.IdentityAsserterMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultIdentityAsserterMBeanBinder
    extends IdentityAsserterMBeanBinder
    implements AttributeBinder
{   
    /**
     * Same object the superclass holds, cast so the asserter-specific setters are reachable.
     */
    private DefaultIdentityAsserterMBeanImpl bean;

    /**
     * The given bean must be a DefaultIdentityAsserterMBeanImpl; any other type fails the cast
     * with ClassCastException.
     */
    protected DefaultIdentityAsserterMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean = (DefaultIdentityAsserterMBeanImpl) bean;
    }
    
    /**
     * The new bean is built inside the super call, so it is recovered through getBean instead of
     * being kept in a local.
     */
    public DefaultIdentityAsserterMBeanBinder() {
        super(new DefaultIdentityAsserterMBeanImpl());
        this.bean = (DefaultIdentityAsserterMBeanImpl)getBean();
    }   
    
    public AttributeBinder bindAttribute(String name, Object value) 
      throws IllegalArgumentException
    {
        try {
               AttributeBinder retVal = this;
            // blank values are ignored unless the binder is read-only
            if (!(retVal instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0)
                return retVal;
            // Without this check a null name would throw NullPointerException at the first
            // name.equals.
            if (name == null)
                return retVal;            
            // Thrown as an Error, so it passes every catch clause below unchanged.
            if (name.equals("CompatibilityObjectName"))
                throw new AssertionError("can't set read-only property CompatibilityObjectName");
            else if (name.equals("DefaultUserNameMapperAttributeDelimiter"))
                try {
                    // String attributes are stored as given, with no trimming; a null value
                    // reaches the setter as null.
                    bean.setDefaultUserNameMapperAttributeDelimiter((String)value); }
                catch (BeanAlreadyExistsException e) {
                    // Duplicate-name failures are reported on standard output only, and the method
                    // still returns this.
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("DefaultUserNameMapperAttributeType"))
                try {
                    bean.setDefaultUserNameMapperAttributeType((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("DigestDataSourceName"))
                try {
                    bean.setDigestDataSourceName((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("DigestExpirationTimePeriod"))
                try {
                    // Integer.valueOf turns "300" into 300; text like "5m" or a null value throws
                    // NumberFormatException, rethrown by the RuntimeException clause.
                    bean.setDigestExpirationTimePeriod(Integer.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("Name"))
                try {
                    bean.setName((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("TrustedClientPrincipals"))
                try {
                    // The text goes through the inherited parseStringArrayInitializer, and the
                    // resulting array is handed to the setter.
                    bean.setTrustedClientPrincipals(parseStringArrayInitializer((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("UserNameMapperClassName"))
                try {
                    bean.setUserNameMapperClassName((String)value); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("DigestReplayDetectionEnabled"))
                try {
                    // Boolean.valueOf yields true only for "true" ignoring case; "on" or null give
                    // false without error.
                    bean.setDigestReplayDetectionEnabled(Boolean.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else if (name.equals("UseDefaultUserNameMapper"))
                try {
                    bean.setUseDefaultUserNameMapper(Boolean.valueOf((String)value)); }
                catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
            else {
                // The superclass handles the remaining names and decides which binder is returned.
                retVal = super.bindAttribute(name, value);
            }
        
            return retVal;
        } catch (ClassCastException e) {
            // Only a non-null, non-String value can reach here, since casting null never throws,
            // so value.getClass is reached without a null check.
            System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions are mapped: InvalidAttributeValueException to
            // IllegalArgumentException keeping its message, everything else to AssertionError.
            if (e instanceof DistributedManagementException)
                throw new AssertionError("impossible exception: " + e);
            else if (e instanceof InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            else throw new AssertionError("unexpected exception: " + e);
        }
    }
}
