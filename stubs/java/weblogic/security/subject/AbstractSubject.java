// Stand-in for the server's subject base type.
package weblogic.security.subject;

public abstract class AbstractSubject {
}
