package weblogic.jsp.compiler;

import java.util.List;
import java.util.Set;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * An application provides a logical workspace context for a number
 * of ICPLs.  All finding of files occurs within the scope of the
 * application.
 */
public interface IApplication {

    /**
     * Get the corresponding IJavelin context.
     */
    public IJavelin getJavelin();

    /**
     * Returns the name of this application.
     */
    public String getName();

    /**
     * Creates an ICPL in this application with the specified name.
     */
    public ICPL createCPL(String name);

    /**
     * Returns the ICPL in this application with the specified name.
     */
    public ICPL getCPL(String name);

    /**
     * Returns a list of ICPLs in this application.
     */
    public List getCPLs();

    /**
     * Returns the language for <code>file</code>, by either looking it up by
     * extension or by asking a CPL which language to use.  Usually for this
     * method to work properly <code>file</code> should be a file contained in
     * the CPL we're passing as the second argument.
     *
     * @param file the file to "do the switch" on, to determine the language.
     *             The file is used by the CPL implementation to find the
     *             specific language.  Note that a CPL may not be interested in
     *             this file.
     * @param cpl  the CPL to ask for the language.  In order for this method
     *             to return a sensible language the file should be the one
     *             contained in this parameter.
     *
     * @return the associated language for the file.
     */
    public ILanguage getLanguage(IFile file, ICPL cpl);


    /**
     * Return if this IApplication is closed.
     */
    public boolean isClosed();

     /**
     * Get anti dependencies for the specified file token.
     */
    public Set getAntiDependencies(final IJavelinFile jFile);
}
