/*
 * Applies named attribute values, given mostly as strings, to an
 * ActiveDirectoryAuthenticatorMBeanImpl. bindAttribute matches the name against the Active
 * Directory settings it knows, converts Boolean and Integer values from their text, and calls the
 * matching setter on the bean. Any other name goes to the LDAP authenticator binder it extends,
 * which receives the same bean through the constructor. A duplicate-name failure from a setter
 * only prints a warning, so binding goes on. Blank values are skipped, and checked failures come
 * back as IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class ActiveDirectoryAuthenticatorMBeanBinder
  extends LDAPAuthenticatorMBeanBinder
  implements AttributeBinder
{
  protected ActiveDirectoryAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    // Keeps a typed reference to the same bean the superclass holds, so the setters here need no
    // cast; a bean of any other type fails at this cast with ClassCastException.
    this.bean = ((ActiveDirectoryAuthenticatorMBeanImpl)bean);
  }
  
  private ActiveDirectoryAuthenticatorMBeanImpl bean;
  
  public ActiveDirectoryAuthenticatorMBeanBinder()
  {
    super(new ActiveDirectoryAuthenticatorMBeanImpl());
    // Reads back the bean the superclass stored instead of keeping a second instance, so both
    // binders act on one object.
    this.bean = ((ActiveDirectoryAuthenticatorMBeanImpl)getBean());
  }
  
  /**
   * Returns the binder that handled the attribute, which is this one unless the name was passed on
   * and super.bindAttribute returned another.
   */
  public AttributeBinder bindAttribute(String name, Object object)
    throws IllegalArgumentException
  {
    try
    {
      AttributeBinder current = this;
      // A value whose text trims to empty, for example "  " for GroupBaseDN, is ignored and leaves
      // the bean untouched, unless this binder is also a SecurityReadOnlyMBeanBinder; a null value
      // is not caught here and still reaches the setter.
      if (!(current instanceof SecurityReadOnlyMBeanBinder) && (object != null) && (object.toString().trim().length() == 0)) {
        return current;
      }
      if (name != null)
      {
        if (name.equals("CompatibilityObjectName")) {
          // CompatibilityObjectName is refused outright; AssertionError is an Error, so none of
          // the catch blocks below intercept it.
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        }
        if (name.equals("EnableSIDtoGroupLookupCaching")) {
          try
          {
            // new Boolean parses without regard to case: "TRUE" gives true, while any other text,
            // such as "yes", and a null value give false.
            this.bean.setEnableSIDtoGroupLookupCaching(new Boolean((String)object));
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("GroupBaseDN")) {
          try
          {
            this.bean.setGroupBaseDN((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("GroupFromNameFilter")) {
          try
          {
            this.bean.setGroupFromNameFilter((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("GuidAttribute")) {
          try
          {
            this.bean.setGuidAttribute((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("MaxSIDToGroupLookupsInCache")) {
          try
          {
            // new Integer throws NumberFormatException for text such as "ten"; being a
            // RuntimeException, it leaves the method unchanged through the RuntimeException catch.
            this.bean.setMaxSIDToGroupLookupsInCache(new Integer((String)object));
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("Name")) {
          try
          {
            this.bean.setName((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else if (name.equals("StaticGroupDNsfromMemberDNFilter")) {
          try
          {
            this.bean.setStaticGroupDNsfromMemberDNFilter((String)object);
          }
          catch (BeanAlreadyExistsException ex)
          {
            System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
          }
        } else {
          // These branches return straight after the setter; branches without a return reach the
          // final return current, which gives the same result.
          if (name.equals("StaticGroupObjectClass"))
          {
            try
            {
              this.bean.setStaticGroupObjectClass((String)object);
              return current;
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
              return current;
            }
          }
          if (name.equals("StaticMemberDNAttribute"))
          {
            try
            {
              this.bean.setStaticMemberDNAttribute((String)object);
              return current;
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
              return current;
            }
          }
          if (name.equals("UseTokenGroupsForGroupMembershipLookup")) {
            try
            {
              this.bean.setUseTokenGroupsForGroupMembershipLookup(new Boolean((String)object));
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
            }
          } else if (name.equals("UserBaseDN")) {
            try
            {
              this.bean.setUserBaseDN((String)object);
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
            }
          } else if (name.equals("UserFromNameFilter")) {
            try
            {
              this.bean.setUserFromNameFilter((String)object);
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
            }
          } else if (name.equals("UserNameAttribute")) {
            try
            {
              this.bean.setUserNameAttribute((String)object);
            }
            catch (BeanAlreadyExistsException ex)
            {
              System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
            }
          } else {
            if (name.equals("UserObjectClass"))
            {
              try
              {
                this.bean.setUserObjectClass((String)object);
                return current;
              }
              catch (BeanAlreadyExistsException ex)
              {
                System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
                return current;
              }
            }
            // Any name not matched above is handed to the LDAP authenticator binder, and the
            // binder it returns becomes the result.
            current = super.bindAttribute(name, object);
          }
        }
      }
      // A null name binds nothing and returns this binder.
      return current;
    }
    catch (ClassCastException ex)
    {
      // Casting null never fails, so object is non-null here; the message names the attribute and
      // the actual class, for example an Integer given for GroupBaseDN.
      System.out.println(ex + " name: " + name + " class: " + object.getClass().getName());
      throw ex;
    }
    catch (RuntimeException ex)
    {
      // Other runtime exceptions pass through unwrapped, so only checked exceptions reach the
      // translation below.
      throw ex;
    }
    catch (Exception ex)
    {
      // A DistributedManagementException is treated as a programming error, not as a bad value.
      if (((Object)ex instanceof DistributedManagementException)) {
        throw new AssertionError("impossible exception: " + ex);
      }
      // The setter rejected the value, so this becomes the IllegalArgumentException the method
      // declares, keeping the original message.
      if ((ex instanceof InvalidAttributeValueException)) {
        throw new IllegalArgumentException(ex.getMessage());
      }
      throw new AssertionError("unexpected exception: " + ex);
    }
  }
}
