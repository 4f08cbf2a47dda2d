/*
 * Binds named attribute values onto a realm-adapter authorizer bean. It sets Name and
 * WLSUserPrincipalAllowed itself, rejects CompatibilityObjectName as read-only, and passes every
 * other name to the parent binder. Each constructor fixes the bean it writes to: either the one
 * supplied or a new RealmAdapterAuthorizerMBeanImpl.
 */
package weblogic.security.providers.realmadapter;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.AuthorizerMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class RealmAdapterAuthorizerMBeanBinder extends AuthorizerMBeanBinder
  implements AttributeBinder
{
  private RealmAdapterAuthorizerMBeanImpl bean;

  protected RealmAdapterAuthorizerMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    this.bean = ((RealmAdapterAuthorizerMBeanImpl)bean);
  }

  public RealmAdapterAuthorizerMBeanBinder() {
    super(new RealmAdapterAuthorizerMBeanImpl());
    this.bean = ((RealmAdapterAuthorizerMBeanImpl)getBean());
  }

  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    try
    {
      AttributeBinder binder = this;
      // A value that is empty or only whitespace is skipped, and this binder is returned
      // unchanged, unless the binder is a SecurityReadOnlyMBeanBinder.
      if ((!(binder instanceof SecurityReadOnlyMBeanBinder)) && (value != null) && 
        (value.toString().trim().length() == 0))
      {
        return binder;
      }
      if (name != null) {
        // CompatibilityObjectName is read-only, so binding it fails with an AssertionError.
        if (name.equals("CompatibilityObjectName")) throw new AssertionError("can't set read-only property CompatibilityObjectName");
        // If setting Name throws BeanAlreadyExistsException, a warning is printed and binding
        // continues. WLSUserPrincipalAllowed parses its string with the Boolean constructor, so
        // only "true", in any case, gives true; "yes" gives false.
        if (name.equals("Name")) { try { this.bean.setName((String)value); } catch (BeanAlreadyExistsException e) { System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString()); } }
        else if (name.equals("WLSUserPrincipalAllowed")) { try { this.bean.setWLSUserPrincipalAllowed(new Boolean((String)value)); } catch (BeanAlreadyExistsException e) { System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString()); } }
        else binder = super.bindAttribute(name, value); 
      }
      return binder;
    }
    catch (ClassCastException e) {
      // A value of the wrong type is logged with the attribute name and the value's class, then
      // rethrown.
      System.out.println(new StringBuffer().append(e).append(" name: ").append(name).append(" class: ").append(value.getClass().getName()).toString());
      throw e; } catch (RuntimeException re) { throw re; } catch (Exception e) {
      // Checked exceptions are translated. DistributedManagementException becomes an
      // AssertionError, InvalidAttributeValueException becomes IllegalArgumentException with its
      // message, and any other becomes an AssertionError.
      if (((Object)e instanceof DistributedManagementException)) throw new AssertionError(new StringBuffer().append("impossible exception: ").append(e).toString());
      if ((e instanceof InvalidAttributeValueException)) throw new IllegalArgumentException(e.getMessage());
      throw new AssertionError(new StringBuffer().append("unexpected exception: ").append(e).toString());
    }
  }
}
