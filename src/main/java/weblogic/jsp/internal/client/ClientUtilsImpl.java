package weblogic.jsp.internal.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.client.ClientUtils;
import weblogic.jsp.compiler.client.IProgressWatcher;
import weblogic.jsp.internal.Application;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.internal.ProxySourceFile;
import weblogic.jsp.internal.SourceFile;
import weblogic.jsp.internal.java.JavaCompilationContext;
import weblogic.jsp.internal.java.JavaLocator;
import weblogic.jsp.internal.java.JavaSourceFile;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * The build and check API of one application. Java files are compiled by ecj into the target
 * root; files of other languages are lexed, parsed and checked by their analyzers. A command-line
 * Javelin runs jobs in the calling thread, any other in a pool of worker threads.
 */
public class ClientUtilsImpl extends ClientUtils implements ClientUtils.I
{
    /** The build setting that makes a prototype of each file marked as one. */
    public static final String BUILD_PROP_PROTOTYPES = "-prototypes";

    private final Application _app;
    private final AbstractThreadPool _pool;

    private ClientUtilsImpl(Application app)
    {
        _app = app;
        _pool = app.getJavelin().isCommandline() ? new SyncThreadPool()
                                                 : new ThreadPool(2, Thread.NORM_PRIORITY);
    }

    public static ClientUtils.I get(IApplication app)
    {
        synchronized (s_map) {
            ClientUtils.I ret = (ClientUtils.I)s_map.get(app);
            if (ret == null) {
                ret = new ClientUtilsImpl((Application)app);
                s_map.put(app, ret);
            }
            return ret;
        }
    }

    public void interrupt()
    {
        _pool.interrupt();
    }

    public void initialCompile(ICPL cpl, IProgressWatcher progressObj) throws InterruptedException
    {
        compile(cpl, progressObj);
    }

    public void compile(ICPL cpl, IProgressWatcher progressObj) throws InterruptedException
    {
        compile(cpl, getAllSourceFiles(cpl), progressObj);
    }

    /**
     * Checks the given source files (ISourceFile or IFile) and waits for the checks.
     */
    public void compile(ICPL cpl, Set files, IProgressWatcher progressObj)
        throws InterruptedException
    {
        runChecks(cpl, files, new JobWaiter(progressObj, files.size()), true);
    }

    public void compileAsync(ICPL cpl, Set files)
    {
        try {
            runChecks(cpl, files, null, false);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void compileSchemaAsync(ICPL cpl)
    {
        throw new UnsupportedOperationException("no schema language is registered");
    }

    public void compileChildCPLSchemaAsync(ICPL cpl)
    {
        throw new UnsupportedOperationException("no schema language is registered");
    }

    /**
     * Builds into the directory named by the "-root" setting.
     */
    public Map build(ICPL cpl, IFile file, Map settings) throws InterruptedException
    {
        Object root = settings.get(BUILD_PROP_ROOT_DIR);
        if (root == null)
            throw new IllegalArgumentException("no " + BUILD_PROP_ROOT_DIR + " setting");
        IFile targetRoot = root instanceof IFile ? (IFile)root : FS.getIFile(new File(root.toString()));
        return build(cpl, file, targetRoot, settings);
    }

    public Map build(ICPL cpl, IFile file, IFile targetRoot, Map settings)
        throws InterruptedException
    {
        return build(cpl, Collections.singleton(file), targetRoot, settings);
    }

    /**
     * Returns the files that have diagnostics, each with its list.
     */
    public Map build(ICPL cpl, Set files, final IFile derivedRoot, final Map settings)
        throws InterruptedException
    {
        JobWaiter waiter = new JobWaiter(null, files.size());
        for (Object o : files) {
            final SourceFile sf = toSourceFile(cpl, o);
            final JobWaiter w = waiter;
            _pool.addJob(new SourceFileJob(sf) {
                protected void execute() {
                    record(w, sf, buildFile(sf, derivedRoot, settings));
                }
            }, waiter);
        }
        waiter.blockUntilFinished();
        return waiter.getSourceFilesWithDiagnostics();
    }

    /**
     * Builds the files marked as prototypes (tag files on a cycle) as prototypes: their classes
     * without bodies, which the files of the cycle can then be built against.
     */
    public Map buildPrototypes(ICPL cpl, IFile outputDir, Map settings) throws InterruptedException
    {
        Set<ISourceFile> files = new LinkedHashSet<ISourceFile>();
        for (ISourceFile sf : _app.getPrototypeSet())
            if (sf.getCPL() == cpl)
                files.add(sf);
        Map prototypeSettings = new HashMap(settings);
        prototypeSettings.put(BUILD_PROP_PROTOTYPES, "true");
        return build(cpl, files, outputDir, prototypeSettings);
    }

    /**
     * Parses every source file under the CPL's source roots; returns those with diagnostics.
     */
    public Map parse(ICPL cpl) throws InterruptedException
    {
        Map ret = new HashMap();
        for (Object o : getAllSourceFiles(cpl)) {
            if (Thread.interrupted())
                throw new InterruptedException();
            ISourceFile sf = (ISourceFile)o;
            IAst ast = sf.getAst();
            DiagnosticList diags = ast.getDiagnosticList(true);
            if (!diags.get(true).isEmpty())
                ret.put(sf, diags);
        }
        return ret;
    }

    public Set getDependencies(Set sourceFiles)
    {
        Set ret = new HashSet();
        for (Object sf : sourceFiles)
            ret.addAll(_app.getForwardDependencies((IJavelinFile)sf));
        return ret;
    }

    public ISourceFile getSourceFile(IFile file, ICPL cpl)
    {
        return cpl.getSourceFile(file);
    }

    public ILocator checkSourceFile(ISourceFile sf, Object dmStamp)
    {
        return checkSourceFile(sf, null, dmStamp);
    }

    /**
     * Checks the file now. What it compiles (a Java file, the Java generated from a page) goes
     * into a scratch directory that is removed afterwards.
     */
    public ILocator checkSourceFile(ISourceFile sf, IAst fileAst, Object dmStamp)
    {
        SourceFile file = toSourceFile(sf.getCPL(), sf);
        File scratch = null;
        try {
            scratch = Files.createTempDirectory("javelin-check").toFile();
            if (file instanceof ProxySourceFile)
                return ((ProxySourceFile)file).check(FS.getIFile(scratch), Collections.EMPTY_MAP);
            return javaBuild((JavaSourceFile)file, FS.getIFile(scratch));
        } catch (IOException e) {
            throw new IllegalStateException("cannot check " + sf.getName(), e);
        } finally {
            delete(scratch);
        }
    }

    public ILocator getLocator(ISourceFile sf)
    {
        return ((SourceFile)sf).getLocator();
    }

    public void synchronize()
    {
        _app.getContext().synchronizeFileListeners();
    }

    public void removeCPL(ICPL cpl)
    {
        _app.removeCPL((CPL)cpl, new HashSet());
    }

    public void close()
    {
        synchronized (s_map) {
            s_map.remove(_app);
        }
        _pool.shutdown(_app);
    }

    public void closeAndWait()
    {
        close();
        _pool.blockDuringShutdown();
    }

    /**
     * The modified file and every source file that depends on it, directly or not.
     */
    public Set<ISourceFile> getBuildDependencies(ISourceFile modifiedSourceFile,
                                                 Map<ICPL, IFile> roots)
    {
        Set<ISourceFile> ret = new LinkedHashSet<ISourceFile>();
        List<IJavelinFile> todo = new ArrayList<IJavelinFile>();
        todo.add(modifiedSourceFile);
        while (!todo.isEmpty()) {
            IJavelinFile f = todo.remove(todo.size() - 1);
            if (f instanceof ISourceFile && ret.add((ISourceFile)f))
                todo.addAll(_app.getAntiDependencies(f));
        }
        return ret;
    }

    // ------------------------------------------------------------------

    private void runChecks(ICPL cpl, Set files, JobWaiter waiter, boolean wait)
        throws InterruptedException
    {
        for (Object o : files) {
            final SourceFile sf = toSourceFile(cpl, o);
            final JobWaiter w = waiter;
            Job job = new SourceFileJob(sf) {
                protected void execute() {
                    ILocator locator = checkSourceFile(sf, null);
                    if (w != null)
                        record(w, sf, locator.getDiagnosticList(true));
                }
            };
            if (waiter != null)
                _pool.addJob(job, waiter);
            else
                _pool.addJob(job);
        }
        if (wait && waiter != null)
            waiter.blockUntilFinished();
    }

    private static void record(JobWaiter waiter, ISourceFile sf, DiagnosticList diags)
    {
        if (!diags.get(true).isEmpty())
            waiter.addSourceFileWithDiagnostics(sf, diags);
    }

    private DiagnosticList buildFile(SourceFile sf, IFile targetRoot, Map settings)
    {
        if (sf instanceof ProxySourceFile)
            return ((ProxySourceFile)sf).check(targetRoot, settings).getDiagnosticList(true);
        return javaBuild((JavaSourceFile)sf, targetRoot).getDiagnosticList(true);
    }

    /**
     * Compiles the Java file with ecj into the target root, against the CPL's class path.
     */
    public static JavaLocator javaBuild(JavaSourceFile jsf, IFile targetRoot)
    {
        CPL cpl = jsf.getCPL();
        JavaCompilationContext ctx = new JavaCompilationContext.JDTJavaCompilationContext();
        ctx.init(getClassPath(cpl, targetRoot), cpl.getPackagePrefix());
        try {
            return jsf.build(targetRoot, ctx.getJavaCompiler());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + jsf.getIFile().getDisplayPath(), e);
        } finally {
            ctx.cleanUp();
        }
    }

    /**
     * The JDK's classes, the target root, the source roots (so that sources the file uses are
     * compiled with it) and the binary path entries that are local files.
     */
    static String getClassPath(ICPL cpl, IFile targetRoot)
    {
        List<String> entries = new ArrayList<String>();
        entries.add(System.getProperty("java.home") + File.separator + "lib" + File.separator
                    + "jrt-fs.jar");
        if (targetRoot != null && targetRoot.getFile() != null)
            entries.add(targetRoot.getFile().getPath());
        for (IFile root : cpl.getSourcePaths())
            if (root.getFile() != null)
                entries.add(root.getFile().getPath());
        for (IFile path : cpl.getBinaryPaths())
            if (path.getFile() != null && !path.isInArchive())
                entries.add(path.getFile().getPath());
        return String.join(File.pathSeparator, entries);
    }

    private static SourceFile toSourceFile(ICPL cpl, Object o)
    {
        ISourceFile sf = o instanceof ISourceFile ? (ISourceFile)o : cpl.getSourceFile((IFile)o);
        if (!(sf instanceof SourceFile))
            throw new IllegalArgumentException("no language accepts " + o);
        return (SourceFile)sf;
    }

    private static Set getAllSourceFiles(ICPL cpl)
    {
        Set ret = new LinkedHashSet();
        for (IFile root : cpl.getSourcePaths())
            for (IFile f : root.listAllIFiles())
                if (f.isFile() && !"class".equals(f.getNameExtension(false))) {
                    ISourceFile sf = cpl.getSourceFile(f);
                    if (sf != null)
                        ret.add(sf);
                }
        return ret;
    }

    private static void delete(File f)
    {
        if (f == null)
            return;
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        f.delete();
    }
}
