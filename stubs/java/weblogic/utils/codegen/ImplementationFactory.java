// Stand-in for the server's code-generation factory type: maps an interface to its generated class.
package weblogic.utils.codegen;

public interface ImplementationFactory {
   String getImplementationClassName(String interfaceClassName);

   String[] getInterfaces();
}
