/*
 * Binds named attributes, such as those parsed from configuration, onto a GroupCertRegManager
 * bean. Blank values are dropped, CompatibilityObjectName is rejected, Name is set directly, and
 * every other name is delegated to ProviderMBeanBinder. Checked failures are rethrown as
 * IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.pk;

public class GroupCertRegManagerMBeanBinder
    extends weblogic.management.security.ProviderMBeanBinder
    implements weblogic.utils.codegen.AttributeBinder
{

    /**
     * A typed view of the same bean object that the superclass holds.
     */
    private GroupCertRegManagerMBeanImpl bean;

    protected GroupCertRegManagerMBeanBinder(weblogic.descriptor.DescriptorBean bean)
    {
        super( bean);
        // Throws ClassCastException if given any other bean type.
        this.bean = (GroupCertRegManagerMBeanImpl) bean;
    }
    
    public GroupCertRegManagerMBeanBinder()
    {
      super(new GroupCertRegManagerMBeanImpl() );
      this.bean = (GroupCertRegManagerMBeanImpl) getBean();
    }

  /**
   * @param name attribute name.
   * @param value attribute value.
   */
  public weblogic.utils.codegen.AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    try {
      weblogic.utils.codegen.AttributeBinder retVal = this;
      //read-only binders pass blank values on; otherwise blank attributes are skipped
      if(retVal instanceof weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder)
      {
      }
      else if(value!=null && value.toString().trim().length()==0 )
        return retVal;
    
      
      // A null name binds nothing and returns this binder.
      if (name != null)
      {
        if (name.equals("CompatibilityObjectName"))
        {
          throw new java.lang.AssertionError("can't set read-only property CompatibilityObjectName");
        }
        if (name.equals("Name"))
        {
          try {
        bean.setName((String) value);
          }
          catch (weblogic.descriptor.BeanAlreadyExistsException e)
          {
        // A duplicate name only produces a warning, and binding continues with this binder
        // returned.
        java.lang.System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
          }
        }
        else
        {
          // The superclass's return value replaces retVal, so the caller continues with whichever
          // binder it hands back.
          retVal =  super.bindAttribute(name, value);
        }
      }
    return retVal;
    }
    catch (ClassCastException cc)
    {
      java.lang.System.out.println(cc+" name: "+name + " class: " + value.getClass().getName());
      throw cc;
    }
    catch (RuntimeException rt)
    {
      // Rethrows runtime exceptions unchanged, before the broader Exception handler can wrap them.
      throw rt;
    }
    catch (Exception d)
    {
        if (d instanceof weblogic.management.DistributedManagementException)
        {
          throw new java.lang.AssertionError("impossible exception: "+d);
        }
        else if ( d instanceof javax.management.InvalidAttributeValueException )
        {
          // Only an invalid attribute value becomes an IllegalArgumentException. Any other checked
          // exception becomes an AssertionError.
          throw new IllegalArgumentException( d.getMessage() );
        }
        else
        {
          throw new java.lang.AssertionError("unexpected exception: "+d);
        }
    }
  }



}
