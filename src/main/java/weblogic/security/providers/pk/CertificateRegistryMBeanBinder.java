/*
 * Binds named attribute values onto a CertificateRegistryMBeanImpl. Whitespace-only strings are
 * skipped. "Name" is set directly on the bean, and every other name goes to the parent binder,
 * whose return value becomes the next binder. ClassCastException and runtime exceptions are
 * rethrown. InvalidAttributeValueException becomes IllegalArgumentException, and any other checked
 * exception becomes an AssertionError.
 */
package weblogic.security.providers.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.pk.CertPathBuilderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * ModelMBean attribute binder class for CertificateRegistry MBean.
 *
 */
public class CertificateRegistryMBeanBinder extends CertPathBuilderMBeanBinder implements AttributeBinder {


  /**
   * Casts the given bean, so a bean of any other type fails here with ClassCastException.
   */
  protected CertificateRegistryMBeanBinder(DescriptorBean bean) {
    super(bean);
    this.bean = (CertificateRegistryMBeanImpl)bean;
  }

  /**
   * Creates a fresh bean, lets the parent keep it, then takes a typed reference back through
   * getBean.
   */
  public CertificateRegistryMBeanBinder() {
    super(new CertificateRegistryMBeanImpl());
    this.bean = (CertificateRegistryMBeanImpl)getBean();
  }

  public AttributeBinder bindAttribute(String name, Object pval) throws IllegalArgumentException
  {
    try {
      AttributeBinder next = this;

      // A value such as "   " trims to length 0, so nothing is set and this binder is returned. A
      // null value is not skipped here.
      if (!(next instanceof SecurityReadOnlyMBeanBinder) && pval != null && pval.toString().trim().length() == 0) {
      // skip all empty strings
      } else {
      
        // A null name binds nothing and returns this binder.
        if (name != null) {
          if (name.equals("Name")) {
            try {
              bean.setName((java.lang.String)pval);
            } catch (BeanAlreadyExistsException baeex) {
              // A duplicate name only prints a warning; binding continues and this binder is
              // returned.
              System.out.println("Warning: multiple definitions with same name: " + baeex.getMessage() );
            }
          } else {
            next = super.bindAttribute(name, pval);
          }
        }
      }
      return next;
    }
    catch (ClassCastException cce) {
      // Prints the attribute name and the value's class before rethrowing the same exception.
      System.out.println(cce + " name: " + name + " class: " + pval.getClass().getName());
      throw cce;
    }
    catch (java.lang.RuntimeException re) {
      // Rethrowing here keeps unchecked exceptions out of the general catch below.
      throw re;
    }
    catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        // this can't happen since it's a new bean
        throw new AssertionError("impossible exception: " + e);
      }
      else if (e instanceof javax.management.InvalidAttributeValueException) {
        // Keeps only the message; the original exception is not attached as the cause.
        throw new java.lang.IllegalArgumentException(e.getMessage());
      } else {
        throw new java.lang.AssertionError("unexpected exception: " + e);
      }
    }
  }

  /**
   * A typed reference to the same bean the parent binder holds, assigned in both constructors.
   */
  private CertificateRegistryMBeanImpl bean;

}
