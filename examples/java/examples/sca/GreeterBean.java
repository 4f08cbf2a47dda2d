package examples.sca;

import java.util.ArrayList;
import java.util.List;

/** The bean behind the example's GreeterService. */
public class GreeterBean implements Greeter {

    private String greeting = "Hello";
    private final List<String> notes = new ArrayList<String>();

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String greet(String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("no name to greet");
        }
        return greeting + ", " + name;
    }

    public void record(String note) {
        notes.add(note);
        System.out.println("  GreeterBean recorded: " + note);
    }

    public List<String> getNotes() {
        return notes;
    }
}
