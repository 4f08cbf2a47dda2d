package weblogic.jsp.internal.jsp.tag;

import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.AstNode;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.languages.IIncludeInfo;

/**
 * The start tag of an element, directive or action as written: its name and its attributes in
 * source order. For a custom tag the checker adds what it found: the tag's description, handler
 * class and the scripting variables the tag declares.
 */
public class TagNode {

    /** The prefix, or null for an HTML element or a directive. */
    public final String prefix;
    public final String name;
    /** The first attribute; the others follow through next. */
    public Attribute attrs;

    /** The tag library of a custom tag. */
    public ITagLibraryFeature.ITagLibInfoEx library;
    public ITagLibraryFeature.ITagInfoEx info;
    public Class handler;
    public VariableInfo[] variables = new VariableInfo[0];

    public TagNode(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }

    public String getQualifiedName() {
        return prefix == null ? name : prefix + ":" + name;
    }

    public Attribute getAttribute(String attrName) {
        for (Attribute a = attrs; a != null; a = a.next)
            if (a.name.equals(attrName))
                return a;
        return null;
    }

    /**
     * The value of a static attribute, or null.
     */
    public String getValue(String attrName) {
        Attribute a = getAttribute(attrName);
        return a == null ? null : a.value;
    }

    public void addAttribute(Attribute attr) {
        if (attrs == null) {
            attrs = attr;
            return;
        }
        Attribute last = attrs;
        while (last.next != null)
            last = last.next;
        last.next = attr;
    }

    /**
     * name="value" in a start tag. The value is unquoted and unescaped; a request-time value
     * (isExpr) is the Java expression between "<%=" and "%>", and its nested tree is that Java
     * code. A static value may carry a tree of the attribute's language (CSS for a style).
     */
    public static class Attribute extends AstNode {
        public final String name;
        public final String value;
        public final boolean isExpr;
        public Attribute next;
        /** Offset of the value, after its opening quote, in its file. */
        public final int valueOffset;
        public final IIncludeInfo includeInfo;
        private IAst _nestedAst;

        public Attribute(String name, String value, boolean isExpr, int valueOffset,
                         IToken nameToken, IToken valueToken, IIncludeInfo includeInfo) {
            this.name = name;
            this.value = value;
            this.isExpr = isExpr;
            this.valueOffset = valueOffset;
            this.includeInfo = includeInfo;
            _first = nameToken;
            _last = valueToken != null ? valueToken : nameToken;
        }

        /** True for a static value that holds an EL expression. */
        public boolean isEL() {
            return !isExpr && (value.contains("${") || value.contains("#{"));
        }

        public IToken getValueToken() {
            return _last;
        }

        public IAst getNestedAst() {
            return _nestedAst;
        }

        public void setNestedAst(IAst ast) {
            _nestedAst = ast;
        }

        public int getNodeType() {
            return -1;
        }

        public List<IAstNode> getChildren() {
            return Collections.emptyList();
        }
    }
}
