package weblogic.jsp.wlw.filesystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class JarUtil {
	private JarUtil() { }
	
	/**
	 * Given a JAR or ZIP file, return all(recursive) manifest JAR files.
	 * If jarFile is not a JAR file, or does not exist, the 
	 * returned list will be empty.
	 */
	public static List<IFile> getManifestJars(IFile jarFile) {
		// LinkedHashSet keeps first-seen order and drops repeats, so a jar reachable along several
		// paths is listed once.
		Set<IFile> set = new LinkedHashSet<IFile>();
		_recursiveGetManifestJars(jarFile, set);
		return new ArrayList<IFile>(set);
	}
	
	private static void _recursiveGetManifestJars(IFile jarFile, Set<IFile> manifestJars) {
		//make sure the jarFile exists
		if (!jarFile.isArchive() || !jarFile.exists()) {
			return;
		}
		//retrive the corresponding file and ensure it exists
		File f = jarFile.getFile();
		if (f==null||!f.exists()) {
			return;
		}
		//use the file to create a jar file and get the manifest
		JarFile jar = null;
		try {
			jar = new JarFile(f);
			Manifest mf = jar.getManifest();
			if (mf==null) {
				return;
			}
			//try to read the classpath from the manifest; if none, return
			String classpath = mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
			if (classpath==null) {
				return;
			}
			//previous directory (jarFile parent) is necessary to construct correct IFile path
			IFile parent = jarFile.getParentIFile();
			//for each path in classpath
			String[] paths = classpath.split(" ");
			// Class-Path entries are separated by single spaces. Repeated spaces yield empty
			// entries, which are skipped.
			for (String path : paths) {
				//if path.length is 0, continue
				if (path.length()==0) continue;
				//retrieve the IFile for the path
				IFile file = FS.getIFile(parent, path);
				//if we've not already added this file
				if (!manifestJars.contains(file)) {
					//add to the list and recursively call
					manifestJars.add(file);
					// The jar is added before recursing, so a jar that names itself or an already
					// listed jar is not visited again and cycles end.
					_recursiveGetManifestJars(file, manifestJars);
				}
			}
		} catch (IOException ioe) {
			// An unreadable archive adds nothing more. Jars found before the failure stay in the
			// set.
			return;
		} finally {
			if (jar!=null) {
				try {
					//however we return from the call, close the JAR file
					jar.close(); 
				} catch (IOException ignore) { }
			}
		}
		
	}
}
