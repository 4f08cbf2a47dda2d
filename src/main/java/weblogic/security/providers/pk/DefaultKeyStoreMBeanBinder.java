/*
 * Applies named attribute values to a `DefaultKeyStoreMBeanImpl`. `bindAttribute` sets `Name`,
 * `PrivateKeyStoreLocation` and `RootCAKeyStoreLocation` itself, refuses the read-only
 * `CompatibilityObjectName`, and passes every other name to the parent `KeyStoreMBeanBinder`. The
 * public constructor binds onto a fresh bean; the protected one wraps a given bean.
 */
package weblogic.security.providers.pk;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultKeyStoreMBeanBinder extends weblogic.management.security.pk.KeyStoreMBeanBinder implements weblogic.utils.codegen.AttributeBinder
{
  /**
   * A typed view of the same bean the parent binder holds.
   */
  private DefaultKeyStoreMBeanImpl bean;

  protected DefaultKeyStoreMBeanBinder(DescriptorBean bean) {
    super(bean);
    this.bean = (DefaultKeyStoreMBeanImpl) bean;
  }

  public DefaultKeyStoreMBeanBinder() {
    super(new DefaultKeyStoreMBeanImpl());
    // Read back through `getBean` so the field refers to the object the parent stored.
    bean = (DefaultKeyStoreMBeanImpl) getBean();
  }

  public AttributeBinder bindAttribute(String name, Object o)
    throws IllegalArgumentException
  {
    try {
      AttributeBinder result = this;
      String value;
      // Values whose text is blank are skipped and the binder is returned unchanged. For example,
      // `"  "` sets nothing, while null passes through to the setter. A null name also sets
      // nothing.
      if (result instanceof weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder || o == null || o.toString().trim().length() != 0) {

        if (    name != null) {
          if (name.equals("CompatibilityObjectName")) {
            throw new AssertionError(
              "can't set read-only property CompatibilityObjectName");
          }
          else 
          if (name.equals("Name")) {
            // A non-`String` value raises `ClassCastException`, which is printed with the
            // attribute name and the value's class before being rethrown.
            value = (String)o;
            try {
              bean.setName(value);
            }
            catch (weblogic.descriptor.BeanAlreadyExistsException exists) {
              System.out.println("Warning: multiple definitions with same name: " + exists.getMessage());
            }
          } else if (name.equals("PrivateKeyStoreLocation")) {
            value = (String)o;
            try {
              bean.setPrivateKeyStoreLocation(value);
            }
            catch (weblogic.descriptor.BeanAlreadyExistsException exists) {
              System.out.println("Warning: multiple definitions with same name: " + exists.getMessage());
            }
          } else if (name.equals("RootCAKeyStoreLocation")) {
            value = (String)o;
            try {
              bean.setRootCAKeyStoreLocation(value);
            }
            catch (weblogic.descriptor.BeanAlreadyExistsException exists) {
              System.out.println("Warning: multiple definitions with same name: " + exists.getMessage());
            }
          } else {
            result = super.bindAttribute(name, o);
          }
        }
      }
      return result;
    }
    catch (ClassCastException cce) {
      System.out.println(cce + " name: " + name + " class: " + o.getClass().getName());
      throw cce;
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      if (e instanceof weblogic.management.DistributedManagementException) {
        throw new AssertionError("impossible exception: " + e);
      }
      if (e instanceof javax.management.InvalidAttributeValueException) {
        throw new IllegalArgumentException(e.getMessage());
      }
      throw new AssertionError("unexpected exception: " + e);   
    }
  }
}
