package weblogic.jsp.internal.java;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

class JavaBuildTest {

    @TempDir
    Path dir;

    private Map build(IJavelin javelin, String app, Path src, List<IFile> binary, Path out, String... files)
        throws Exception {
        IApplication a = javelin.createApplication(app);
        ICPL cpl = a.createCPL(app);
        cpl.setSourcePaths(List.of(FS.getIFile(src.toFile())));
        cpl.setBinaryPaths(binary);
        Files.createDirectories(out);
        Map ret = new HashMap();
        for (String f : files)
            ret.putAll(ClientUtils.get(a).build(cpl, FS.getIFile(src.resolve(f).toFile()),
                                                FS.getIFile(out.toFile()), new HashMap()));
        return ret;
    }

    @Test
    void javaSourcesCompileAgainstOtherSourcesAndAJar() throws Exception {
        IJavelin javelin = ClientUtils.createCommandLineJavelin(false, true, false);
        Files.createDirectories(dir.resolve("lib/q"));
        Files.writeString(dir.resolve("lib/q/Lib.java"), "package q; public class Lib { public static int two() { return 2; } }");
        assertTrue(build(javelin, "lib", dir.resolve("lib"), List.of(), dir.resolve("libout"), "q/Lib.java").isEmpty());
        byte[] lib = Files.readAllBytes(dir.resolve("libout/q/Lib.class"));
        assertEquals(49, lib[7], "class file version of target 1.5");
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(dir.resolve("lib.jar").toFile()))) {
            jos.putNextEntry(new JarEntry("q/Lib.class"));
            jos.write(lib);
        }

        Files.createDirectories(dir.resolve("src/a"));
        Files.createDirectories(dir.resolve("src/b"));
        Files.writeString(dir.resolve("src/b/Helper.java"), "package b; public class Helper { public static int one() { return 1; } }");
        Files.writeString(dir.resolve("src/a/Main.java"),
            "package a;\nimport b.Helper;\npublic class Main {\n  int sum() { return Helper.one() + q.Lib.two(); }\n"
            + "  class Inner {}\n}\n");
        Files.writeString(dir.resolve("src/a/Bad.java"), "package a;\nclass Bad {\n  int x = \"no\";\n}\n");
        Map diags = build(javelin, "web", dir.resolve("src"), List.of(FS.getIFile(dir.resolve("lib.jar").toFile())),
                          dir.resolve("out"), "a/Main.java", "a/Bad.java");

        assertTrue(Files.exists(dir.resolve("out/a/Main.class")));
        assertTrue(Files.exists(dir.resolve("out/a/Main$Inner.class")));
        assertTrue(new String(Files.readAllBytes(dir.resolve("out/a/Main.class")), "ISO-8859-1").contains("LineNumberTable"),
                   "debug information was asked for");
        assertFalse(Files.exists(dir.resolve("out/a/Bad.class")));
        assertEquals(1, diags.size());
        DiagnosticList list = (DiagnosticList)diags.values().iterator().next();
        List<Diagnostic> errors = list.get(true, Diagnostic.Severity.ERROR);
        assertEquals(1, errors.size());
        assertEquals(2, errors.get(0).getStartingLine(), "0-based line of the bad initialiser");
        assertTrue(errors.get(0).getMessage().contains("cannot convert from String to int"), errors.get(0).getMessage());
        assertTrue(ClientUtils.hasErrors(diags));
    }

    @Test
    void aClassFileThatCannotBeWrittenIsAnError() throws Exception {
        Files.createDirectories(dir.resolve("src/a"));
        Files.writeString(dir.resolve("src/a/Ok.java"), "package a; class Ok {}");
        Files.createDirectories(dir.resolve("out"));
        Files.writeString(dir.resolve("out/a"), "a file where the package folder should go");
        Map diags = build(ClientUtils.createCommandLineJavelin(false, true, false), "web", dir.resolve("src"),
                          List.of(), dir.resolve("out"), "a/Ok.java");
        assertTrue(ClientUtils.hasErrors(diags), "the write failure is reported, not swallowed");
    }

    @Test
    void classesCompiledInMemoryAreSeenByLaterCompilationsInTheirNewestForm() throws Exception {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        WeblogicJavaFileManager fm = new WeblogicJavaFileManager(javac.getStandardFileManager(null, null, null), "jsp");
        String[][] sources = { { "A", "package jsp.tags; public class A { public static int one() { return 1; } }" },
                               { "B", "package jsp; class B { int x = jsp.tags.A.one(); }" },
                               { "A", "package jsp.tags; public class A { public static int two() { return 2; } }" },
                               { "C", "package jsp; class C { int x = jsp.tags.A.two(); }" } };
        for (String[] s : sources)
            assertTrue(javac.getTask(null, fm, null, List.of("-proc:none"), null,
                List.of(new InMemoryJavaSourceFile(URI.create("file:///" + s[0] + ".java"), s[1]))).call(), s[1]);
    }
}
