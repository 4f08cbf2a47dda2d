package lib;

public class Greeting {
    public static String hello(String who) {
        return "Hello, " + who + Punct.BANG;
    }
}
