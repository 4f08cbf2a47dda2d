package weblogic.jsp.languages.jsp;

/**
 * A language must return a transform that is specific to the
 * particular scripting language.
 * A scripting language may choose to raise errors, warnings, or informational message.
 * Transforms should raise error messages if the request cannot proceed.
 *
 */
public interface IJspScriptLanguage {

    /**
     * Called per generation with its context, so the transform can read directives, variables and
     * the builder.
     */
    public IJspScriptTransform getTransform(IJspScriptTransform.ITransformContext jtc);
}
