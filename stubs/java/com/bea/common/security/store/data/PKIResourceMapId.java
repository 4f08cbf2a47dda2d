package com.bea.common.security.store.data;

/** Stand-in for the server's id of a stored PKI credential mapping: domain, realm, type and cn. */
public class PKIResourceMapId extends StoreId {
   public String domainName;
   public String realmName;
   public String typeName;
   public String cn;

   public PKIResourceMapId() {
   }

   public PKIResourceMapId(String s) {
      String[] k = parse(s, 4);
      domainName = k[0];
      realmName = k[1];
      typeName = k[2];
      cn = k[3];
   }

   public PKIResourceMapId(String domainName, String realmName, String typeName, String cn) {
      this.domainName = domainName;
      this.realmName = realmName;
      this.typeName = typeName;
      this.cn = cn;
   }

   PKIResourceMapId(PKIResourceMap m) { this(m.getDomainName(), m.getRealmName(), m.getTypeName(), m.getCn()); }

   public String getCn() { return cn; }

   String[] keys() { return new String[] {domainName, realmName, typeName, cn}; }
}
