package weblogic.jsp.parserruntime;

/**
 * A stack of symbols, stored in a growable array.
 */
public final class Stack {

    /**
     * The initial size of the stack array.
     */
    private static final int INITIAL_SIZE = 512;

	// initial size
    private Symbol[] elems = new Symbol[INITIAL_SIZE];
	// number of elements and index of the top element
    private int size, top;
	// the cached top of stack element
    private Symbol topElem;

    /** Creates an empty stack. */
    public Stack() {
		clear();
    }

    /* Resets the stack to the beginning. */
    public final void clear() {
		size = 0;
		// top always equals size - 1, so -1 means empty.
		top = -1;
		topElem = null;
    }

    /**
     * Grow the internal array exponentially
	 * Call only when array max size is reached.
     */
    private void expand() {	
		Symbol[] oldElems = elems;
		int oldLength = oldElems.length;
		// Doubles the capacity: 512, 1024, 2048. Only the first size entries are copied.
		int newLength = oldLength << 1;
		elems = new Symbol[newLength];
		System.arraycopy(oldElems, 0, elems, 0, size);
    }

    /**
     * Return the size of the stack.
     */
    public final int size() {
		return size;
    }
	
	/**
     * Return the index of the top of the stack.
     */
    public final int top() {
		return top;
    }
	
    /**
     * Check to see if stack is empty.
     */
    public final boolean isEmpty() {
		return size == 0;
    }
	
    /**
     * Return the element on top of the stack without removing it.
     */
    public final Symbol peek() {
		return topElem;
    }
	
	/**
	 * Returns the element the given number of positions below the top
	 */
	public final Symbol peek(int index) {
		// Index 0 is the top element and 1 is the one below it.
		return elems[top-index];
	}
	
	/**
	 * Indexes from the bottom of the stack, unlike peek(int).
	 */
	public final Symbol get(int index) {
		return elems[index];
	}
	
    /**
     * Remove the element on the top of the stack.
     */
    public final Symbol pop() {
		// The stack must not be empty; popping at size 0 makes size negative.
		Symbol item = topElem;
		size--;
		top--;
		topElem = (top >= 0) ? elems[top] : null;
		return item;
    }
	
	/**
	 * Pops the given amount of elements
	 */
	public final Symbol pop(int num) {
		// Returns the old top, not the new one. Example: size 5, pop(2) returns elems[4] and
		// leaves elems[2] on top.
		Symbol item = topElem;
		size -= num;
		top -= num;
		topElem = (top >= 0) ? elems[top] : null;
		return item;
	}
	
    /**
     * Push a new element on the stack. 
     */
    public final void push(Symbol item)
    {
    
		// Grows before writing so that elems[size] is always in range.
		if (size == elems.length)
		{
			expand();
		}
		
		elems[size++] = item;
		top++;
		topElem = item;
		
    }

    public Object elementAt(int index)
    {
    	return elems[index];
    }
}
