/*
 * Connects a commLink to a loopback server socket and checks the block framing both ways. Each
 * block is a four-byte big-endian size followed by the bytes, and a negative size is refused with
 * an IOException.
 */
package alratro;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class commLinkTest {

    @Test
    public void blocks_go_both_ways_and_a_negative_size_is_refused() throws Exception {
	// Port 0 lets the system pick a free port, which is handed to commLink as a decimal string.
	ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
	commLink link = new commLink(Integer.toString(server.getLocalPort()), true, true);
	// accept returns the connection that the commLink constructor has already made, held meanwhile
	// in the backlog of one.
	Socket peer = server.accept();
	DataInputStream in = new DataInputStream(peer.getInputStream());
	DataOutputStream out = new DataOutputStream(peer.getOutputStream());

	outputBuffer ob = new outputBuffer();
	ob.write(new byte[] { 1, 2, 3 });
	link.sendBlock(ob);
	assertEquals(3, in.readInt());
	byte sent[] = new byte[3];
	in.readFully(sent);
	assertArrayEquals(new byte[] { 1, 2, 3 }, sent);

	/* more than two chunks of 8192 bytes */
	byte big[] = new byte[20000];
	for (int i = 0; i < big.length; i++) {
	    big[i] = (byte) i;
	}
	out.writeInt(big.length);
	out.write(big);
	// The -1 follows the block at once, so the second receiveBlock reads it as the next size.
	out.writeInt(-1);
	inputBuffer ib = link.receiveBlock();
	byte received[] = new byte[ib.available()];
	ib.read(received);
	assertArrayEquals(big, received);
	try {
	    link.receiveBlock();
	    fail("negative block size accepted");
	}
	catch (IOException e) {
	    assertEquals("Invalid block size -1", e.getMessage());
	}
	link.close();
	peer.close();
	server.close();
    }
}
