/*
 * Binds named configuration attributes, given as strings, onto an
 * LDAPX509IdentityAsserterMBeanImpl. Each value is converted to the type its setter takes, and any
 * name not matched here is handed to the IdentityAsserterMBeanBinder superclass. Both constructors
 * leave the bean field pointing at the same object the superclass holds, so setters called here
 * and in the superclass change one bean. bindAttribute returns the binder to use next, which is
 * this one unless the superclass returns another. Failures end as printed warnings, rethrown
 * runtime exceptions, IllegalArgumentException or AssertionError.
 */
package weblogic.security.providers.authentication;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

public class LDAPX509IdentityAsserterMBeanBinder extends weblogic.management.security.authentication.IdentityAsserterMBeanBinder
    implements weblogic.utils.codegen.AttributeBinder
{
    /**
     * Typed reference to the superclass's bean, so the asserter-specific setters can be called
     * without a cast at each use.
     */
    private LDAPX509IdentityAsserterMBeanImpl bean;

    protected LDAPX509IdentityAsserterMBeanBinder(DescriptorBean bean) {
        super(bean);
        // The cast requires an LDAPX509IdentityAsserterMBeanImpl; any other bean type makes
        // construction fail with ClassCastException.
        this.bean = (LDAPX509IdentityAsserterMBeanImpl)bean;
    }

    public LDAPX509IdentityAsserterMBeanBinder() {
        super(new LDAPX509IdentityAsserterMBeanImpl());
        // Reading the bean back through getBean ties this field to the same fresh instance the
        // superclass was given.
        this.bean = (LDAPX509IdentityAsserterMBeanImpl)getBean();
    }

    /**
     * Sets one attribute by name and returns the binder that should receive the following
     * attributes. An unmatched name goes to the superclass, whose returned binder becomes the
     * result.
     */
    public AttributeBinder bindAttribute(String name, Object value) 
        throws IllegalArgumentException
    {
        try {
            AttributeBinder root = this;
        // don't handle empty strings, except for certain types
        if(!(root instanceof weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder)) {
            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value that is blank after
            // trimming, such as "  ", is skipped and the bean is left as it was. A null value is
            // not skipped here and reaches the setters.
            if(value!=null && value.toString().trim().length()==0) return root;
        }

        if(name==null) return root;
        if(name.equals("ActiveTypes")) {
            try {
                // The string is turned into a String array by the inherited
                // parseStringArrayInitializer before the setter is called.
                bean.setActiveTypes(parseStringArrayInitializer((String) value));
            } catch (BeanAlreadyExistsException ex) {
                // A name clash is only reported on standard output; binding continues and the
                // current binder is returned.
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CacheSize")) {
            try {
                // Numeric attributes are parsed with Integer.valueOf, so "50" becomes 50. A
                // non-numeric value such as "fifty" throws NumberFormatException, which the
                // RuntimeException handler below passes on unchanged.
                bean.setCacheSize(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CacheTTL")) {
            try {
                bean.setCacheTTL(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CertificateAttribute")) {
            try {
                bean.setCertificateAttribute((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CertificateMapping")) {
            try {
                bean.setCertificateMapping((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CompatibilityObjectName")) {
            // This attribute is read-only, so any attempt to bind it fails with an AssertionError
            // instead of a recoverable exception.
            throw new AssertionError("can't set read-only property CompatibilityObjectName");
        } else if(name.equals("ConnectTimeout")) {
            try {
                bean.setConnectTimeout(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("ConnectionPoolSize")) {
            try {
                bean.setConnectionPoolSize(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("ConnectionRetryLimit")) {
            try {
                bean.setConnectionRetryLimit(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("Credential")) {
            try {
                // Credential and CredentialEncrypted exclude each other. Whichever arrives first
                // is set, and the second fails with IllegalArgumentException, so their order in
                // the config decides which message is seen.
                if (bean.isCredentialEncryptedSet())
                {
                throw new IllegalArgumentException("Encrypted attribute corresponding to Credential [ LDAPX509IdentityAsserterMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                }
                bean.setCredential((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CredentialEncrypted")) {
            if (bean.isCredentialSet())
            {
            throw new IllegalArgumentException("Unencrypted attribute corresponding to CredentialEncrypted [ LDAPX509IdentityAsserterMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
            }
            // This setter is outside any BeanAlreadyExistsException handler, so a checked
            // exception from it reaches the general handler at the end of the method.
            bean.setCredentialEncryptedAsString((String) value);
        } else if(name.equals("Host")) {
            try {
                bean.setHost((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("Name")) {
            try {
                bean.setName((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("ParallelConnectDelay")) {
            try {
                bean.setParallelConnectDelay(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("Port")) {
            try {
                bean.setPort(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("Principal")) {
            try {
                bean.setPrincipal((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("ResultsTimeLimit")) {
            try {
                bean.setResultsTimeLimit(Integer.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("UserFilterAttributes")) {
            try {
                bean.setUserFilterAttributes(parseStringArrayInitializer((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("UsernameAttribute")) {
            try {
                bean.setUsernameAttribute((String) value);
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } 
        else if(name.equals("BindAnonymouslyOnReferrals")) {
            try {
                // Boolean.valueOf gives true only for "true" in any letter case. Values such as
                // "yes", "1" or null all give false rather than an error.
                bean.setBindAnonymouslyOnReferrals(Boolean.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("CacheEnabled")) {
            try {
                bean.setCacheEnabled(Boolean.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("FollowReferrals")) {
            try {
                bean.setFollowReferrals(Boolean.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
        } else if(name.equals("SSLEnabled")) {
            try {
                bean.setSSLEnabled(Boolean.valueOf((String) value));
            } catch (BeanAlreadyExistsException ex) {
                System.out.println("Warning: multiple definitions with same name: "+
                    ex.getMessage());
            }
            } else {
            // Names not matched above, including any inherited attributes, are bound by the
            // superclass.
            root=super.bindAttribute(name, value);
        }

            return root;
        }
        catch (ClassCastException cce) {
            // Reached when a value is not a String. The attribute name and the value's actual
            // class are printed before the exception is rethrown.
            System.out.println(cce+" name: "+name+" class: "+value.getClass().getName());
            throw cce;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Checked exceptions are sorted here. An invalid attribute value becomes
            // IllegalArgumentException, matching the method's declared exception, and every other
            // checked exception becomes an AssertionError.
            if(e instanceof weblogic.management.DistributedManagementException)
                throw new AssertionError("impossible exception: "+e);
            if (e instanceof javax.management.InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            throw new AssertionError("unexpected exception: "+e);
        } 
    }

}
