package weblogic.jsp.internal.jsp;

import java.beans.BeanInfo;

/**
 * What probing a tag handler class's methods found: whether a class its signatures need is
 * missing, and the bean info once introspected.
 */
public class QueryClassMethodResult {

  private final boolean _hasException;
  private final String _message;
  private BeanInfo _beanInfo;
  private boolean _beanInfoVisited;

  /**
   * message is the NoClassDefFoundError message, naming the missing class as "a/b/C".
   */
  public QueryClassMethodResult(boolean hasException, String message) {
    _hasException = hasException;
    _message = message;
  }

  public boolean hasException() {
    return _hasException;
  }

  /**
   * The missing class in dotted form, or null.
   */
  public String getDependentClass() {
    return _message == null ? null : _message.replace('/', '.');
  }

  public synchronized BeanInfo getBeanInfo() {
    return _beanInfo;
  }

  public synchronized void setBeanInfo(BeanInfo beanInfo) {
    _beanInfo = beanInfo;
  }

  public synchronized boolean getBeanInfoVisited() {
    return _beanInfoVisited;
  }

  public synchronized void setBeanInfoVisited(boolean visited) {
    _beanInfoVisited = visited;
  }
}
