package alratro;

import java.io.ByteArrayInputStream;

/* a block received by commLink.receiveBlock, for its caller to read */

final class inputBuffer extends ByteArrayInputStream {

    public inputBuffer(byte data[]) {
	super(data);
    }
}
