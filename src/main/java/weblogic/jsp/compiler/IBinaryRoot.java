package weblogic.jsp.compiler;

/**
 *  A binary file (e.g. jpeg, gif or the like) which is basically opaque.
 */
public interface IBinaryRoot extends IJavelinFile { } //IBinaryRoot
