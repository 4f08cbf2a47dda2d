package lib;

public class Punct {
    public static final String BANG = "!";
}
