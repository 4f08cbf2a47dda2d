package weblogic.jsp.internal.java;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/** A JavaFileObject corresponding to a compiled byte code file,
 * but stored in memory.
 */
public class InMemoryByteCodeFile extends SimpleJavaFileObject
{
	private byte[] bytecode;
	private String className;
	
	InMemoryByteCodeFile(URI uri, String className)
	{
		// The bytecode stays null until the stream from openOutputStream is closed.
		super(uri, JavaFileObject.Kind.CLASS);
		this.className = className;
	}

  public String getClassName()
  {
    return className;
  }
  
	/** Returns the byte code held in memory */
	public byte[] getBytecode()
	{
		return bytecode;
	}
	
	/** Writes a byte code file to memory */
	@Override
	public OutputStream openOutputStream()
	{
		return new ByteArrayOutputStream() 
		{
			@Override
			public void close()
			{
				// Each close replaces bytecode with everything written. Before the first close,
				// openInputStream throws NullPointerException.
				bytecode = toByteArray();
			}
		};
	}

	@Override
	public InputStream openInputStream()
	{
		return new ByteArrayInputStream(bytecode);
	}
}
