package weblogic.spring.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanNotOfRequiredTypeException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

class JndiBasedBeanFactoryTest {

  @Test
  void typesAndMissingNamesFollowTheBoundObjects() {
    Map<String, Object> tree = new HashMap<String, Object>();
    tree.put("jdbc.name", "value");
    JndiBasedBeanFactory factory = new JndiBasedBeanFactory(() -> tree);

    assertTrue(factory.isTypeMatch("jdbc.name", CharSequence.class));
    assertTrue(factory.isTypeMatch("jdbc.name", null));
    assertFalse(factory.isTypeMatch("jdbc.name", Integer.class));
    assertEquals("value", factory.getBean("jdbc.name", CharSequence.class));
    assertThrows(BeanNotOfRequiredTypeException.class, () -> factory.getBean("jdbc.name", Integer.class));
    assertThrows(NoSuchBeanDefinitionException.class, () -> factory.getBean("jdbc"));
  }
}
