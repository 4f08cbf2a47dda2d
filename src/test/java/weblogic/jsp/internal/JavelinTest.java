package weblogic.jsp.internal;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IClientContext;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.internal.client.Job;
import weblogic.jsp.internal.client.ThreadPool;
import weblogic.jsp.internal.css.CSSLanguage;
import weblogic.jsp.internal.jsp.JspTagHandlerInfoFeature;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

class JavelinTest {

    @TempDir
    Path dir;

    @Test
    void languagesFeaturesApplicationAndDependencies() throws Exception {
        Javelin javelin = (Javelin)ClientUtils.createCommandLineJavelin(false, true, false);
        int[] inits = new int[1];
        javelin.addLanguage(new CSSLanguage(javelin) {
            public void init() { inits[0]++; }
        });
        assertSame(javelin.getLanguage("css"), javelin.getLanguage("css"));
        assertEquals(1, inits[0], "a language is initialised once");
        assertThrows(IllegalArgumentException.class, () -> javelin.addLanguage(new CSSLanguage(javelin)));

        javelin.registerFeature(ITagHandlerInfoFeature.class, JspTagHandlerInfoFeature.class);
        List<IFile> listened = new ArrayList<IFile>();
        IApplication app = javelin.createApplication("a", new IClientContext() {
            public void addFileListener(IFile f) { listened.add(f); }
            public void removeFileListener(IFile f) { listened.remove(f); }
            public void synchronizeFileListeners() {}
            public void exceptionEncountered(Throwable t, IFile f) {}
        });
        ICPL cpl = app.createCPL("web");
        assertThrows(IllegalStateException.class, () -> app.createCPL("second"),
                     "a command-line application holds one CPL");
        assertNull(app.getCPL("second"));
        Files.createDirectories(dir.resolve("src"));
        Files.writeString(dir.resolve("src/A.java"), "class A {}");
        Files.writeString(dir.resolve("src/B.java"), "class B {}");
        Files.writeString(dir.resolve("src/s.css"), "p {}");
        IFile src = FS.getIFile(dir.resolve("src").toFile());
        cpl.setSourcePaths(List.of(src));

        ITagHandlerInfoFeature feature = (ITagHandlerInfoFeature)cpl.getFeature(ITagHandlerInfoFeature.class);
        assertSame(feature, cpl.getFeature(ITagHandlerInfoFeature.class));
        assertFalse(feature.isMethodsAccessable("x.Y"), "the feature was told its CPL");

        ISourceFile a = cpl.getSourceFile(FS.getIFile(src, "A.java"));
        ISourceFile b = cpl.getSourceFile(FS.getIFile(src, "B.java"));
        assertEquals("java", a.getLanguage().getName());
        assertEquals("css", cpl.getSourceFile(FS.getIFile(src, "s.css")).getLanguage().getName());
        assertNull(app.getLanguage(FS.getIFile(new File(dir.toFile(), "x.txt")), cpl));

        Application application = (Application)app;
        application.addDependency(a, b);
        assertEquals(Set.of(b), application.getForwardDependencies(a));
        assertEquals(Set.of(a), application.getAntiDependencies(b));
        assertEquals(Set.of(b, a), ClientUtils.get(app).getBuildDependencies(b, null));

        FileListenerWrapper check = new FileListenerWrapper(a, FileListenerWrapper.ListenerType.CHECK);
        application.addFileDependency(check, b.getIFile());
        assertEquals(List.of(b.getIFile()), listened);
        Set outdated = new HashSet();
        application.outdateFileCheckAntiDeps(b, outdated);
        assertEquals(Set.of(a), outdated);
        application.removeFileDependency(check, b.getIFile());
        assertTrue(listened.isEmpty());
    }

    @Test
    void aJobThatFailsInAWorkerIsCountedAndTheShutdownStillClosesTheJars() {
        ThreadPool pool = new ThreadPool(1, Thread.NORM_PRIORITY);
        pool.addJob(new Job() {
            protected void execute() { throw new IllegalStateException("failed"); }
            protected String getName() { return "failing"; }
            protected void logException(Throwable t) { throw (IllegalStateException)t; }
        });
        assertTimeoutPreemptively(Duration.ofSeconds(10), pool::blockUntilEmpty);
        pool.shutdown((Application)ClientUtils.createCommandLineJavelin(false, false, false).createApplication("a"));
        assertTimeoutPreemptively(Duration.ofSeconds(10), pool::blockDuringShutdown);
    }

    @Test
    void aFolderOnTheBinaryPathIsBinary() {
        CPL cpl = (CPL)ClientUtils.createCommandLineJavelin(false, false, false).createApplication("a").createCPL("web");
        cpl.setBinaryPaths(List.of(FS.getIFile(dir.toFile())));
        assertTrue(cpl.getBinaryEntries().get(0).isBinary());
    }
}
