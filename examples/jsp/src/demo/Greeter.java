package demo;

import demo.util.Names;
import lib.Greeting;

/** Uses a class of another source file and one of a jar on the binary path. */
public class Greeter {
    public String greet(String who) {
        return Greeting.hello(Names.capitalize(who));
    }

    public static void main(String[] args) {
        System.out.println(new Greeter().greet("world"));
    }
}
