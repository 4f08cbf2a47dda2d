/*
 * Copies attribute values, given mostly as strings, onto an LDAPAuthenticatorMBeanImpl.
 * bindAttribute compares the attribute name with a fixed set of property names. When one matches,
 * it converts the value to Integer or Boolean if the setter needs that, calls the setter and
 * returns this binder. Names that match nothing here are passed to
 * LoginExceptionPropagatorMBeanBinder. The plain and encrypted credential may not both be bound on
 * one bean. Exceptions are rethrown, logged, or mapped to IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Implements AttributeBinder so callers can bind name/value pairs one after another on the same
 * object, because every branch handled here returns this.
 */
public class LDAPAuthenticatorMBeanBinder
  extends LoginExceptionPropagatorMBeanBinder
  implements AttributeBinder
{
  /**
   * Typed reference to the bean the superclass also holds, so each branch can call the concrete
   * setters without casting.
   */
  private LDAPAuthenticatorMBeanImpl bean;
  
  /**
   * Wraps an existing bean instead of creating one; the cast throws ClassCastException if the
   * given bean is not an LDAPAuthenticatorMBeanImpl.
   */
  protected LDAPAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    // Stores the same object just passed to super, so this field and getBean() refer to one bean.
    this.bean = ((LDAPAuthenticatorMBeanImpl)bean);
  }
  
  public LDAPAuthenticatorMBeanBinder()
  {
    // Creates a fresh bean with its own defaults, which later bindAttribute calls then overwrite
    // one property at a time.
    super(new LDAPAuthenticatorMBeanImpl());
    // Reads the bean back from the superclass rather than keeping a separate reference, so both
    // levels share the instance created above.
    this.bean = ((LDAPAuthenticatorMBeanImpl)getBean());
  }
  
  /**
   * Sets one property per call; the result is this binder for every name handled below, and
   * otherwise whatever the superclass returns.
   */
  public AttributeBinder bindAttribute(String attrName, Object attrValue)
    throws IllegalArgumentException
  {
    try
    {
      // A blank value such as "   " trims to length 0, so nothing is set and the bean keeps its
      // earlier or default value. Read-only binders skip this test and pass blank values on to the
      // setters. A null value passes this test and reaches the branches below.
      if ((!(this instanceof SecurityReadOnlyMBeanBinder)) && (attrValue != null) && (attrValue.toString().trim().length() == 0)) {
        return this;
      }
      // This check has to come before the first attrName.equals call, which would throw
      // NullPointerException on a null name.
      if (attrName == null) {
        return this;
      }
      
      // String properties are passed through unchanged; a value that is not a String fails the
      // cast with ClassCastException, which the first handler at the end logs and rethrows.
      if (attrName.equals("AllGroupsFilter"))
      {
        try
        {
          this.bean.setAllGroupsFilter((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          // A BeanAlreadyExistsException is only printed to standard output; binding goes on and
          // this binder is still returned, so the caller sees no failure.
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("AllUsersFilter"))
      {
        try
        {
          // A null value casts to String without error, so the setter receives null here and in
          // the other String branches.
          this.bean.setAllUsersFilter((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("CacheSize"))
      {
        try
        {
          // Integer.valueOf("30") gives 30. A value such as "30s", or null, throws
          // NumberFormatException, a RuntimeException that reaches the caller unchanged through
          // the RuntimeException handler.
          this.bean.setCacheSize(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("CacheTTL"))
      {
        try
        {
          this.bean.setCacheTTL(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("CompatibilityObjectName"))
      {
        // AssertionError is an Error, not an Exception, so none of the handlers at the end catch
        // it and it goes straight to the caller.
        throw new AssertionError("can't set read-only property CompatibilityObjectName");
      }
      if (attrName.equals("ConnectTimeout"))
      {
        try
        {
          // Parsed the same way as CacheSize; only decimal integer text is accepted.
          this.bean.setConnectTimeout(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("ConnectionPoolSize"))
      {
        try
        {
          this.bean.setConnectionPoolSize(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("ConnectionRetryLimit"))
      {
        try
        {
          this.bean.setConnectionRetryLimit(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("Credential"))
      {
        try
        {
          // Whichever of Credential and CredentialEncrypted is bound second is rejected. For
          // example, CredentialEncrypted bound first, then Credential, makes this test true and
          // throws. The IllegalArgumentException then leaves through the RuntimeException handler
          // unchanged.
          if (this.bean.isCredentialEncryptedSet()) {
            throw new IllegalArgumentException("Encrypted attribute corresponding to Credential [ LDAPAuthenticatorMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
          }
          this.bean.setCredential((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("CredentialEncrypted"))
      {
        // This branch rejects the value when the plain credential is already set. A second
        // CredentialEncrypted for the same bean overwrites the first.
        if (this.bean.isCredentialSet()) {
          throw new IllegalArgumentException("Unencrypted attribute corresponding to CredentialEncrypted [ LDAPAuthenticatorMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
        }
        // This branch has no handler for BeanAlreadyExistsException. A checked exception from this
        // setter that is neither of the two mapped types would become an AssertionError in the
        // generic handler.
        this.bean.setCredentialEncryptedAsString((String)attrValue);
        return this;
      }
      if (attrName.equals("DynamicGroupNameAttribute"))
      {
        try
        {
          this.bean.setDynamicGroupNameAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("DynamicGroupObjectClass"))
      {
        try
        {
          this.bean.setDynamicGroupObjectClass((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("DynamicMemberURLAttribute"))
      {
        try
        {
          this.bean.setDynamicMemberURLAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("EnableGroupMembershipLookupHierarchyCaching"))
      {
        try
        {
          // new Boolean(String) is true only for "true" in any letter case; "yes", "1" or null all
          // give false, so a mistyped value is silently treated as false.
          this.bean.setEnableGroupMembershipLookupHierarchyCaching(new Boolean((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GroupBaseDN"))
      {
        try
        {
          this.bean.setGroupBaseDN((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GroupFromNameFilter"))
      {
        try
        {
          this.bean.setGroupFromNameFilter((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GroupHierarchyCacheTTL"))
      {
        try
        {
          // new Integer(String) parses like Integer.valueOf, with the same NumberFormatException
          // on non-numeric text.
          this.bean.setGroupHierarchyCacheTTL(new Integer((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GroupMembershipSearching"))
      {
        try
        {
          this.bean.setGroupMembershipSearching((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GroupSearchScope"))
      {
        try
        {
          this.bean.setGroupSearchScope((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("GuidAttribute"))
      {
        try
        {
          this.bean.setGuidAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("Host"))
      {
        try
        {
          // Host is stored as the given text, with no trimming or checking here; only all-blank
          // values were filtered out above.
          this.bean.setHost((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("IgnoreDuplicateMembership"))
      {
        try
        {
          // Same boolean rule as EnableGroupMembershipLookupHierarchyCaching: anything other than
          // a case-insensitive "true" sets false.
          this.bean.setIgnoreDuplicateMembership(new Boolean((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("MaxGroupHierarchiesInCache"))
      {
        try
        {
          this.bean.setMaxGroupHierarchiesInCache(new Integer((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("MaxGroupMembershipSearchLevel"))
      {
        try
        {
          this.bean.setMaxGroupMembershipSearchLevel(new Integer((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("Name"))
      {
        try
        {
          // Name goes through the same path as other String properties, including the warning-only
          // handling of BeanAlreadyExistsException.
          this.bean.setName((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("ParallelConnectDelay"))
      {
        try
        {
          this.bean.setParallelConnectDelay(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("Port"))
      {
        try
        {
          // For example "389" becomes 389; surrounding spaces such as " 389" are not trimmed and
          // make Integer.valueOf throw NumberFormatException.
          this.bean.setPort(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("Principal"))
      {
        try
        {
          this.bean.setPrincipal((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("ResultsTimeLimit"))
      {
        try
        {
          // Parsed like the other integer properties; a negative value such as "-1" parses without
          // error here, and any range check is left to the setter.
          this.bean.setResultsTimeLimit(Integer.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("StaticGroupDNsfromMemberDNFilter"))
      {
        try
        {
          this.bean.setStaticGroupDNsfromMemberDNFilter((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("StaticGroupNameAttribute"))
      {
        try
        {
          this.bean.setStaticGroupNameAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("StaticGroupObjectClass"))
      {
        try
        {
          this.bean.setStaticGroupObjectClass((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("StaticMemberDNAttribute"))
      {
        try
        {
          this.bean.setStaticMemberDNAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UseRetrievedUserNameAsPrincipal"))
      {
        try
        {
          // Parsed with the same true-only-for-"true" rule as the other Boolean branches.
          this.bean.setUseRetrievedUserNameAsPrincipal(new Boolean((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserBaseDN"))
      {
        try
        {
          this.bean.setUserBaseDN((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserDynamicGroupDNAttribute"))
      {
        try
        {
          this.bean.setUserDynamicGroupDNAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserFromNameFilter"))
      {
        try
        {
          this.bean.setUserFromNameFilter((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserNameAttribute"))
      {
        try
        {
          this.bean.setUserNameAttribute((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserObjectClass"))
      {
        try
        {
          this.bean.setUserObjectClass((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("UserSearchScope"))
      {
        try
        {
          this.bean.setUserSearchScope((String)attrValue);
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("BindAnonymouslyOnReferrals"))
      {
        try
        {
          // Boolean.valueOf uses the same parsing rule as new Boolean above, so the properties in
          // this group accept the same text; "TRUE" and "true" both give true.
          this.bean.setBindAnonymouslyOnReferrals(Boolean.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("CacheEnabled"))
      {
        try
        {
          this.bean.setCacheEnabled(Boolean.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("FollowReferrals"))
      {
        try
        {
          this.bean.setFollowReferrals(Boolean.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("KeepAliveEnabled"))
      {
        try
        {
          this.bean.setKeepAliveEnabled(Boolean.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      if (attrName.equals("SSLEnabled"))
      {
        try
        {
          // Same conversion as the other flags in this group; a missing or mistyped value turns
          // the flag off rather than failing.
          this.bean.setSSLEnabled(Boolean.valueOf((String)attrValue));
        }
        catch (BeanAlreadyExistsException bae)
        {
          System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
        }
        return this;
      }
      // Matching is case-sensitive, so "host" or "PORT" do not match the branches above and are
      // also delegated here along with names this class does not define.
      return super.bindAttribute(attrName, attrValue);
    }
    catch (ClassCastException cce)
    {
      // Prints the exception, the attribute name and the runtime class of the value, then rethrows
      // the same exception so the caller still sees the failure.
      System.out.println(cce + " name: " + attrName + " class: " + attrValue.getClass().getName());
      throw cce;
    }
    catch (RuntimeException re)
    {
      // NumberFormatException, the credential IllegalArgumentException and other unchecked
      // exceptions are rethrown unchanged. This handler must come after the ClassCastException
      // handler, which catches a subtype, and before the generic Exception handler, which would
      // otherwise wrap them.
      throw re;
    }
    catch (Exception e)
    {
      if ((e instanceof DistributedManagementException)) {
        // DistributedManagementException is treated as something that cannot occur while binding,
        // so it is reported as an AssertionError.
        throw new AssertionError("impossible exception: " + e);
      }
      if ((e instanceof InvalidAttributeValueException)) {
        // Only the message is kept; the original InvalidAttributeValueException is not attached as
        // a cause.
        throw new IllegalArgumentException(e.getMessage());
      }
      // Any remaining checked exception, including one from the superclass call, becomes an
      // AssertionError carrying the exception's text.
      throw new AssertionError("unexpected exception: " + e);
    }
  }
}
