package weblogic.jsp.languages;

import weblogic.jsp.compiler.ITextBuffer;

public interface ITransducer {
  /**
   * Find the next entity in the text.
   * 
   * @param file
   * @param offset the first character to consider (remaining)
   * @return the next entity
   */
  public Entity findNextEntity(ITextBuffer file, int offset);
  
  
  /**
   * A plain mutable holder recording where the entity starts, how many characters it spans, and
   * its value.
   */
  public static class Entity { 
    public int startingOffset;
    public int size;
    public String value;
  }
}
