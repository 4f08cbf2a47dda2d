package examples.spring;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes the model as "key: value" lines of plain text.
 */
public class TextView extends AbstractView {

  protected void renderMergedOutputModel(Map model, HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    response.setContentType("text/plain; charset=UTF-8");
    PrintWriter out = response.getWriter();
    for (Iterator it = model.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      out.println(entry.getKey() + ": " + entry.getValue());
    }
  }
}
