// Stand-in for the annotation processor factory type of the JDK 6 apt tool (com.sun.mirror.apt),
// which later JDKs removed. The JSP compiler only uses it as a map key type.
package com.sun.mirror.apt;

public interface AnnotationProcessorFactory {
}
