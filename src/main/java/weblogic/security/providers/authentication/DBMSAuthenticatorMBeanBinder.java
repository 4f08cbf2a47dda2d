/*
 * Binds named configuration attributes, given as strings, onto a DBMSAuthenticatorMBeanImpl.
 * bindAttribute matches the attribute name, converts the value to the setter's type and calls the
 * setter, and hands any name it does not handle to the parent AuthenticatorMBeanBinder. The binder
 * keeps the bean it fills, either one passed in or a new one it creates, so a caller builds a
 * binder and then calls bindAttribute once per attribute.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DBMSAuthenticatorMBeanBinder
  extends AuthenticatorMBeanBinder
  implements AttributeBinder
{
  /**
   * Typed reference to the bean given to the parent constructor, so the DBMS-specific setters can
   * be called without a cast at each use.
   */
  private DBMSAuthenticatorMBeanImpl bean;

  protected DBMSAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    this.bean = ((DBMSAuthenticatorMBeanImpl)bean);
  }

  public DBMSAuthenticatorMBeanBinder()
  {
    // Starts from a new, empty bean; the field is then read back through getBean() so it refers to
    // the bean the parent keeps.
    super(new DBMSAuthenticatorMBeanImpl());
    this.bean = ((DBMSAuthenticatorMBeanImpl)getBean());
  }

  public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException
  {
    try {
      AttributeBinder binder = this;

      // Blank or whitespace-only values are skipped and leave the attribute unchanged, unless this
      // binder is a SecurityReadOnlyMBeanBinder; a null value is not skipped and reaches the
      // setters.
      if ((!(binder instanceof SecurityReadOnlyMBeanBinder))) {
        if ((value != null) && (value.toString().trim().length() == 0))
        {
          return binder;
        }
      }

      // A null name binds nothing and returns this binder.
      if (name != null) {
        if (name.equals("CompatibilityObjectName")) {
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        }if (name.equals("DataSourceName")) {
          try {
            this.bean.setDataSourceName((String)value);
          }
          catch (BeanAlreadyExistsException e) {
            // A BeanAlreadyExistsException only prints a warning, and binding continues with this
            // binder returned.
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("EnableGroupMembershipLookupHierarchyCaching")) {
          try {
            // new Boolean(String) yields true only for "true" in any letter case, so "yes" or a
            // null value sets false.
            this.bean.setEnableGroupMembershipLookupHierarchyCaching(new Boolean((String)value).booleanValue());
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("GroupHierarchyCacheTTL")) {
          try {
            // A non-numeric or null value makes the Integer conversion throw
            // NumberFormatException, which the RuntimeException handler rethrows unchanged.
            this.bean.setGroupHierarchyCacheTTL(new Integer((String)value).intValue());
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("GroupMembershipSearching")) {
          try {
            this.bean.setGroupMembershipSearching((String)value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("MaxGroupHierarchiesInCache")) {
          try {
            this.bean.setMaxGroupHierarchiesInCache(new Integer((String)value).intValue());
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("MaxGroupMembershipSearchLevel")) {
          try {
            this.bean.setMaxGroupMembershipSearchLevel(new Integer((String)value).intValue());
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("Name")) {
          try {
            this.bean.setName((String)value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else if (name.equals("PlaintextPasswordsEnabled")) {
          try {
            this.bean.setPlaintextPasswordsEnabled(Boolean.valueOf((String)value).booleanValue());
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
          }
        } else {
          // Names not handled here are bound by the parent, and the binder it returns is passed
          // back to the caller.
          binder = super.bindAttribute(name, value);
        }
      }
      return binder;
    }
    catch (ClassCastException e) {
      // Prints the exception, the attribute name and the value's runtime class to standard output,
      // then rethrows the same exception.
      System.out.println(new StringBuffer().append(e).append(" name: ").append(name).append(" class: ").append(value.getClass().getName()).toString());

      throw e;
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      // Checked exceptions are translated: InvalidAttributeValueException becomes an
      // IllegalArgumentException with its message, and DistributedManagementException or any other
      // becomes an AssertionError.
      if ((e instanceof DistributedManagementException)) {
        throw new AssertionError(new StringBuffer().append("impossible exception: ").append(e).toString());
      }
      if ((e instanceof InvalidAttributeValueException)) {
        throw new IllegalArgumentException(e.getMessage());
      }
      throw new AssertionError(new StringBuffer().append("unexpected exception: ").append(e).toString());
    }
  }
}
