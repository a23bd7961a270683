/*
 * Builds ExpressionServices over a refreshed module list and checks how it finds classes, threads
 * and types by name, which type casts it allows and which value casts it performs. The classes
 * a.Shape and b.Shape make the short name Shape ambiguous, while Circle is unique.
 */
package lorvenia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

import alratro.eventQueue;
import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteObject;
import sun.tools.debug.RemoteThread;

public class ExpressionServicesTest {
    private RemoteClass object = new RemoteClass(1, "java.lang.Object", null);
    private RemoteClass shape = new RemoteClass(2, "a.Shape", object);
    private RemoteClass circle = new RemoteClass(3, "a.Circle", shape);
    private RemoteClass point = new RemoteClass(4, "b.Point", object);
    private RemoteClass other_shape = new RemoteClass(5, "b.Shape", object);
    /**
     * The thread is among the debuggee's objects, but listClasses leaves it out because it is not
     * a RemoteClass.
     */
    private RemoteThread thread = new RemoteThread(6);
    private master_thread_list threads = new master_thread_list();
    private ExpressionServices es;

    public ExpressionServicesTest() throws Exception {
	RemoteDebugger debugger = new RemoteDebugger(new RemoteObject[] {
		object, shape, circle, point, other_shape, thread });
	master_module_list mml = new master_module_list(new eventQueue());
	mml.refresh(debugger);
	es = new ExpressionServices(debugger, threads, mml);
    }

    /**
     * Counts a cast as allowed only when cast_type succeeds and gives a type named exactly like
     * the target.
     */
    private boolean allowed(String from, String to) throws Exception {
	try {
	    return es.cast_type(es.get_data_type(from), es.get_data_type(to))
		.name().equals(to);
	}
	catch (IncompatTypeException e) {
	    return false;
	}
    }

    /**
     * fail throws AssertionError, which is an Error, so it gets past the catch; any Exception
     * caught must be exactly the given class, not a subclass.
     */
    private void refused(Value value, DataType ct, Class exception) throws Exception {
	try {
	    es.cast_value(value, ct);
	    fail("cast to " + ct.name() + " accepted");
	}
	catch (Exception e) {
	    assertSame(exception, e.getClass());
	}
    }

    @Test
    public void debug_log_goes_to_stdout_and_lorvenia_out() throws Exception {
	PrintStream stdout = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	Debug.enable_output();
	try {
	    es.get_class("a.Circle");
	}
	finally {
	    Debug.disable_output();
	    System.setOut(stdout);
	}
	String line = "ExpressionServices::get_class : a.Circle";
	assertTrue(printed.toString().contains(line));
	// The same line is expected in the file lorvenia.out in the working directory.
	assertTrue(new String(Files.readAllBytes(new File("lorvenia.out").toPath())).contains(line));
    }

    @Test
    public void classes_are_found_by_full_or_unique_short_name() {
	assertSame(circle, es.get_class("a.Circle"));
	// get_class needs the full name; find_class also accepts a short name when exactly one class
	// has it.
	assertNull(es.get_class("Circle"));
	assertSame(circle, es.find_class("Circle"));
	// Shape matches both a.Shape and b.Shape, so find_class gives null; a qualified name that no
	// class has also gives null.
	assertNull(es.find_class("Shape"));
	assertNull(es.find_class("x.Circle"));
	assertNull(es.find_class("Square"));
    }

    @Test
    public void threads_are_found_by_handle() {
	// The handle comes from master_thread_list, and find_thread maps it back to the same
	// RemoteThread.
	int handle = threads.find_thread_and_add(thread).handle;
	assertSame(thread, es.find_thread(handle));
    }

    @Test
    public void types_are_built_from_names() {
	assertTrue(es.get_data_type("long").is_numeric());
	assertFalse(es.get_data_type("boolean").is_numeric());
	assertTrue(es.get_data_type("java.lang.String") instanceof StringType);
	DataType dt = es.get_data_type("int[][]");
	assertEquals("int[][]", dt.name());
	assertEquals("int", dt.as_array().element_type().as_array().element_type().name());
	// find_data_type resolves the unique short name and ignores the space before [], giving
	// a.Circle[]; get_data_type keeps Circle as written, and find_data_type keeps the ambiguous
	// Shape as written.
	assertEquals("a.Circle[]", es.find_data_type("Circle []").name());
	assertEquals("Circle", es.get_data_type("Circle").name());
	assertEquals("Shape", es.find_data_type("Shape").name());
    }

    @Test
    public void cast_type_follows_the_rules() throws Exception {
	// Primitives widen, as char to double does, but boolean converts only to boolean, and a class
	// type does not cast to boolean.
	assertTrue(allowed("char", "double"));
	assertTrue(allowed("boolean", "boolean"));
	assertFalse(allowed("boolean", "int"));
	assertFalse(allowed("a.Shape", "boolean"));
	// Reference casts go both ways along the superclass chain, so the downcast from a.Shape to
	// a.Circle is allowed, while unrelated classes are refused.
	assertTrue(allowed("a.Circle", "a.Shape"));
	assertTrue(allowed("a.Shape", "a.Circle"));
	assertFalse(allowed("a.Circle", "b.Point"));
	// java.lang.Object may be cast to an array but a.Shape may not, and an array casts to
	// java.lang.Cloneable.
	assertTrue(allowed("java.lang.Object", "int[]"));
	assertFalse(allowed("a.Shape", "int[]"));
	assertTrue(allowed("int[]", "java.lang.Cloneable"));
	// Arrays cast when their element types cast and their dimensions match, so Circle[][] to
	// Shape[] is refused.
	assertTrue(allowed("a.Circle[]", "a.Shape[]"));
	assertTrue(allowed("a.Shape[][]", "a.Circle[][]"));
	assertFalse(allowed("a.Circle[][]", "a.Shape[]"));
	DataType null_type = new NullValue().data_type();
	DataType shape_type = es.get_data_type("a.Shape");
	// The null type casts to a.Shape and yields that same type object, but nothing casts to the
	// null type.
	assertSame(shape_type, es.cast_type(null_type, shape_type));
	try {
	    es.cast_type(shape_type, null_type);
	    fail("cast to null accepted");
	}
	catch (IncompatTypeException e) {
	}
    }

    @Test
    public void cast_value_widens_and_refuses_the_rest() throws Exception {
	Value value = RmtValue.create_value(es.get_data_type("a.Circle"), circle);
	assertSame(value, es.cast_value(value, es.get_data_type("a.Circle")));
	Value widened = es.cast_value(value, es.get_data_type("java.lang.Object"));
	assertEquals("java.lang.Object", widened.data_type().name());
	// Widening keeps the remote object, circle's id 3, and changes only the reported type.
	assertEquals(3, widened.as_object_id());
	assertTrue(es.cast_value(new NullValue(), es.get_data_type("a.Shape")) instanceof NullValue);

	refused(value, es.get_data_type("int"), IncompatTypeException.class);
	refused(value, new NullValue().data_type(), IncompatTypeException.class);
	// cast_type allows Shape to Circle, but cast_value refuses that downcast with
	// NotSupportedException, and it refuses an array value widened to java.lang.Object the same
	// way.
	refused(RmtValue.create_value(es.get_data_type("a.Shape"), shape),
		es.get_data_type("a.Circle"), NotSupportedException.class);
	refused(RmtValue.create_value(es.get_data_type("a.Circle[]"), object),
		es.get_data_type("java.lang.Object"), NotSupportedException.class);
    }

    @Test
    public void strings_are_supported() {
	// string_supported answers true for both values of its flag.
	assertTrue(ExpressionServices.string_supported(true));
	assertTrue(ExpressionServices.string_supported(false));
    }
}
