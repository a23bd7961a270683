package alratro;

import java.io.ByteArrayOutputStream;

/* a block being built, for commLink.sendBlock */

final class outputBuffer extends ByteArrayOutputStream {
}
