package weblogic.jsp.compiler;

import java.util.Set;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A project source file. Each IJavelinFile holds a reference to its
 * originating CPL.
 */
public interface IJavelinFile {

    /**
     * Every file is tied to the CPL it came from, so the same file name under two CPLs gives two
     * distinct instances.
     */
    ICPL getCPL();

    ILanguage getLanguage();

    IFile getIFile();

    String getName();

    boolean isGenerated();

    ISourceFile getCreator();

    boolean isSource();

    /**
     * Source, binary and archive are separate flags rather than one kind, so callers test each one
     * they care about.
     */
    boolean isBinary();

    boolean isArchive();

    // Are there any cases where a IJavelinFile can be queried
    // or modified after it has been deleted? Is it ever necessary for external
    // clients to query this information?
    boolean isDeleted();

    void delete(Set deletedFiles);

}
