package examples.jrmp;

/** An Echo that answers with its name. */
public class EchoImpl implements Echo {
  private final String name;

  public EchoImpl(String name) {
    this.name = name;
  }

  public String echo(String text) {
    return name + ": " + text;
  }
}
