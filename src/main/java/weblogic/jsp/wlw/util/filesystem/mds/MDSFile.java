/*
 * Represents a read-only resource served by a JspResourceProvider under the "mds" scheme. Each
 * file keeps two paths: absolutePath feeds the name, display path, key, ordering and getURI, while
 * resourcePath feeds lastModified and getResourceURI. The two differ only when a separate resource
 * path is passed in. Existence, readability and isFile are reported as true without asking the
 * provider, and directory, listing, writing and most exact operations throw
 * UnsupportedOperationException. MDSFileSystem supplies the provider that is bound to the calling
 * thread, which may be null.
 */
package weblogic.jsp.wlw.util.filesystem.mds;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import oracle.jsp.provider.JspResourceProvider;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.IFileFilter;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;

public class MDSFile implements InternalFile
{
	private final static String DEFAULT_REPOSIT_ROOT = "/";

	private String resourcePath;
	private String absolutePath;
	
	private URI uri;
	private URI resourceURI;
	private JspResourceProvider resourceProvider;
	
	public MDSFile(JspResourceProvider jrp, String internalPath)
	{
		this(jrp, internalPath, null);		
	}
	
	/**
	 * A missing leading slash is added, so "a/b.jsp" becomes "/a/b.jsp". Without a resPath, the
	 * resource path is the same string.
	 */
	public MDSFile(JspResourceProvider jrp, String internalPath, String resPath)
	{
		this.resourceProvider = jrp;

		if(internalPath.startsWith("/"))
		{
			this.absolutePath = internalPath;
		}
		else
		{
			this.absolutePath = "/" + internalPath;
		}

		this.resourcePath = (resPath != null) ? resPath : this.absolutePath;

		try
		{
			// Characters that are illegal in a URI, such as a space, make the constructor throw a
			// RuntimeException that wraps the URISyntaxException.
			this.uri = new URI(MDSFileSystem.SCHEME + ":"
					+ absolutePath);
			this.resourceURI = new URI(MDSFileSystem.SCHEME + ":" + resourcePath);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public JspResourceProvider getResourceProvider()
	{
		return this.resourceProvider;
	}
	
	public URI getResourceURI()
	{
		return this.resourceURI;
	}
	
	public String getDisplayPath()
	{
		return this.absolutePath;
	}

	public String getName()
	{
		// absolutePath always starts with "/", so "/x/y.jsp" gives "y.jsp" and "/" gives "".
		int index = absolutePath.lastIndexOf("/");
		if (index < 0)
		{
			return absolutePath;
		}
		else
		{
			return absolutePath.substring(index + 1);
		}
	}
	
	public String getNameExtension(boolean withDot)
	{
		String name = getName();
		int iDot = name.lastIndexOf(".");
		if (iDot != -1)
		{
			return name.substring(withDot ? iDot : iDot + 1);
		}
		return "";
	}

	public IFile getParentIFile()
	{
		throw new UnsupportedOperationException();
	}

	public URI getURI()
	{
		return uri;
	}

	public long lastModified()
	{
		try
		{
			// Asks the provider by resource path. Any failure, including a NullPointerException
			// from a missing provider, is rethrown wrapped in a RuntimeException.
			return this.resourceProvider.getLastModified(this.resourcePath);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/*
	 * MDS files always exist and are read only
	 */
	public boolean canRead()
	{
		return true;
	}
	
	public boolean exists()
	{
		return true;
	}
	
	public boolean isArchive()
	{
		return false;
	}

	public boolean isDirectory()
	{
		return false;
	}

	public boolean isFile()
	{
		return true;
	}

	public boolean isInArchive()
	{
		return false;
	}

	public boolean canWrite()
	{
		return false;
	}

	public Comparable getKey()
	{
		// The key, the ordering and the display path all use absolutePath, never resourcePath.
		return absolutePath;
	}

	public int compareTo(Object o) 
	{
		if(this == o)
		{
			return 0;
		}
		else if(o instanceof File)
		{
			// A java.io.File is compared by its path string, with no platform case rules.
			return absolutePath.compareTo(((File)o).getPath());
		}
		else if(o instanceof MDSFile)
		{
			return absolutePath.compareTo(((MDSFile)o).absolutePath);	
		}
		else
		{
			return getClass().getName().compareTo(o.getClass().getName());
		}
	}

	// == UNSUPPORTED OPERATIONS ==

	public File getFile() {throw new UnsupportedOperationException();}

	public boolean createNewFile() throws IOException {throw new UnsupportedOperationException();}

	public IFile getCanonicalIFile() {throw new UnsupportedOperationException();}

	public boolean delete() throws IOException {throw new UnsupportedOperationException();}

	public int compareToExact(Object o) {throw new UnsupportedOperationException();}

	public boolean existsExact() {throw new UnsupportedOperationException();}

	public boolean equalsExact(Object o) {throw new UnsupportedOperationException();}

	public String getRawPath() {throw new UnsupportedOperationException();}

	public boolean isContainer() {throw new UnsupportedOperationException();}

	public boolean isDirectoryExact() {throw new UnsupportedOperationException();}

	public boolean isFileExact() {throw new UnsupportedOperationException();}

	public long length() {throw new UnsupportedOperationException();}

	public String[] list() {throw new UnsupportedOperationException();}

	public String[] listAll() {throw new UnsupportedOperationException();}

	public IFile[] listAllIFiles() {throw new UnsupportedOperationException();}

	public IFile[] listAllIFiles(IFileFilter filter, IFileFilter filterDir) {throw new UnsupportedOperationException();}

	public IFile[] listIFiles() {throw new UnsupportedOperationException();}

	public IFile[] listIFiles(IFileFilter filter) {throw new UnsupportedOperationException();}

	public boolean mkdir() throws IOException {throw new UnsupportedOperationException();}

	public boolean setWrite(boolean b) {throw new UnsupportedOperationException();}

}
