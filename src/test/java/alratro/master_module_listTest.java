/*
 * Checks that master_module_list gives classes handles from -2 downward in the order they are
 * added. It queues load events (code 8) and unload events (code 9) with the handle in arg4, and
 * queues none for the array class "[I" or for a class the filter leaves out.
 */
package alratro;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteObject;

public class master_module_listTest {
    private RemoteClass object = new RemoteClass(1, "java.lang.Object", null);
    private RemoteClass shape = new RemoteClass(2, "a.Shape", object);
    private RemoteClass ints = new RemoteClass(3, "[I", object);
    private eventQueue eq = new eventQueue();
    private master_module_list mml = new master_module_list(eq);

    private void assert_event(int code, int handle) {
	event ev = eq.dequeue_event();
	assertEquals(code, ev.code);
	assertEquals(handle, ev.arg4);
    }

    @Test
    public void refresh_queues_load_events_and_dumps_them() throws Exception {
	File dump = File.createTempFile("alratro", ".dump");
	dump.deleteOnExit();
	// debugIO's switches are static, so the finally block turns them off again and closes the dump
	// file before the other tests run.
	debugIO.dump_stream = new RandomAccessFile(dump, "rw");
	debugIO.enabled = true;
	PrintStream stdout = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    mml.refresh(new RemoteDebugger(new RemoteObject[] { object, shape, ints }));
	}
	finally {
	    System.setOut(stdout);
	    debugIO.enabled = false;
	    debugIO.dump_stream.close();
	    debugIO.dump_stream = null;
	}
	// java.lang.Object gets -2, a.Shape -3 and "[I" -4, but only the first two queue a load event.
	assert_event(8, -2);
	assert_event(8, -3);
	assertNull(eq.dequeue_event());
	assertEquals("[I", mml.find_module_by_handle(-4).name);
	assertSame(shape, mml.find_module_by_id(2).rclass);
	String line = "alratro: New module is a.Shape handle -3\n";
	assertTrue(printed.toString().contains(line));
	assertTrue(new String(Files.readAllBytes(dump.toPath())).contains(line));
    }

    @Test
    public void filter_leaves_classes_out_unless_forced() throws Exception {
	// With the filter set to a.Shape, java.lang.Object still gets handle -2 but queues no event.
	mml.module_filter = "a.Shape";
	mml.find_module_and_add(object);
	master_module_list_node node = mml.find_module_and_add(shape);
	// Adding the same class twice returns the node already listed and queues nothing.
	assertSame(node, mml.find_module_and_add(shape));
	mml.force_class_load_active();
	// After force_class_load_active, a.Circle queues its event even though the filter names only
	// a.Shape.
	mml.find_module_and_add(new RemoteClass(4, "a.Circle", shape));
	assert_event(8, -3);
	assert_event(8, -4);
	assertNull(eq.dequeue_event());
    }

    @Test
    public void classes_no_longer_listed_are_unloaded_once() throws Exception {
	mml.refresh(new RemoteDebugger(new RemoteObject[] { object, shape, ints }));
	eq.dequeue_event();
	eq.dequeue_event();
	mml.clear();
	// After clear, a refresh listing only java.lang.Object unloads a.Shape and drops "[I" without
	// an event, just as it had none at load.
	mml.refresh(new RemoteDebugger(new RemoteObject[] { object }));
	assert_event(9, -3);
	assertNull(eq.dequeue_event());
	assertNull(mml.find_module_by_id(2));
	assertNull(mml.find_module_by_handle(-4));

	master_module_list_node node = mml.find_module_by_id(1);
	mml.delete_module(node);
	// Deleting the same node a second time queues no second unload event.
	mml.delete_module(node);
	assert_event(9, -2);
	assertNull(eq.dequeue_event());
	assertEquals(0, mml.size());
    }
}
