package weblogic.descriptor;

/** Stand-in for the server's descriptor: the tree a root bean belongs to. */
public class Descriptor {
   private DescriptorBean root;

   public DescriptorBean getRootBean() { return root; }

   public void setRootBean(DescriptorBean root) { this.root = root; }
}
