/*
 * Resolves its description as another registered extension, following chained lookup proxies
 * through EncodingManager until a different proxy is found, then takes that proxy's encoding;
 * yields null when the chain ends unregistered or returns here.
 */
package weblogic.jsp.wlw.util.encoding;

import weblogic.jsp.wlw.filesystem.spi.IEncoding;

public class LookupEncodingProxy extends EncodingManager.EncodingProxy
{
  public LookupEncodingProxy(final String desc)
  {
    super(desc);
  }

  protected IEncoding resolve()
  {
    EncodingManager.EncodingProxy ep = this;
    do
    {
      String lookup = (String)ep._proxy;
      ep = EncodingManager.lookup(lookup);
    }
    while (ep instanceof LookupEncodingProxy && ep != this);
    if (ep != null && ep != this)
      return ep.get();
    else
      return null;
  }
}
