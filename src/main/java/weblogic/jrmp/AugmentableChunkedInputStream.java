package weblogic.jrmp;

import java.io.IOException;
import java.io.InterruptedIOException;

import weblogic.socket.SocketMuxer;
import weblogic.utils.io.Chunk;
import weblogic.utils.io.ChunkedDataInputStream;

public class AugmentableChunkedInputStream 
    extends ChunkedDataInputStream implements Dispatcher
{

    MuxableSocketJRMP   muxableSocketJRMP;
    boolean			hasException = false;

    public AugmentableChunkedInputStream(Chunk chunks, int length, MuxableSocketJRMP muxableSocketJRMP)
    throws IOException {
	super(chunks, length);
	this.muxableSocketJRMP = muxableSocketJRMP;
    }


    public int read() throws IOException {
	if (chunkPos == head.end) {
	    if (head.next != null) {
		advanceList();
	    } else {
		getNextChunk();
	    }
	}
	
	return head.buf[chunkPos++] & 0xFF;
    }

    public int read(byte b[], int off, int len) throws IOException {
	int totalLen = len;
	while (len > 0) {
	    if (chunkPos == head.end) {
		if (head.next != null) {
		    advanceList();
		} else {
		    getNextChunk();
		}
	    }
	    
	    int copyLen = Math.min(head.end - chunkPos, len);
	    System.arraycopy(head.buf, chunkPos, b, off, copyLen);
	    chunkPos += copyLen;
	    off += copyLen;
	    len -= copyLen;
	}
	
	return totalLen;
    }
    
    public long skip(long skipLen) throws IOException {
	long totalLen = skipLen;
	while (skipLen > 0) {
	    if (chunkPos == head.end) {
		if (head.next != null) {
		    advanceList();
		} else {
		    getNextChunk();
		}
	    }

	    long copyLen = Math.min(head.end - chunkPos, skipLen);
	    chunkPos += copyLen;
	    skipLen -= copyLen;
	}

	return totalLen;
    }

    synchronized void getNextChunk() throws IOException {
	// All the data on the current ChunkedBufferOutputStream has been 
	// read. Now get more.
	advanceList();

	// Set current dispatcher to this so that the socket which has
	// not yet been read from gets this as its dispatcher.
	muxableSocketJRMP.setDispatcher(this);

	// Enable this object to be notified when there is data available
	// at the socket by SocketMuxer.
	SocketMuxer.getMuxer().read(muxableSocketJRMP.getSocketFilter());

	// Wait for a notification that data is available. Remember to
	// read data by synchronizing on "this".
	while(head==null) {
	    if(hasException) {
		InterruptedIOException e =
		    new InterruptedIOException("No data avaialbe");
		e.bytesTransferred = pos();

		throw e;
	    }
	    try {
		wait();
	    } catch (InterruptedException ignore) {}
	}
    }

    // Called by SocketMuxer reader thread
    public synchronized void dispatch(Chunk chunks, MuxableSocketJRMP msj) {
	// Initialize ourselves with data read, that is, set the head, tail
	// and chunkPos pointers.
	init(chunks, 0);

	notifyAll();
    }

    public synchronized void cancel(){
	hasException = true;
	notifyAll();
    }

    public String toString(){

	StringBuffer sb = new StringBuffer();
	sb.append(getClass().getName());
	sb.append("@");
	sb.append(hashCode());
	sb.append(":");
	sb.append(muxableSocketJRMP);
	return sb.toString();
    }
}
