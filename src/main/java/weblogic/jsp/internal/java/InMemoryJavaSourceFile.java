package weblogic.jsp.internal.java;

import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/** A JavaFileObject representing a Java source file or
 * the code section of a JSP file. This file is read from memory
 * in case of JSP, another in-memory source of Java code.
 * In any of these cases, however, this file wraps a string with Java code.
 */
public class InMemoryJavaSourceFile extends SimpleJavaFileObject 
{
	private final String code;
	
	/** @param uri Pretends to be a file identified by this uri;
	 * @param code Java code.
	 */
	public InMemoryJavaSourceFile(URI uri, String code)
	{
		super(uri, JavaFileObject.Kind.SOURCE);
		// The content is fixed at construction.
		this.code = code;
	}
	
	@Override
	public CharSequence getCharContent(boolean ignoreEncodingErrors)
	{
		// The content is already a string, so ignoreEncodingErrors has no effect and the same
		// string is returned on every call.
		return code;
	}

}
