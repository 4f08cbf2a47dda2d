/*
 * Registers the "mds" scheme with FS and turns internal paths into MDSFile objects bound to the
 * JspResourceProvider stored for the current thread. A caller must store a provider on its thread
 * before building files or opening streams; otherwise files carry a null provider and reads fail.
 * Only reading is supported, and construct, the key lookups and output streams throw
 * UnsupportedOperationException.
 */
package weblogic.jsp.wlw.util.filesystem.mds;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import oracle.jsp.provider.JspResourceProvider;

import weblogic.jsp.wlw.filesystem.spi.IFileSystem;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public class MDSFileSystem implements IFileSystem
{	
	public static final String SCHEME = "mds";
	public static final String DELIMITER = "!";
	/**
	 * Holds "mds:/", or null if building that URI failed, because the exception is swallowed.
	 */
	public static final URI DEFAULT_ROOT_URI;
	static
	{
		URI root = null;
		try
		{
			root = new URI(SCHEME + ":/");
		}
		catch(Exception e)
		{
		}
		
		DEFAULT_ROOT_URI = root; 
	}
	
	public static void load()
	{
		MDSFileSystem mdsfs = new MDSFileSystem();
		FS.register(new Class[] {MDSFile.class}, SCHEME, mdsfs);
	}
	
	/**
	 * One registered instance is shared, but each thread sees only the provider it stored itself.
	 */
	private ThreadLocal<JspResourceProvider> local = new ThreadLocal<JspResourceProvider>();

	public MDSFileSystem()
	{
	}
	
	// Binds the resource provider to the current thread.
	public void storeJspResourceProvider(JspResourceProvider resourceProvider)
	{
		this.local.set(resourceProvider);
	}
	
	// Clears the resource provider bound to the current thread.
	public void removeJspResourceProvider()
	{
		this.local.remove();
	}
	
	public InternalFile constructNoScheme(String internalPath)
	{
		// An empty internalPath makes charAt throw StringIndexOutOfBoundsException.
		if(internalPath.charAt(0) != '/')
		{
			internalPath = '/' + internalPath;
		}
		// The last "!" splits the resource path from the display path: "/lib/x.jar!/a.jsp" gives
		// display path "/a.jsp" and resource path "/lib/x.jar". Any earlier "!" stays in the
		// resource part.
		int iDelim = internalPath.lastIndexOf(DELIMITER);
		if(iDelim != -1)
		{
			return new MDSFile(this.local.get(), internalPath.substring(iDelim + 1), internalPath.substring(0, iDelim));
		}
		else
		{
			return new MDSFile(this.local.get(), internalPath);
		}
	}

	public InternalFile constructRelative(InternalFile root, String relPath)
	{
		// An empty relative path refers to the root itself, and a missing leading slash is added.
		if (relPath.isEmpty())
		{
			relPath = "/";
		}
		else if(relPath.charAt(0) != '/')
		{
			relPath = '/' + relPath;
		}
		
		String rootPath = root.getURI().getPath();
		
		// At the root, the relative path is used alone so that it does not begin with "//".
		// Otherwise root "/web" and "a.jsp" give "/web/a.jsp". Either way the result has no
		// separate resource path.
		if(rootPath.equals("/"))
		{
			return new MDSFile(this.local.get(), relPath);
		}
		else
		{
			return new MDSFile(this.local.get(), root.getURI().getPath() + relPath);
		}
	}
	
	public InputStream getInputStream(InternalFile iFile) throws FileNotFoundException
	{
		// Reads by the display path, not the resource path. Any failure, including a missing
		// provider, becomes a FileNotFoundException that carries the cause's message.
		String resourcePath = ((MDSFile)iFile).getDisplayPath();
		try
		{
			return this.local.get().fromStream(resourcePath);
		}
		catch(Exception e)
		{
			throw new FileNotFoundException(e.getMessage());
		}
	}

	public Comparable getKey(String filePath)
	{
		throw new UnsupportedOperationException();
	}

	public Comparable getKeyNoScheme(String internalPath)
	{
		throw new UnsupportedOperationException();
	}

	public String getInternalPath(URI uri)
	{
		return uri.getPath();
	}

	public int getPrefixLength()
	{
		// Gives 4, the length of "mds:".
		return getScheme().length() + 1;
	}

	public String getScheme()
	{
		return SCHEME;
	}

	public OutputStream getOutputStream(InternalFile f) throws FileNotFoundException
	{
		throw new UnsupportedOperationException();
	}

	public InternalFile construct(String filePath)
	{
		throw new UnsupportedOperationException();
	}
}
