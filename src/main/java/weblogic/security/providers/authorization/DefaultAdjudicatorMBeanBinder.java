/*
 * Applies named attribute values, usually text read from configuration, to a default adjudicator
 * MBean bean. Known attributes are set here, unknown names go to the parent binder, and checked
 * exceptions are remapped so callers see only runtime errors.
 */
package weblogic.security.providers.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.AdjudicatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultAdjudicatorMBeanBinder
  extends AdjudicatorMBeanBinder
  implements AttributeBinder
{
  private DefaultAdjudicatorMBeanImpl bean;
  
  protected DefaultAdjudicatorMBeanBinder(DescriptorBean b) {
    super(b);
    // The bean must be a DefaultAdjudicatorMBeanImpl or the cast fails.
    bean = (DefaultAdjudicatorMBeanImpl)b;
  }
  
  public DefaultAdjudicatorMBeanBinder() {
    super(new DefaultAdjudicatorMBeanImpl());
    bean = (DefaultAdjudicatorMBeanImpl)this.getBean();
  }
  
  public AttributeBinder bindAttribute(String elem, Object val)
    throws IllegalArgumentException
  {
    try {
      AttributeBinder binder = this;
      // A blank string value skips binding entirely, unless this binder is a
      // SecurityReadOnlyMBeanBinder, leaving the bean unchanged and returning this binder.
      if (
        (binder instanceof SecurityReadOnlyMBeanBinder) ||
        (val == null) || (val.toString().trim().length() >0))
      {
        if (elem == null) {
          //  no attribute
        } else if (elem.equals("CompatibilityObjectName")) {
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        } else if (elem.equals("Name")) {
          try {
            bean.setName((java.lang.String)val);
          } catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (elem.equals("RequireUnanimousPermit")) {
          try {
            // Any text other than true, ignoring case, becomes false, so "yes" sets false.
            bean.setRequireUnanimousPermit(Boolean.valueOf((String)val));
          } catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else {
          // Names not handled here go to the parent binder, whose returned binder is passed back.
          binder = super.bindAttribute(elem,val);
        }
      }
      return binder;
    }
    catch (ClassCastException e)
    {
      // Logs the attribute name and value class before rethrowing the same exception.
      System.out.println(e+" name: "+elem+" class: "+val.getClass().getName());
      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        throw new AssertionError("impossible exception: "+e);
      } else if (e instanceof InvalidAttributeValueException) {
        // Invalid values reach the caller as IllegalArgumentException with the same message; other
        // checked exceptions become AssertionError.
        throw new IllegalArgumentException(e.getMessage());
      } else {
        throw new AssertionError("unexpected exception: "+e);
      }
    }
  }
  
}
