package weblogic.jsp.parserruntime;

/**
 * Supplies the parser with its next symbol.
 */
public interface Scanner
{
	/**
	 * Returns the parser's next symbol. Any scanning failure propagates as an Exception.
	 */
	public Symbol next_token() throws Exception;
}
