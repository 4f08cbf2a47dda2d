// Stand-in for the server's EJB object type, which every EJB object the container generates implements.
package weblogic.ejb;

public interface EJBObject extends javax.ejb.EJBObject {
}
