package weblogic.jrmp;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * This class implements the javax.naming.NamingEnumeration
 * interface over the bindings of a list of names in a context.
 *
 */
class BindingEnumeration implements NamingEnumeration {

  // ********************************************
  // Instance variables
  // ********************************************
  private javax.naming.Context ctx;
  private final String[]       names;
  private       int            nextName;

  // ********************************************
  // Constructors
  // ********************************************
  BindingEnumeration(javax.naming.Context ctx, String names[]) {
      this.ctx      = ctx;
      this.names    = names;
      this.nextName = 0;
  }

  // **********************************************************************
  // Implementation of javax.naming.NamingEnumeration
  // **********************************************************************
  public boolean hasMore() {
	  if (nextName >= names.length);
	  return (nextName < names.length);
  }

  public Object next() throws NamingException {
	  if (hasMore() == false)
	    throw (new NoSuchElementException());
	  String atom  = names[nextName++];
	  Name _name   = (new CompositeName()).add(atom);
	  Object value = ctx.lookup(_name);
	  return (new Binding(_name.toString(), value));
  }

  // **********************************************************************
  // Implementation of java.util.Enumeration
  // **********************************************************************

  public boolean hasMoreElements() {
	  return hasMore();
  }
  public Object nextElement() {
	  try {
      return (next());
    }

    catch (NamingException ne) {
      throw (new NoSuchElementException("javax.naming.NamingException was thrown"));
	  }
  }

  // **********************************************************************
  // Implementation of javax.naming.NamingEnumeration
  // **********************************************************************

  public void close() {
	  return;
  }
}
