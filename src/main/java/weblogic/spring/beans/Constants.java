/*
 * Holds the classpath location of the server-level Spring context XML.
 */
package weblogic.spring.beans;

public final class Constants {
  
  public static final String CONFIG_LOCATION = "/weblogic/spring/beans/SpringServerApplicationContext.xml";
  
  private Constants() {
    
  }
}
