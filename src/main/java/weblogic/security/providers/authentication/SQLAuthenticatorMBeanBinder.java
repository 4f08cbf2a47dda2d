/*
 * Binds named attribute values onto a SQLAuthenticatorMBeanImpl, covering the password settings
 * and the SQL statements used by the write operations. bindAttribute routes each recognised name
 * to its setter and hands any other name to ReadOnlySQLAuthenticatorMBeanBinder, which handles the
 * read-only statements and in turn defers to the DBMS binder. Both binder levels wrap the same
 * bean, so it must also be a ReadOnlySQLAuthenticatorMBeanImpl. Setter duplicate-name errors are
 * printed and ignored, and checked exceptions become IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public  class SQLAuthenticatorMBeanBinder extends ReadOnlySQLAuthenticatorMBeanBinder implements AttributeBinder{

  /**
   * Refers to the same object as the parent's private bean field, but with the more specific type,
   * so the write-statement setters are reachable.
   */
  private SQLAuthenticatorMBeanImpl bean;

  /**
   * The parent casts the bean to its own type first. A bean that passes that cast but is not a
   * SQLAuthenticatorMBeanImpl then fails on the cast here.
   */
  protected SQLAuthenticatorMBeanBinder(DescriptorBean bean){
    super(bean);
    this.bean = (SQLAuthenticatorMBeanImpl)bean;
  }

  public SQLAuthenticatorMBeanBinder(){
    // The new bean goes to the parent's protected constructor, so the parent and this binder wrap
    // the same instance.
    super(new SQLAuthenticatorMBeanImpl());
    this.bean = (SQLAuthenticatorMBeanImpl)getBean();
  }

  /**
   * Returns this for names handled here or skipped, and otherwise whatever the parent binder
   * returns. Name and CompatibilityObjectName are matched here, before the parent sees them.
   */
  public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
    try {
        AttributeBinder binder = this;
        // blank values are skipped unless this is a read-only binder
        if (binder instanceof SecurityReadOnlyMBeanBinder || value == null || value.toString().trim().length() != 0) { 
        // A null name binds nothing, but the method still returns this.
        if (name == null) {
        } else if (name.equals("CompatibilityObjectName")) {
          // This AssertionError is neither a RuntimeException nor an Exception, so it escapes the
          // catch blocks unchanged.
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        } else if (name.equals("Name")) {
          try{
            // Name is handled here rather than passed on, so from this binder the parent's Name
            // branch is never reached.
            bean.setName((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("PasswordAlgorithm")) {
          try{
            // String values are cast directly. A value of another type throws ClassCastException,
            // which is logged with its class further down.
            bean.setPasswordAlgorithm((String)value);
          }catch(BeanAlreadyExistsException e){
          	// A duplicate name is printed as a warning and binding carries on, so the method still
          	// returns this.
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("PasswordStyle")) {
          try{
            bean.setPasswordStyle((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLAddMemberToGroup")) {
          try{
            bean.setSQLAddMemberToGroup((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLCreateGroup")) {
          try{
            bean.setSQLCreateGroup((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLCreateUser")) {
          try{
            bean.setSQLCreateUser((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLListGroupMembers")) {
          try{
            bean.setSQLListGroupMembers((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLRemoveGroup")) {
          try{
            bean.setSQLRemoveGroup((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLRemoveGroupMember")) {
          try{
            bean.setSQLRemoveGroupMember((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLRemoveGroupMemberships")) {
          try{
            bean.setSQLRemoveGroupMemberships((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLRemoveMemberFromGroup")) {
          try{
            bean.setSQLRemoveMemberFromGroup((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLRemoveUser")) {
          try{
            bean.setSQLRemoveUser((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLSetGroupDescription")) {
          try{
            bean.setSQLSetGroupDescription((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLSetUserDescription")) {
          try{
            bean.setSQLSetUserDescription((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLSetUserPassword")) {
          try{
            bean.setSQLSetUserPassword((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("PasswordStyleRetained")) {
          try{
            // Boolean.valueOf turns only a case-insensitive "true" into true, so "yes", "1" or
            // null all give false.
            bean.setPasswordStyleRetained(java.lang.Boolean.valueOf((String)value));
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else binder = super.bindAttribute(name, value);
      } return binder;
    }
    catch (ClassCastException e) {
      // Logs the attribute name and the actual class of the value, then rethrows the same
      // exception.
      System.out.println(e+" name: "+name+" class: "+value.getClass().getName());
      throw e;
    } catch (RuntimeException e) {
      // Runtime exceptions pass through as they are, so only checked exceptions reach the mapping
      // below.
      throw e;
    } catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        // DistributedManagementException is not expected here and is turned into an
        // AssertionError.
        throw new AssertionError("impossible exception: "+e);
      } else if (e instanceof InvalidAttributeValueException) {
        // An invalid value reaches the caller as an IllegalArgumentException that keeps only the
        // original message.
        throw new IllegalArgumentException(e.getMessage());
      } else {
        throw new AssertionError("unexpected exception: "+e);
      }
    }
  }

}
