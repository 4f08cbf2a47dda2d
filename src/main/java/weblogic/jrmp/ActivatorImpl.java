package weblogic.jrmp;

public class ActivatorImpl {
    public final static int OID = 24;
}
