package alratro;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/* the commLink class provides block based communication over a socket
   connection to a port on the local host, which must already be
   listening for connection requests */

final class commLink {

    private Socket s;
    private OutputStream os;
    private DataOutputStream dos;
    private DataInputStream dis;
    
    public commLink(
	String port, 
	boolean force_loopback, 
	boolean is_local)
	throws Exception {
                
	/* connect via the loopback address or via the local host address */
        
        InetAddress ia = InetAddress.getLocalHost();
	// The port string is parsed as a decimal integer; a non-numeric value makes the constructor
	// throw.
	Integer portn = new Integer(port);
	
	// The loopback address is used only when both flags are set.
	if (force_loopback && is_local) {
	    s = new Socket("127.0.0.1", portn.intValue());
	}
	else {
	    s = new Socket(ia, portn.intValue());
	}
	
	// Disables Nagle's algorithm so small blocks are sent without delay.
	s.setTcpNoDelay(true);
	
	System.out.println("Socket created to address " + s.getInetAddress()
			   + " port " + s.getPort());
        
	os = s.getOutputStream();
	dos = new DataOutputStream(os);
	
        dis = new DataInputStream(s.getInputStream());
    }
    
    public void sendBlock(outputBuffer ob) throws IOException {        
        // Locking the stream keeps one sender's size header and data together when several threads
        // send.
        synchronized(os) {
            /* blocksize followed by data */
	    dos.writeInt(ob.size());
            dos.flush();
            
	    ob.writeTo(os);
            os.flush();
        }
    }
    
    public inputBuffer receiveBlock() throws IOException {
        
        synchronized(dis) {
            int size;
            byte data[];
            
            /* blocksize followed by data */
            
	    size = dis.readInt();
	    // A negative size is rejected before any buffer is allocated.
	    if (size < 0) {
		throw new IOException("Invalid block size " + size);
	    }
            data = readData(size);
	    return new inputBuffer(data);
	}
    }
    
    private byte[] readData(int size) throws IOException {
	// Reading in chunks of at most 8192 bytes means a large claimed size does not allocate memory
	// up front; 20000 reads as 8192, 8192, 3616. Size 0 yields an empty array.
	int chunk_size = Math.min(size, 8192);
	ByteArrayOutputStream bos = new ByteArrayOutputStream(chunk_size);
	byte chunk[] = new byte[chunk_size];
	int remaining = size;
	while (remaining > 0) {
	    int n = Math.min(remaining, chunk.length);
	    dis.readFully(chunk, 0, n);
	    bos.write(chunk, 0, n);
	    remaining -= n;
	}
	return bos.toByteArray();
    }
    
    public void close() {
	try {
	    s.close();
	}
	catch (Exception e) {
	}
    }
}
