package org.opensaml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Stand-in for the OpenSAML services helper of versions after 1.1, on OpenSAML 1.1: the debug
 * logger receives what the library logs through log4j (also its XML signature library's), and the XML
 * factories given become the JAXP implementations the library's parser pool and serializer use.
 */
public class SAMLServicesHelper {
   /** OpenSAML's and its XML signature library's log4j categories. */
   private static final String[] CATEGORIES = {"org.opensaml", "org.apache.xml.security"};

   public static synchronized void setDebugLogger(DebugLogger logger) {
      for (int i = 0; i < CATEGORIES.length; i++) bridge(Logger.getLogger(CATEGORIES[i]), logger);
   }

   private static void bridge(Logger log, final DebugLogger logger) {
      log.removeAllAppenders();
      log.setAdditivity(false);
      log.setLevel(logger.isDebugEnabled() ? Level.DEBUG : Level.WARN);
      log.addAppender(new AppenderSkeleton() {
         protected void append(LoggingEvent event) {
            if (!logger.isDebugEnabled()) return;
            Throwable t = event.getThrowableInformation() == null ? null : event.getThrowableInformation().getThrowable();
            if (t instanceof Exception) logger.debug(event.getRenderedMessage(), (Exception)t);
            else logger.debug(event.getRenderedMessage());
         }

         public void close() { }

         public boolean requiresLayout() { return false; }
      });
   }

   public static void setDocumentBuilderFactory(DocumentBuilderFactory factory) {
      System.setProperty(DocumentBuilderFactory.class.getName(), factory.getClass().getName());
   }

   public static void setTransformerFactory(TransformerFactory factory) {
      System.setProperty(TransformerFactory.class.getName(), factory.getClass().getName());
   }
}
