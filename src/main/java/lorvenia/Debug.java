/*
 * Prints debug messages to standard output and to the file lorvenia.out, but only after
 * enable_output has been called.
 */
package lorvenia;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

class Debug {
    private static boolean _debug;
    private static OutputStream _out;
    private static PrintWriter _print_out;
    
    static {
	try {
	    // If the file cannot be opened the exception is ignored and _print_out stays null, so
	    // println writes only to standard output.
	    _out = new FileOutputStream("lorvenia.out");
	    _print_out = new PrintWriter(_out, true);
	}
	catch (Exception e) {
	}
    }
    
    public static void enable_output() {
	_debug = true;
    }
    
    public static void disable_output() {
	_debug = false;
    }
    
    public static void println(String message) {
	if (_debug) {
	    System.out.println(message);
	    if (_print_out != null) {
		_print_out.println(message);
	    }
	}
    }
}
