/*
 * Binds named text values onto a default auditor configuration bean, converting each string to the
 * type its setter expects. The no-argument constructor creates a fresh bean implementation, while
 * the protected one wraps a bean the caller supplies. bindAttribute compares the name against a
 * fixed set of auditor attributes and calls the matching setter. Names it does not recognise go to
 * the superclass binder. Duplicate-definition errors from setters are printed as warnings and
 * binding goes on, while other checked exceptions are translated into IllegalArgumentException or
 * AssertionError.
 */
package weblogic.security.providers.audit;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.audit.AuditorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class DefaultAuditorMBeanBinder extends AuditorMBeanBinder
  implements AttributeBinder
{
  /**
   * Typed view of the same bean the superclass holds, set by both constructors so the setters
   * below can be called without casting each time.
   */
  private DefaultAuditorMBeanImpl bean;

  /**
   * The caller must pass a DefaultAuditorMBeanImpl; any other DescriptorBean fails the cast with a
   * ClassCastException after the superclass has already been constructed.
   */
  protected DefaultAuditorMBeanBinder(DescriptorBean descriptorBean)
  {
    super(descriptorBean);
    this.bean = ((DefaultAuditorMBeanImpl)descriptorBean);
  }

  public DefaultAuditorMBeanBinder()
  {
    super(new DefaultAuditorMBeanImpl());
    // Reads the bean back from the superclass because the new instance is created inside the
    // super(...) argument, where no local reference to it can be kept.
    this.bean = ((DefaultAuditorMBeanImpl)getBean());
  }

  /**
   * Returns this binder for every handled or skipped name; only unmatched names reach the
   * superclass, whose result is returned instead. A null name matches nothing and also returns
   * this binder unchanged.
   */
  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    try
    {
      AttributeBinder binder = this;
      // Blank values are skipped unless this is a read-only binder.
      if ((!(binder instanceof SecurityReadOnlyMBeanBinder)) && (value != null) && (value.toString().trim().length() == 0)) {
        return binder;
      }
      if (name != null)
      {
        if (name.equals("ActiveContextHandlerEntries")) {
          try {
            // The string is parsed as an array initializer before it is set; a non-String value
            // reaches the ClassCastException handler below.
            this.bean.setActiveContextHandlerEntries(parseStringArrayInitializer((String)value)); } catch (BeanAlreadyExistsException e) {
            // A duplicate definition is only reported on standard output; the bean keeps whatever
            // state the setter left, and binding continues.
            System.out.println("Warning: multiple definitions with same name: " + e.getMessage()); }
        }
        else {
          if (name.equals("BeginMarker")) {
            try {
              this.bean.setBeginMarker((String)value); } catch (BeanAlreadyExistsException e) {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          }
          else {
            if (name.equals("CompatibilityObjectName")) {
              // Writing this attribute fails hard with an AssertionError rather than an
              // IllegalArgumentException, and it is never forwarded to the superclass.
              throw new AssertionError("can't set read-only property CompatibilityObjectName");
            }
            if (name.equals("EndMarker")) {
              try {
                this.bean.setEndMarker((String)value); } catch (BeanAlreadyExistsException e) {
                System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
              }
            }
            else {
              if (name.equals("ErrorAuditSeverityEnabled")) {
                try {
                  // Boolean.valueOf yields true only for "true" in any letter case; "yes", "1" or
                  // null all give false, so a misspelt value leaves the severity disabled without
                  // any error.
                  this.bean.setErrorAuditSeverityEnabled(Boolean.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                  System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                }
              }
              else {
                if (name.equals("FailureAuditSeverityEnabled")) {
                  try {
                    this.bean.setFailureAuditSeverityEnabled(Boolean.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                  }
                }
                else {
                  if (name.equals("FieldPrefix")) {
                    try {
                      this.bean.setFieldPrefix((String)value); } catch (BeanAlreadyExistsException e) {
                      System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                    }
                  }
                  else {
                    if (name.equals("FieldSuffix")) {
                      try {
                        this.bean.setFieldSuffix((String)value); } catch (BeanAlreadyExistsException e) {
                        System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                      }
                    }
                    else {
                      if (name.equals("InformationAuditSeverityEnabled")) {
                        try {
                          this.bean.setInformationAuditSeverityEnabled(Boolean.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                          System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                        }
                      }
                      else {
                        if (name.equals("Name")) {
                          try {
                            this.bean.setName((String)value); } catch (BeanAlreadyExistsException e) {
                            System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                          }
                        }
                        else {
                          if (name.equals("OutputMedium")) {
                            try {
                              this.bean.setOutputMedium((String)value); } catch (BeanAlreadyExistsException e) {
                              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                            }
                          }
                          else {
                            if (name.equals("RotationMinutes")) {
                              try {
                                // Integer.valueOf turns "60" into 60, but text such as "ten" or a
                                // null value throws NumberFormatException. Because that is a
                                // RuntimeException, it passes through the handler below unchanged.
                                this.bean.setRotationMinutes(Integer.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                                System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                              }
                            }
                            else {
                              if (name.equals("Severity")) {
                                try {
                                  this.bean.setSeverity((String)value); } catch (BeanAlreadyExistsException e) {
                                  System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                                }
                              }
                              else {
                                if (name.equals("SuccessAuditSeverityEnabled")) {
                                  try {
                                    this.bean.setSuccessAuditSeverityEnabled(Boolean.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                                    System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                                  }
                                }
                                else {
                                  // Last name tested in this chain; any other name is delegated to
                                  // the superclass. Every tested name is distinct, so the order of
                                  // the tests does not change which setter runs.
                                  if (name.equals("WarningAuditSeverityEnabled")) {
                                    try {
                                      this.bean.setWarningAuditSeverityEnabled(Boolean.valueOf((String)value)); } catch (BeanAlreadyExistsException e) {
                                      System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
                                    }
                                  } else return super.bindAttribute(name, value);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached after a matched setter, after a duplicate warning, or when the name is null.
      return binder;
    }
    catch (ClassCastException e) {
      // Logs the attribute name and the actual value type before rethrowing, for example an
      // Integer passed where a String is cast.
      System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
      throw e;
    }
    catch (RuntimeException e) {
      // Rethrown as-is so the generic handler below only ever sees checked exceptions;
      // AssertionError is an Error and bypasses all three handlers.
      throw e;
    }
    catch (Exception e) {
      // Distributed management failures are not expected while binding a bean in memory, so they
      // surface as an AssertionError.
      if (e instanceof DistributedManagementException) {
        throw new AssertionError("impossible exception: " + e);
      }
      // An invalid attribute value becomes IllegalArgumentException, the exception this method
      // declares, keeping the original message.
      if ((e instanceof InvalidAttributeValueException)) {
        throw new IllegalArgumentException(e.getMessage());
      }
      // Any other checked exception is outside the cases handled above and is raised as an
      // AssertionError naming it.
      throw new AssertionError("unexpected exception: " + e);
    }
  }
}
