/*
 * Maps "file:"-prefixed strings to WlFile objects and back. load registers one instance with FS
 * for the "file" scheme and also stores it in WlFile._fs. construct and getKey strip the
 * five-character prefix before delegating to their NoScheme variants. Streams open the
 * java.io.File that the InternalFile wraps.
 */
package weblogic.jsp.wlw.util.filesystem.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import weblogic.jsp.wlw.filesystem.spi.IFileSystem;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public class WlFileSystem implements IFileSystem
{
	public static void load()
	{
		WlFileSystem wlfs = new WlFileSystem();
		FS.register(new Class[]{WlFile.class},
			"file", wlfs);
		WlFile._fs = wlfs;
	}	


	public InternalFile construct(String filePath)
	{
		// The assert is checked only when assertions are enabled; otherwise the first five
		// characters are cut off whatever they are.
		assert filePath.startsWith("file:");		
		return constructNoScheme(filePath.substring(getPrefixLength()));
	}

	public InternalFile constructNoScheme(String internalPath)
	{
		return new WlFile(internalPath);
	}

	public InternalFile constructRelative(InternalFile root, String relPath)
	{
		return new WlFile((WlFile)root, relPath);
	}

	public Comparable getKey(String filePath)
	{
		assert filePath.startsWith("file:");
		return getKeyNoScheme(filePath.substring(getPrefixLength()));
	}

	public Comparable getKeyNoScheme(String internalPath)
	{
		// The key is the path string of a new WlFile.
		return (new WlFile(internalPath)).getKey();
	}

	public String getInternalPath(URI uri)
	{
		String path = uri.getPath();
		// Turns URI slashes into the platform separator where they differ, so "/a/b" becomes
		// "\a\b" on Windows; a null path is passed through unchanged.
		if(path != null && '/' != File.separatorChar)
		{
			return path.replace('/', File.separatorChar);
		}
		else
		{
			return path;
		}		
	}
	String normalize(String path)
	{
		// On case-insensitive platforms the result is lower-cased, so "C:/Tmp" becomes
		// "file:c:\tmp" on Windows.
		path = new File(path).getPath();
		if(!FS.isPlatformCaseSensitive())
		{
			path = path.toLowerCase();
		}
		return getPrefix() + path;
	}
	public String getScheme()
	{
		return "file";
	}

	public String getPrefix()
	{
		return getScheme() + ":";
	}


	public int getPrefixLength()
	{
		return getPrefix().length();
	}

	public InputStream getInputStream(InternalFile f)
		throws FileNotFoundException
	{
		return new FileInputStream(f.getFile());
	}

	public OutputStream getOutputStream(InternalFile f)
		throws FileNotFoundException
	{
		return new FileOutputStream(f.getFile());
	}
}
