/*
 * Applies named attribute values to an IPlanetAuthenticatorMBeanImpl. It sets the iPlanet-specific
 * string properties directly and forwards every other name to LDAPAuthenticatorMBeanBinder. The
 * no-argument constructor creates a fresh bean. The protected constructor wraps a given bean,
 * which must be an IPlanetAuthenticatorMBeanImpl or the cast fails. Both keep a typed reference to
 * the same bean the superclass holds.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class IPlanetAuthenticatorMBeanBinder extends LDAPAuthenticatorMBeanBinder implements AttributeBinder
{
  private IPlanetAuthenticatorMBeanImpl bean;

  protected IPlanetAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    this.bean = (IPlanetAuthenticatorMBeanImpl)bean;
  }

  public IPlanetAuthenticatorMBeanBinder() {
    super(new IPlanetAuthenticatorMBeanImpl());
    this.bean = ((IPlanetAuthenticatorMBeanImpl)getBean());
  }

  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    try
    {
      // This starts as this binder; only names not handled here replace it with the superclass
      // result.
      AttributeBinder retval = this;

      // A value that is non-null but blank, such as "  ", is ignored and nothing is set, unless
      // this binder is a SecurityReadOnlyMBeanBinder.
      if ((!(retval instanceof SecurityReadOnlyMBeanBinder)) && (value != null) && (value.toString().trim().length() == 0)) {
        return retval;
      }

      // A null name sets nothing and returns this binder.
      if (name != null) {
        if (name.equals("CompatibilityObjectName"))
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        // A BeanAlreadyExistsException from a setter is printed as a warning, and binding still
        // returns this binder.
        if (name.equals("DynamicGroupNameAttribute"))
          try { this.bean.setDynamicGroupNameAttribute((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("DynamicGroupObjectClass"))
          try { this.bean.setDynamicGroupObjectClass((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("DynamicMemberURLAttribute"))
          try { this.bean.setDynamicMemberURLAttribute((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("GroupFromNameFilter"))
          try { this.bean.setGroupFromNameFilter((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("GuidAttribute"))
          try { this.bean.setGuidAttribute((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("Name"))
          try { this.bean.setName((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }  else if (name.equals("StaticMemberDNAttribute"))
          try { this.bean.setStaticMemberDNAttribute((String)value); } catch (BeanAlreadyExistsException bae) {
            System.out.println("Warning: multiple definitions with same name: " + bae.getMessage()); }
        else retval = super.bindAttribute(name, value);
      }
      return retval;
    } catch (ClassCastException cce) { System.out.println(cce + " name: " + name + " class: " + value.getClass().getName());
      throw cce; } catch (RuntimeException re) {
      throw re; } catch (Exception ex) {
      // Checked exceptions are translated: an InvalidAttributeValueException becomes the declared
      // IllegalArgumentException, and any other becomes an AssertionError.
      if ((ex instanceof DistributedManagementException)) throw new AssertionError("impossible exception: " + ex); if ((ex instanceof InvalidAttributeValueException)) throw new IllegalArgumentException(ex.getMessage()); throw new AssertionError("unexpected exception: " + ex);
    }
  }
}
