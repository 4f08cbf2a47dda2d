/*
 * Checked exception for the JScaLite API; its constructors hand message and cause unchanged to
 * Exception.
 */
package weblogic.jscalite.api;

public class JScaLiteException extends Exception
{
    public JScaLiteException() 
    {
        super();
    }

    
    public JScaLiteException(String msg) 
    {
        super(msg);
    }

    /**
     * Exception sets the message to the cause's toString, or null when the cause is null.
     */
    public JScaLiteException(Throwable cause) 
    {
        super(cause);
    }

    public JScaLiteException(String msg, Throwable cause) 
    {
        super(msg, cause);
    }
}
