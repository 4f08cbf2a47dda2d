/*
 * Merges the key-to-template entries of two resource bundles into one map and formats messages
 * from those templates with MessageFormat. The map is filled only by the constructor, and the
 * primary bundle's entries replace secondary entries with the same key. localize looks up a
 * template and, when the key is absent, falls back first to a "resource-not-found" template and
 * then to a fixed English sentence. getFormattedText applies the same two-step fallback with
 * "resource-template-malformed" when formatting throws.
 */
package weblogic.jsp.compiler;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 *  A cache of diagnostic message templates merged from resource bundles,
 *  which enables re-use for each instantiation of a 'DiagnosticList'.
 *  Note, a cached instance is used so that a resource bundle need not
 *  be looked up per diagnostic added to the list.
 */
public final class DiagnosticResourceCache {

    private final Map _resources;
    public DiagnosticResourceCache(
            final ResourceBundle primaryResources,
            final ResourceBundle secondaryResources) {
        this._resources = new HashMap();

        // secondary entries are loaded first so primary entries override them
        if (secondaryResources != null) {
            final Enumeration e = secondaryResources.getKeys();
            while (e.hasMoreElements()) {
                final String key = (String) e.nextElement();
                final int len = key.length();
                // Empty keys are never stored, so no lookup can match an empty key.
                if (len == 0) continue;

                this._resources.put(key, secondaryResources.getString(key));
            }
        }

        // The primary bundle is required: unlike the secondary one, it is dereferenced without a
        // null check.
        final Enumeration e = primaryResources.getKeys();
        while (e.hasMoreElements()) {
            final String key = (String) e.nextElement();
            final int len = key.length();
            if (len == 0) continue;

            this._resources.put(key, primaryResources.getString(key));
        }
    } //ctor


    public String get(final String key) {
        return (String) _resources.get(key);
    } //get


    public String localize(final String key, final Object ... args) {
        final String messageTemplate = get(key);
        if (messageTemplate != null) {
            return getFormattedText(messageTemplate, key, args);
        }

        final String missingMessageKeyTemplate =
            get("resource-not-found");

        if (missingMessageKeyTemplate == null) {
            return "The resource " + key + " was not found; " +
                   "please check your configuration.";
        }

        // The missing key becomes the only format argument, so {0} in the fallback template shows
        // it.
        return getFormattedText(missingMessageKeyTemplate,
                                key, key);
    } //localize


    private String getFormattedText(final String template,
            final String originalKey,
            final Object ... args) {
        try {
            return MessageFormat.format(template, args);
        }
        catch (final IllegalArgumentException e) {
            final String malformedMessageKeyTemplate =
                get("resource-template-malformed");

            if (malformedMessageKeyTemplate == null) {
                // The argument count reports 0 when args is null.
                return "The description " + originalKey +
                       " had a malformed template with respect " +
                       "to its runtime arguments (" +
                       (args == null ? 0 : args.length) + "); " +
                       "please check your configuration.";
            }

            return getFormattedText(malformedMessageKeyTemplate,
                    originalKey, originalKey);
        }
    } //getFormattedText


    public static Object[] appendArgument(final Object o, final Object[] args) {
        // A null array gives a one-element array holding o, so callers can start from null.
        if (args == null)
            return new Object[] { o };

        // The result is one longer than args with o last, for example ("x", {a, b}) gives {a, b,
        // "x"}; args itself is left unchanged.
        final Object[] result = new Object[args.length + 1];

        for (int i = 0; i < args.length; i++) {
            result[i] = args[i];
        }

        result[args.length] = o;
        return result;
    } //appendArgument

} //DiagnosticResourceCache
