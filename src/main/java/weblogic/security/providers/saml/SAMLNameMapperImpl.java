/*
 * Maps between a JAAS Subject or a bare user name and a SAMLNameMapperInfo that holds the
 * configured name qualifier, a user name and a group set, and maps back from such an info to a
 * name and a group collection. mapSubject and mapName build infos stamped with the qualifier from
 * setNameQualifier and log to the credential-mapping logger. mapNameInfo and mapGroupInfo only
 * read fields out of an info and log to the authentication logger. The constructor needs
 * SecurityServices that are ExtendedSecurityServices, because both loggers are taken from them.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.util.Collection;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.WLSUser;

public class SAMLNameMapperImpl implements SAMLCredentialNameMapper, SAMLIdentityAssertionNameMapper {

  private LoggerSpi LOGATN = null;
  private LoggerSpi LOGCRED = null;
  private final void logAtnDebug(String msg) {
    if (LOGATN.isDebugEnabled())
      LOGATN.debug("SAMLNameMapperImpl: " + msg);
  }
  private final void logCredDebug(String msg) {
    if (LOGCRED.isDebugEnabled())
      LOGCRED.debug("SAMLNameMapperImpl: " + msg);
  }


  /**
   * Stays null until setNameQualifier is called; each info built by mapSubject or mapName carries
   * the value current at that moment.
   */
  private String nameQualifier = null;

  // lazily resolved principal classes
  private static Class wlsUserClass;
  private static Class wlsGroupClass;

  public SAMLNameMapperImpl(SecurityServices securityServices) {

    // The cast throws ClassCastException when the services are not the extended kind, so
    // construction fails.
    ExtendedSecurityServices xSecurityServices = (ExtendedSecurityServices) securityServices;
    LOGATN = xSecurityServices.getLogger("SecuritySAMLAtn");
    LOGCRED = xSecurityServices.getLogger("SecuritySAMLCredMap");

  }

  public synchronized void setNameQualifier(String newQualifier) {
    nameQualifier = newQualifier;
  }

  public SAMLNameMapperInfo mapSubject(Subject subject, ContextHandler handler) {


    // getPrincipals(Class) keeps principals that are instances of the class. Each class is
    // resolved once through classForName and then cached in the static field shared by all
    // instances.
    Set subjects = subject.getPrincipals( wlsUserClass == null ? (wlsUserClass = classForName("weblogic.security.spi.WLSUser")) : wlsUserClass);
    Set groups = subject.getPrincipals( wlsGroupClass == null ? (wlsGroupClass = classForName("weblogic.security.spi.WLSGroup")) : wlsGroupClass);
   
    String name = null;

    // Without a user principal there is no name to map, so null is returned.
    if (subjects == null || subjects.size() == 0) {
      logCredDebug("mapSubject: No valid WLSUser pricipals found in Subject, returning null");
      return null;
    }

    // Groups are optional: a null or empty set is still passed into the returned info.
    if (groups == null || groups.size() == 0)  {
      logCredDebug("mapSubject: No valid WLSGroup pricipals found in Subject, continuing");
      // not returning null here
    }

    // With several users, the Set's iteration order decides which one is taken.
    if (subjects.size() != 1) {
      logCredDebug("mapSubject: More than one WLSUser principal found in Subject, taking first user only");
    }

    {
	WLSUser u = (WLSUser) subjects.iterator().next();
	name = u.getName();	
    }    

    // An empty name is rejected just like a missing one.
    if (name == null || name.equals("")) {
      logCredDebug("mapSubject: Username string is null or empty, returning null");
      return null;
    }
    if (LOGCRED.isDebugEnabled())
        logCredDebug("mapSubject: Mapped subject: qualifier: " + nameQualifier + ", name: " + name + ", groups: " + groups);

    return new SAMLNameMapperInfo(nameQualifier, name, groups);
  }

  public SAMLNameMapperInfo mapName(String name, ContextHandler handler) {

    if (LOGCRED.isDebugEnabled())
        logCredDebug("mapName: Mapped name: qualifier: " + nameQualifier + ", name: " + name);
    // A name-only mapping has no groups, so mapGroupInfo returns null for the info built here.
    return new SAMLNameMapperInfo(nameQualifier, name, null);
  }

  public String mapNameInfo(SAMLNameMapperInfo nameMapperInfo, ContextHandler handler) {
    String name = nameMapperInfo.getName();
    logAtnDebug("mapNameInfo: returning name: " + name);
    return name;
  }

  public Collection mapGroupInfo(SAMLNameMapperInfo nameMapperInfo, ContextHandler handler) {
    Collection groups = nameMapperInfo.getGroups();
    logAtnDebug("mapGroupInfo: returning groups: " + groups);
    return groups;
  }

  public String getGroupAttrName () {
    return "Groups";
  }
 
  public String getGroupAttrNamespace () {
    return "urn:bea:security:saml:groups";
  }


  /**
   * Loads a class by name, turning a ClassNotFoundException into a
   * NoClassDefFoundError.
   * 
   * @param className
   *            Name of class to locate.
   * @return Class found.
   * @throws NoClassDefFoundError
   *             Chained ClassNotFoundException in case it's not found.
   */
  static Class classForName( String className ) throws NoClassDefFoundError {
    try {
      return Class.forName( className );
    } catch ( ClassNotFoundException ex ) {
      NoClassDefFoundError err = new NoClassDefFoundError( ex.getMessage() );
      try {
        err.initCause( ex );
      } catch ( NoSuchMethodError ignored ) {
        // initCause unavailable, throw without cause
      }
      throw err;
    }
  }
}
