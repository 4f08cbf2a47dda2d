package demo;

/** A bean of the pages: who visits and how often. */
public class Visitor {
    private String name;
    private int visits;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getVisits() { return visits; }
    public void setVisits(int visits) { this.visits = visits; }
}
