/*
 * Wraps a java.io.File as an InternalFile for the "file" scheme and passes most queries and
 * changes straight to it. The static _fs field is set by WlFileSystem.load, and getCanonicalIFile
 * and toString read it, so load must run before either is used. Listing builds each child path
 * from this path plus the entry name and resolves it through FS.getIFile, and listAllIFiles walks
 * the tree with an explicit stack. The "Exact" checks also require the canonical path to end with
 * this object's name, so a path the file system resolves to an entry spelled differently fails
 * them.
 */
package weblogic.jsp.wlw.util.filesystem.file;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Stack;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.IFileFilter;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public class WlFile implements InternalFile
{
	/**
	 * Shared by every instance; it is null until WlFileSystem.load assigns it.
	 */
	static WlFileSystem _fs;
	private final File _file;

	/**
	 * Orders keys by their string _p; against any other type it orders by class name instead.
	 */
	static class WlFileKey implements Comparable
	{
		String _p;
		WlFileKey(String p)
		{
			_p = p;
		}
		public int compareTo(Object o)
		{
			if( !(o instanceof WlFile.WlFileKey) )
				return getClass().getName().compareTo(o.
					getClass().getName());
			return _p.compareTo(((WlFile.WlFileKey)o)._p);
		}
	}
	
	/**
	 * Only on platforms whose separator is a backslash: "\\server" or "//server" has no separator
	 * after index 1, so it returns true, while "\\server\share" returns false. "C:\x" fails the
	 * second-character test and returns false.
	 */
	private static boolean isUNCRoot(String path)
	{
		//UNC paths need a server and a share e.g. //server/share
		if(File.separatorChar == '\\')
		{
			if(path.length() > 1)
			{
				// Check whether the second character is a forward or backslash
				// e.g. 
				// \\boot\... or
				// //foo/...
				if(path.charAt(1) == '\\' || path.charAt(1) == '/')
				{
					return path.replace('/', '\\').indexOf("\\", 2) == -1;
				}
			}
		}
		
		return false;
	}
	
	WlFile(String path)
	{
		_file = new File(path);
	}

	WlFile(WlFile parent, String relpath)
	{
		_file = new File(parent._file, relpath);		
	}

	/**
	 * The key is the plain path string, so two spellings of the same file give different keys.
	 */
	public Comparable getKey()
	{
		return getPath();
	}

	public String getName()
	{
		return _file.getName();
	}
	
	/**
	 * For "a.tar.gz" this gives ".gz" or "gz"; a name with no dot gives "".
	 */
	public String getNameExtension(boolean withDot)
	{
		String ext = "";
		String name = this.getName();
		int iDot = name.lastIndexOf(".");
		if(iDot != -1)
		{
			ext = name.substring(withDot ? iDot : iDot + 1);
		}
		return ext;
	}


	public String getDisplayPath()
	{
		String sPath = getPath();
		// Directories get a trailing separator, so "C:\tmp" becomes "C:\tmp\"; listAll relies on
		// this length when it cuts prefixes.
		if(sPath.charAt(sPath.length() - 1) != File.separatorChar && isDirectory())
		{
			sPath += File.separator;
		}
		return sPath;
	}

	public String getRawPath()
	{
		return getPath();
	}


	public String getCanonicalPath()
	{
		int i = 0;
		// Makes up to five attempts, sleeping 1 ms after each IOException, then falls back to the
		// uncanonicalized path instead of failing.
		while(i < 5)
		{
			try
			{
				return _file.getCanonicalPath();
			}
			catch(IOException e)
			{
				// Retry a few times before falling back to the plain path
				try
				{
					Thread.sleep(1L);
				}
				catch(InterruptedException ie){/* ignore*/}
			}			
			i++;
		}
		return getPath();
	}


	public IFile getCanonicalIFile()
	{
		// Reads _fs, so WlFileSystem.load must already have run.
		return _fs.constructNoScheme(getCanonicalPath());
	}

	public String getPath()
	{
		return _file.getPath();
	}
	public URI getURI()
	{
		return _file.toURI();
	}


	/**
	 * File and WlFile arguments use java.io.File ordering, which follows the platform's case
	 * rules; other types are ordered by class name.
	 */
	public int compareTo(Object o)
	{		
		if(this == o)
		{
			return 0;
		}
		else if(o instanceof File)
		{
			return _file.compareTo((File)o);
		}
		else if(o instanceof WlFile)
		{
			return _file.compareTo(((WlFile)o)._file);	
		}
		else
		{
			return getClass().getName().compareTo(o.getClass().getName());
		}
	}
	
	public int compareToExact(Object o)
	{
		if(this == o)
		{
			return 0;
		}
		// When the platform ordering calls the two equal, the raw path strings break the tie, so
		// paths that differ only in case are still told apart.
		int comp = compareTo(o);
		if(comp == 0)
		{
			if(o instanceof File)
			{
				comp = getPath().compareTo(((File)o).getPath());				
			}
			else
			{
				assert o instanceof WlFile : "Wrong type for file: " + o.getClass();
				comp = getPath().compareTo(((WlFile)o).getPath());				
			}
		}
		
		return comp;
	}
	
	/**
	 * Two WlFiles are equal when their File objects are equal; a non-null object of any other
	 * class counts as equal only when its class name matches this class's name.
	 */
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		else if(o instanceof WlFile)
		{
			return _file.equals(((WlFile)o)._file);	
		}
		else if(o == null)
		{
			return false;
		}
		else
		{		
			return getClass().getName().equals(o.getClass().getName());
		}
	}

	public boolean equalsExact(Object o)
	{
		if(this == o)
		{
			return true;
		}
		// Equality alone can hold for paths that File treats alike, so the raw path strings must
		// also match.
		if(equals(o))
		{
			assert o instanceof WlFile;
			return getPath().equals(((WlFile)o).getPath());				
		}
		else
		{		
			return false;
		}
	}

	public String[] list()
	{
		int i = 0;
		// Makes up to five attempts, 50 ms apart. Runtime exceptions are rethrown at once, and a
		// null from File.list (not a directory or unreadable) is returned on the first attempt.
		while(i < 5)
		{
			try
			{
				return _file.list();
			}
			catch(Exception ge)
			{
				if(ge instanceof RuntimeException)
				{
					throw (RuntimeException)ge;
				}
				
				try
				{
					Thread.sleep(50);
				}
				catch(InterruptedException ie){/* ignore */}
			}	
			i++;
		}		
		return null;
	}

	public IFile[] listIFiles()
	{
		return listIFiles(null);
	}
	
	public IFile[] listIFiles(IFileFilter filter)
	{
		String[] paths = list();
		// Anything list cannot read yields null rather than an empty array.
		if(null == paths)
		{
			return null;
		}
		String sPath = getPath();
		// Child paths are built in one 2048-char buffer; a parent plus a name longer than that
		// makes put throw BufferOverflowException.
		CharBuffer cb = CharBuffer.allocate(2048);
		cb.rewind();

		cb.put(sPath);
		if(!sPath.endsWith(File.separator))
		{
			cb.put(File.separatorChar);
		}
		// The mark sits just after "parent + separator", so each reset rewrites only the name
		// part.
		cb.mark();

		ArrayList files = new ArrayList(paths.length);
		for(int i = 0; i < paths.length; ++i)
		{
			cb.reset();
			cb.put(paths[i]);
			String sChildPath = new String(cb.array(), 0, cb.position());
			// Children come from the FS registry rather than new WlFile, and the cast requires
			// that registry to return an InternalFile.
			InternalFile file = (InternalFile)FS.getIFile("file", sChildPath);
			if(filter == null || filter.accept(file))
			{
				files.add(file);
			}
		}
		return (InternalFile[])files.toArray(new InternalFile[files.size()]);
	}
	public String[] listAll()
	{
		IFile[] rgf = listAllIFiles();
		if(rgf == null)
		{
			return null;
		}
		// Paths are made relative by cutting off this directory's display path: for "C:\a\"
		// (length 5), "C:\a\b\c.txt" becomes "b\c.txt", and subdirectories keep a trailing
		// separator.
		int iPathLen = getDisplayPath().length();
		String[] rgsPaths = new String[rgf.length];
		for(int i = 0; i < rgf.length; ++i)
		{
			rgsPaths[i] = rgf[i].getDisplayPath().substring(iPathLen);
		}
		return rgsPaths;
	}
	public IFile[] listAllIFiles()
	{
		return listAllIFiles(null, null);
	}

	public IFile[] listAllIFiles(IFileFilter filter, IFileFilter filterDir)
	{
		ArrayList files = new ArrayList(64);
		Stack stk = new Stack();
		// Depth-first walk, since the last directory pushed is listed next. filter decides which
		// entries are kept at every level, and a directory it rejects is also never entered.
		// filterDir only decides which kept directories are descended into.
		stk.push(this);
		while(!stk.empty())
		{
			IFile f = (IFile)stk.pop();
			IFile[] rgf = f.listIFiles(filter);
			// Directories that cannot be listed are skipped silently.
			if(rgf == null)
			{
				continue;
			}
			for(int i = 0; i < rgf.length; ++i)
			{
				files.add(rgf[i]);
				if(rgf[i].isDirectory())
				{
					if(filterDir == null || filterDir.accept(rgf[i]))
					{
						stk.push(rgf[i]);
					}
				}
			}
		}
		return (InternalFile[])files.toArray(new InternalFile[files.size()]);
	}

	public IFile getParentIFile()
	{		
		String path = _file.getParent();
		if(path == null)
		{
			return null;
		}
		else if(isUNCRoot(path))
		{
			return null;
		}
		else
		{
			return FS.getIFile("file", path);
		}
	}
		
	private boolean isExact()
	{
		try
		{
			// Returns false when canonicalization fails.
			return _file.getCanonicalPath().endsWith(getName());
		}
		catch(IOException e)
		{
			return false;
		}
	}

	public boolean exists()
	{
		return _file.exists();
	}

	public boolean existsExact()
	{
		return _file.exists() && isExact();
	}
		
	public boolean isDirectory()
	{
		return _file.isDirectory();
	}

	public boolean isDirectoryExact()
	{
		return isDirectory() && isExact();
	}

	public boolean isFile()
	{
		return _file.isFile();
	}

	public boolean isFileExact()
	{
		return isFile() && isExact();
	}
	
	public boolean isArchive()
	{
		return false;
	}

	public boolean isInArchive()
	{
		return false;
	}

	public boolean isContainer()
	{
		return isDirectory();
	}

	public File getFile()
	{
		return _file;
	}


	public boolean setWrite(boolean b)
	{
		// Only false has an effect, marking the file read-only; true returns false and changes
		// nothing.
		if(!b)
		{
			return _file.setReadOnly();
		}
		return false;
	}

	public boolean canRead()
	{
		return _file.canRead();
	}

	public boolean canWrite()
	{
		return _file.canWrite();
	}

	public boolean createNewFile() throws IOException
	{
		return _file.createNewFile();
	}


	public boolean delete() throws IOException
	{
		return _file.delete();
	}
	
	public long lastModified()
	{
		return _file.lastModified();
	}
	
	public long length()
	{
		return _file.length();
	}
	
	public boolean mkdir() throws IOException
	{
		return _file.mkdir();
	}

	public String toString()
	{
		// Prefixes "file:" from _fs, which must be loaded.
		return _fs.getPrefix() + _file.toString();
	}


	public int hashCode()
	{
		return _file.hashCode();
	}
}
