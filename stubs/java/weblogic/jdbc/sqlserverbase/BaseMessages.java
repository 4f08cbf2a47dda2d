// Stand-in for the vendor JDBC driver's message catalog (weblogic.jdbc.sqlserverbase), which is not in
// this repository. It holds the texts of the message numbers DDBulkLoadFactory raises.
package weblogic.jdbc.sqlserverbase;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class BaseMessages
{
  private static final Map<Integer, String> TEXTS = new HashMap<Integer, String>();
  static
  {
    TEXTS.put(6164, "The connection is null.");
    TEXTS.put(6165, "The connection does not support bulk load.");
    TEXTS.put(6166, "The connection is closed.");
  }

  /**
   * Returns "[number] text" with the arguments put into the text's {0}, {1}... places. The driver's
   * catalog uses the flag to choose a localized form; this one has one form only.
   */
  public String getMessage(int number, Object[] args, boolean localized)
  {
    String text = TEXTS.get(number);
    if (text == null)
      text = "Message " + number + " is not in the catalog.";
    else if (args != null)
      text = MessageFormat.format(text, args);
    return "[" + number + "] " + text;
  }
}
