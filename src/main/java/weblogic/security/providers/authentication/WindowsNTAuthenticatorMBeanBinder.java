/*
 * Applies string-named attribute values to a Windows NT authenticator bean implementation, one
 * setter per recognized name, and hands unrecognized names to the parent binder. bindAttribute
 * skips blank values and converts the string as each setter needs, such as an Integer for the
 * retry interval or a parsed array for the domain controller list. Duplicate definitions print a
 * warning instead of failing, and checked exceptions become IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Binds named attribute values onto a {@link WindowsNTAuthenticatorMBeanImpl}.
 */
public class WindowsNTAuthenticatorMBeanBinder
  extends AuthenticatorMBeanBinder
  implements AttributeBinder
{
  /**
   * The same object the parent holds, kept with its concrete type so the setters below can be
   * called without casting.
   */
  private WindowsNTAuthenticatorMBeanImpl bean;

  /**
   * Instantiates a new binder with a given implementation bean
   * (as a {@link DescriptorBean}).
   */
  protected WindowsNTAuthenticatorMBeanBinder(DescriptorBean bean) {
    super(bean);
    // A bean of any other type fails this cast with ClassCastException.
    this.bean = (WindowsNTAuthenticatorMBeanImpl) bean;
  }

  /**
   * Instantiates a new binder.
   */
  public WindowsNTAuthenticatorMBeanBinder() {
    super(new WindowsNTAuthenticatorMBeanImpl());
    // Read back from the parent so both refer to the single instance created above.
    this.bean = (WindowsNTAuthenticatorMBeanImpl) getBean();
  }

  public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
    // Returned by default; only the fallback branch replaces it with the parent's result.
    AttributeBinder sub = this;

    try {
      // Unless this binder is a SecurityReadOnlyMBeanBinder, a non-null value whose text is empty
      // after trimming, such as "  ", is skipped and the bean keeps its current value.
      if (!(sub instanceof SecurityReadOnlyMBeanBinder)
          && value != null && value.toString().trim().length() == 0)
        return sub;

      // A null name sets nothing, and the method returns this binder.
      if (name != null) {

        if (name.equals("BadDomainControllerRetry")) {
          try {
            bean.setBadDomainControllerRetry((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            // A duplicate definition only prints a warning to standard output, and binding still
            // returns normally.
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("BadDomainControllerRetryInterval")) {
          try {
            // The string is parsed as a decimal integer, so "30" becomes 30; text like "abc"
            // throws NumberFormatException, which is rethrown unchanged by the runtime catch
            // below.
            bean.setBadDomainControllerRetryInterval(new Integer((String) value));
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("CompatibilityObjectName")) {
          // The property is read-only, so any attempt to bind it is treated as an error rather
          // than ignored.
          throw new java.lang.AssertionError("can't set read-only property CompatibilityObjectName");
        }
        else if (name.equals("DomainControllerList")) {
          try {
            // The single string is converted into an array by the inherited parser before it is
            // set.
            bean.setDomainControllerList(parseStringArrayInitializer((String) value));
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("DomainControllers")) {
          try {
            bean.setDomainControllers((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("LogonType")) {
          try {
            bean.setLogonType((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("MapNTDomainName")) {
          try {
            bean.setMapNTDomainName((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("MapUPNNames")) {
          try {
            bean.setMapUPNNames((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else if (name.equals("Name")) {
          try {
            bean.setName((String) value);
          }
          catch (BeanAlreadyExistsException e) {
            System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }

        } else {
          // Names not matched here are handled by the parent binder, whose result becomes the
          // return value.
          sub = super.bindAttribute(name,value);
        }

      }

    }
    catch (ClassCastException e) {
      // A value of the wrong type fails a cast above; its name and actual class are printed before
      // the exception is rethrown.
      System.out.println(e+" name: "+name+" class: "+value.getClass().getName());
      throw e;
    }
    catch (java.lang.RuntimeException e) {
      // Placed before the generic catch so runtime exceptions pass through unwrapped instead of
      // becoming AssertionError.
      throw e;
    }
    catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        throw new java.lang.AssertionError("impossible exception: "+e);
      }
      // Only an invalid attribute value becomes IllegalArgumentException, the one exception this
      // method declares; every other checked exception ends in AssertionError.
      if (e instanceof InvalidAttributeValueException) {
        throw new IllegalArgumentException(e.getMessage());
      }
      throw new java.lang.AssertionError("unexpected exception: "+e);
    }

    return sub;
  }

}
