package lorvenia;

/* the shared base of the primitive types */

abstract class PrimitiveType extends DataType {
    private boolean _numeric;

    PrimitiveType(String name, boolean numeric) {
	super(name);
	_numeric = numeric;
    }

    public boolean is_primitive() {
	return true;
    }

    public boolean is_numeric() {
	return _numeric;
    }
}
