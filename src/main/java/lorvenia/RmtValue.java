package lorvenia;

import sun.tools.debug.RemoteObject;

/* a value held in the debuggee: a remote object seen as a type */

class RmtValue extends Value {
    private DataType _data_type;
    private RemoteObject _object;

    private RmtValue(DataType data_type, RemoteObject object) {
	_data_type = data_type;
	_object = object;
    }

    public static Value create_value(DataType data_type, RemoteObject object) {
	return new RmtValue(data_type, object);
    }

    public DataType data_type() {
	return _data_type;
    }

    public int as_object_id() {
	return _object.getId();
    }
}
