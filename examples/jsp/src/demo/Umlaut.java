package demo;

/** Saved as UTF-8 with a byte order mark. */
public class Umlaut {
    public static final String WORD = "Grüße";
}
