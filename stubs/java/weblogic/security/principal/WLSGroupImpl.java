package weblogic.security.principal;

import weblogic.security.spi.WLSGroup;

/** Stand-in for the server's group principal. */
public class WLSGroupImpl extends WLSAbstractPrincipal implements WLSGroup {
   public WLSGroupImpl(String name) { super(name); }
}
