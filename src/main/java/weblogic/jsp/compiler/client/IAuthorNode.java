package weblogic.jsp.compiler.client;

import java.util.List;
import java.util.Map;

import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Read-only view of a node; building and linking nodes happens through IStructureBuilder.
 */
public interface IAuthorNode  {

    /**
     * Prefixing the interface name keeps the code distinct from others built the same way; here it
     * is weblogic.jsp.compiler.client.IAuthorNode.INDEX.
     */
    public static final StructureCode INDEX = new StructureCode(IAuthorNode.class.getName() + ".INDEX");

    /**
     * Return the type code of the node.
     * @return type code
     */
    public StructureCode getTypeCode();


    /**
     * Returns a Map of the properties for the node.
     * @return property map
     */
    public Map getPropertySourceValues();

    /**
     * Returns a Map of the search-friendly
     * properties for the node.
     * @return property map
     */
    public Map getPropertyCompilerValues();

    /**
     * Get the property value from the source value.
     * @param ident the property
     * @return the property value
     */
    public Object getPropertySourceValue(StructureCode ident);

    /**
     * Get the property value from the search map.
     * @param ident the property
     * @return the property value
     */
    public Object getPropertyCompilerValue(StructureCode ident);

    /**
     * Get a list of the children for this source node. Zero length list
     * should be returned for no children.
     * @return list of children
     */
    public List getChildren();

    /**
     * Returns the AST node behind this author node, as IStructureNode does.
     */
    public IAstNode getCookie();

}
