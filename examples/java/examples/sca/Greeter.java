package examples.sca;

/** The service interface of the sca example. */
public interface Greeter {

    String greet(String name);

    /** One-way: posted, no reply. */
    void record(String note);
}
