package weblogic.jsp.internal;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A jar or zip archive on a CPL's binary path.
 */
public class Jar extends BinaryRoot
{
  public Jar(CPL cpl, IFile archive)
  {
    super(cpl, archive);
  }

  public boolean isBinary()
  {
    return true;
  }

  public boolean isArchive()
  {
    return true;
  }
}
