/*
 * Lists five classes through a RemoteDebugger, refreshes a master_module_list from them and prints
 * the handle and module name of each queued event. It then hands the debugger and the module list
 * to ExpressionServices to resolve the short name Circle, the array type Circle[] and two casts.
 */
package lorvenia;

import alratro.event;
import alratro.eventQueue;
import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteObject;

/* fills a module list from a stand-in debuggee, then resolves a class, a
   type and two casts through ExpressionServices */

class Example {
    public static void main(String args[]) throws Exception {
	RemoteClass object = new RemoteClass(1, "java.lang.Object", null);
	RemoteClass shape = new RemoteClass(2, "demo.Shape", object);
	RemoteClass circle = new RemoteClass(3, "demo.Circle", shape);
	RemoteClass point = new RemoteClass(4, "demo.Point", object);
	// "[I" is the JVM's name for the class of int[].
	RemoteClass ints = new RemoteClass(5, "[I", object);
	RemoteDebugger debugger = new RemoteDebugger(
	    new RemoteObject[] { object, shape, circle, point, ints });

	eventQueue eq = new eventQueue();
	master_module_list mml = new master_module_list(eq);
	mml.refresh(debugger);
	event ev;
	// dequeue_event returns null once the queue is empty, and that ends the loop.
	while ((ev = eq.dequeue_event()) != null) {
	    System.out.println("event " + ev.code + " handle " + ev.arg4 + ": "
			       + mml.find_module_by_handle(ev.arg4).name);
	}

	ExpressionServices es =
	    new ExpressionServices(debugger, new master_thread_list(), mml);
	System.out.println("find_class(\"Circle\"): "
			   + es.find_class("Circle").getName());
	System.out.println("find_data_type(\"Circle[]\"): "
			   + es.find_data_type("Circle[]").name());
	cast(es, "Circle", "Shape");
	// Circle and Point share only java.lang.Object as an ancestor, so this cast prints refused.
	cast(es, "Circle", "Point");
    }

    private static void cast(ExpressionServices es, String from, String to)
	throws NotSupportedException {
	String result;
	// Only IncompatTypeException is turned into "refused"; a NotSupportedException leaves main.
	try {
	    result = "allowed, gives "
		+ es.cast_type(es.find_data_type(from), es.find_data_type(to)).name();
	}
	catch (IncompatTypeException e) {
	    result = "refused";
	}
	System.out.println("cast " + from + " to " + to + ": " + result);
    }
}
