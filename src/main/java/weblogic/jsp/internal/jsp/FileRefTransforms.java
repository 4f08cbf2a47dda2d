package weblogic.jsp.internal.jsp;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.util.List;

import weblogic.jsp.languages.jsp.FileReferences;
import weblogic.jsp.languages.jsp.IFileReferences;

/**
 *  Project file reference transforms for JSP.
 */
public class FileRefTransforms
{
    /**
     * Set on the first call, so later calls do not register the transforms a second time.
     */
    private static boolean _fRegistered = false;

    //  registerTransforms  ------------------------------------

    /**
     *  Register the project file reference transforms that are available
     *  by default.
     */
    public static void registerTransforms()
    {
        if (_fRegistered)
            return;

        _fRegistered = true;

        // Register the standard file reference transformations.
        
        int pri = 3;
        
        IFileReferences references = FileReferences.get();
        
        // The returned handle is kept so the image transform can delegate to the same instance.
        IFileReferences.IFileReferenceTransform urlTransform =
            references.addTransform("proj-url", pri, new JspUrlTransform());

        references.addTransform("proj-img-url", pri, new JspImgUrlTransform(urlTransform)); 
            
    }


    //  JspUrlTransform  ---------------------------------------

    /**
     *  The "proj-url" transform, which allows references to be specified
     *  as URL-lite strings.
     */
    private static class JspUrlTransform
        implements IFileReferences.IFileReferenceTransform
    {

        /**
         *  Translate a string to a reference and check for errors.
         *
         *  @param context Context.
         *  @param value String to translate.
         *
         *  @return Reference URI, or null if error.
         */
        public URI stringToReference(IFileReferences.IFileReferenceContext context, String value)
        {
            // Null and empty values give the same diagnostic and a null reference.
            if (value == null || value.length() == 0)
            {
                context.addDiagnostic("jsp.attribute.jsp-url.empty", null);
                return null;
            }

            URI uriNew = context.urlToReferenceSource(value);

            // When the source cannot resolve the value, nothing is recorded as a reference.
            if (uriNew == null)
                return null;

            // The reference is recorded before it is returned, so only resolved URIs are tracked.
            context.addReference(uriNew, false);
            return uriNew;
        }


        /**
         *  Translate a reference to a string when the project file has changed.
         *
         *  @param context Context.
         *  @param newFile New absolute file URI.
         *  @param oldValue Old string representation.
         *
         *  @return New string representation, or NULL to reject the change.
         */
        public String referenceToString(IFileReferences.IFileReferenceContext context, URI newFile, String oldValue)
        {
            // Every change is rejected. The image transform delegates here, so it rejects changes
            // as well.
            return null;            // Default behavior: reject the change
        }


        /**
         *  Add auto completions based on a prefix.  Completions should be
         *  projected into the project tree.
         *
         *  @param context Context.
         *  @param value Reference string as it currently appears in the editor.
         *  @param completions List to add completions to.
         */
        public void addCompletions(IFileReferences.IFileReferenceContext context, String value, List completions)
        {
          context.addCompletionsSource(value,completions,new FileFilter() {
            public boolean accept(java.io.File pathname) {
              // The dot rule applies to directories as well as files.
              return !pathname.getName().startsWith("."); // hide dot files
            }});
        }


        /**
         *  Create an identifier information wrapper for the given string.
         *
         *  @param context Context.
         *  @param value Reference string as it currently appears in the editor.
         *
         *  @return Identifier information object.
         */
        public Object getIdentifierInfo(IFileReferences.IFileReferenceContext context, String value)
        {
            return context.getIdentifierInfoSource(value);
        }
    }


    //  JspImgUrlTransform  --------------------------------------

    /**
     *  The "proj-img-url" transform, which delegates to the "proj-url"
     *  transform and limits completions to directories and image files.
     */
    public static class JspImgUrlTransform
        implements IFileReferences.IFileReferenceTransform
    {
        private IFileReferences.IFileReferenceTransform _urlTransform;


        /**
         * Every method except addCompletions forwards to urlTransform, so it must be non-null.
         */
        public JspImgUrlTransform(IFileReferences.IFileReferenceTransform urlTransform)
        {
            _urlTransform = urlTransform;
        }


        /**
         *  Translate a string to a reference and check for errors.
         *
         *  @param context Context.
         *  @param value String to translate.
         *
         *  @return Reference URI, or null if error.
         */
        public URI stringToReference(IFileReferences.IFileReferenceContext context, String value)
        {
            return _urlTransform.stringToReference(context, value);
        }


        /**
         *  Translate a reference to a string when the project file has changed.
         *
         *  @param context Context.
         *  @param newFile New absolute file URI.
         *  @param oldValue Old string representation.
         *
         *  @return New string representation, or NULL to reject the change.
         */
        public String referenceToString(IFileReferences.IFileReferenceContext context, URI newFile, String oldValue)
        {
            return _urlTransform.referenceToString(context, newFile, oldValue);
        }


        /**
         *  Add auto completions based on a prefix.  Completions should be
         *  projected into the project tree.
         *
         *  @param context Context.
         *  @param value Reference string as it currently appears in the editor.
         *  @param completions List to add completions to.
         */
        public void addCompletions(IFileReferences.IFileReferenceContext context, String value, List completions)
        {
            context.addCompletionsSource(value,completions,new FileFilter() {
              public boolean accept(java.io.File pathname) {
                // Directories are always offered so the user can move down the tree toward an
                // image.
                if (pathname.isDirectory()) {
                  return true;
                }

                String name = pathname.getName();

                // The match is case-sensitive and accepts only the listed spellings. "a.gif" and
                // "a.JPEG" pass; "a.Gif" and "a.png" do not.
                return (name.endsWith(".gif") ||
                    name.endsWith(".GIF") ||
                    name.endsWith(".jpg") ||
                    name.endsWith(".JPG") ||
                    name.endsWith(".jpeg") ||
                    name.endsWith(".JPEG"));
              }});
        }


        /**
         *  Create an identifier information wrapper for the given string.
         *
         *  @param context Context.
         *  @param value Reference string as it currently appears in the editor.
         *
         *  @return Identifier information object.
         */
        public Object getIdentifierInfo(IFileReferences.IFileReferenceContext context, String value)
        {
            return _urlTransform.getIdentifierInfo(context, value);
        }
    }
}
