package com.bea.common.security.store.data;

/** Stand-in for the server's id of a stored user mapping: domain, realm and cn. */
public class ResourceMapId extends StoreId {
   public String domainName;
   public String realmName;
   public String cn;

   public ResourceMapId() {
   }

   public ResourceMapId(String s) {
      String[] k = parse(s, 3);
      domainName = k[0];
      realmName = k[1];
      cn = k[2];
   }

   public ResourceMapId(String domainName, String realmName, String cn) {
      this.domainName = domainName;
      this.realmName = realmName;
      this.cn = cn;
   }

   ResourceMapId(ResourceMap m) { this(m.getDomainName(), m.getRealmName(), m.getCn()); }

   public String getCn() { return cn; }

   String[] keys() { return new String[] {domainName, realmName, cn}; }
}
