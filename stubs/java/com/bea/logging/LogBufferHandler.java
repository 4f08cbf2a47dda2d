// Stand-in for the server's in-memory log buffer (com.bea.logging), which is not in this repository:
// keeps the last N log objects handed to it, oldest first.
package com.bea.logging;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LogBufferHandler {

    private final int capacity;
    private final LinkedList<Object> buffer = new LinkedList<Object>();

    public LogBufferHandler(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void bufferLogObject(Object logObject) {
        buffer.addLast(logObject);
        if (buffer.size() > capacity) {
            buffer.removeFirst();
        }
    }

    public synchronized List<Object> getBufferedLogObjects() {
        return new ArrayList<Object>(buffer);
    }
}
