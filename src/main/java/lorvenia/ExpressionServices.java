/*
 * Gives an expression evaluator lookups into the debuggee: classes by exact or unqualified name
 * from the module list, threads by handle, and DataType objects built from type name strings.
 * cast_type decides whether a cast between two types is allowed and cast_value applies one to a
 * value, both throwing when they refuse. Static flags set at class load say whether strings can be
 * evaluated, refusing static strings when java.version starts with "JDK 1.0".
 */
package lorvenia;

import java.util.Enumeration;

import alratro.master_module_list;
import alratro.master_module_list_node;
import alratro.master_thread_list;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteObject;
import sun.tools.debug.RemoteThread;

class ExpressionServices {
    private static boolean _debug;
    private RemoteDebugger _remote_debugger;
    private master_thread_list _thread_list;
    private master_module_list _module_list;
    private static boolean _supports_remote_strings;
    private static boolean _supports_static_strings;
    
    static {
	_supports_remote_strings = true;
	
	_supports_static_strings = true;
	if (System.getProperty("java.version").startsWith("JDK 1.0")) {
	    _supports_static_strings = false;
	}
    }
    
    private static String _java_lang_Object = "java.lang.Object";
    private static String _java_lang_Cloneable = "java.lang.Cloneable";
    private static String _java_lang_String = "java.lang.String";
    
    public ExpressionServices(
	RemoteDebugger remote_debugger, 
	master_thread_list thread_list,
	master_module_list module_list) {
	this._remote_debugger = remote_debugger;
	this._thread_list = thread_list;
	this._module_list = module_list;
    }
        
    /**
     * Scans every module node and returns the rclass of the first whose name equals class_name
     * exactly; that rclass can be null if the node was cleared.
     */
    public RemoteClass get_class(String class_name) {
        Debug.println("ExpressionServices::get_class : " + class_name);

	Enumeration modules = _module_list.elements();
        master_module_list_node mnode;
        while (modules.hasMoreElements()) {
            mnode = (master_module_list_node) modules.nextElement();
	    if (class_name.compareTo(mnode.name) == 0) {
		Debug.println("ExpressionServices::get_class found");
		return mnode.rclass;
	    }
        }
	Debug.println("ExpressionServices::get_class not found");
	return null;
    }
    
    /**
     * An exact match wins; otherwise an unqualified name like "Foo" matches any module ending in
     * ".Foo", and if two match, such as a.Foo and b.Foo, the name is ambiguous and null is
     * returned. Names containing a dot get no suffix search.
     */
    public RemoteClass find_class(String name_in) {
	RemoteClass rclass = null;
	String name;
	String name_tail;

	Debug.println("ExpressionServices::find_class : " + name_in);

	rclass = get_class(name_in);
	if (rclass != null) {
	    return rclass;
	}
	
	if (name_in.indexOf(".") != -1) {
	    return null;
	}
	
	name_tail = "." + name_in;
	
	Enumeration modules = _module_list.elements();
	while (modules.hasMoreElements()) {
	    master_module_list_node mnode = 
		(master_module_list_node) modules.nextElement();
	    name = mnode.name;
	    if (name.endsWith(name_tail)) {
		if (rclass != null) {
		    return null;
		}
		rclass = mnode.rclass;
	    }
	}
	return rclass;
    }
    
    public RemoteThread find_thread(int id) {
	return _thread_list.find_thread_by_handle(id).rthread;
    }

    public DataType get_data_type(String type_name) {
	return build_data_type(type_name, false);
    }
    
    public DataType find_data_type(String type_name) {
	return build_data_type(type_name, true);
    }
    
    /**
     * Each '[' wraps the base type in one ArrayType: "int[][]" gives base "int" with pos 3, then
     * the loop wraps at 3 and 5 and stops, giving ArrayType(ArrayType(IntType)).
     */
    private DataType build_data_type(String type_name, boolean find) {
	String base_name;
	DataType dt = null;
	int pos = type_name.indexOf("[");
	if (pos == -1) {
	    base_name = type_name;
	}
	else {
	    base_name = type_name.substring(0, pos).trim();
	}
	if (base_name.compareTo("boolean") == 0) {
	    dt = new BooleanType();
	}
	else if (base_name.compareTo("char") == 0) {
	    dt = new CharType();
	}
	else if (base_name.compareTo("byte") == 0) {
	    dt = new ByteType();
	}
	else if (base_name.compareTo("short") == 0) {
	    dt = new ShortType();
	}
	else if (base_name.compareTo("int") == 0) {
	    dt = new IntType();
	}
	else if (base_name.compareTo("long") == 0) {
	    dt = new LongType();
	}
	else if (base_name.compareTo("float") == 0) {
	    dt = new FloatType();
	}
	else if (base_name.compareTo("double") == 0) {
	    dt = new DoubleType();
	}
	else if (base_name.compareTo(_java_lang_String) == 0) {
	    dt = new StringType();
	}
	else {
	    // With find set, an unqualified class name becomes the full name of its unique matching
	    // module; no match or an exception keeps the name as typed.
	    if (find) {
		try {
		    RemoteClass rclass = find_class(base_name);
		    if (rclass != null) {
			base_name = rclass.getName();
		    }
		}
		catch (Exception e) {
		}
	    }
	    dt = new ObjectType(this, base_name);
	}
	while (pos != -1) {
	    dt = new ArrayType(dt);
	    pos = type_name.indexOf("[", pos + 1);
	}
	return dt;
    }
    
    /**
     * Returns ct when a value of type dt may be cast to it; every refused case falls through to
     * IncompatTypeException.
     */
    public DataType cast_type(
	DataType dt, 
	DataType ct) 
	throws NotSupportedException, IncompatTypeException {
	if (ct.is_null()) {
	    throw new IncompatTypeException();
	}
	else if (ct.name().compareTo(dt.name()) == 0) {
	    return ct;
	}
	else if (ct.is_primitive()) {
	    // Primitive casts are allowed only from a primitive type of the same kind, numeric or not.
	    if (dt.is_primitive() && ct.is_numeric() == dt.is_numeric()) {
		return ct;
	    }
	}
	else if (ct.is_reference()) {
	    if (dt.is_null()) {
		return ct;
	    }
	    else if (dt.is_object()) {
		// Allowed in either direction along the base-class chain: dt's chain containing ct is an
		// upcast, ct's chain containing dt a downcast.
		if (ct.is_object() && is_base_type(dt, ct)) {
		    return ct;
		}
		else if (ct.is_object() && is_base_type(ct, dt)) {
		    return ct;
		}
		else if (
		    ct.is_array() 
		    && dt.name().compareTo(_java_lang_Object) == 0) {
		    return ct;
		}
	    }
	    else if (dt.is_array()) {
		/* check if existing array (dt) can be cast to another
		   array (ct)
		*/
		if (ct.name().compareTo(_java_lang_Object) == 0 || 
		    ct.name().compareTo(_java_lang_Cloneable) == 0) {
		    return ct;
		}
		else {
		    /* strip array layers from both types and see if types
		       are object types
		    */
		    try {
			DataType dtt = dt;
			DataType ctt = ct;
			debug("ct: Checking array cast");
			debug("ct: dt is " + dtt.name() + ", ct is " 
			      + ctt.name());
			// Array layers are peeled together, so a.B[][] to a.A[][] compares a.B with a.A; the
			// object check below needs both remaining types to be objects.
			while (dtt.is_array() && ctt.is_array()) {
			    debug("ct: dt, ct are arrays");
			    dtt = dtt.as_array().element_type();
			    ctt = ctt.as_array().element_type();
			    debug("ct: dt is " + dtt.name() + ", ct is " 
			      + ctt.name());
			}
			debug("ct: Checking types");
			debug("ct: dt is " + dtt.name() + ", ct is " 
			      + ctt.name());
			if (ctt.is_object() && dtt.is_object()) {
			    debug("ct: Checking object types");
			    if (is_base_type(dtt, ctt)) {
				return ct;
			    }
			    debug("ct: Checking object types (2)");
			    if (is_base_type(ctt, dtt)) {
				return ct;
			    }
			}
		    }
		    catch (Exception e) {
		    }
		}
	    }
	}
	throw new IncompatTypeException();
    }

    /**
     * Primitive targets are converted by the value itself; object values are rebuilt as ct only
     * when ct's name is on dt's base-class chain, so downcasts and array casts throw
     * NotSupportedException.
     */
    public Value cast_value(Value value, DataType ct) 
	throws NotSupportedException, IncompatTypeException {

	DataType dt = value.data_type();
	if (ct.is_null()) {
	    throw new IncompatTypeException();
	}
	else if (ct.name().compareTo(dt.name()) == 0) {
	    return value;
	}
	else if (ct.is_primitive()) {
	    return value.as_datatype(ct);
	}
	else if (dt.is_null()) {
	    return new NullValue();
	}
	else if (dt.is_object()) {
	    ObjectType dot = dt.as_object();
	    while (dot != null) {
		if (dot.name().compareTo(ct.name()) == 0) {
		    return RmtValue.create_value(
			ct, get_object(value.as_object_id()));
		}
		dot = dot.base_class();
	    }
	    throw new NotSupportedException();
	}
	else if (dt.is_array()) {
	    /* array casts are not supported */
	    throw new NotSupportedException();
	}
	throw new IncompatTypeException();
    }
	
    /**
     * Walks dt's base-class chain comparing names with ct; any exception while walking counts as
     * false.
     */
    private boolean is_base_type(DataType dt, DataType ct) {
	try {
	    ObjectType dot = dt.as_object();
	    while (dot != null) {
		if (dot.name().compareTo(ct.name()) == 0) {
		    return true;
		}
		dot = dot.base_class();
	    }
        }
        catch (Exception e) {
	}
	return false;
    }
          
    private RemoteObject get_object(int object_id) {
	return _remote_debugger.get(new Integer(object_id));
    }

    public static void debug(String message) {
	if (_debug) {
	    Debug.println(message);
	}
    }
    
    /**
     * Static requests also need _supports_static_strings, which is false on VMs reporting a "JDK
     * 1.0" version.
     */
    public static boolean string_supported(boolean is_static) {
	if (_supports_remote_strings == false) {
	    return false;
	}
	if (_supports_static_strings == false) {
	    /* static strings are not supported on JDK 1.0 VMs */
	    if (is_static) {
		return false;
	    }
	}
	return true;
    }
}
