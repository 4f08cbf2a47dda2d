package weblogic.jsp.internal.jsp.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.jsp.IJspConfigFeature;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * The jsp-config of a web application: the JSP property groups of WEB-INF/web.xml under the
 * CPL's source roots, read once when the feature is created.
 */
public class JspConfigFeatureX implements IJspConfigFeature {

    private final List<Group> _groups = new ArrayList<Group>();

    public static IJspConfigFeature createFeature(ICPL cpl) {
        synchronized (cpl) {
            IJspConfigFeature ret = (IJspConfigFeature)cpl.getFeature(IJspConfigFeature.class);
            if (ret == null) {
                ret = new JspConfigFeatureX(cpl);
                cpl.setFeature(IJspConfigFeature.class, ret);
            }
            return ret;
        }
    }

    private JspConfigFeatureX(ICPL cpl) {
        for (IFile root : cpl.getSourcePaths()) {
            IFile webXml = FS.getIFile(root, "WEB-INF/web.xml");
            if (webXml != null && webXml.isFile())
                read(webXml);
        }
    }

    private void read(IFile webXml) {
        try {
            InputStream in = FS.getInputStream(webXml);
            Element doc;
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                doc = dbf.newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
            NodeList groups = doc.getElementsByTagName("jsp-property-group");
            for (int i = 0; i < groups.getLength(); i++)
                _groups.add(new Group((Element)groups.item(i)));
        } catch (Exception e) {
            // a web.xml that cannot be read configures nothing
        }
    }

    /**
     * The first property group with a URL pattern that matches the path ("/a/b.jsp"): an exact
     * pattern, "/dir/*" or "*.ext".
     */
    public IJspConfigPropertySet findPropertySet(String jspPageFile) {
        String path = jspPageFile.startsWith("/") ? jspPageFile : "/" + jspPageFile;
        for (Group g : _groups)
            for (String p : g.texts("url-pattern"))
                if (p.equals(path) || (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1)))
                    || (p.startsWith("*.") && path.endsWith(p.substring(1))))
                    return g;
        return null;
    }

    public boolean isJspFile(String file) {
        return file.endsWith(".jsp") || file.endsWith(".jspx") || findPropertySet(file) != null;
    }

    private static class Group implements IJspConfigPropertySet {
        private final Element _e;

        Group(Element e) {
            _e = e;
        }

        List<String> texts(String name) {
            List<String> ret = new ArrayList<String>();
            for (Node n = _e.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && ((Element)n).getTagName().equals(name))
                    ret.add(n.getTextContent().trim());
            return ret;
        }

        private String text(String name) {
            List<String> l = texts(name);
            return l.isEmpty() ? null : l.get(0);
        }

        private Boolean bool(String name) {
            String v = text(name);
            return v == null ? null : Boolean.valueOf(v);
        }

        public Boolean getIgnoreEL() { return bool("el-ignored"); }

        public Boolean getScriptingInvalid() { return bool("scripting-invalid"); }

        public String getPageEncoding() { return text("page-encoding"); }

        public List getPreludes() { return texts("include-prelude"); }

        public List getCodas() { return texts("include-coda"); }

        public Boolean getIsXml() { return bool("is-xml"); }

        public Boolean getDeferredSyntaxAllowedAsLiteral() { return bool("deferred-syntax-allowed-as-literal"); }

        public Boolean getTrimDirectiveWhitespaces() { return bool("trim-directive-whitespaces"); }
    }
}
