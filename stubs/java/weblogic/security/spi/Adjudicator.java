package weblogic.security.spi;

/** Stand-in: weighs the authorizers' results into the final access decision (the first generation). */
public interface Adjudicator {
   void initialize(String[] accessDecisionClassNames);
   boolean adjudicate(Result[] results);
}
