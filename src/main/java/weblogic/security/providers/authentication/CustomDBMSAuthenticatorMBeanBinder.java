/*
 * Applies named attribute values to a CustomDBMSAuthenticatorMBeanImpl. Name and PluginClassName
 * are set directly, PluginProperties goes to the bean's string-form setter, and every other name
 * goes to the DBMS authenticator binder it extends. Blank values are skipped, duplicate-name
 * failures only print a warning, and checked exceptions become IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class CustomDBMSAuthenticatorMBeanBinder
  extends DBMSAuthenticatorMBeanBinder
  implements AttributeBinder
{
  protected CustomDBMSAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    this.bean = ((CustomDBMSAuthenticatorMBeanImpl)bean);
  }
  
  private CustomDBMSAuthenticatorMBeanImpl bean;
  
  public CustomDBMSAuthenticatorMBeanBinder()
  {
    super(new CustomDBMSAuthenticatorMBeanImpl());
    this.bean = ((CustomDBMSAuthenticatorMBeanImpl)getBean());
  }
  
  public AttributeBinder bindAttribute(String name, Object object)
    throws IllegalArgumentException
  {
    try
    {
      AttributeBinder current = this;
      // Text that trims to empty, such as " ", is dropped without touching the bean; a null value
      // still reaches the setter.
      if (!(current instanceof SecurityReadOnlyMBeanBinder) && (object != null) && (object.toString().trim().length() == 0)) {
        return current;
      }
      if (name != null)
      {
        if (name.equals("CompatibilityObjectName")) {
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        }
        if (name.equals("Name")) {
          try
          {
            this.bean.setName((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("PluginClassName")) {
          try
          {
            this.bean.setPluginClassName((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else {
          if (name.equals("PluginProperties"))
          {
            // The properties arrive as one string and go to the bean's string-form setter, after
            // which the method returns at once.
            this.bean.setPluginPropertiesAsString((String)object);
            return current;
          }
          // Unmatched names are passed on, and the binder the superclass returns becomes this
          // call's result.
          current = super.bindAttribute(name, object);
        }
      }
      return current;
    }
    catch (ClassCastException ex)
    {
      // The cast can fail only on a non-null value, so getClass is called on an object that
      // exists.
      System.out.println(ex + " name: " + name + " class: " + object.getClass().getName());
      throw ex;
    }
    catch (RuntimeException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      if (((Object)ex instanceof DistributedManagementException)) {
        throw new AssertionError("impossible exception: " + ex);
      }
      if ((ex instanceof InvalidAttributeValueException)) {
        throw new IllegalArgumentException(ex.getMessage());
      }
      throw new AssertionError("unexpected exception: " + ex);
    }
  }
}
