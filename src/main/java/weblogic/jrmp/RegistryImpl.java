/*
 * Implements java.rmi.registry.Registry on top of JNDI. Each call opens a fresh InitialContext,
 * forwards the name to it, and maps naming exceptions to RMI registry exceptions. The constructor
 * exports the object through ServerHelper. lookup wraps any bound value that is not Remote in a
 * RemoteWrapper so it can be returned. Exceptions with no direct registry equivalent are rethrown
 * as the JNDI root cause when that is a RemoteException, otherwise as a MarshalException.
 */
package weblogic.jrmp;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.MarshalException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import weblogic.rmi.extensions.server.ServerHelper;

public class RegistryImpl implements Registry {
   public static final int OID = 23;

   public RegistryImpl() throws RemoteException {
      ServerHelper.exportObject(this);
   }

   public Remote lookup(String name) throws RemoteException, NotBoundException, AccessException {
      try {
         Object bound = this.getContext().lookup(name);
         return this.toRemote(bound);
      } catch (InvalidNameException e) {
         throw new NotBoundException(name + " provoked: " + e);
      } catch (NameNotFoundException e) {
         throw new NotBoundException(name + " provoked: " + e);
      } catch (NamingException e) {
         throw this.toWeblogicRmiException(e, name);
      }
   }

   public void bind(String name, Remote remote) throws RemoteException, AlreadyBoundException, AccessException {
      try {
         this.getContext().bind(name, remote);
      } catch (NameAlreadyBoundException e) {
         throw new AlreadyBoundException(name + " provoked: " + e);
      } catch (NameNotFoundException e) {
         throw new AlreadyBoundException(name + " provoked: " + e);
      } catch (NamingException e) {
         throw this.toWeblogicRmiException(e, name);
      }

   }

   public void unbind(String name) throws RemoteException, NotBoundException, AccessException {
      try {
         this.getContext().unbind(name);
      } catch (NamingException e) {
         // The same mapping as lookup, written as instanceof tests inside one catch: an invalid or
         // unknown name becomes NotBoundException.
         if (e instanceof NameNotFoundException) {
            throw new NotBoundException(name + " provoked: " + e);
         } else if (e instanceof InvalidNameException) {
            throw new NotBoundException(name + " provoked: " + e);
         } else {
            throw this.toWeblogicRmiException(e, name);
         }
      }
   }

   public void rebind(String name, Remote remote) throws RemoteException, AccessException {
      try {
         this.getContext().rebind(name, remote);
      } catch (NameNotFoundException e) {
         throw this.toWeblogicRmiException(e, name);
      } catch (NamingException e) {
         throw this.toWeblogicRmiException(e, name);
      }

   }

   public String[] list() throws RemoteException, AccessException {
      try {
         Vector names = new Vector();

         NamingEnumeration bindings;
         // Walks the bindings at the context root ("") and collects only their names.
         for(bindings = this.getContext().list(""); bindings.hasMore(); names.addElement(((NameClassPair)bindings.next()).getName())) {
         }

         // An empty context gives a zero-length array, not null.
         if (names.size() == 0) {
            return new String[0];
         } else {
            String[] result = new String[names.size()];
            int i = 0;

            String name;
            for(Enumeration elements = names.elements(); elements.hasMoreElements(); result[i++] = name) {
               name = (String)elements.nextElement();
            }

            return result;
         }
      } catch (NamingException e) {
         throw this.toWeblogicRmiException(e, "<n/a>");
      }
   }

   private javax.naming.Context getContext() throws NamingException {
      // Each call builds a new context from the default JNDI environment, so no context is shared
      // between calls.
      return new InitialContext();
   }

   private Remote toRemote(Object o) {
      return !(o instanceof Remote) ? new RemoteWrapper(o) : (Remote)o;
   }

   private RemoteException toWeblogicRmiException(NamingException e, String name) {
      Throwable rootCause = e.getRootCause();
      // A null root cause fails the instanceof test, which gives a MarshalException with no
      // detail.
      return rootCause instanceof RemoteException ? (RemoteException)rootCause : new MarshalException("Remapped jndi exception", (Exception)rootCause);
   }
}
