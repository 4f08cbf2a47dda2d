// Stand-in for the server RMI runtime's callback of an asynchronous call.
package weblogic.rmi.spi;

public interface AsyncCallback {
}
