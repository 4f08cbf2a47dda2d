/*
 * Writes one context element's value to the audit log as indented, bracketed text.
 * auditContextElement writes the CONTEXTELEMENT header and footer and passes the value to
 * outputValue, which chooses a format from the value's runtime type. Collections, maps and object
 * arrays all end up in outputArray, which calls outputValue again for every item with two more
 * spaces of indent, so nested values recurse to any depth. Map entries and MessageContext
 * properties also nest their values one level deeper. A null value at any level produces no log
 * text, only a debug message.
 */
package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.xml.rpc.handler.MessageContext;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/** 
 * Generic handling of ContextElement - streams, collections, maps, arrays and
 * MessageContext properties are expanded, any other value is output by its toString().
 */
public class GenericContextElementHandler implements AuditContextElementHandler {

    /**
     * Process the ContextElement, writing its name and value to the auditLog file.
     * 
     * @param LOGGER logger used for debug output
     * @param auditLog AuditLogFile to use for writing to the log file
     * @param handler ContextHandler of interest to audit
     * @param element the ContextElement in ContextHandler to process
     */
    public void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("generic ContextHandler processing");
        }
        // A null element writes nothing to the audit log, not even the header, so the log keeps no
        // trace of it.
        if (element != null) {
            auditLog.writeNoLock("\n <<<CONTEXTELEMENT: "+element.getName()+":\n");
            Object value = element.getValue();
            // Nested output starts at a two-space indent, one step deeper than the single space
            // before the header and footer markers.
            outputValue(LOGGER, auditLog, element.getValue(), "  ");
            auditLog.writeNoLock(" CONTEXTELEMENT>>>");
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("null ContextElement ignored");
            }
        }
    }

    /**
     * Picks a format from the runtime type of value and prefixes every written line with
     * indentLevel. When a value matches more than one of these types, the earliest branch wins.
     * Primitive arrays such as int[] are not Object[], so they fall through to toString and only
     * their type and identity text is logged.
     */
    public void outputValue(LoggerSpi LOGGER, AuditLogFile auditLog, Object value, String indentLevel) {
        if (value == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("null ContextElement value ignored");
            }
            return;
        }
        
        if (value instanceof InputStream) {
            // the stream is read to its end and closed; it is not reset afterwards
            InputStream stream = (InputStream) value;
            try {
                 // Each byte value from read is passed to writeNoLock as an int, one at a time,
                 // with no indent or line breaks added, so the stream content appears raw; read
                 // returns -1 at end of stream.
                 int c = stream.read();
                 while (c != -1) {
                      auditLog.writeNoLock(c);
                      c = stream.read();
                 }
                 stream.close();
             } catch (IOException ioe) {
                // A read or close failure stops the copy and leaves the bytes already written in
                // the log. The exception reaches only the debug log, and the caller sees no error.
                if (LOGGER.isDebugEnabled()) {
                   LOGGER.debug("IOException processing InputStream", ioe);
                }
             }
        } else if (value instanceof Collection) {
            Collection collection = (Collection) value;
            // A collection is copied to an array and logged exactly like an Object[]. The
            // collection's iteration order decides the line order, and an empty collection gives
            // only the ARRAY open and close lines.
            Object[] valueArray = collection.toArray();
            outputArray(LOGGER, auditLog, valueArray, indentLevel);
        } else if (value instanceof java.util.Map) {
            outputMap(LOGGER, auditLog, (java.util.Map) value, indentLevel);
        } else if (value instanceof Object[]) {
            outputArray(LOGGER, auditLog, (Object[]) value, indentLevel);
        } else if (value instanceof java.util.Map.Entry) {
            outputMapEntry(LOGGER, auditLog, (java.util.Map.Entry) value, indentLevel);
        } else if (value instanceof MessageContext) {
            outputMessageContext(LOGGER, auditLog, (MessageContext) value, indentLevel);
        } else {
            // Any other value becomes one line of indentLevel plus toString; for example, a
            // four-space indent and the Integer 5 give four spaces, then 5, then a newline.
            auditLog.writeNoLock(indentLevel+value.toString()+"\n");
        }
    }

    /**
     * Writes an ARRAY block whose items are indented two spaces deeper than the block markers.
     * outputValue skips null items silently, so a three-item array with one null yields two item
     * lines.
     */
    private void outputArray(LoggerSpi LOGGER, AuditLogFile auditLog, Object [] theArray, String indentLevel) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Output as an Object []");
        }
        
        if (theArray == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Array is null, ignoring");
            }
            return;
        }

        auditLog.writeNoLock(indentLevel+"<<<ARRAY: \n");
        for (int i = 0;i < theArray.length;i++) {
            // add additional indentLevel
            outputValue(LOGGER, auditLog, theArray[i],indentLevel+"  ");
        }
        auditLog.writeNoLock(indentLevel+"ARRAY>>> \n");
    }

    /**
     * A map is logged as an ARRAY of its entries, and outputValue sends each entry to
     * outputMapEntry. For a map holding key a with value 1 at a two-space indent, the output is
     * the ARRAY line at two spaces, MAPENTRY: a at four, 1 at six, then the closing MAPENTRY and
     * ARRAY lines.
     */
    private void outputMap(LoggerSpi LOGGER, AuditLogFile auditLog, java.util.Map theMap, String indentLevel) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Output Map");
        }
        
        if (theMap == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Map is null, ignoring");
            }
            return;
        }
    
        java.util.Set entries = theMap.entrySet();
        if (entries == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Map entries are null, ignoring");
            }
            return;
        }
            
        outputArray(LOGGER, auditLog, entries.toArray(), indentLevel);
    }
    
    private void outputMapEntry(LoggerSpi LOGGER, AuditLogFile auditLog, java.util.Map.Entry theEntry, String indentLevel) {
        if (theEntry == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Map entry is null, ignoring");
            }
            return;
        }
        
        // The key goes on the header line through string concatenation, so a null key shows as
        // null; only the entry's value is expanded recursively.
        auditLog.writeNoLock(indentLevel+"<<<MAPENTRY: "+theEntry.getKey()+"\n");
        // add additional indentLevel
        outputValue(LOGGER, auditLog, theEntry.getValue(), indentLevel+"  ");
        auditLog.writeNoLock(indentLevel+"MAPENTRY>>> \n");
    }
    
    private void outputMessageContext(LoggerSpi LOGGER, AuditLogFile auditLog, MessageContext theMessageContext, String indentLevel) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Output javax.xml.rpc.handler.MessageContext properties");
        }
        
        if (theMessageContext == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("MessageContext is null, ignoring");
            }
            return;
        }
        
        java.util.Iterator theList = theMessageContext.getPropertyNames();
        if (theList == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("MessageContext has no property names, ignoring");
            }
            return;
        }
        
        // Properties are written in the order the iterator returns their names, each wrapped in a
        // PROPERTY block with its value nested two spaces deeper.
        while (theList.hasNext()) {
            String name = (String) theList.next();
            if (name == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("MessageContext skipping null property name");
                }
                continue;
            }
            
            Object value = null;
            if (name != null) {
                // If getProperty rejects the name, value stays null, so the PROPERTY header and
                // footer are still written with nothing between them.
                try {
                    value = theMessageContext.getProperty(name);
                } catch (IllegalArgumentException iae) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("MessageContext property name: "+name+" is invalid");
                    }
                }
            }
            
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("MessageContext output property "+name);
            }
            // add additional indentLevel
            auditLog.writeNoLock(indentLevel+"<<<PROPERTY: "+name);
            outputValue(LOGGER, auditLog, value, indentLevel+"  ");
            auditLog.writeNoLock(indentLevel+"PROPERTY>>> \n");
        }
    }
}
