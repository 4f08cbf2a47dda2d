package examples.spring;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionOperations;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/**
 * Greets in a transaction template, runs work on the work manager, counts MBeans over JMX, and
 * renders the view "helloView".
 */
public class HelloController extends AbstractController {

  private GreeterClient greeterClient;

  public void setGreeterClient(GreeterClient greeterClient) {
    this.greeterClient = greeterClient;
  }

  protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
      throws Exception {
    final String name = request.getParameter("name");
    // Looked up per request, so the monitored template is used.
    TransactionOperations template = (TransactionOperations) getApplicationContext().getBean("transactionTemplate");
    Object greeting = template.execute(new TransactionCallback() {
      public Object doInTransaction(TransactionStatus status) {
        try {
          return greeterClient.greet(name) + " (in a transaction: "
              + TransactionSynchronizationManager.isActualTransactionActive() + ")";
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
    });
    Map<String, Object> model = new LinkedHashMap<String, Object>();
    model.put("greeting", greeting);
    model.put("work ran on", greeterClient.runWork());
    model.put("bean definition MBeans over JMX", greeterClient.beanDefinitionMBeans());
    return new ModelAndView("helloView", model);
  }
}
