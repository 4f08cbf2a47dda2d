/*
 * Abstract base that holds the CPL its subclasses work with and exposes it as an ICPL.
 */
package weblogic.jsp.internal;

import weblogic.jsp.compiler.ICPL;

public abstract class EnvironmentBuilder
{
  protected final CPL _cpl;

  protected EnvironmentBuilder(CPL cpl)
  {
    _cpl = cpl;
  }

  public ICPL getCPL()
  {
    return _cpl;
  }
}
