package weblogic.jscalite.engine.util;

import weblogic.jscalite.api.JScaLiteMessage;

/**
 * Holds an ordered argument array for a message. A null array is never handed out; getValues
 * returns an empty one instead.
 */
public class WebLogicJScaLiteMessage implements JScaLiteMessage {

	/**
	 * Default Constructor
	 */
	public WebLogicJScaLiteMessage() {
		super();
	}
	
	/**
	 * Constructor
	 * 
	 * @param values initial parameters
	 */
	public WebLogicJScaLiteMessage(Object[] values) {
		super();
		setValues(values);
	}
	
	/**
	 * @return params, an empty array if none were set
	 */
	@Override
	public Object[] getValues() {
		// A null array, whether never set or passed to setValues, is replaced here by an empty
		// array and kept.
		if (null == params)
			params = new Object[0];
		
		return params;
	}
	
	/**
	 * @param values new parameters
	 */
	@Override
	public void setValues(Object[] values) {
		// Stores the caller's array itself, so later writes to it are visible through getValues.
		this.params = values;		
	}
	
	/**
	 * @param index
	 * @return Object at the index, or null if out of range
	 */
	public Object getValue(int index) {
		if (null != params && params.length > index)
			return params[index];
		
		return null;
	}
	
	/**
	 * Replaces the parameters with a single value.
	 * 
	 * @param value 
	 */
	public void setValue(Object value) {
		params = new Object[]{value};		
	}

	/**
	 * Array of parameters
	 */
	Object[] params;


}
