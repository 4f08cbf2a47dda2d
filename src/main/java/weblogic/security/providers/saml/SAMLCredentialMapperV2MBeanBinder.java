/*
 * Binds string key/value pairs from configuration onto a SAMLCredentialMapperV2MBeanImpl, which is
 * either passed in or created by the no-argument constructor. bindAttribute matches the key
 * against this mapper's own property names, parses numeric properties with Integer.valueOf, and
 * hands any other key to the superclass binder. The plain and encrypted signing passphrases
 * exclude each other: whichever one is bound second is rejected. Checked exceptions from the
 * setters come out as IllegalArgumentException or AssertionError, while runtime exceptions pass
 * through unchanged.
 */
package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.credentials.CredentialMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class SAMLCredentialMapperV2MBeanBinder
    extends CredentialMapperMBeanBinder
    implements AttributeBinder
{
   /**
    * Typed reference to the same bean the superclass holds, so the setters specific to this mapper
    * can be called without a cast each time.
    */
   private SAMLCredentialMapperV2MBeanImpl bean;

   protected SAMLCredentialMapperV2MBeanBinder(DescriptorBean bean)
   {
      super(bean);
      // The cast throws ClassCastException if a bean of any other type is passed in.
      this.bean = (SAMLCredentialMapperV2MBeanImpl)bean;
   }

   public SAMLCredentialMapperV2MBeanBinder()
   {
      super(new SAMLCredentialMapperV2MBeanImpl());
      // Reads the new bean back through getBean so both this field and the superclass refer to one
      // instance.
      this.bean = (SAMLCredentialMapperV2MBeanImpl)this.getBean();
   }

   /**
    * Returns this binder for keys handled here and for skipped blank values, and returns whatever
    * the superclass returns for keys not listed here.
    */
   public AttributeBinder bindAttribute(String key, Object value) throws IllegalArgumentException {
      try {
         // The condition below sets result to this, so every branch except superclass delegation
         // returns this binder. For example, a value of "  " on a binder that is not read-only
         // trims to length 0, so nothing is set and this is returned. A null key passes the
         // condition but also sets nothing.
         AttributeBinder result;
         // Blank values are ignored unless this is a read-only binder.
         if ((result = this) instanceof SecurityReadOnlyMBeanBinder || value == null || value.toString().trim().length() != 0) {
            if (key != null) {
               if (key.equals("CompatibilityObjectName")) {
                  // CompatibilityObjectName is rejected whatever its value, including null.
                  throw new AssertionError("can't set read-only property CompatibilityObjectName");
               }

               if (key.equals("CredCacheMinViableTTL")) {
                  try {
                     // A non-numeric string such as "abc" makes Integer.valueOf throw
                     // NumberFormatException, which the RuntimeException catch rethrows as is. A
                     // value that is not a String fails the cast and is logged by the
                     // ClassCastException catch.
                     this.bean.setCredCacheMinViableTTL(Integer.valueOf((String)value));
                  } catch (BeanAlreadyExistsException e) {
                     // A duplicate definition only prints a warning, and binding goes on with the
                     // next attribute.
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("CredCacheSize")) {
                  try {
                     this.bean.setCredCacheSize(Integer.valueOf((String)value));
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("DefaultTimeToLive")) {
                  try {
                     this.bean.setDefaultTimeToLive(Integer.valueOf((String)value));
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("DefaultTimeToLiveDelta")) {
                  try {
                     this.bean.setDefaultTimeToLiveDelta(Integer.valueOf((String)value));
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("IssuerURI")) {
                  try {
                     this.bean.setIssuerURI((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("MinimumParserPoolSize")) {
                  try {
                     this.bean.setMinimumParserPoolSize(Integer.valueOf((String)value));
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("Name")) {
                  try {
                     this.bean.setName((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("NameMapperClassName")) {
                  try {
                     this.bean.setNameMapperClassName((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("NameQualifier")) {
                  try {
                     this.bean.setNameQualifier((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("SigningKeyAlias")) {
                  try {
                     this.bean.setSigningKeyAlias((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("SigningKeyPassPhrase")) {
                  try {
                     // If the encrypted form was bound earlier, the plain form is refused, so only
                     // one of the two can ever be set.
                     if (this.bean.isSigningKeyPassPhraseEncryptedSet()) {
                        throw new IllegalArgumentException("Encrypted attribute corresponding to SigningKeyPassPhrase [ SAMLCredentialMapperV2MBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                     }

                     this.bean.setSigningKeyPassPhrase((String)value);
                  } catch (BeanAlreadyExistsException e) {
                     System.out.println(new StringBuffer().append("Warning: multiple definitions with same name: ").append(e.getMessage()).toString());
                  }
               } else if (key.equals("SigningKeyPassPhraseEncrypted")) {
                  // This mirrors the check above in the other direction, so the order in which the
                  // two attributes arrive does not matter.
                  if (this.bean.isSigningKeyPassPhraseSet()) {
                     throw new IllegalArgumentException("Unencrypted attribute corresponding to SigningKeyPassPhraseEncrypted [ SAMLCredentialMapperV2MBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                  }

                  // The encrypted passphrase arrives as a string and is stored through the
                  // string-form setter.
                  this.bean.setSigningKeyPassPhraseEncryptedAsString((String)value);
               } else {
                  // Unknown keys fall through to the inherited credential mapper binder, which
                  // handles the common provider attributes.
                  result = super.bindAttribute(key, value);
               }
            }

            return result;
         } else {
            return result;
         }
      } catch (ClassCastException e) {
         // Casting null never throws, so value is non-null here and getClass is safe to call.
         System.out.println(new StringBuffer().append(e).append(" name: ").append(key).append(" class: ").append(value.getClass().getName()).toString());
         throw e;
      } catch (RuntimeException e) {
         // This catch must come before the generic one, so that NumberFormatException and the
         // passphrase IllegalArgumentExceptions reach the caller unwrapped.
         throw e;
      } catch (Exception e) {
         if (e instanceof DistributedManagementException) {
            // A DistributedManagementException is treated as impossible for these local setters
            // and becomes an AssertionError.
            throw new AssertionError(new StringBuffer().append("impossible exception: ").append(e).toString());
         } else if (e instanceof InvalidAttributeValueException) {
            // An InvalidAttributeValueException from a setter is rethrown as
            // IllegalArgumentException, keeping only its message.
            throw new IllegalArgumentException(e.getMessage());
         } else {
            throw new AssertionError(new StringBuffer().append("unexpected exception: ").append(e).toString());
         }
      }
   }
}
