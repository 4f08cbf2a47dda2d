/*
 * Applies named attribute values to a ReadOnlySQLAuthenticatorMBeanImpl, one attribute per
 * bindAttribute call. Each recognised name is routed to the matching setter on the bean.
 * Unrecognised names are passed up to DBMSAuthenticatorMBeanBinder, and its returned binder
 * becomes the result instead of this. Duplicate-name errors from setters are printed as warnings
 * and ignored, while checked exceptions are turned into IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public  class ReadOnlySQLAuthenticatorMBeanBinder extends DBMSAuthenticatorMBeanBinder implements AttributeBinder{

  /**
   * Holds the bound bean with its concrete type, so the SQL-specific setters can be called without
   * a cast at each call.
   */
  private ReadOnlySQLAuthenticatorMBeanImpl bean;

  /**
   * The given bean must be a ReadOnlySQLAuthenticatorMBeanImpl or a subclass of it, or this cast
   * throws ClassCastException. Subclass binders pass their own bean through here, so every level
   * wraps one object.
   */
  protected ReadOnlySQLAuthenticatorMBeanBinder(DescriptorBean bean){
    super(bean);
    this.bean = (ReadOnlySQLAuthenticatorMBeanImpl)bean;
  }

  /**
   * Creates a fresh bean, hands it to the parent binder, and takes it back through getBean for the
   * typed field.
   */
  public ReadOnlySQLAuthenticatorMBeanBinder(){
    super(new ReadOnlySQLAuthenticatorMBeanImpl());
    this.bean = (ReadOnlySQLAuthenticatorMBeanImpl)getBean();
  }

  /**
   * Returns this when the name is handled here or skipped, and otherwise the parent's binder.
   * String attributes are cast to String, so a value of another type throws ClassCastException.
   */
  public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
    try {
        AttributeBinder binder = this;
        // blank values are skipped unless this is a read-only binder
        if (binder instanceof SecurityReadOnlyMBeanBinder || value == null || value.toString().trim().length() != 0) { 
        // A null name matches nothing and binds nothing, and the method still returns this.
        if (name == null) {
        } else if (name.equals("CompatibilityObjectName")) {
          // AssertionError is not a RuntimeException or an Exception, so it passes out of the
          // catch blocks below unchanged.
          throw new AssertionError("can't set read-only property CompatibilityObjectName");
        } else if (name.equals("DescriptionsSupported")) {
          try{
            // Boolean.valueOf gives true only for "true" in any letter case. Any other string, or
            // null, gives false.
            bean.setDescriptionsSupported(java.lang.Boolean.valueOf((String)value));
          }catch(BeanAlreadyExistsException e){
          	// A duplicate name is only reported on standard output, and binding carries on, so the
          	// call still returns normally.
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("Name")) {
          try{
            bean.setName((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLGetGroupDescription")) {
          try{
            bean.setSQLGetGroupDescription((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLGetUserDescription")) {
          try{
            bean.setSQLGetUserDescription((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLGetUsersPassword")) {
          try{
            bean.setSQLGetUsersPassword((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLGroupExists")) {
          try{
            bean.setSQLGroupExists((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLIsMember")) {
          try{
            bean.setSQLIsMember((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLListGroups")) {
          try{
            bean.setSQLListGroups((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLListMemberGroups")) {
          try{
            bean.setSQLListMemberGroups((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLListUsers")) {
          try{
            bean.setSQLListUsers((String)value);
          }catch(BeanAlreadyExistsException e){
          	System.out.println("Warning: multiple definitions with same name: "+e.getMessage());
          }
        } else if (name.equals("SQLUserExists")) {
          try{
            bean.setSQLUserExists((String)value);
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
      // Runtime exceptions are rethrown as they are, so the branch below deals only with checked
      // exceptions.
      throw e;
    } catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        // DistributedManagementException is treated as unable to occur here and is turned into an
        // AssertionError.
        throw new AssertionError("impossible exception: "+e);
      } else if (e instanceof InvalidAttributeValueException) {
        // An invalid value reported by a setter reaches the caller as an IllegalArgumentException
        // that carries only the original message.
        throw new IllegalArgumentException(e.getMessage());
      } else {
        throw new AssertionError("unexpected exception: "+e);
      }
    }
  }

}
