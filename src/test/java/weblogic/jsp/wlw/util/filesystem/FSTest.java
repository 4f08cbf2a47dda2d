package weblogic.jsp.wlw.util.filesystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.jsp.provider.JspResourceProvider;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.JarUtil;
import weblogic.jsp.wlw.util.filesystem.mds.MDSFileSystem;

class FSTest {

    @TempDir
    Path dir;

    private static byte[] jar(String classPath, String entry, byte[] content) throws Exception {
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (classPath != null)
            mf.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (JarOutputStream jos = new JarOutputStream(bos, mf)) {
            jos.putNextEntry(new JarEntry(entry));
            jos.write(content);
        }
        return bos.toByteArray();
    }

    private static String read(IFile f) throws Exception {
        try (InputStream in = FS.getInputStream(f)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void folderArchivesNestedArchivesAndManifestJars() throws Exception {
        Files.write(dir.resolve("a.jar"), jar("lib/b.jar", "p/a.txt", "in a".getBytes()));
        Files.createDirectories(dir.resolve("lib"));
        Files.write(dir.resolve("lib/b.jar"), jar("c.jar missing.jar", "b.txt", "in b".getBytes()));
        Files.write(dir.resolve("lib/c.jar"), jar(null, "c.txt", "in c".getBytes()));
        byte[] inner = jar(null, "q/inner.txt", "nested".getBytes());
        try (JarOutputStream war = new JarOutputStream(new FileOutputStream(dir.resolve("app.war").toFile()))) {
            war.putNextEntry(new JarEntry("WEB-INF/lib/inner.jar"));
            war.write(inner);
        }

        IFile root = FS.getIFile(dir.toFile());
        assertTrue(root.isDirectory());
        IFile a = FS.getIFile(root, "a.jar");
        assertTrue(a.isArchive());
        assertEquals("in a", read(FS.getIFile(a, "p/a.txt")));
        assertTrue(FS.getIFile(a, "p").isDirectory());

        IFile nested = FS.getIFile(FS.getIFile(root, "app.war"), "WEB-INF/lib/inner.jar");
        assertTrue(nested.isArchive(), "a jar inside a war opens as an archive");
        assertEquals("nested", read(FS.getIFile(nested, "q/inner.txt")));
        IFile byPath = FS.getIFile("jar", "war:file:" + dir.resolve("app.war") + "!/WEB-INF/lib/inner.jar!/q/inner.txt");
        assertEquals("nested", read(byPath));

        List<String> names = new ArrayList<String>();
        for (IFile f : JarUtil.getManifestJars(a))
            names.add(f.getName());
        assertEquals(List.of("b.jar", "c.jar", "missing.jar"), names, "Class-Path is followed from jar to jar");
    }

    @Test
    void aDirectoryEntryAfterItsFilesIsListedOnce() throws Exception {
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(dir.resolve("d.jar").toFile()))) {
            jos.putNextEntry(new JarEntry("p/a.txt"));
            jos.putNextEntry(new JarEntry("p/"));
        }
        IFile jar = FS.getIFile(FS.getIFile(dir.toFile()), "d.jar");
        assertEquals(List.of("p"), List.of(jar.list()));
    }

    @Test
    void mdsFilesComeFromTheThreadsResourceProvider() throws Exception {
        MDSFileSystem mds = (MDSFileSystem)FS.getFileSystem("mds");
        mds.storeJspResourceProvider(new JspResourceProvider() {
            public long getLastModified(String path) { return path.length(); }
            public InputStream fromStream(String path) {
                return new java.io.ByteArrayInputStream(("content of " + path).getBytes());
            }
        });
        try {
            IFile page = FS.getIFile("mds", "pages/a.jsp");
            assertEquals("content of /pages/a.jsp", read(page));
            assertEquals("/pages/a.jsp".length(), page.lastModified());
            assertEquals("content of /pages/b.jsp", read(FS.getIFile(FS.getIFile("mds", "pages"), "b.jsp")));
        } finally {
            mds.removeJspResourceProvider();
        }
    }
}
