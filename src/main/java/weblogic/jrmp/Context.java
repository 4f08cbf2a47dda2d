package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * A JNDI context over the flat name space of a JRMP registry at host:port
 * ("rmis" reaches it over SSL). Values that are not Remote are bound
 * wrapped in a RemoteWrapper and unwrapped on lookup. With a security principal and
 * credentials in the environment it is the authenticated registry, reached through an
 * AuthenticatorRef that sends them with each call.
 */
class Context implements javax.naming.Context {
  private final Registry registry;
  private final Hashtable env;

  Context(String scheme, String host, int port, Hashtable env) throws NamingException {
    this.env = env == null ? new Hashtable() : env;
    try {
      RMIClientSocketFactory csf = "rmis".equals(scheme) ? RMISSocketFactory.SECURE_FACTORY : null;
      Object user = this.env.get(SECURITY_PRINCIPAL);
      Object password = this.env.get(SECURITY_CREDENTIALS);
      if (user != null && password != null) {
        registry = (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] {Registry.class},
            new RemoteObjectInvocationHandler(new AuthenticatorRef(JRMPReplacer.liveRef(host, port, csf, AuthenticatedRegistryImpl.OID),
                user.toString(), password.toString(), AuthenticatedRegistryImpl.OID, -1)));
      } else {
        registry = LocateRegistry.getRegistry(host, port, csf);
      }
    } catch (IOException e) {
      throw communication(e);
    }
  }

  private static NamingException communication(Exception e) {
    NamingException ne = new CommunicationException(e.toString());
    ne.setRootCause(e);
    return ne;
  }

  private static String atom(Name name) throws NamingException {
    if (name.size() != 1) {
      throw new InvalidNameException("not an atomic name: " + name);
    }
    return name.get(0);
  }

  public Object lookup(Name name) throws NamingException {
    if (name.isEmpty()) {
      return this;
    }
    try {
      Remote r = registry.lookup(atom(name));
      return r instanceof RemoteWrapper ? ((RemoteWrapper) r).getObject() : r;
    } catch (NotBoundException e) {
      throw new NameNotFoundException(name.toString());
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public Object lookup(String name) throws NamingException {
    return lookup(new CompositeName(name));
  }

  private static Remote toRemote(Object obj) throws NamingException {
    if (obj instanceof Remote) {
      return (Remote) obj;
    } else if (obj == null || obj instanceof Serializable) {
      return new RemoteWrapper(obj);
    }
    throw new OperationNotSupportedException("neither Remote nor Serializable: " + obj.getClass().getName());
  }

  public void bind(Name name, Object obj) throws NamingException {
    try {
      registry.bind(atom(name), toRemote(obj));
    } catch (AlreadyBoundException e) {
      throw new NameAlreadyBoundException(name.toString());
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public void bind(String name, Object obj) throws NamingException {
    bind(new CompositeName(name), obj);
  }

  public void rebind(Name name, Object obj) throws NamingException {
    try {
      registry.rebind(atom(name), toRemote(obj));
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public void rebind(String name, Object obj) throws NamingException {
    rebind(new CompositeName(name), obj);
  }

  public void unbind(Name name) throws NamingException {
    try {
      registry.unbind(atom(name));
    } catch (NotBoundException e) {
      // unbinding a name that is not bound succeeds
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public void unbind(String name) throws NamingException {
    unbind(new CompositeName(name));
  }

  public void rename(Name oldName, Name newName) throws NamingException {
    try {
      registry.bind(atom(newName), registry.lookup(atom(oldName)));
      registry.unbind(atom(oldName));
    } catch (NotBoundException e) {
      throw new NameNotFoundException(oldName.toString());
    } catch (AlreadyBoundException e) {
      throw new NameAlreadyBoundException(newName.toString());
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public void rename(String oldName, String newName) throws NamingException {
    rename(new CompositeName(oldName), new CompositeName(newName));
  }

  public NamingEnumeration listBindings(Name name) throws NamingException {
    if (!name.isEmpty()) {
      throw new OperationNotSupportedException("a registry has no subcontexts");
    }
    try {
      return new BindingEnumeration(this, registry.list());
    } catch (RemoteException e) {
      throw communication(e);
    }
  }

  public NamingEnumeration listBindings(String name) throws NamingException {
    return listBindings(new CompositeName(name));
  }

  public NamingEnumeration list(Name name) throws NamingException {
    return listBindings(name);
  }

  public NamingEnumeration list(String name) throws NamingException {
    return list(new CompositeName(name));
  }

  public void destroySubcontext(Name name) throws NamingException {
    throw new OperationNotSupportedException("a registry has no subcontexts");
  }

  public void destroySubcontext(String name) throws NamingException {
    destroySubcontext(new CompositeName(name));
  }

  public javax.naming.Context createSubcontext(Name name) throws NamingException {
    throw new OperationNotSupportedException("a registry has no subcontexts");
  }

  public javax.naming.Context createSubcontext(String name) throws NamingException {
    return createSubcontext(new CompositeName(name));
  }

  public Object lookupLink(Name name) throws NamingException {
    return lookup(name);
  }

  public Object lookupLink(String name) throws NamingException {
    return lookup(name);
  }

  public NameParser getNameParser(Name name) {
    return new AtomicNameParser();
  }

  public NameParser getNameParser(String name) {
    return new AtomicNameParser();
  }

  public Name composeName(Name name, Name prefix) throws NamingException {
    return ((Name) prefix.clone()).addAll(name);
  }

  public String composeName(String name, String prefix) throws NamingException {
    return composeName(new CompositeName(name), new CompositeName(prefix)).toString();
  }

  public Object addToEnvironment(String propName, Object propVal) {
    return env.put(propName, propVal);
  }

  public Object removeFromEnvironment(String propName) {
    return env.remove(propName);
  }

  public Hashtable getEnvironment() {
    return (Hashtable) env.clone();
  }

  public void close() {
  }

  public String getNameInNamespace() {
    return "";
  }
}
