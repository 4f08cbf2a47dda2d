/*
 * Wraps a mapped Java source file together with its check result and a Java locator, giving the
 * composite-file builder its view of a mapped source. Each mapping and diagnostic call passes the
 * stored locator to the wrapped file, so offsets, ranges and harvested diagnostics are translated
 * through that one locator. All three fields are set once in the constructor and never reassigned.
 */
package weblogic.jsp.internal;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.internal.java.JavaLocator;
import weblogic.jsp.internal.java.MappedJavaSourceFile;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.wlw.filesystem.IFile;

final public class MappedSourceFile implements ICompositeFileBuilder.IMappedSourceFile {
  final MappedJavaSourceFile _srcFile;
  final JavaLocator _locator;
  final ICheckResult _checkResult;

  public MappedSourceFile(MappedJavaSourceFile srcFile, ICheckResult checkResult,  JavaLocator locator) {
    _srcFile = srcFile;
    _checkResult = checkResult;
    _locator = locator;
  }

  public IFile getIFile() {
    return _srcFile.getIFile();
  }

  public String getName() {
    return _srcFile.getIFile().getName();
  }

  public ICheckResult getCheckResult() {
    return _checkResult;
  }

  public DiagnosticList harvestDiagnostics(boolean includeChildren, DiagnosticList.Filter filter) {
    return _srcFile.harvestDiagnostics(includeChildren, filter, _locator);
  }

  /**
   * Offset and range translations in both directions are handled by the wrapped file; this
   * instance keeps no mapping state of its own.
   */
  public int inverseMapOffset(int offset) {
    return _srcFile.inverseMapOffset(_locator, offset);
  }

  public ICompositeFileBuilder.Range inverseMapRange(ICompositeFileBuilder.Range range) {
    return _srcFile.inverseMapRange(_locator, range);
  }

  public int mapOffset(int offset) {
    return _srcFile.mapOffset(_locator, offset);
  }

  @Override
  public ICompositeFileBuilder.Range mapRange(ICompositeFileBuilder.Range range) {
    return _srcFile.mapRange(_locator, range);
  }

  @Override
  public ILocator getLocator() {
    return _locator;
  }

  @Override
  public MappedJavaSourceFile getMappedJavaSourceFile() {
    return _srcFile;
  }

}
