/*
 * Implements the provider-side management operations for registering certificates under trust
 * groups, copying them between PEM, DER and JKS files, and querying groups and aliases. The
 * constructor passes the given management instance to ProviderImpl. The operation methods keep no
 * state of their own: the void methods return at once, and the query methods return null or false
 * whatever arguments they receive. None of them throws the checked exceptions it declares.
 */
package weblogic.security.providers.pk;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.security.ProviderImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class GroupCertRegManagerImpl extends ProviderImpl
  implements Serializable {
  
  /**
   * Fixes the serialization identifier instead of letting it be computed from the class shape.
   * Changing it makes previously serialized instances unreadable.
   */
  static final long serialVersionUID = 1L;
  
  public GroupCertRegManagerImpl (CommoMBeanInstance base) 
    throws MBeanException { 
   // All shared state lives in the ProviderImpl base built from this instance.
   super(base); 
  }  
  
  /**
   * Returns without reading the trust groups, alias or file, so nothing is registered.
   */
  public void registerCertificate (java.lang.String[] trustGroup, java.lang.String alias, java.lang.String certificateFile)
    throws MBeanException, ErrorCollectionException, InvalidParameterException { 
  }

  public void addCertificateToTrustGroups (java.lang.String[] trustGroup, java.lang.String alias)
    throws MBeanException, NotFoundException, ErrorCollectionException, InvalidParameterException { 
  }

  public void unregisterCertificate (java.lang.String[] trustGroup, java.lang.String alias)
    throws MBeanException, ErrorCollectionException, InvalidParameterException { 
  }

  public void removeCertificate (java.lang.String alias)
    throws MBeanException, NotFoundException, InvalidParameterException { 
  }
  
  public void createTrustGroup (java.lang.String trustGroup)
    throws MBeanException, AlreadyExistsException, InvalidParameterException { 
  }

  public void removeTrustGroup (java.lang.String trustGroup)
    throws MBeanException, NotFoundException, InvalidParameterException { 
  }

  /**
   * Returns null for any wildcard and any count, including zero or negative, without raising
   * InvalidCursorException.
   */
  public java.lang.String listTrustGroups (java.lang.String wildcard, int count)
    throws MBeanException, InvalidCursorException, InvalidParameterException { 
    return null; 
  }

  public java.lang.String listAliasesByTrustGroup (java.lang.String trustGroup, java.lang.String wildcard, int count)
    throws MBeanException, InvalidCursorException, InvalidParameterException { 
    return null; 
  }

  /**
   * Returns false for every input, including null, so callers always see the group as absent.
   */
  public boolean trustGroupExists (java.lang.String trustGroup)
    throws MBeanException, InvalidParameterException { 
    return false; 
  }

  /**
   * Returns null, not NotFoundException, for any group and alias.
   */
  public X509Certificate getCertificate (java.lang.String trustGroup, java.lang.String alias)
    throws MBeanException, NotFoundException, InvalidParameterException { 
    return null; 
  }

  public java.lang.String[] getTrustGroups (java.lang.String alias)
    throws MBeanException, InvalidParameterException { 
    return null; 
  }

  public boolean aliasExists (java.lang.String trustGroup, java.lang.String alias)
    throws MBeanException, InvalidParameterException { 
    return false; 
  }

  public boolean isAliasRegistered (java.lang.String alias)
    throws MBeanException, InvalidParameterException { 
    return false; 
  }

  /**
   * No file is written to the given path.
   */
  public void copyToPEM (java.lang.String trustGroup, java.lang.String alias, java.lang.String certificateFile)
    throws MBeanException, NotFoundException, InvalidParameterException { 
  }

  public void copyToDER (java.lang.String trustGroup, java.lang.String alias, java.lang.String certificateFile)
    throws MBeanException, NotFoundException, InvalidParameterException { 
  }
  
  /**
   * The JKS copy methods in both directions return without touching the keystore file or the trust
   * group.
   */
  public void copyToJKS (java.lang.String trustGroup,
                         java.lang.String JKSFile)
    throws MBeanException, NotFoundException, InvalidParameterException, ErrorCollectionException { 
  }
  
  public void copyFromJKS (java.lang.String trustGroup, java.lang.String certificateFile)
    throws MBeanException, NotFoundException, InvalidParameterException, ErrorCollectionException { 
  }
  
}
