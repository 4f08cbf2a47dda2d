package demo.tags;

import java.io.IOException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** Tag handler: its setters give the types of the tag's attributes. */
public class HelloTag extends TagSupport {
    private String name;
    private int times = 1;
    private String color;

    public void setName(String name) { this.name = name; }
    public void setTimes(int times) { this.times = times; }
    public void setColor(String color) { this.color = color; }

    public int doStartTag() throws JspException {
        try {
            for (int i = 0; i < times; i++)
                pageContext.getOut().print("<span style=\"color:" + color + "\">Hello " + name + "</span>");
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }
}
