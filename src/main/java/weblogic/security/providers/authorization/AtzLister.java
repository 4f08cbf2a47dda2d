/*
 * Adapts an entitlement cursor to the lister interface so the lister manager can step through
 * results; every method forwards straight to the wrapped cursor.
 */
package weblogic.security.providers.authorization;

import java.util.Properties;

import weblogic.entitlement.data.EnCursor;
import weblogic.security.providers.utils.ListerManager;

public class AtzLister implements ListerManager.Lister {
    EnCursor wrapped=null;

    public AtzLister(EnCursor e) {
        wrapped=e;
    }

    public boolean haveCurrent(){
        return wrapped.haveCurrent();
    }

    public void advance(){
        wrapped.advance();
    }

    public void close(){
        wrapped.close();
    }

    public Properties getCurrentProperties(){
        return wrapped.getCurrentProperties();
    }
 
}
