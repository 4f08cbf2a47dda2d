package demo;

public class Broken {
    int count() {
        String n = 42;
        return n;
    }
}
