/*
 * Writes debug messages, prefixed with "alratro: ", to standard output and appends them to the
 * dump file, but only while the static enabled flag is set.
 */
package alratro;

import java.io.RandomAccessFile;

/* class to do debug dump of i/o for alratro part of AlraTro */

public final class debugIO {
    static boolean enabled;
    static RandomAccessFile dump_stream = null;
    
    static void debug(String message) {
        try {
            if (enabled == false) {
                return;
            }
            
            System.out.println("alratro: " + message);
            System.out.flush();
            
            // Seeking to the current length makes each write append; a null dump_stream throws and
            // is swallowed.
            dump_stream.seek(dump_stream.length());
            dump_stream.writeBytes("alratro: " + message);
            dump_stream.writeBytes("\n");
        }
        catch (Exception e) {}
    }
}
