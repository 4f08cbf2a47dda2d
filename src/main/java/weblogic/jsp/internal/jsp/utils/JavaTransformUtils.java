package weblogic.jsp.internal.jsp.utils;

import javax.lang.model.SourceVersion;

/**
 * Names of the classes generated for pages and tag files, from their paths in the web
 * application.
 */
public class JavaTransformUtils {

    /**
     * A page "dir/my-page.jsp" under prefix "p" gives "p._dir._my_page": each directory and the
     * file name get a leading underscore, so that no part clashes with a keyword or a package.
     * With exactMapping the underscores are left out ("p.dir.my_page") where the names allow it.
     */
    public static String getFullClassName(String uri, boolean exactMapping, String packagePrefix) {
        String[] parts = strip(uri).split("/");
        StringBuilder sb = new StringBuilder(packagePrefix == null ? "" : packagePrefix);
        for (int i = 0; i < parts.length; i++) {
            String part = i == parts.length - 1 ? base(parts[i]) : parts[i];
            if (part.length() == 0)
                continue;
            if (sb.length() > 0)
                sb.append('.');
            sb.append(exactMapping ? identifier(part) : "_" + identifier(part));
        }
        return sb.toString();
    }

    /**
     * A tag file "/WEB-INF/tags/dir/box.tag" under prefix "p" gives "p.tags._dir._box"; the path
     * is taken below its tags folder.
     */
    public static String computeTagClassName(String uri, String packagePrefix) {
        String path = strip(uri);
        for (String dir : new String[] { "WEB-INF/tags/", "META-INF/tags/" })
            if (path.startsWith(dir))
                path = path.substring(dir.length());
        String prefix = packagePrefix == null || packagePrefix.length() == 0 ? "tags" : packagePrefix + ".tags";
        return getFullClassName(path, false, prefix);
    }

    private static String strip(String uri) {
        return uri.startsWith("/") ? uri.substring(1) : uri;
    }

    private static String base(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Characters that cannot be in a Java name become "_"; a name that is a keyword or starts
     * with a digit gets a leading "_".
     */
    private static String identifier(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray())
            sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
        String ret = sb.toString();
        return Character.isJavaIdentifierStart(ret.charAt(0)) && !SourceVersion.isKeyword(ret) ? ret : "_" + ret;
    }
}
