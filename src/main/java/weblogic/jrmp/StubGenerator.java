package weblogic.jrmp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Generates the JDK stub class X_Stub of a remote class X that a peer sent
 * but this server lacks: a RemoteStub implementing X's remote interfaces
 * whose methods call ref.invoke with the method hash.
 */
class StubGenerator {
  private final Class remoteClass;

  StubGenerator(Class remoteClass) {
    this.remoteClass = remoteClass;
  }

  Class generateClass(ClassLoader loader) throws ClassNotFoundException {
    final String name = remoteClass.getName() + "_Stub";
    int dot = name.lastIndexOf('.');
    Set<Class> remotes = new LinkedHashSet<Class>();
    for (Class c = remoteClass; c != null; c = c.getSuperclass()) {
      for (Class i : c.getInterfaces()) {
        if (Remote.class.isAssignableFrom(i)) {
          remotes.add(i);
        }
      }
    }
    StringBuilder src = new StringBuilder();
    if (dot > 0) {
      src.append("package ").append(name, 0, dot).append(";\n");
    }
    src.append("@SuppressWarnings(\"deprecation\") public final class ").append(name.substring(dot + 1)).append(" extends java.rmi.server.RemoteStub");
    String sep = " implements ";
    for (Class i : remotes) {
      src.append(sep).append(i.getCanonicalName());
      sep = ", ";
    }
    src.append(" {\n public ").append(name.substring(dot + 1)).append("(java.rmi.server.RemoteRef ref) { super(ref); }\n");
    Set<String> written = new HashSet<String>();
    for (Class i : remotes) {
      for (Method m : i.getMethods()) {
        if (!written.add(m.getName() + Arrays.toString(m.getParameterTypes()))) {
          continue;
        }
        src.append(" public ").append(m.getReturnType().getCanonicalName()).append(' ').append(m.getName()).append('(');
        Class[] p = m.getParameterTypes();
        StringBuilder args = new StringBuilder();
        for (int k = 0; k < p.length; k++) {
          src.append(k > 0 ? ", " : "").append(p[k].getCanonicalName()).append(" a").append(k);
          args.append(k > 0 ? ", " : "").append('a').append(k);
        }
        src.append(") throws java.rmi.RemoteException");
        Class[] xs = m.getExceptionTypes();
        for (Class x : xs) {
          src.append(", ").append(x.getCanonicalName());
        }
        src.append(" {\n  try {\n   java.lang.reflect.Method m = ")
            .append(i.getCanonicalName()).append(".class.getMethod(\"").append(m.getName()).append('"');
        for (Class c : p) {
          src.append(", ").append(c.getCanonicalName()).append(".class");
        }
        src.append(");\n   Object r = ref.invoke(this, m, new Object[] {").append(args).append("}, ")
            .append(Utils.computeMethodHash(m)).append("L);\n");
        if (m.getReturnType() != void.class) {
          Class r = m.getReturnType();
          String boxed = r.isPrimitive() ? java.lang.invoke.MethodType.methodType(r).wrap().returnType().getCanonicalName() : r.getCanonicalName();
          src.append("   return (").append(boxed).append(") r;\n");
        }
        src.append("  } catch (RuntimeException | Error | java.rmi.RemoteException e) { throw e; }\n");
        boolean all = false;
        for (int k = 0; k < xs.length; k++) {
          boolean caught = java.rmi.RemoteException.class.isAssignableFrom(xs[k]) || RuntimeException.class.isAssignableFrom(xs[k]) || Error.class.isAssignableFrom(xs[k]);
          for (int j = 0; j < xs.length && !caught; j++) {
            caught = xs[j].isAssignableFrom(xs[k]) && (xs[j] != xs[k] || j < k);
          }
          if (!caught) {
            src.append("  catch (").append(xs[k].getCanonicalName()).append(" e) { throw e; }\n");
            all |= xs[k].isAssignableFrom(Exception.class);
          }
        }
        if (!all) {
          src.append("  catch (Exception e) { throw new java.rmi.UnexpectedException(\"undeclared checked exception\", e); }\n");
        }
        src.append(" }\n");
      }
    }
    src.append("}\n");
    return compile(name, src.toString(), loader);
  }

  private static Class compile(final String name, final String source, ClassLoader loader) throws ClassNotFoundException {
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null) {
      throw new ClassNotFoundException(name + ": no Java compiler to generate it");
    }
    final Map<String, ByteArrayOutputStream> classes = new HashMap<String, ByteArrayOutputStream>();
    JavaFileManager files = new ForwardingJavaFileManager<JavaFileManager>(compiler.getStandardFileManager(null, null, null)) {
      public JavaFileObject getJavaFileForOutput(Location location, final String className, JavaFileObject.Kind kind, FileObject sibling) {
        return new SimpleJavaFileObject(URI.create("mem:///" + className.replace('.', '/') + ".class"), kind) {
          public OutputStream openOutputStream() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            classes.put(className, out);
            return out;
          }
        };
      }
    };
    JavaFileObject unit = new SimpleJavaFileObject(URI.create("string:///" + name.replace('.', '/') + ".java"), JavaFileObject.Kind.SOURCE) {
      public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        return source;
      }
    };
    String cp = System.getProperty("java.class.path");
    if (!compiler.getTask(null, files, null, Arrays.asList("-classpath", cp, "-nowarn"), null, Arrays.asList(unit)).call()) {
      throw new ClassNotFoundException(name + ": stub generation failed");
    }
    final byte[] bytes = classes.get(name).toByteArray();
    return new ClassLoader(loader) {
      protected Class findClass(String n) throws ClassNotFoundException {
        if (!n.equals(name)) {
          throw new ClassNotFoundException(n);
        }
        return defineClass(n, bytes, 0, bytes.length);
      }
    }.loadClass(name);
  }
}
