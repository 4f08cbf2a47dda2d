package weblogic.jsp.internal.jsp;

import weblogic.jsp.languages.jsp.IJspScriptTransform;

/**
 *
 *  Tag file transform for &lt;%@ tag empty="true" %&gt;: the service elements
 *  are wrapped in a doTag method and no stale check is generated.
 *
 */
public class EmptyTagFileJavaTransform
        extends TagFileJavaTransform
        implements IJspScriptTransform
{
    public EmptyTagFileJavaTransform(ITransformContext transContext)
    {
        super(transContext);
    }

    /**
     * Overridden to emit nothing, so the generated class has no stale check.
     */
    @Override
    public void addTagFileStaleCheck(String docRelPathKey)
    {
        // do nothing
    }

    @Override
    public void addBeforeServiceElements()
    {
        // Opens the doTag body. addAfterServiceElements closes it, so the two must stay paired.
        append("public void doTag() throws javax.servlet.jsp.JspException, java.io.IOException ");
        appendOpenCurlyBrace();
    }

    @Override
    public void addAfterServiceElements()
    {
        appendCloseCurlyBrace();
    }
}
