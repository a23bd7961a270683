package lorvenia;

/* the type of an expression or value; each kind of type answers true to
   its own questions */

abstract class DataType {
    private String _name;

    DataType(String name) {
	_name = name;
    }

    public String name() {
	return _name;
    }

    public boolean is_null() {
	return false;
    }

    public boolean is_primitive() {
	return false;
    }

    public boolean is_numeric() {
	return false;
    }

    public boolean is_reference() {
	return false;
    }

    public boolean is_object() {
	return false;
    }

    public boolean is_array() {
	return false;
    }

    public ArrayType as_array() {
	return (ArrayType) this;
    }

    public ObjectType as_object() {
	return (ObjectType) this;
    }
}
