package weblogic.management.utils;

/** Stand-in for the server's cursor interface: a list operation's cursor is read through these. */
public interface NameListerMBean {
   boolean haveCurrent(String cursor) throws InvalidCursorException;
   void advance(String cursor) throws InvalidCursorException;
   void close(String cursor) throws InvalidCursorException;
   String getCurrentName(String cursor) throws InvalidCursorException;
}
